<%-- Mobile page of a sales-order change (soChangeApproval_index?uuid=): no sign-in, the uuid names the approver. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Order change</title><meta name="viewport" content="width=device-width"/></head><body>
<s:set var="ch" value="salesOrderChange"/>
<h1>Order change <s:property value="#ch.salesOrderChangeNo"/> of <s:property value="#ch.salesOrderNo"/></h1>
<p>For <s:property value="uuidUser.name"/><br/>
PO no. <s:property value="#ch.purchaseOrderNo"/><br/>
Customer <s:property value="#ch.customerFullName"/><br/>
Salesperson <s:property value="#ch.personName"/><br/>
Sum with tax after the change <s:property value="#ch.totalTaxSum"/> <s:property value="#ch.currencyName"/></p>
<table border="1">
<tr><th>Part#</th><th>Change</th><th>Quantity</th><th>Shipped</th><th>Unit price with tax</th><th>Expected date</th><s:if test="grossProfit"><th>Margin</th></s:if><th>Reason</th></tr>
<s:iterator value="#ch.orderDetails">
<tr><td><s:property value="inventoryCode"/></td><td><s:property value="changeType"/></td><td><s:property value="quantity"/></td>
	<td><s:property value="shippedQuantity"/></td><td><s:property value="taxUnitPrice"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td>
	<s:if test="grossProfit"><td><s:property value="margin"/></td></s:if><td><s:property value="reason"/></td></tr>
</s:iterator>
</table>
<form onsubmit="return false">
<input type="hidden" name="uuid" value="<s:property value="uuid"/>"/>
<%@ include file="../flow.jspf" %>
<s:if test="haveAuthority && !flowIsDelOrDone">
	<button onclick="send('${ctx}/weixinApproval/weixinApproval_approval', this.form, reloadOnSuccess)">Approve</button>
	<button onclick="send('${ctx}/weixinApproval/weixinApproval_invalid', this.form, reloadOnSuccess)">Invalidate</button>
</s:if>
</form>
</body></html>
