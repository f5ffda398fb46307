<%-- Change requests: all (allApproval) and my pending (penddingApproval). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Order changes</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Order changes</h1>
<form id="search" action="${requestScope['javax.servlet.forward.request_uri']}" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	PO no. <input name="salesOrderChange.purchaseOrderNo" value="<s:property value="salesOrderChange.purchaseOrderNo"/>"/>
	customer <input name="salesOrderChange.customerShortName" value="<s:property value="salesOrderChange.customerShortName"/>"/>
	salesperson <input name="salesOrderChange.personName" value="<s:property value="salesOrderChange.personName"/>"/>
	part# <input name="salesOrderChange.inventoryCode" value="<s:property value="salesOrderChange.inventoryCode"/>"/>
	current step <input name="salesOrderChange.statusCode" size="8" value="<s:property value="salesOrderChange.statusCode"/>"/>
	from <input type="date" name="salesOrderChange.startDate"/> to <input type="date" name="salesOrderChange.endDate"/>
	<button>Search</button>
</form>
<table border="1">
<tr><th>Change no.</th><th>SO no.</th><th>PO no.</th><th>Customer</th><th>Salesperson</th><th>Sum with tax</th><th>Status</th><th>Created</th></tr>
<s:iterator value="pages.list">
<tr><td><a href="${ctx}/approval/changeOrder_show?salesOrderChange.id=<s:property value="id"/>"><s:property value="salesOrderChangeNo"/></a></td>
	<td><s:property value="salesOrderNo"/></td><td><s:property value="purchaseOrderNo"/></td><td><s:property value="customerShortName"/></td>
	<td><s:property value="personName"/></td><td><s:property value="totalTaxSum"/></td><td><s:property value="status"/></td>
	<td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
