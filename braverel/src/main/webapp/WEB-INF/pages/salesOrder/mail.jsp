<%-- Approval-chain preview (showConfirmMail of the order, change and PR change screens); the page that asks
     for it puts this into its form, so the chosen mails are posted with the request. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<s:if test="subCodeNotExisted"><p>No approval flow found: fill the salesperson mail and the lines' product lines (or BU and product line).</p></s:if>
<s:elseif test="nodeNoApprovalUser"><p>A step of the approval flow has no approver.</p></s:elseif>
<s:elseif test="flowProcess == null"><p>No approval flow found.</p></s:elseif>
<s:else>
<h3>Approval chain</h3>
<%@ include file="../flow.jspf" %>
</s:else>
