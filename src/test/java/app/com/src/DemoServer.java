/*
 * Starts the webapp in an embedded Jetty server, records every served request in served, and gives
 * the tests shared HTTP calls, polling and page checks. start must run before request can target
 * its address. waitFor polls a condition until a deadline and fails with the served log, and
 * wasServed searches that log by prefix.
 */
package app.com.src;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/*-- The webapp in an embedded server, as the manager hosts it at /final, with a log of the requests it served --*/
public class DemoServer
{
	/*-- one line a served request: its path, status and Proxy-Authorization header --*/
	public static List<String> served = Collections.synchronizedList(new ArrayList<String>());

	/*-- starts the server on a free loopback port and returns its address --*/
	public static String start() throws Exception
	{
		Server server = new Server();
		// No port is set, so the connector binds port 0 and the system picks a free one.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		server.setHandler(new WebAppContext("src/main/webapp", "/final"));
		// Concatenation turns a missing header into the text null, so an unauthenticated hit logs
		// as, for example, "/final/x 200 null".
		server.setRequestLog((request, response) -> served.add(request.getRequestURI() + " " + response.getStatus() + " " + request.getHeader("Proxy-Authorization")));
		server.start();
		// getLocalPort gives the chosen port only after start has bound it.
		return "http://127.0.0.1:" + connector.getLocalPort();
	}
	/*-- the body of a GET, or of a POST when form is given --*/
	public static String request(String url, String form) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// setDoOutput turns the request into a POST; a null form leaves it a GET.
		if(form != null)
		{
			conn.setDoOutput(true);
			try(OutputStream out = conn.getOutputStream())
			{
				out.write(form.getBytes("UTF-8"));
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getInputStream throws for a status of 400 or more, so a request to a failing page throws
		// instead of returning the error body.
		try(InputStream in = conn.getInputStream())
		{
			in.transferTo(body);
		}
		return body.toString("UTF-8");
	}
	/**
	 * Polls condition every 200 ms and fails once more than the given seconds have passed, putting
	 * the served log in the message.
	 */
	public static void waitFor(String what, int seconds, Callable<Boolean> condition) throws Exception
	{
		// 1000L keeps the product a long, so large second counts cannot overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// The condition is checked before any sleep, so one that already holds returns at once.
		while(!condition.call())
		{
			if(System.currentTimeMillis() > end)
				fail("waited " + seconds + " s for " + what + "; served " + served);
			Thread.sleep(200);
		}
	}
	/*-- that a console page shows this row's name in the given state --*/
	public static void assertRow(String page, String name, String state)
	{
		// The page itself is the failure message, so a failed check shows what was rendered.
		assertTrue(page, page.contains("<td>" + name + "</td><td>" + state + "</td>"));
	}
	/*-- whether a served line starts with this path and status --*/
	public static boolean wasServed(String line)
	{
		// Iterating a synchronizedList needs its lock by hand, or the request log could add lines
		// mid-loop.
		synchronized(served)
		{
			for(String s : served)
				if(s.startsWith(line))
					return true;
		}
		return false;
	}
}
