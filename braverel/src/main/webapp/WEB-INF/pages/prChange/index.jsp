<%-- PRs that have a PO, to raise a change against (prChangeApproval_index). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Change a PR</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Pick a PR to change</h1>
<form id="search" action="${ctx}/approval/prChangeApproval_index" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	PO no. <input name="prMain.pono" value="<s:property value="prMain.pono"/>"/>
	vendor <input name="prMain.vendor" value="<s:property value="prMain.vendor"/>"/>
	part# <input name="prMain.inventory" value="<s:property value="prMain.inventory"/>"/>
	current step <input name="prMain.statusCode" size="8" value="<s:property value="prMain.statusCode"/>"/>
	from <input type="date" name="prMain.startDate"/> to <input type="date" name="prMain.endDate"/>
	<button>Search</button>
</form>
<table border="1">
<tr><th>Id</th><th>PO no.</th><th>Vendor</th><th>Quantity</th><th>Sum</th><th>Currency</th><th>Status</th><th>Created</th><th></th></tr>
<s:iterator value="pages.list">
<tr><td><s:property value="id"/></td><td><s:property value="pono"/></td><td><s:property value="vendor"/></td>
	<td><s:property value="totalQuantity"/></td><td><s:property value="totalSum"/></td><td><s:property value="currencyName"/></td>
	<td><s:property value="status"/></td><td><s:date name="createTime" format="yyyy-MM-dd"/></td>
	<td><a href="${ctx}/approval/prChangeApproval_change?prMain.id=<s:property value="id"/>">Change</a></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
