<p>您好，${(salesOrderChange.personName)!}：客户${(salesOrderChange.customerFullName)!}有订单变更<#if (salesOrderChange.closed)?? && salesOrderChange.closed == (BYTEYES!1)>（订单关闭）</#if>。</p>
<table border="1" cellspacing="0" cellpadding="4">
<tr><td>变更单号</td><td>${(salesOrderChange.salesOrderChangeNo)!}</td></tr>
<tr><td>订单号</td><td>${(salesOrderChange.salesOrderNo)!}</td></tr>
<tr><td>客户PO号</td><td>${(salesOrderChange.purchaseOrderNo)!}</td></tr>
<tr><td>总数量</td><td>${(salesOrderChange.totalQuantity)!}</td></tr>
<tr><td>价税合计</td><td>${(salesOrderChange.totalTaxSum)!} ${(salesOrderChange.currencyName)!}</td></tr>
<tr><td>状态</td><td>${(salesOrderChange.status)!}</td></tr>
</table>
<p><a href="http://${host!}/approval/changeOrder_show?salesOrderChange.id=${(salesOrderChange.id)!}">查看变更</a></p>
