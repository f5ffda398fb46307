<%-- PR changes: all (allApproval) and my pending (penddingApproval). --%>
<%@ include file="../head.jspf" %>
<html><head><title>PR changes</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>PR changes</h1>
<form id="search" action="${requestScope['javax.servlet.forward.request_uri']}" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	PO no. <input name="prChangeMain.pono" value="<s:property value="prChangeMain.pono"/>"/>
	vendor <input name="prChangeMain.vendor" value="<s:property value="prChangeMain.vendor"/>"/>
	part# <input name="prChangeMain.inventory" value="<s:property value="prChangeMain.inventory"/>"/>
	current step <input name="prChangeMain.statusCode" size="8" value="<s:property value="prChangeMain.statusCode"/>"/>
	from <input type="date" name="prChangeMain.startDate"/> to <input type="date" name="prChangeMain.endDate"/>
	<button>Search</button>
</form>
<table border="1">
<tr><th>Change no.</th><th>PO no.</th><th>Vendor</th><th>Product line</th><th>Quantity</th><th>Status</th><th>Created</th></tr>
<s:iterator value="pages.list">
<tr><td><a href="${ctx}/approval/prChangeApproval_show?prChangeMain.id=<s:property value="id"/>"><s:property value="changePrNo"/></a></td>
	<td><s:property value="pono"/></td><td><s:property value="vendor"/></td><td><s:property value="productLineName"/></td>
	<td><s:property value="totalQuantity"/></td><td><s:property value="status"/></td><td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
