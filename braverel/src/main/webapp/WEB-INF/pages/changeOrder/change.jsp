<%-- Change request of an approved order: its lines with the shipped quantities; posts salesOrderChange to changeOrder_create. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Change order</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="so" value="salesOrder"/>
<h1>Change order <s:property value="#so.salesOrderNo"/></h1>
<form name="change" onsubmit="return false">
<input type="hidden" name="key" value="<s:property value="key"/>"/>
<input type="hidden" name="salesOrderChange.oldId" value="<s:property value="#so.id"/>"/>
<input type="hidden" name="salesOrderChange.salesOrderNo" value="<s:property value="#so.salesOrderNo"/>"/>
<input type="hidden" name="salesOrderChange.purchaseOrderNo" value="<s:property value="#so.purchaseOrderNo"/>"/>
<input type="hidden" name="salesOrderChange.ledger" value="<s:property value="#so.ledger"/>"/>
<input type="hidden" name="salesOrderChange.customerFullName" value="<s:property value="#so.customerFullName"/>"/>
<input type="hidden" name="salesOrderChange.customerShortName" value="<s:property value="#so.customerShortName"/>"/>
<input type="hidden" name="salesOrderChange.customerType" value="<s:property value="#so.customerType"/>"/>
<input type="hidden" name="salesOrderChange.licensecode" value="<s:property value="#so.licensecode"/>"/>
<input type="hidden" name="salesOrderChange.personName" value="<s:property value="#so.personName"/>"/>
<input type="hidden" name="salesOrderChange.personEmail" value="<s:property value="#so.personEmail"/>"/>
<input type="hidden" name="salesOrderChange.currencyName" value="<s:property value="#so.currencyName"/>"/>
<input type="hidden" name="salesOrderChange.agentPurchasing" value="<s:property value="#so.agentPurchasing"/>"/>
<input type="hidden" name="salesOrderChange.supplyChainFinance" value="<s:property value="#so.supplyChainFinance"/>"/>
<table>
<tr><td>PO no.</td><td><s:property value="#so.purchaseOrderNo"/></td><td>Ledger</td><td><s:property value="#so.ledger"/></td></tr>
<tr><td>Customer</td><td><s:property value="#so.customerFullName"/></td><td>Salesperson</td><td><s:property value="#so.personName"/> &lt;<s:property value="#so.personEmail"/>&gt;</td></tr>
<tr><td>Currency</td><td><s:property value="#so.currencyName"/>, tax <s:property value="#so.taxRate"/>%</td>
	<td>Close the order</td><td><select name="salesOrderChange.closed"><option value="0">no</option><option value="1">yes</option></select></td></tr>
<tr><td>Basic flow (PM only)</td><td><select name="salesOrderChange.pm"><option value="No">no</option><option value="Yes">yes</option></select></td>
	<td>Totals after the change</td><td>quantity <input name="salesOrderChange.totalQuantity" readonly/> sum <input name="salesOrderChange.totalSum" readonly/>
	with tax <input name="salesOrderChange.totalTaxSum" readonly/></td></tr>
</table>
<h2>Lines</h2>
<table border="1" id="lines">
<tr><th>Part#</th><th>Description</th><th>Product line</th><th>Ordered</th><th>Shipped</th><th>Unit price with tax</th><th>Expected date</th>
	<th>Change</th><th>New quantity</th><th>New unit price with tax</th><th>New expected date</th><th>Reason</th></tr>
