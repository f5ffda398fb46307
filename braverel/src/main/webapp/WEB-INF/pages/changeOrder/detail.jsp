<%-- A change request, its lines and its flow, with the approvals the signed-in user may do. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Order change</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="ch" value="salesOrderChange"/>
<h1>Order change <s:property value="#ch.salesOrderChangeNo"/> of <s:property value="#ch.salesOrderNo"/></h1>
<table>
<tr><td>PO no.</td><td><s:property value="#ch.purchaseOrderNo"/></td><td>Ledger</td><td><s:property value="#ch.ledger"/></td></tr>
<tr><td>Customer</td><td><s:property value="#ch.customerFullName"/> (<s:property value="#ch.customerType"/>)</td>
	<td>Salesperson</td><td><s:property value="#ch.personName"/> &lt;<s:property value="#ch.personEmail"/>&gt;</td></tr>
<tr><td>Totals after the change</td><td>quantity <s:property value="#ch.totalQuantity"/>, sum <s:property value="#ch.totalSum"/>,
	with tax <s:property value="#ch.totalTaxSum"/> <s:property value="#ch.currencyName"/></td>
	<td>Status</td><td><s:property value="#ch.status"/><s:if test="#ch.closed == 1">, closes the order</s:if></td></tr>
</table>
<h2>Lines</h2>
<table border="1">
<tr><th>Part#</th><th>Description</th><th>Product line</th><th>Change</th><th>Quantity</th><th>Shipped</th><th>Unit price with tax</th>
	<th>Sum with tax</th><th>Expected date</th><th>Margin</th><th>Reason</th></tr>
<s:iterator value="#ch.orderDetails">
<tr><td><s:property value="inventoryCode"/></td><td><s:property value="inventoryName"/></td><td><s:property value="productLineName"/></td>
	<td><s:property value="changeType"/></td><td><s:property value="quantity"/></td><td><s:property value="shippedQuantity"/></td>
	<td><s:property value="taxUnitPrice"/></td><td><s:property value="taxSum"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td>
	<td><s:property value="margin"/></td><td><s:property value="reason"/></td></tr>
</s:iterator>
</table>
<h2>Approval flow</h2>
<form onsubmit="return false">
<input type="hidden" name="salesOrderChange.id" value="<s:property value="#ch.id"/>"/>
<%@ include file="../flow.jspf" %>
<s:if test="haveAuthority && !flowIsDelOrDone">
	<s:if test="pmCheck">
		<button onclick="send('${ctx}/approval/changeOrder_pmApproval', this.form, reloadOnSuccess)">Approve (PM)</button>
		<button onclick="send('${ctx}/approval/changeOrder_pmApprovalAll', this.form, reloadOnSuccess)">Approve to done (PM)</button>
	</s:if>
	<s:else><button onclick="send('${ctx}/approval/changeOrder_ctApproval', this.form, reloadOnSuccess)">Approve</button></s:else>
</s:if>
</form>
<p><a href="${ctx}/approval/salesOrder_show?salesOrder.id=<s:property value="#ch.oldId"/>">The order</a></p>
</body></html>
