<%-- Stand-in for the sign-in service (the real one is a directory/SSO login outside this program):
     takes a user's mail; SignInAction loads that user into the session. --%>
<%@ include file="head.jspf" %>
<html><head><title>Sign in</title></head><body>
<h1>Sign in</h1>
<s:actionerror/>
<form method="post" action="${ctx}/signIn">
	Mail: <input name="mail" value="<s:property value="mail"/>"/> <button>Sign in</button>
</form>
</body></html>
