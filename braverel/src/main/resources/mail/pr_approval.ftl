<p>您好，有一份PR单需要您处理。</p>
<table border="1" cellspacing="0" cellpadding="4">
<tr><td>PO号</td><td>${(prMain.pono)!}</td></tr>
<tr><td>供应商</td><td>${(prMain.vendor)!}</td></tr>
<tr><td>物料</td><td>${(prMain.inventory)!}</td></tr>
<tr><td>总数量</td><td>${(prMain.totalQuantity)!}</td></tr>
<tr><td>申请人</td><td>${(prMain.createUserName)!}</td></tr>
<tr><td>创建时间</td><td>${(prMain.createTime?string("yyyy-MM-dd HH:mm"))!}</td></tr>
</table>
<p><a href="http://${host!}/">登录审批系统</a></p>
