/*
 * Controls four background request loops and stores mail settings. In service, param 1–4 starts
 * the JSP, servlet, exception and mail loops and 5–8 stops them, each by setting that thread
 * class's static running flag and, on start, constructing the thread. When options is "true", the
 * request's From, To, MailHost and MailSubject values are written into the JTM_OPTIONS section of
 * eg_ui.ini. Every request then forwards to EgJtmDemo.jsp.
 */
package app.com.src;

import com.eg.EgConMonHelper;
import com.eg.EgConfigFilesSync;
import com.eg.EgInstallInfo;
import com.eg.IniFile;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*-- Servlet that starts or stops the demo request threads and updates the demo mail settings --*/
public class HomePageRequest extends HttpServlet
{
	ServletContext context;
	/**
	 * These record which loops this servlet last started; each is set only when its helper returns
	 * true and is cleared only by the matching stop case.
	 */
	public static boolean jspFlag = false;
	public static boolean servletFlag = false;
	public static boolean exceptionFlag = false;
	public static boolean mailFlag = false; 
	/*-- init method --*/
	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		context = config.getServletContext();
	}
	/*-- service method --*/
	public void service(HttpServletRequest request, HttpServletResponse response)
								throws IOException, ServletException
	{
		// A missing or empty param leaves 0, which matches no case, so no thread is touched. A
		// non-numeric value throws NumberFormatException, which is caught below, and the mail
		// block still runs.
		int param = 0;
		/*-- getting request parameter --*/
		String option = request.getParameter("param");
		try
		{
			/*-- parsing option in int format --*/
			if(option != null && option.length() > 0)
				param = Integer.parseInt(option);
			
			switch(param)
			{
				// Each start builds a new thread even when one is already looping; all such
				// threads share the one running flag and stop together.
				case 1: if(enterPage("jsp"))
						jspFlag = true;
						break;
					
				case 2:	if(enterPage("servlet"))
						servletFlag = true;
						break;
					
				case 3:	if(enterPage("exception"))
						exceptionFlag = true;
						break;
					
				case 4: if(enterPage("mail"))
						mailFlag = true;
						break;	
					
				case 5: if(exitPage("jsp"))
						jspFlag = false;
						break;
					
				case 6:	if(exitPage("servlet"))
						servletFlag = false;
						break;
					
				case 7: if(exitPage("exception"))
						exceptionFlag = false;
						break;
					
				case 8: if(exitPage("mail"))
						mailFlag = false;
						break;			
			}
		}	
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			/*-- getting user mailId, mailHost & mail subject written by user --*/
			String options = request.getParameter("options");
			// Parameters that are absent or empty delete their key instead of storing an empty
			// value, so an empty form field clears that setting.
			if(options!=null && options.equals("true"))
			{
					String sender=request.getParameter("from");
					String recipient=request.getParameter("to");			
					String subject=request.getParameter("subject");
					String hostName=request.getParameter("mailhost");
					String allOptions = "JTM_OPTIONS";
					/*-- making instance of that ini file --*/
					IniFile file=EgConfigFilesSync.getInstance(EgInstallInfo.getInstallDir()+"/manager/config/eg_ui.ini", true);
					if(sender != null && sender.length()>0)
						file.setValue(allOptions, "From",sender);
					else
						file.deleteValue(allOptions, "From");
					
					if(recipient != null && recipient.length()>0)
						file.setValue(allOptions, "To",recipient);
					else
						file.deleteValue(allOptions, "To");
					
					if(hostName != null && hostName.length()>0)
						file.setValue(allOptions, "MailHost",hostName);
					else
						file.deleteValue(allOptions, "MailHost");
					
					if(subject != null && subject.length()>0)
						file.setValue(allOptions, "MailSubject",subject);
					else	
						file.deleteValue(allOptions, "MailSubject");
					/*-- saving that ini file, and releasing it even when saving fails --*/
					try
					{
						file.saveFile();
					}
					finally
					{
						EgConfigFilesSync.releaseInstance(file);
					}
			}
		}	
		catch(Exception e)
		{
			// Failures while reading parameters, editing or saving the file are only logged here.
			System.out.println("Cannot Update Mail Settings for JTM-Demo");
			e.printStackTrace();
		}
		finally	
		{	
		// The forward sits in finally, so the page is shown after every request, even when
		// switching a loop or saving settings failed. The query string carries
		// EgConMonHelper.whoami and pwd.
		try
		{
			/*-- dispatching request to "EgJtmDemo.jsp" --*/
			context.getRequestDispatcher("/admin/EgJtmDemo.jsp?whoami="+
			EgConMonHelper.whoami+"&pwd="+EgConMonHelper.pwd).forward(request, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	}
	/*-- method to start thread if param is not null --*/
	private boolean enterPage(String param)
	{
		if(param != null)
		{
			if(param.equals("jsp"))
				return browseItem("start");
			else if(param.equals("servlet"))
				return purchase("start");
			else if(param.equals("exception"))
				return payment("start");
			else if(param.equals("mail"))
				return sendAck("start");
			else
			{
				// This branch runs only for a value other than the four names: all four loops are
				// started, and true comes back only if every helper reported success.
				boolean flag1 = browseItem("start");
				boolean flag2 = purchase("start");
				boolean flag3 = payment("start");
				boolean flag4 = sendAck("start");
				if(flag1 && flag2 && flag3 &&flag4)
					return true;
			}
		}
		return false;
	}
	/*-- method to stop thread if param is not null --*/
	private boolean exitPage(String param)
	{
		if(param != null)
		{
			if(param.equals("jsp"))
				return browseItem("stop");
			else if(param.equals("servlet"))
				return purchase("stop");
			else if(param.equals("exception"))
				return payment("stop");
			else if(param.equals("mail"))
				return sendAck("stop");
			else
			{
				// Stops all four loops and returns true without checking what the helpers
				// returned.
				browseItem("stop");
				purchase("stop");
				payment("stop");
				sendAck("stop");
				return true;
			}
		}
		return false;
	}
	/*-- method to execute jsp callback JspThread --*/
	private boolean browseItem(String param)
	{
		if(param != null && param.equals("start"))
		{
			/*-- setting running flag to true before the thread starts --*/
			JspThread.running = true;
			// The flag must already be true here, because the constructor starts run at once and
			// run leaves its loop without sending a request if the flag is false.
			new JspThread();
			return true;
		}
		else if(param != null && param.equals("stop"))
		{
			/*-- setting running flag to false --*/
			JspThread.running = false;
			/*-- clearing search items --*/
			SearchItems.clear();
			// Stopping only clears the flag: the thread ends after its current sleep, up to two
			// minutes later, while SearchItems.clear runs right away.
			return true;
		}
		// Null or any other word returns false, so the caller's flag stays unchanged.
		return false;
	}
	/*-- method to execute servlet callback ServletThread --*/
	private boolean purchase(String param)
	{
		if(param != null && param.equals("start"))
		{
			/*-- setting running flag to true before the thread starts --*/
			ServletThread.running = true;
			new ServletThread();
			return true;
		}
		else if(param != null && param.equals("stop"))
		{
			/*-- setting running flag to false --*/
			ServletThread.running = false;
			return true;
		}
		return false;
	}
	/*-- method to execute exception callback ExceptionThread --*/
	private boolean payment(String param)
	{
		if(param != null && param.equals("start"))
		{
			/*-- setting running flag to true before the thread starts --*/
			ExceptionThread.running = true;
			new ExceptionThread();
			return true;
		}
		else if(param != null && param.equals("stop"))
		{
			/*-- setting running flag to false --*/
			ExceptionThread.running = false;
			return true;
		}
		return false;
	}
	/*-- method to execute mail callback MailThread --*/
	private boolean sendAck(String param)
	{
		if(param != null && param.equals("start"))
		{
			/*-- setting running flag to true before the thread starts --*/
			MailThread.running = true;
			new MailThread();
			return true;
		}
		else if(param != null && param.equals("stop"))
		{
			/*-- setting running flag to false --*/
			MailThread.running = false;
			return true;
		}
		return false;
	}
}
