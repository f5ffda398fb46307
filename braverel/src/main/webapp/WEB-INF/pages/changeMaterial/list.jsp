<%-- Substitute-material inventory adjustments (execute, findChangeMaterialList). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Inventory adjustments</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Inventory adjustments</h1>
<p><a href="${ctx}/erpsupport/changeMaterial_toAddPage">New adjustment</a></p>
<form id="search" action="${ctx}/erpsupport/changeMaterial_findChangeMaterialList" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	no. <input name="inventoryAdjustMain.cogobuyTVCode" value="<s:property value="inventoryAdjustMain.cogobuyTVCode"/>"/>
	ledger <select name="inventoryAdjustMain.u8ledger"><option value=""></option>
		<s:iterator value="ledgerList"><option value="<s:property value="ledger"/>" <s:if test="ledger == inventoryAdjustMain.u8ledger">selected</s:if>><s:property value="ledger"/> <s:property value="name"/></option></s:iterator></select>
	<button>Search</button>
</form>
<table border="1">
<tr><th>No.</th><th>Ledger</th><th>Out of warehouse</th><th>Into warehouse</th><th>Date</th><th>Salesperson</th><th>Maker</th><th>In ERP</th><th>Created</th></tr>
<s:iterator value="pages.list">
<tr><td><a href="${ctx}/erpsupport/changeMaterial_show?inventoryAdjustMain.cogobuyTVCode=<s:property value="cogobuyTVCode"/>"><s:property value="cogobuyTVCode"/></a></td>
	<td><s:property value="u8ledger"/></td><td><s:property value="outcWhCode"/></td><td><s:property value="incWhCode"/></td>
	<td><s:date name="docDate" format="yyyy-MM-dd"/></td><td><s:property value="personCode"/></td><td><s:property value="erpMaker"/></td>
	<td><s:property value="isInsertErp"/></td><td><s:property value="createUser"/> <s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
