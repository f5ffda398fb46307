<%-- Order lists: my pending (penddingApproval), all (allApproval), my drafts (tempList). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Sales orders</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Sales orders</h1>
<form id="search" action="${requestScope['javax.servlet.forward.request_uri']}" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	PO no. <input name="salesOrder.purchaseOrderNo" value="<s:property value="salesOrder.purchaseOrderNo"/>"/>
	customer <input name="salesOrder.customerShortName" value="<s:property value="salesOrder.customerShortName"/>"/>
	salesperson <input name="salesOrder.personName" value="<s:property value="salesOrder.personName"/>"/>
	part# <input name="salesOrder.inventoryCode" value="<s:property value="salesOrder.inventoryCode"/>"/>
	ledger <input name="salesOrder.ledger" size="4" value="<s:property value="salesOrder.ledger"/>"/>
	current step <input name="salesOrder.statusCode" size="8" value="<s:property value="salesOrder.statusCode"/>"/>
	from <input type="date" name="salesOrder.startDate" value="<s:date name="salesOrder.startDate" format="yyyy-MM-dd"/>"/>
	to <input type="date" name="salesOrder.endDate" value="<s:date name="salesOrder.endDate" format="yyyy-MM-dd"/>"/>
	<button>Search</button>
</form>
<table border="1">
<tr><th>SO no.</th><th>PO no.</th><th>Ledger</th><th>Customer</th><th>Salesperson</th><th>Sum with tax</th><th>Currency</th><th>Status</th><th>Created</th></tr>
<s:iterator value="pages.list">
<tr><td><s:if test='status == "T"'><a href="${ctx}/approval/salesOrder_copy?salesOrder.id=<s:property value="id"/>">draft <s:property value="id"/></a></s:if>
		<s:else><a href="${ctx}/approval/salesOrder_show?salesOrder.id=<s:property value="id"/>"><s:property value="salesOrderNo"/></a></s:else></td>
	<td><s:property value="purchaseOrderNo"/></td><td><s:property value="ledger"/></td><td><s:property value="customerShortName"/></td>
	<td><s:property value="personName"/></td><td><s:property value="totalTaxSum"/></td><td><s:property value="currencyName"/></td>
	<td><s:property value="status"/></td><td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
