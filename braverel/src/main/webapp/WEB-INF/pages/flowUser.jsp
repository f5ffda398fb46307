<%-- One approver of a flow step (the FlowNodeInfo on top of the stack). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<s:if test="user != null"><s:property value="user.name"/> &lt;<s:property value="user.userMail"/>&gt;
<s:if test="approvaled">approved <s:date name="approvalTime" format="yyyy-MM-dd HH:mm"/></s:if><br/></s:if>
