<%-- Mobile page of a sales order (soApproval_index?uuid=): no sign-in, the uuid names the approver. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Sales order</title><meta name="viewport" content="width=device-width"/></head><body>
<s:set var="so" value="salesOrder"/>
<s:set var="act" value="haveAuthority && !flowIsDelOrDone"/>
<h1>Sales order <s:property value="#so.salesOrderNo"/></h1>
<p>For <s:property value="uuidUser.name"/><br/>
PO no. <s:property value="#so.purchaseOrderNo"/><br/>
Customer <s:property value="#so.customerFullName"/> (<s:property value="#so.customerType"/>)<br/>
Salesperson <s:property value="#so.personName"/><br/>
Sum with tax <s:property value="#so.totalTaxSum"/> <s:property value="#so.currencyName"/></p>
<table border="1" id="lines">
<tr><th>Part#</th><th>Product line</th><th>Quantity</th><th>Unit price with tax</th><th>Expected date</th>
	<s:if test="grossProfit"><th>Cost</th><th>Margin</th></s:if><s:if test="#act && pmCheck && pmView"><th>Currency / actual cost</th></s:if></tr>
<s:iterator value="#so.orderDetails">
<tr data-id="<s:property value="id"/>" data-inv="<s:property value="inventoryCode"/>">
	<td><s:property value="inventoryCode"/></td><td><s:property value="productLineName"/></td><td><s:property value="quantity"/></td>
	<td><s:property value="taxUnitPrice"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td>
	<s:if test="grossProfit"><td><s:property value="pmSubmitCostExch"/> <s:property value="pmSubmitCost"/></td><td><s:property value="margin"/></td></s:if>
	<s:if test="#act && pmCheck && pmView"><td><input class="exch" size="4" value="<s:property value="#so.currencyCode"/>"/>
		<input class="cost" size="8" value="<s:property value="pmSubmitCost"/>"/></td></s:if>
</tr>
</s:iterator>
</table>
<form onsubmit="return false">
<input type="hidden" name="uuid" value="<s:property value="uuid"/>"/>
<%@ include file="../flow.jspf" %>
<s:if test="#act">
	<s:if test="pmCheck">
		<s:if test="pmView"><button onclick="confirmCost()">Confirm costs</button></s:if>
		<button onclick="send('${ctx}/weixinApproval/soApproval_pmApproval', this.form, reloadOnSuccess)">Approve (PM)</button>
	</s:if>
	<s:else><button onclick="send('${ctx}/weixinApproval/weixinApproval_approval', this.form, reloadOnSuccess)">Approve</button></s:else>
	<button onclick="send('${ctx}/weixinApproval/weixinApproval_invalid', this.form, reloadOnSuccess)">Invalidate</button>
</s:if>
</form>
<script>
/* Actual costs for pmMaintaincost: uuid!detailId!part#!currency!cost joined by @. */
function confirmCost() {
	var d = [], uuid = '<s:property value="uuid"/>';
	document.querySelectorAll('#lines tr[data-id]').forEach(function (r) {
		var c = r.querySelector('.cost').value;
		if (c !== '') d.push([uuid, r.dataset.id, r.dataset.inv, r.querySelector('.exch').value, c].join('!'));
	});
	send('${ctx}/weixinApproval/soApproval_pmMaintaincost', null, reloadOnSuccess, [['uuid', uuid], ['dataStr', d.join('@')]]);
}
</script>
</body></html>
