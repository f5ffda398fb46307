<p>您好，${(salesOrderChange.personName)!}的订单变更需要您审批。</p>
<table border="1" cellspacing="0" cellpadding="4">
<tr><td>变更单号</td><td>${(salesOrderChange.salesOrderChangeNo)!}</td></tr>
<tr><td>订单号</td><td>${(salesOrderChange.salesOrderNo)!}</td></tr>
<tr><td>客户PO号</td><td>${(salesOrderChange.purchaseOrderNo)!}</td></tr>
<tr><td>客户</td><td>${(salesOrderChange.customerFullName)!}</td></tr>
<tr><td>总数量</td><td>${(salesOrderChange.totalQuantity)!}</td></tr>
<tr><td>价税合计</td><td>${(salesOrderChange.totalTaxSum)!} ${(salesOrderChange.currencyName)!}</td></tr>
</table>
<p><a href="http://${host!}/approval/changeOrder_show?salesOrderChange.id=${(salesOrderChange.id)!}">查看并审批</a></p>
