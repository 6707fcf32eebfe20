/*
 * Starts or stops one of several deliberate JVM load scenarios, chosen by a numeric request
 * parameter: a CPU loop, blocked threads, waiting threads, heap growth and a two-thread resource
 * lock. Each start clears a static stop flag owned by another class and then launches a worker
 * thread. Each stop sets that flag so the worker's loop exits, or, for waiting, wakes the session
 * thread. The static flags here only record what was started or stopped, and a successful action
 * forwards to the admin demo page.
 */
package com.dradevio;

import com.eg.EgConMonHelper;
import com.dradevio.connectionPooling.DatabaseConnectorThread;
import com.dradevio.connectionPooling.DbConnection;
import com.dradevio.object.ObjectContainer;
import com.dradevio.object.ObjectHandler;
import com.dradevio.objectPooling.ObjectManager;
import com.dradevio.resources.ResourceRunner;
import com.dradevio.sap.SapBusinessConnector;
import com.dradevio.sap.logic.LogicBuilder;
import com.dradevio.session.SessionController;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.io.IOException;

public class JvmDemoServlet extends HttpServlet{
	ServletContext context;
	public static boolean cpuFlag=false, blockedFlag=false, waitedFlag=false, deadFlag=false, memoryFlag=false;
	public static boolean isJmapSupported=false;
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		context=config.getServletContext();
		// True only when the java.version property begins with 1.6.
		isJmapSupported=(System.getProperty("java.version")).startsWith("1.6");
	}
	public void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
		String param = request.getParameter("param");
		boolean flag=false;
		try{
			int i=0;
			// A missing or empty param leaves i at 0, which matches no case, so nothing is
			// forwarded. A non-numeric value throws NumberFormatException, which is caught below
			// with the same result.
			if(null!=param && param.length()>0) i=Integer.parseInt(param);
			switch(i){
			case 1: flag=startDemo("cpu"); if(flag) cpuFlag=true; break;
			case 2: flag=startDemo("blocked"); if(flag) blockedFlag=true; break;
			case 3: flag=startDemo("waited"); if(flag) waitedFlag=true; break;
			case 4: flag=startDemo("memory"); if(flag) memoryFlag=true; break;
			case 5: flag=stopDemo("cpu"); if(flag) cpuFlag=false; break;
			case 6: flag=stopDemo("blocked"); if(flag) blockedFlag=false; break;
			case 7: flag=stopDemo("waited"); if(flag) waitedFlag=false; break;
			// memoryFlag is cleared whatever the result, though memoryDemo("stop") always returns
			// true anyway.
			case 8: flag=stopDemo("memory"); memoryFlag=false;break;
			// Once started, ResourceRunner loops forever and stopDemo has no branch for it.
			case 9: flag=startDemo("dead"); deadFlag=true; break;
			}
		}catch(Exception sapEx){
			sapEx.printStackTrace();
		}
		try{
			// Only a successful start or stop forwards, passing EgConMonHelper's whoami and pwd as
			// query parameters.
			if(flag)
			context.getRequestDispatcher("/admin/EgJvmDemo.jsp?whoami="+EgConMonHelper.whoami+"&pwd="+EgConMonHelper.pwd).forward(request, response);
		}catch(Exception sapEx){
			sapEx.printStackTrace();
		}
	}
	/**
	 * An unknown non-null name starts cpu, blocked and waited together and succeeds only if all
	 * three do. A null name returns false.
	 */
	private boolean startDemo(String problem){
		if(null!=problem){
		if(problem.equals("cpu"))
			return cpuDemo("start");
		else if(problem.equals("blocked"))
			return blockedDemo("start");
		else if(problem.equals("waited"))
			return waitedDemo("start");
		else if(problem.equals("memory"))
			return memoryDemo("start");
		else if(problem.equals("dead")) 
			return deadDemo("start");
		else{
			// All three run before the check, so a false result from one does not keep the others
			// from starting.
			boolean flag=cpuDemo("start"), flag2=blockedDemo("start"), flag3=waitedDemo("start");
			if(flag && flag2 && flag3) return true;
		}
		}
		return false;
	}
	/**
	 * An unknown non-null name stops cpu, blocked and waited and returns true whatever they
	 * report. Memory is not part of that fallback.
	 */
	private boolean stopDemo(String p){
		if(null!=p){
		if(p.equals("cpu"))
			return cpuDemo("stop");
		else if(p.equals("blocked"))
			return blockedDemo("stop");
		else if(p.equals("waited"))
			return waitedDemo("stop");
		else if(p.equals("memory"))
			return memoryDemo("stop");
		else{
			cpuDemo("stop");
			blockedDemo("stop");
			waitedDemo("stop");
			return true;
		}
		}
		return false;
	}
	private boolean cpuDemo(String str){
		if(null!=str && str.equals("start")){
			// The flag is reset before the worker is created, so a stop left over from a previous
			// run does not end the new loop at once.
			LogicBuilder.finish=false;
			new SapBusinessConnector();
			return true;
		}else if(null!=str && str.equals("stop")){
			LogicBuilder.finish=true;
			return true;
		}
		return false;
	}
	private boolean blockedDemo(String str){
		if(null!=str && str.equals("start")){
			ObjectManager.last=false;
			DbConnection.finish1=false;
			new ObjectManager();
			try{
				// This holds the request thread for two seconds between creating ObjectManager and
				// starting DatabaseConnectorThread.
				Thread.sleep(2000);
			}catch(Exception e){
				e.printStackTrace();
			}
			new DatabaseConnectorThread();
			return true;
		}else if(null!=str && str.equals("stop")){
			ObjectManager.last=true;
			DbConnection.finish1=true;
			return true;
		}
		return false;
	}
	private boolean waitedDemo(String str){
		SessionController sc=SessionController.getInstance();
		if(null!=str && str.equals("start")){
			sc.isWait=true;
			return true;
		}else if(null!=str && str.equals("stop")){
			sc.isWait=false;
			// isWait is already false by the time notifyThread runs.
			sc.notifyThread();
			return true;
		}
		return false;
	}
	private boolean deadDemo(String str){
		if(null!=str && str.equals("start")){
			new ResourceRunner();
			return true;
		}
		return false;
	}
	private boolean memoryDemo(String str){
		// A new ObjectHandler is built even for stop, but it is started only on the start path.
		// Stopping relies on finish2 alone.
		ObjectHandler oh=new ObjectHandler();
		if(null!=str && str.equals("start")){
			ObjectContainer.finish2=false;
			oh.start();
			return true;
		}else if(null!=str && str.equals("stop")){
			ObjectContainer.finish2=true;
			return true;
		}
		return false;
	}
}
