<%-- The order, its lines and its flow, with the approvals the signed-in user may do. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Sales order</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="so" value="salesOrder"/>
<h1>Sales order <s:property value="#so.salesOrderNo"/></h1>
<table>
<tr><td>PO no.</td><td><s:property value="#so.purchaseOrderNo"/></td><td>Ledger</td><td><s:property value="#so.ledger"/></td></tr>
<tr><td>Customer</td><td><s:property value="#so.customerCode"/> <s:property value="#so.customerFullName"/> (<s:property value="#so.customerShortName"/>, <s:property value="#so.customerType"/>)</td>
	<td>Salesperson</td><td><s:property value="#so.personName"/> &lt;<s:property value="#so.personEmail"/>&gt;</td></tr>
<tr><td>Currency</td><td><s:property value="#so.currencyName"/> rate <s:property value="#so.exchangeRate"/>, tax <s:property value="#so.taxRate"/>%</td>
	<td>Pay / ship type</td><td><s:property value="#so.payType"/> / <s:property value="#so.shippingType"/></td></tr>
<tr><td>Totals</td><td>quantity <s:property value="#so.totalQuantity"/>, sum <s:property value="#so.totalSum"/>, with tax <s:property value="#so.totalTaxSum"/></td>
	<td>Business attribute</td><td><s:property value="#so.businessAttribute"/></td></tr>
<tr><td>Status</td><td><s:property value="#so.status"/><s:if test="#so.isErp == 1">, in ERP</s:if><s:if test="#so.closed == 1">, closed</s:if></td>
	<td>Created</td><td><s:property value="#so.createUserName"/> <s:date name="#so.createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</table>

<s:set var="pm" value="haveAuthority && pmCheck && !flowIsDelOrDone"/>
<h2>Lines</h2>
<table border="1" id="lines">
<tr><th>Part#</th><th>Description</th><th>Product line</th><th>Quantity</th><th>Shipped</th><th>Unit price with tax</th><th>Sum with tax</th>
	<th>Expected date</th><th>PM date</th><s:if test="grossProfit || pmView"><th>Cost</th><th>Margin</th><th>Min margin %</th></s:if>
	<s:if test="#pm"><th>Change date</th><th>Cost currency / actual cost</th></s:if></tr>
<s:iterator value="#so.orderDetails">
<tr data-id="<s:property value="id"/>" data-inv="<s:property value="inventoryCode"/>">
	<td><s:property value="inventoryCode"/></td><td><s:property value="inventoryName"/></td><td><s:property value="productLineName"/></td>
	<td><s:property value="quantity"/></td><td><s:property value="shipQuantity"/></td><td><s:property value="taxUnitPrice"/></td><td><s:property value="taxSum"/></td>
	<td><s:date name="expectDate" format="yyyy-MM-dd"/></td><td><s:date name="pmExpectDate" format="yyyy-MM-dd"/></td>
	<s:if test="grossProfit || pmView"><td><s:property value="pmSubmitCostExch"/> <s:property value="pmSubmitCost"/></td><td><s:property value="margin"/></td><td><s:property value="minMargin"/></td></s:if>
	<s:if test="#pm">
	<td><input type="date" class="date"/><button onclick="send('${ctx}/approval/salesOrder_pmChangeDate', null, reloadOnSuccess,
		[['detailId', <s:property value="id"/>], ['pmChangeDate', this.previousSibling.value]])">Save</button></td>
	<td><input class="exch" size="5" value="<s:property value="#so.currencyCode"/>"/> <input class="cost" size="10" value="<s:property value="pmSubmitCost"/>"/></td>
	</s:if>
</tr>
</s:iterator>
</table>
<s:if test="#pm"><p><button onclick="confirmCost()">Confirm costs</button></p></s:if>

<h2>Approval flow</h2>
<form id="approve" onsubmit="return false">
<input type="hidden" name="salesOrder.id" value="<s:property value="#so.id"/>"/>
<%@ include file="../flow.jspf" %>
<s:if test="haveAuthority && !flowIsDelOrDone">
	<s:if test="pmCheck"><button onclick="send('${ctx}/approval/salesOrder_pmApproval', this.form, reloadOnSuccess)">Approve (PM)</button></s:if>
	<s:else><button onclick="send('${ctx}/approval/salesOrder_ctApproval', this.form, reloadOnSuccess)">Approve</button></s:else>
</s:if>
</form>
<s:if test='#so.status == "B"'>
<p><s:if test="#so.isErp != 1"><button onclick="send('${ctx}/approval/salesOrder_importERP', null, reloadOnSuccess, [['salesorderId', <s:property value="#so.id"/>]])">Import into ERP</button></s:if>
	<button onclick="send('${ctx}/approval/salesOrder_close', document.getElementById('approve'), reloadOnSuccess)">Close order</button>
	<a href="${ctx}/approval/salesOrder_change?salesOrder.id=<s:property value="#so.id"/>">Change order</a>
	<a href="${ctx}/approval/changeOrder_change?salesOrder.id=<s:property value="#so.id"/>">Raise a change request</a></p>
</s:if>
<p><a href="${ctx}/approval/salesOrder_copy?salesOrder.id=<s:property value="#so.id"/>">Copy into a new order</a></p>
<script>
/* Actual costs of the lines for pmMaintaincost: soId!detailId!part#!currency!cost joined by @. */
function confirmCost() {
	var d = [];
	document.querySelectorAll('#lines tr[data-id]').forEach(function (r) {
		var c = r.querySelector('.cost').value;
		if (c !== '') d.push(['<s:property value="#so.id"/>', r.dataset.id, r.dataset.inv, r.querySelector('.exch').value, c].join('!'));
	});
	send('${ctx}/approval/salesOrder_pmMaintaincost', null, reloadOnSuccess, [['dataStr', d.join('@')]]);
}
</script>
</body></html>
