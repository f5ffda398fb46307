<%-- Approved orders to raise a change against (changeOrder_index). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Change an order</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Pick an approved order to change</h1>
<form id="search" action="${ctx}/approval/changeOrder_index" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	ledger <select name="salesOrder.ledger"><option value=""></option>
		<s:iterator value="ledgerList"><option value="<s:property value="ledger"/>"><s:property value="ledger"/> <s:property value="name"/></option></s:iterator></select>
	PO no. <input name="salesOrder.purchaseOrderNo"/>
	customer <input name="salesOrder.customerShortName"/>
	salesperson <input name="salesOrder.personName"/>
	part# <input name="salesOrder.inventoryCode"/>
	from <input type="date" name="salesOrder.startDate"/> to <input type="date" name="salesOrder.endDate"/>
	<button>Search</button>
</form>
<table border="1">
<tr><th>SO no.</th><th>PO no.</th><th>Ledger</th><th>Customer</th><th>Salesperson</th><th>Sum with tax</th><th>Currency</th><th>Created</th><th></th></tr>
<s:iterator value="pages.list">
<tr><td><a href="${ctx}/approval/salesOrder_show?salesOrder.id=<s:property value="id"/>"><s:property value="salesOrderNo"/></a></td>
	<td><s:property value="purchaseOrderNo"/></td><td><s:property value="ledger"/></td><td><s:property value="customerShortName"/></td>
	<td><s:property value="personName"/></td><td><s:property value="totalTaxSum"/></td><td><s:property value="currencyName"/></td>
	<td><s:date name="createTime" format="yyyy-MM-dd"/></td>
	<td><a href="${ctx}/approval/changeOrder_change?salesOrder.id=<s:property value="id"/>">Change</a></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
