<%-- Welcome page: leads to the sign-in (stand-in for the sign-in service). --%>
<% response.sendRedirect(request.getContextPath() + "/signIn"); %>
