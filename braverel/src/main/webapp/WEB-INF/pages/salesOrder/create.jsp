<%-- New order (index, copy, importForCogobuy) and the change of an order (change: no lookups, posts to update). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Sales order</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="isChange" value="ledgerList == null"/>
<h1><s:if test="#isChange">Change order <s:property value="salesOrder.salesOrderNo"/></s:if><s:else>New sales order</s:else></h1>
<form name="order" onsubmit="return false">
<s:if test="#isChange">
	<input type="hidden" name="salesOrder.id" value="<s:property value="salesOrder.id"/>"/>
	<input type="hidden" name="salesOrder.salesOrderNo" value="<s:property value="salesOrder.salesOrderNo"/>"/>
	<input type="hidden" name="salesOrder.ledger" value="<s:property value="salesOrder.ledger"/>"/>
</s:if>
<s:else>
	<input type="hidden" name="key" value="<s:property value="key"/>"/>
</s:else>
<table>
<s:if test="!#isChange">
<tr><td>Ledger</td><td><select name="salesOrder.ledger" onchange="location='${ctx}/approval/salesOrder_index?ledger='+this.value">
	<s:iterator value="ledgerList"><option value="<s:property value="ledger"/>" <s:if test="ledger == [1].ledger">selected</s:if>><s:property value="ledger"/> <s:property value="name"/></option></s:iterator>
</select> (changing it reloads the form)</td></tr>
</s:if>
<tr><td>PO no.</td><td><input name="salesOrder.purchaseOrderNo" value="<s:property value="salesOrder.purchaseOrderNo"/>"/>
	<s:if test="!#isChange"><button onclick="send('${ctx}/approval/salesOrder_checkPO', this.form)">Check PO</button></s:if></td></tr>
<tr><td>Customer</td><td>code <input name="salesOrder.customerCode" value="<s:property value="salesOrder.customerCode"/>"/>
	name <input name="salesOrder.customerFullName" value="<s:property value="salesOrder.customerFullName"/>"/>
	short name <input name="salesOrder.customerShortName" value="<s:property value="salesOrder.customerShortName"/>"/>
	license code <input name="salesOrder.licensecode" value="<s:property value="salesOrder.licensecode"/>"/>
	type <input name="salesOrder.customerType" value="<s:property value="salesOrder.customerType"/>"/>
	<s:if test="!#isChange">| find <input id="custQ"/><button onclick="lookup('findCustomerList', 'customerList', custQ.value, custPick, function (o) {
		var f = document.forms.order; f['salesOrder.customerCode'].value = o.code; f['salesOrder.customerFullName'].value = o.name; })">Find</button>
	<select id="custPick"></select></s:if></td></tr>
<s:if test="!#isChange">
<tr><td>Sale type</td><td><select name="salesOrder.saleTypeCode"><option value=""></option>
	<s:iterator value="saleTypeList"><option value="<s:property value="code"/>" <s:if test="code == salesOrder.saleTypeCode">selected</s:if>><s:property value="name"/></option></s:iterator></select></td></tr>
<tr><td>Currency</td><td><select name="salesOrder.currencyCode" onchange="this.form['salesOrder.currencyName'].value = this.options[this.selectedIndex].text"><option value=""></option>
	<s:iterator value="currencyList"><option value="<s:property value="code"/>" <s:if test="code == salesOrder.currencyCode">selected</s:if>><s:property value="name"/></option></s:iterator></select>
	<input type="hidden" name="salesOrder.currencyName" value="<s:property value="salesOrder.currencyName"/>"/>
	exchange rate <input name="salesOrder.exchangeRate" value="<s:property value="salesOrder.exchangeRate"/>"/></td></tr>
<tr><td>Pay type</td><td><select name="salesOrder.payTypeCode" onchange="this.form['salesOrder.payType'].value = this.options[this.selectedIndex].text"><option value=""></option>
	<s:iterator value="payTypeList"><option value="<s:property value="code"/>" <s:if test="code == salesOrder.payTypeCode">selected</s:if>><s:property value="name"/></option></s:iterator></select>
	<input type="hidden" name="salesOrder.payType" value="<s:property value="salesOrder.payType"/>"/></td></tr>
