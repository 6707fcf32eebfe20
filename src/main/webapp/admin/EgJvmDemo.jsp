<%@ page import="com.dradevio.JvmDemoServlet" %>
<%--  console of the JVM problem demo: each problem's state and the links that start and stop it  --%>
<%
	String servlet = request.getContextPath() + "/servlet/com.dradevio.JvmDemoServlet?param=";
	String[] names = { "CPU", "Blocked threads", "Waiting threads", "Memory leak", "Deadlock" };
	boolean[] states = { JvmDemoServlet.cpuFlag, JvmDemoServlet.blockedFlag, JvmDemoServlet.waitedFlag, JvmDemoServlet.memoryFlag, JvmDemoServlet.deadFlag };
	int[] starts = { 1, 2, 3, 4, 9 };
	int[] stops = { 5, 6, 7, 8, 0 };
%>
<html>
<head><title>JVM Demo</title></head>
<body>
<h2>JVM problem demo</h2>
<table border="1">
<tr><th>Problem</th><th>State</th><th>Action</th></tr>
<% for(int i = 0; i < names.length; i++) { %>
<tr><td><%= names[i] %></td><td><%= states[i] ? "Running" : "Stopped" %></td>
<td><a href="<%= servlet + starts[i] %>">Start</a><% if(stops[i] > 0) { %> <a href="<%= servlet + stops[i] %>">Stop</a><% } %></td></tr>
<% } %>
</table>
</body>
</html>
