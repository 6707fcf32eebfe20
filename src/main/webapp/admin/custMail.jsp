<%@ page import="app.com.src.MailToCustomer, com.eg.EgInstallInfo, com.eg.IniFile" %>
<%--  target of the mail loop: confirms the order and mails the customer with the saved mail settings  --%>
<%
	String result = "";
	if("true".equals(request.getParameter("flag")))
	{
		MailToCustomer mail = new MailToCustomer();
		mail.confirmOrder();
		IniFile ini = new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_ui.ini");
		String host = ini.getValue("JTM_OPTIONS", "MailHost");
		String to = ini.getValue("JTM_OPTIONS", "To");
		String from = ini.getValue("JTM_OPTIONS", "From");
		if(host == null || to == null || from == null)
			result = "No mail host or address saved: no mail sent";
		else if(mail.sendMail(host, to, from, ini.getValue("JTM_OPTIONS", "MailSubject")))
			result = "Mail sent to " + to;
		else
			result = "Mail to " + to + " not sent";
	}
%>
<html><body><%= result %></body></html>
