package com.eg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/*-- Stand-in of the hosting manager's class: reads the response of a connection, which sends the request, then disconnects --*/
public class ConnectionThread extends Thread
{
	private HttpURLConnection conn;
	private boolean print;

	public ConnectionThread(HttpURLConnection conn, boolean print)
	{
		this.conn = conn;
		this.print = print;
		start();
	}
	public void run()
	{
		try
		{
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if(in != null)
				in.transferTo(body);
			if(print)
				System.out.println(body);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			conn.disconnect();
		}
	}
}