<s:iterator value="#so.orderDetails" status="st">
<s:set var="p" value="'salesOrderChange.orderDetails[' + #st.index + '].'"/>
<tr class="line">
	<td><s:property value="inventoryCode"/>
		<input type="hidden" name="<s:property value="#p"/>oldId" value="<s:property value="id"/>"/>
		<input type="hidden" name="<s:property value="#p"/>inventoryCode" value="<s:property value="inventoryCode"/>"/>
		<input type="hidden" name="<s:property value="#p"/>inventoryName" value="<s:property value="inventoryName"/>"/>
		<input type="hidden" name="<s:property value="#p"/>productLineName" value="<s:property value="productLineName"/>"/>
		<input type="hidden" name="<s:property value="#p"/>customerInventoryCode" value="<s:property value="customerInventoryCode"/>"/>
		<input type="hidden" name="<s:property value="#p"/>euc" value="<s:property value="euc"/>"/>
		<input type="hidden" name="<s:property value="#p"/>license" value="<s:property value="license"/>"/>
		<input type="hidden" name="<s:property value="#p"/>item" value="<s:property value="item"/>"/>
		<input type="hidden" name="<s:property value="#p"/>rowNo" value="<s:property value="rowNo"/>"/>
		<input type="hidden" name="<s:property value="#p"/>shippedQuantity" value="<s:property value="shipQuantity"/>"/>
		<input type="hidden" name="<s:property value="#p"/>minMargin" value="<s:property value="minMargin"/>"/>
		<input type="hidden" name="<s:property value="#p"/>margin" value="<s:property value="margin"/>"/>
		<input type="hidden" name="<s:property value="#p"/>isPosProductLine" value="<s:property value="isPosProductLine"/>"/>
		<input type="hidden" name="<s:property value="#p"/>unitPrice"/>
		<input type="hidden" name="<s:property value="#p"/>taxSum"/>
		<input type="hidden" name="<s:property value="#p"/>sum"/>
		<input type="hidden" name="<s:property value="#p"/>tax"/></td>
	<td><s:property value="inventoryName"/></td><td><s:property value="productLineName"/></td>
	<td><s:property value="quantity"/></td><td><s:property value="shipQuantity"/></td><td><s:property value="taxUnitPrice"/></td>
	<td><s:date name="expectDate" format="yyyy-MM-dd"/></td>
	<td><select name="<s:property value="#p"/>changeType"><option>未变更</option><option>内容变更</option><option>关闭</option>
		<option>拆行</option><option>新替换</option><option>新增行</option></select></td>
	<td><input name="<s:property value="#p"/>quantity" value="<s:property value="quantity"/>" onchange="calc()"/></td>
	<td><input name="<s:property value="#p"/>taxUnitPrice" value="<s:property value="taxUnitPrice"/>" onchange="calc()"/></td>
	<td><input type="date" name="<s:property value="#p"/>expectDate" value="<s:date name="expectDate" format="yyyy-MM-dd"/>"/></td>
	<td><input name="<s:property value="#p"/>reason"/></td>
</tr>
</s:iterator>
</table>
<p><button onclick="calc(); send('${ctx}/approval/changeOrder_showConfirmMail', this.form, function (t) { document.getElementById('mail').innerHTML = t; }, productLines())">Preview approval chain</button></p>
<div id="mail"></div>
<p><button onclick="calc(); send('${ctx}/approval/changeOrder_create', this.form, function (t) {
	if (t.indexOf('success_') == 0) location = '${ctx}/approval/changeOrder_show?salesOrderChange.id=' + t.substring(8); else alert(t); })">Submit change</button></p>
</form>
<script>
function val(row, prop, v) { var i = row.querySelector('[name$=".' + prop + '"]'); if (v !== undefined) i.value = v; return i.value; }
/* Line sums from the new quantity and unit price with tax; totals of the order after the change. */
function calc() {
	var f = document.forms.change, rate = 1 + (parseFloat('<s:property value="#so.taxRate"/>') || 0) / 100, tq = 0, ts = 0, tts = 0;
	document.querySelectorAll('#lines tr.line').forEach(function (r) {
		var q = parseFloat(val(r, 'quantity')) || 0, p = parseFloat(val(r, 'taxUnitPrice')) || 0, taxSum = q * p, sum = taxSum / rate;
		val(r, 'unitPrice', (p / rate).toFixed(6)); val(r, 'taxSum', taxSum.toFixed(2)); val(r, 'sum', sum.toFixed(2)); val(r, 'tax', (taxSum - sum).toFixed(2));
		if (val(r, 'changeType') != '关闭') { tq += q; ts += sum; tts += taxSum; }
	});
	f['salesOrderChange.totalQuantity'].value = tq; f['salesOrderChange.totalSum'].value = ts.toFixed(2); f['salesOrderChange.totalTaxSum'].value = tts.toFixed(2);
}
/* Product lines of the changed lines, for the chain preview. */
function productLines() {
	var l = [];
	document.querySelectorAll('#lines tr.line').forEach(function (r) {
		if (val(r, 'changeType') != '未变更' && val(r, 'productLineName')) l.push(['productLines', val(r, 'productLineName')]);
	});
	return l;
}
</script>
</body></html>