<tr><td>Shipping type</td><td><select name="salesOrder.shippingTypeCode" onchange="this.form['salesOrder.shippingType'].value = this.options[this.selectedIndex].text"><option value=""></option>
	<s:iterator value="shippingTypeList"><option value="<s:property value="code"/>" <s:if test="code == salesOrder.shippingTypeCode">selected</s:if>><s:property value="name"/></option></s:iterator></select>
	<input type="hidden" name="salesOrder.shippingType" value="<s:property value="salesOrder.shippingType"/>"/></td></tr>
</s:if>
<tr><td>Tax rate %</td><td><input name="salesOrder.taxRate" value="<s:property value="salesOrder.taxRate"/>"/></td></tr>
<tr><td>Salesperson</td><td>code <input name="salesOrder.personCode" value="<s:property value="salesOrder.personCode"/>"/>
	name <input name="salesOrder.personName" value="<s:property value="salesOrder.personName"/>"/>
	mail <input name="salesOrder.personEmail" value="<s:property value="salesOrder.personEmail"/>"/>
	department code <input name="salesOrder.depCode" value="<s:property value="salesOrder.depCode"/>"/>
	<s:if test="!#isChange">| find <input id="personQ"/><button onclick="lookup('findPersonList', 'personList', personQ.value, personPick, function (o) {
		var f = document.forms.order; f['salesOrder.personCode'].value = o.code; f['salesOrder.personName'].value = o.name; })">Find</button>
	<select id="personPick"></select></s:if></td></tr>
<tr><td>Agent purchasing</td><td><input type="checkbox" name="salesOrder.agentPurchasing" value="Y" <s:if test='salesOrder.agentPurchasing == "Y"'>checked</s:if>/>
	supply chain finance <input type="checkbox" name="salesOrder.supplyChainFinance" value="Y" <s:if test='salesOrder.supplyChainFinance == "Y"'>checked</s:if>/></td></tr>
<tr><td>Totals</td><td>quantity <input name="salesOrder.totalQuantity" readonly value="<s:property value="salesOrder.totalQuantity"/>"/>
	sum <input name="salesOrder.totalSum" readonly value="<s:property value="salesOrder.totalSum"/>"/>
	with tax <input name="salesOrder.totalTaxSum" readonly value="<s:property value="salesOrder.totalTaxSum"/>"/></td></tr>
</table>

<h2>Lines</h2>
<table id="lines" border="1">
<tr><th>Part#</th><th>Description</th><th>Product line</th><th>Customer part#</th><th>Quantity</th><th>Unit price with tax</th><th>Expected date</th>
	<th>Unit price</th><th>Sum with tax</th><th>Sum</th><th>Tax</th></tr>
<s:iterator value="salesOrder.orderDetails" status="st">
<tr class="line">
	<td><s:if test="#isChange"><input type="hidden" name="salesOrder.orderDetails[<s:property value="#st.index"/>].id" value="<s:property value="id"/>"/></s:if>
		<input name="salesOrder.orderDetails[<s:property value="#st.index"/>].inventoryCode" value="<s:property value="inventoryCode"/>"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#st.index"/>].inventoryName" value="<s:property value="inventoryName"/>"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#st.index"/>].productLineName" value="<s:property value="productLineName"/>"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#st.index"/>].customerInventoryCode" value="<s:property value="customerInventoryCode"/>"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#st.index"/>].quantity" value="<s:property value="quantity"/>" onchange="calc()"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#st.index"/>].taxUnitPrice" value="<s:property value="taxUnitPrice"/>" onchange="calc()"/></td>
	<td><input type="date" name="salesOrder.orderDetails[<s:property value="#st.index"/>].expectDate" value="<s:date name="expectDate" format="yyyy-MM-dd"/>"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#st.index"/>].unitPrice" value="<s:property value="unitPrice"/>"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#st.index"/>].taxSum" value="<s:property value="taxSum"/>"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#st.index"/>].sum" value="<s:property value="sum"/>"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#st.index"/>].tax" value="<s:property value="tax"/>"/></td>
