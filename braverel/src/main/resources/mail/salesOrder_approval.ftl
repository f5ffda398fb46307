<p>您好，${(salesOrder.personName)!}的订单申请需要您审批。</p>
<table border="1" cellspacing="0" cellpadding="4">
<tr><td>客户PO号</td><td>${(salesOrder.purchaseOrderNo)!}</td></tr>
<tr><td>订单号</td><td>${(salesOrder.salesOrderNo)!}</td></tr>
<tr><td>账套</td><td>${(salesOrder.ledger)!}</td></tr>
<tr><td>客户</td><td>${(salesOrder.customerFullName)!}</td></tr>
<tr><td>业务员</td><td>${(salesOrder.personName)!}</td></tr>
<tr><td>总数量</td><td>${(salesOrder.totalQuantity)!}</td></tr>
<tr><td>价税合计</td><td>${(salesOrder.totalTaxSum)!} ${(salesOrder.currencyName)!}</td></tr>
<tr><td>创建时间</td><td>${(salesOrder.createTime?string("yyyy-MM-dd HH:mm"))!}</td></tr>
</table>
<p><a href="http://${host!}/approval/salesOrder_show?salesOrder.id=${(salesOrder.id)!}">查看并审批</a></p>
