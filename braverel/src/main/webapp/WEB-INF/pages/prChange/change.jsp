<%-- Change request of a PR: its lines with the received quantities; posts prChangeMain to prChangeApproval_create. --%>
<%@ include file="../head.jspf" %>
<html><head><title>Change PR</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="pr" value="prMain"/>
<h1>Change PR <s:property value="#pr.id"/> (PO <s:property value="#pr.pono"/>)</h1>
<form name="change" onsubmit="return false">
<input type="hidden" name="key" value="<s:property value="key"/>"/>
<input type="hidden" name="prChangeMain.oldId" value="<s:property value="#pr.id"/>"/>
<s:iterator value="{'pono', 'vendor', 'byd', 'sample', 'salesTag', 'office', 'supplyChainFinance', 'agentPurchasing', 'condition4', 'totalQuantity'}" var="f">
	<input type="hidden" name="prChangeMain.<s:property value="#f"/>" value="<s:property value="#pr[#f]"/>"/>
</s:iterator>
<table>
<tr><td>Vendor</td><td><s:property value="#pr.vendor"/></td><td>Currency</td><td><s:property value="#pr.currencyName"/></td></tr>
<tr><td>BU id</td><td><input name="prChangeMain.buId" value="<s:property value="#pr.buId"/>"/></td>
	<td>Product line</td><td><input name="prChangeMain.productLineName" value="<s:property value="#pr.details[0].productLineName"/>"/></td></tr>
<tr><td>Requester mail</td><td><input name="prChangeMain.personEmail" value="<s:property value="#pr.personEmail"/>"/></td>
	<td>Flow</td><td><select name="prChangeMain.approvalType"><option value="2">full</option><option value="0">part</option><option value="1">basic</option></select></td></tr>
</table>
<h2>Lines</h2>
<table border="1">
<tr><th>Part#</th><th>Description</th><th>Product line</th><th>Quantity</th><th>Received</th><th>Unit price with tax</th><th>Expected date</th>
	<th>Change</th><th>New quantity</th><th>New unit price with tax</th><th>New expected date</th><th>Reason</th></tr>
<s:iterator value="#pr.details" status="st" var="d">
<s:set var="p" value="'prChangeMain.details[' + #st.index + '].'"/>
<tr>
	<td><s:property value="inventoryCode"/>
		<input type="hidden" name="<s:property value="#p"/>oldId" value="<s:property value="id"/>"/>
		<s:iterator value="{'inventoryCode', 'inventoryName', 'inventorySpecfName', 'eccnNo', 'shipQuantity', 'unitPrice', 'customer', 'cusPono', 'rowNo',
			'erpId', 'erpMid', 'item', 'productLineName', 'quote', 'ledger', 'erpVendorName', 'erpVendorCode', 'personCode', 'personName',
			'shippingTypeCode', 'shippingTypeName', 'erpPoNo', 'cogobuyPoNo', 'remark', 'maker', 'procurementType', 'saleOrderNo',
			'iorderdid', 'isosid', 'slCode', 'purchaseCus', 'cost', 'ncnr', 'stop'}" var="f">
		<input type="hidden" name="<s:property value="#p + #f"/>" value="<s:property value="#d[#f]"/>"/>
		</s:iterator></td>
	<td><s:property value="inventoryName"/></td><td><s:property value="productLineName"/></td><td><s:property value="quantity"/></td>
	<td><s:property value="shipQuantity"/></td><td><s:property value="taxUnitPrice"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td>
	<td><select name="<s:property value="#p"/>changeType"><option>未变更</option><option>内容变更</option><option>关闭</option>
		<option>拆行</option><option>新替换</option><option>新增行</option></select></td>
	<td><input name="<s:property value="#p"/>quantity" value="<s:property value="quantity"/>"/></td>
	<td><input name="<s:property value="#p"/>taxUnitPrice" value="<s:property value="taxUnitPrice"/>"/></td>
	<td><input type="date" name="<s:property value="#p"/>expectDate" value="<s:date name="expectDate" format="yyyy-MM-dd"/>"/></td>
	<td><input name="<s:property value="#p"/>reason"/></td>
</tr>
</s:iterator>
</table>
<p><button onclick="send('${ctx}/approval/prChangeApproval_showConfirmMail', this.form, function (t) { document.getElementById('mail').innerHTML = t; })">Preview approval chain</button></p>
<div id="mail"></div>
<p><button onclick="send('${ctx}/approval/prChangeApproval_create', this.form, function (t) {
	if (t.indexOf('success_') == 0) location = '${ctx}/approval/prChangeApproval_show?prChangeMain.id=' + t.substring(8); else alert(t); })">Submit change</button></p>
</form>
</body></html>
