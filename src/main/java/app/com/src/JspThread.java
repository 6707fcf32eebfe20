/*
 * Runs a background loop that posts to ViewItems.jsp?flag=true under the manager URL every two
 * minutes, for as long as running is true. Proxy host, port and login come once from EgSetupInfo
 * at thread start and are kept in static fields that all JspThread instances share, so a later
 * thread's start overwrites them. running must be set before construction because the constructor
 * starts the thread.
 */
package app.com.src;

import com.eg.ConnectionThread;
import com.eg.EgInstallInfo;
import com.eg.EgSetupInfo;
import com.eg.IniFile;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.Hashtable;

/**
 * Thread that periodically posts a request to ViewItems.jsp through the manager
 */
public class JspThread extends Thread
{
	public static volatile boolean running=false;
	public static boolean isProxySet=false;
	public static boolean isAuthenticationRequired=false;
	
	public static String proxyHost;
	public static String proxyPort;
	public static String proxyUsername;
	public static String proxyPassword;
	public static String encodeString;
	
	private int millisPerMin = 60000;
	/**
	 * 60000 / 6 = 10000, so connects give up after 10 seconds; no read timeout is set.
	 */
	private int defaultTimeOut=1*(millisPerMin/6);
	
	public JspThread()
	{
		this.start();
	}
	/*-- run method --*/
	public void run()
	{
		EgSetupInfo egSetupInfo=new EgSetupInfo();
		Hashtable<String,String> mgrInfo=egSetupInfo.getMgrInfo();
		if(mgrInfo!=null && mgrInfo.size()>0)
		{
			proxyHost=mgrInfo.get("proxyHost");
			proxyPort=mgrInfo.get("proxyPort");
			if(proxyHost!=null && proxyPort!=null)
				isProxySet=true;
			else
				isProxySet=false;
			
			proxyUsername=mgrInfo.get("proxyUsername");
			proxyPassword=mgrInfo.get("proxyPassword");
			if(proxyUsername!=null && proxyPassword!=null)
				isAuthenticationRequired=true;
			else
				isAuthenticationRequired=false;
			/*-- basic authentication value for the proxy --*/
			try
			{
				// The header is built only when a proxy and both login parts are present; for
				// example, "u" and "p" become "Basic dTpw".
				if(isProxySet && isAuthenticationRequired)
					encodeString= "Basic " + Base64.getEncoder().encodeToString((proxyUsername + ":" + proxyPassword).getBytes("UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		
		/*-- looping while running flag is true --*/
		while(running)
		{
			URL url=null;
			IniFile ini=null;			
			try
			{
				/*-- getting manager url --*/
				ini = new IniFile(EgInstallInfo.getInstallDir()+"/manager/config/eg_db.ini");
				url=new URL(ini.getValue("DB_PROPERTIES", "ManagerUrl")+"/final/admin/ViewItems.jsp?flag="+"true");
			}
			catch(MalformedURLException e)
			{
				e.printStackTrace();
			}
			try
			{
				// A null url from a malformed address, or a non-numeric proxy port, throws here
				// and is logged by the catch below; the loop then sleeps and tries again.
				HttpURLConnection conn=((HttpURLConnection)(isProxySet ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)))) : url.openConnection()));
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setConnectTimeout(defaultTimeOut);
				
				if(encodeString!=null)
					conn.setRequestProperty("Proxy-Authorization", encodeString);
				
				conn.connect();
				new ConnectionThread(conn,false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try 
			{
				/*-- sleep for 2 minutes --*/
				Thread.sleep(120000);
			}
			catch (InterruptedException e) 
			{
				// An interrupt only prints and ends this sleep early; the loop keeps going while
				// running is true, so clearing the flag is the only way it stops.
				e.printStackTrace();
			}
		}
		if(running==false)
			return;
	}
}
