<%-- A PR change, its lines and its flow; CT enters the quantities (posted as json = [{id, quantity}]) and approves. --%>
<%@ include file="../head.jspf" %>
<html><head><title>PR change</title></head><body>
<%@ include file="../nav.jspf" %>
<s:set var="ch" value="prChangeMain"/>
<s:set var="act" value="haveAuthority && !flowIsDelOrDone"/>
<h1>PR change <s:property value="#ch.changePrNo"/></h1>
<table>
<tr><td>PO no.</td><td><s:property value="#ch.pono"/></td><td>Vendor</td><td><s:property value="#ch.vendor"/></td></tr>
<tr><td>Ledger</td><td><s:property value="#ch.ledger"/></td><td>Product line</td><td><s:property value="#ch.productLineName"/></td></tr>
<tr><td>Requester</td><td><s:property value="#ch.createUserName"/> &lt;<s:property value="#ch.personEmail"/>&gt;</td>
	<td>Status</td><td><s:property value="#ch.status"/></td></tr>
</table>
<h2>Lines</h2>
<table border="1" id="lines">
<tr><th>Part#</th><th>Description</th><th>Change</th><th>Quantity</th><th>Received</th><th>Unit price with tax</th><th>Sum</th><th>Expected date</th><th>Reason</th>
	<s:if test="#act && ctSelect"><th>CT quantity (without the received)</th></s:if></tr>
<s:iterator value="#ch.details">
<tr><td><s:property value="inventoryCode"/></td><td><s:property value="inventoryName"/></td><td><s:property value="changeType"/></td>
	<td><s:property value="quantity"/></td><td><s:property value="shipQuantity"/></td><td><s:property value="taxUnitPrice"/></td>
	<td><s:property value="sum"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td><td><s:property value="reason"/></td>
	<s:if test="#act && ctSelect"><td><input class="ctq" data-id="<s:property value="id"/>"/></td></s:if></tr>
</s:iterator>
</table>
<h2>Approval flow</h2>
<form onsubmit="return false">
<input type="hidden" name="prId" value="<s:property value="#ch.id"/>"/>
<%@ include file="../flow.jspf" %>
<s:if test="#act">
	<button onclick="send('${ctx}/approval/prChangeApproval_ctApproval', this.form, reloadOnSuccess, json())">Approve</button>
	<s:if test="ctSelect"><button onclick="send('${ctx}/approval/prChangeApproval_ctApprovalToDone', this.form, reloadOnSuccess, json())">Approve to done</button></s:if>
</s:if>
</form>
<script>
/* The CT quantities entered, as json = [{id, quantity}]. */
function json() {
	var l = [];
	document.querySelectorAll('#lines .ctq').forEach(function (i) { if (i.value !== '') l.push({id: +i.dataset.id, quantity: +i.value}); });
	return [['json', JSON.stringify(l)]];
}
</script>
</body></html>
