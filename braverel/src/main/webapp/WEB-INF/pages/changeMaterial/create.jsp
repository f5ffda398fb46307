<%-- New (toAddPage) or stored (show) substitute-material adjustment: header, lines, stock and batch lookups, posting to the ERP. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Inventory adjustment</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="m" value="inventoryAdjustMain"/>
<h1>Inventory adjustment <s:property value="#m.cogobuyTVCode"/></h1>
<form name="adjust" onsubmit="return false">
<s:if test="#m.id != null">
	<input type="hidden" name="inventoryAdjustMain.id" value="<s:property value="#m.id"/>"/>
	<input type="hidden" name="inventoryAdjustMain.cogobuyTVCode" value="<s:property value="#m.cogobuyTVCode"/>"/>
</s:if>
<table>
<tr><td>Ledger</td><td><input name="inventoryAdjustMain.u8ledger" list="ledgers" value="<s:property value="#m.u8ledger"/>"/>
	<datalist id="ledgers"><s:iterator value="ledgerList"><option value="<s:property value="ledger"/>"><s:property value="name"/></option></s:iterator></datalist></td></tr>
<tr><td>Out of warehouse</td><td><input name="inventoryAdjustMain.outcWhCode" value="<s:property value="#m.outcWhCode"/>"/></td></tr>
<tr><td>Into warehouse</td><td><input name="inventoryAdjustMain.incWhCode" value="<s:property value="#m.incWhCode"/>"/></td></tr>
<tr><td>Date</td><td><input type="date" name="inventoryAdjustMain.docDate" value="<s:date name="#m.docDate" format="yyyy-MM-dd"/>"/></td></tr>
<tr><td>Salesperson code</td><td><input name="inventoryAdjustMain.personCode" value="<s:property value="#m.personCode"/>"/></td></tr>
<tr><td>ERP maker</td><td><input name="inventoryAdjustMain.erpMaker" value="<s:property value="#m.erpMaker"/>"/></td></tr>
</table>
<h2>Lines</h2>
<table border="1" id="lines">
<tr><th>Part# out</th><th>Batch out</th><th>Part# in</th><th>Batch in</th><th>Quantity</th><th></th></tr>
<s:iterator value="#m.inventoryAdjustDetails" status="st">
<s:set var="p" value="'inventoryAdjustMain.inventoryAdjustDetails[' + #st.index + '].'"/>
<tr class="line">
	<td><input type="hidden" name="<s:property value="#p"/>id" value="<s:property value="id"/>"/>
		<input name="<s:property value="#p"/>outcInvCode" value="<s:property value="outcInvCode"/>"/></td>
	<td><input name="<s:property value="#p"/>outcBatch" value="<s:property value="outcBatch"/>"/></td>
	<td><input name="<s:property value="#p"/>incInvCode" value="<s:property value="incInvCode"/>"/></td>
	<td><input name="<s:property value="#p"/>incBatch" value="<s:property value="incBatch"/>"/></td>
	<td><input name="<s:property value="#p"/>quantity" value="<s:property value="quantity"/>"/></td>
	<td><button onclick="del(<s:property value="id"/>)">Delete</button></td>
</tr>
</s:iterator>
<s:set var="n" value="#m == null || #m.inventoryAdjustDetails == null ? 0 : #m.inventoryAdjustDetails.size()"/>
<s:set var="p" value="'inventoryAdjustMain.inventoryAdjustDetails[' + #n + '].'"/>
<tr class="line">
	<td><input name="<s:property value="#p"/>outcInvCode"/><button onclick="findInv(this.parentNode.parentNode)">Find in stock</button><select></select></td>
	<td><input name="<s:property value="#p"/>outcBatch"/><button onclick="findBatch(this.parentNode.parentNode)">Batches</button><select></select></td>
	<td><input name="<s:property value="#p"/>incInvCode"/></td>
	<td><input name="<s:property value="#p"/>incBatch"/></td>
	<td><input name="<s:property value="#p"/>quantity"/></td>
	<td></td>
</tr>
</table>
<p><button onclick="addRow()">Add line</button></p>
<p><button onclick="send('${ctx}/erpsupport/changeMaterial_createInventroyAdjuest', this.form, saved)">Save and post to the ERP</button>
<s:if test="#m.id != null"><button onclick="send('${ctx}/erpsupport/changeMaterial_importInventroyAdjuest', this.form, function (t) { alert(JSON.parse(t).execResult); })">Post to the ERP again</button></s:if></p>
</form>
<script>
function val(row, prop, v) { var i = row.querySelector('[name$=".' + prop + '"]'); if (v !== undefined) i.value = v; return i.value; }
function addRow() {
	var t = document.getElementById('lines'), last = t.rows[t.rows.length - 1], r = last.cloneNode(true), n = t.querySelectorAll('tr.line').length;
	r.querySelectorAll('input').forEach(function (i) { i.name = i.name.replace(/\[\d+\]/, '[' + n + ']'); i.value = ''; });
	r.querySelectorAll('select').forEach(function (s) { s.innerHTML = ''; });
	last.parentNode.appendChild(r);
}
/* Fills the select of the cell with a lookup (JSON of ajaxResultMap) for the row's part#; picking an entry hands it to set. */
function lookup(method, key, select, inv, label, set) {
	var f = document.forms.adjust, p = new URLSearchParams({'inventoryAdjustMain.u8ledger': f['inventoryAdjustMain.u8ledger'].value,
		'inventoryAdjustMain.outcWhCode': f['inventoryAdjustMain.outcWhCode'].value, inventoryCode: inv});
	fetch('${ctx}/erpsupport/changeMaterial_' + method + '?' + p).then(function (r) { return r.json(); }).then(function (m) {
		var list = m[key] || [];
		select.innerHTML = '<option>' + list.length + ' found</option>';
		list.forEach(function (o, i) { select.add(new Option(label(o), i)); });
		select.onchange = function () { set(list[select.value]); };
	});
}
function findInv(r) {
	lookup('findInventoryList', 'inventoryList', r.cells[0].querySelector('select'), val(r, 'outcInvCode'),
		function (o) { return o.invCode + ' ' + (o.invName || '') + ' batch ' + (o.inventoryBatch || '') + ' stock ' + o.inventoryStock; },
		function (o) { val(r, 'outcInvCode', o.invCode); if (o.inventoryBatch) val(r, 'outcBatch', o.inventoryBatch); });
}
function findBatch(r) {
	lookup('findBatchByInventoryCode', 'erpCurrentStockList', r.cells[1].querySelector('select'), val(r, 'outcInvCode'),
		function (o) { return o.batch + ' (' + o.quantity + ')'; }, function (o) { val(r, 'outcBatch', o.batch); });
}
function del(id) {
	send('${ctx}/erpsupport/changeMaterial_deleteDetails', null, function (t) {
		var r = JSON.parse(t).execResult; if (r == 'success') location.reload(); else alert(r); }, [['detailId', id]]);
}
function saved(t) {
	var m = /^(?:success|errorerp)_([^_]*)/.exec(t);
	if (t.indexOf('errorerp_') == 0) alert(t);
	if (m) location = '${ctx}/erpsupport/changeMaterial_show?inventoryAdjustMain.cogobuyTVCode=' + encodeURIComponent(m[1]); else alert(t);
}
</script>
</body></html>
