<p>您好，有一份PR单变更需要您处理。</p>
<table border="1" cellspacing="0" cellpadding="4">
<tr><td>变更单号</td><td>${(prChangeMain.changePrNo)!}</td></tr>
<tr><td>PO号</td><td>${(prChangeMain.pono)!}</td></tr>
<tr><td>账套</td><td>${(prChangeMain.ledger)!}</td></tr>
<tr><td>供应商</td><td>${(prChangeMain.vendor)!}</td></tr>
<tr><td>物料</td><td>${(prChangeMain.inventory)!}</td></tr>
<tr><td>总数量</td><td>${(prChangeMain.totalQuantity)!}</td></tr>
<tr><td>申请人</td><td>${(prChangeMain.createUserName)!}</td></tr>
</table>
<p><a href="http://${host!}/approval/prChangeApproval_show?prChangeMain.id=${(prChangeMain.id)!}">查看并审批</a></p>
