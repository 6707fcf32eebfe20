<%@ page import="app.com.src.HomePageRequest, com.eg.EgInstallInfo, com.eg.IniFile" %>
<%--  console of the transaction demo: each request loop's state, its start and stop links, and the mail settings  --%>
<%
	String servlet = request.getContextPath() + "/servlet/app.com.src.HomePageRequest";
	String[] names = { "Browse items", "Purchase", "Payment", "Mail" };
	boolean[] states = { HomePageRequest.jspFlag, HomePageRequest.servletFlag, HomePageRequest.exceptionFlag, HomePageRequest.mailFlag };
	IniFile ini = new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_ui.ini");
	String[][] fields = { { "From", "from", "From" }, { "To", "to", "To" }, { "Subject", "subject", "MailSubject" }, { "Mail host", "mailhost", "MailHost" } };
%>
<html>
<head><title>Transaction Demo</title></head>
<body>
<h2>Transaction demo</h2>
<table border="1">
<tr><th>Request loop</th><th>State</th><th>Action</th></tr>
<% for(int i = 0; i < names.length; i++) { %>
<tr><td><%= names[i] %></td><td><%= states[i] ? "Running" : "Stopped" %></td>
<td><a href="<%= servlet %>?param=<%= i + 1 %>">Start</a> <a href="<%= servlet %>?param=<%= i + 5 %>">Stop</a></td></tr>
<% } %>
</table>
<h3>Mail settings</h3>
<form method="post" action="<%= servlet %>">
<input type="hidden" name="options" value="true">
<table>
<% for(int i = 0; i < fields.length; i++) {
	String value = ini.getValue("JTM_OPTIONS", fields[i][2]); %>
<tr><td><%= fields[i][0] %></td><td><input type="text" name="<%= fields[i][1] %>" value="<%= value == null ? "" : value %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Save">
</form>
</body>
</html>
