<%@ page import="app.com.src.SearchItems" %>
<%--  target of the browse items loop: runs the item search  --%>
<%
	if("true".equals(request.getParameter("flag")))
		new SearchItems().viewPage();
%>
<html><body>Items viewed</body></html>