</tr>
</s:iterator>
<s:if test="!#isChange">
<s:set var="n" value="salesOrder == null || salesOrder.orderDetails == null ? 0 : salesOrder.orderDetails.size()"/>
<tr class="line">
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].inventoryCode"/>
		<button onclick="var r = this.parentNode.parentNode; lookup('findInventoryList', 'inventoryList', r.querySelector('input').value, r.querySelector('select'), function (o) {
			val(r, 'inventoryCode', o.invCode); val(r, 'inventoryName', o.invName); })">Find</button><select></select></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].inventoryName"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].productLineName"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].customerInventoryCode"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].quantity" onchange="calc()"/></td>
	<td><input name="salesOrder.orderDetails[<s:property value="#n"/>].taxUnitPrice" onchange="calc()"/></td>
	<td><input type="date" name="salesOrder.orderDetails[<s:property value="#n"/>].expectDate"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#n"/>].unitPrice"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#n"/>].taxSum"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#n"/>].sum"/></td>
	<td><input readonly name="salesOrder.orderDetails[<s:property value="#n"/>].tax"/></td>
</tr>
</s:if>
</table>
<s:if test="#isChange">
	<p><button onclick="calc(); send('${ctx}/approval/salesOrder_update', this.form)">Update</button></p>
</s:if>
<s:else>
	<p><button onclick="addRow()">Add line</button></p>
	<p><button onclick="calc(); send('${ctx}/approval/salesOrder_showConfirmMail', this.form, function (t) { document.getElementById('mail').innerHTML = t; }, productLines())">Preview approval chain</button></p>
	<div id="mail"></div>
	<p><button onclick="calc(); send('${ctx}/approval/salesOrder_create', this.form, done)">Submit for approval</button>
		<button onclick="calc(); send('${ctx}/approval/salesOrder_temp', this.form, function (t) { if (t.indexOf('success_') == 0) location = '${ctx}/approval/salesOrder_tempList'; else alert(t); })">Save draft</button></p>
</s:else>
</form>
<script>
function val(row, prop, v) { var i = row.querySelector('[name$=".' + prop + '"]'); if (i) i.value = v; return i ? i.value : ''; }
/* Line sums from quantity and unit price with tax; order totals from the lines. */
function calc() {
	var f = document.forms.order, rate = 1 + (parseFloat(f['salesOrder.taxRate'].value) || 0) / 100, tq = 0, ts = 0, tts = 0;
	document.querySelectorAll('#lines tr.line').forEach(function (r) {
		var q = parseFloat(val(r, 'quantity')), p = parseFloat(val(r, 'taxUnitPrice'));
		if (isNaN(q) || isNaN(p)) return;
		var taxSum = q * p, sum = taxSum / rate;
		val(r, 'unitPrice', (p / rate).toFixed(6)); val(r, 'taxSum', taxSum.toFixed(2)); val(r, 'sum', sum.toFixed(2)); val(r, 'tax', (taxSum - sum).toFixed(2));
		tq += q; ts += sum; tts += taxSum;
	});
	f['salesOrder.totalQuantity'].value = tq; f['salesOrder.totalSum'].value = ts.toFixed(2); f['salesOrder.totalTaxSum'].value = tts.toFixed(2);
}
function productLines() {
	var l = [];
	document.querySelectorAll('#lines tr.line').forEach(function (r) { var v = val(r, 'productLineName'); if (v) l.push(['productLines', v]); });
	return l;
}
function addRow() {
	var t = document.getElementById('lines'), last = t.rows[t.rows.length - 1], r = last.cloneNode(true), n = t.querySelectorAll('tr.line').length;
	r.querySelectorAll('input').forEach(function (i) { i.name = i.name.replace(/\[\d+\]/, '[' + n + ']'); i.value = ''; });
	r.querySelector('select').innerHTML = '';
	last.parentNode.appendChild(r);
}
/* Fills the select with an ERP lookup (JSON of ajaxResultMap); picking an entry hands it to set. */
function lookup(method, key, q, select, set) {
	var f = document.forms.order, p = new URLSearchParams({ledger: f['salesOrder.ledger'].value, q: q, customerCode: f['salesOrder.customerCode'].value});
	fetch('${ctx}/approval/salesOrder_' + method + '?' + p).then(function (r) { return r.json(); }).then(function (m) {
		var list = m[key] || [];
		select.innerHTML = '<option>' + list.length + ' found</option>';
		list.forEach(function (o, i) { select.add(new Option((o.code || o.invCode) + ' ' + (o.name || o.invName), i)); });
		select.onchange = function () { set(list[select.value]); };
	});
}
function done(t) {
	if (t.indexOf('success_') == 0) location = '${ctx}/approval/salesOrder_show?salesOrder.id=' + t.substring(8);
	else alert(t);
}
</script>
</body></html>
