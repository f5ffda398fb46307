<%@ include file="head.jspf" %>
<html><head><title>Error</title></head><body>
<h1>Error</h1>
<p><s:property value="exception.message"/></p>
<p><a href="javascript:history.back()">Back</a></p>
</body></html>
