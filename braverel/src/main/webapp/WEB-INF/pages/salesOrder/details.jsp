<%-- Order lines (list) with the export of the lines found (exportDetail). --%>
<%@ include file="../head.jspf" %>
<html><head><title>Order lines</title></head><body>
<%@ include file="../nav.jspf" %>
<h1>Order lines</h1>
<form id="search" action="${ctx}/approval/salesOrder_list" onsubmit="return go(this)">
	<input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="<s:property value="pageSize"/>"/>
	PO no. <input name="salesOrder.purchaseOrderNo" value="<s:property value="salesOrder.purchaseOrderNo"/>"/>
	customer <input name="salesOrder.customerShortName" value="<s:property value="salesOrder.customerShortName"/>"/>
	salesperson <input name="salesOrder.personName" value="<s:property value="salesOrder.personName"/>"/>
	part# <input name="salesOrder.inventoryCode" value="<s:property value="salesOrder.inventoryCode"/>"/>
	ledger <input name="salesOrder.ledger" size="4" value="<s:property value="salesOrder.ledger"/>"/>
	from <input type="date" name="salesOrder.startDate" value="<s:date name="salesOrder.startDate" format="yyyy-MM-dd"/>"/>
	to <input type="date" name="salesOrder.endDate" value="<s:date name="salesOrder.endDate" format="yyyy-MM-dd"/>"/>
	<button>Search</button>
	<button onclick="this.form.action = '${ctx}/approval/salesOrder_exportDetail'; go(this.form); this.form.action = '${ctx}/approval/salesOrder_list'; return false">Export to Excel</button>
</form>
<table border="1">
<tr><th>SO no.</th><th>PO no.</th><th>Customer</th><th>Part#</th><th>Description</th><th>Product line</th><th>Quantity</th><th>Shipped</th>
	<th>Unit price with tax</th><th>Sum with tax</th><th>Expected date</th></tr>
<s:iterator value="pages.list">
<tr><td><a href="${ctx}/approval/salesOrder_show?salesOrder.id=<s:property value="salesOrderId"/>"><s:property value="salesOrderNo"/></a></td>
	<td><s:property value="salesOrder.purchaseOrderNo"/></td><td><s:property value="salesOrder.customerShortName"/></td>
	<td><s:property value="inventoryCode"/></td><td><s:property value="inventoryName"/></td><td><s:property value="productLineName"/></td>
	<td><s:property value="quantity"/></td><td><s:property value="shipQuantity"/></td><td><s:property value="taxUnitPrice"/></td>
	<td><s:property value="taxSum"/></td><td><s:date name="expectDate" format="yyyy-MM-dd"/></td></tr>
</s:iterator>
</table>
<s:property value="pages.navigator" escapeHtml="false"/>
</body></html>
