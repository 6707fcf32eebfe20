/*
 * Starts a CPU, blocked, waiting, memory or deadlock problem with JvmDemoServlet params 1 to 4 and
 * 9, and stops the first four with 5 to 8. Each test checks the console row, then looks at live
 * threads or the leaked list directly. This works because the server runs embedded in the test's
 * own JVM. Nothing stops the deadlock, so its two threads stay stuck until the JVM exits.
 */
package com.dradevio;

import static app.com.src.DemoServer.assertRow;
import static app.com.src.DemoServer.request;
import static app.com.src.DemoServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import app.com.src.DemoServer;

import com.dradevio.object.ObjectContainer;

/*-- each JVM problem started and stopped through the servlet, as the console's links call it --*/
public class JvmDemoTest
{
	static String servlet;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// The URL ends in "param=", so tests append the number, for example param=1.
		servlet = DemoServer.start() + "/final/servlet/com.dradevio.JvmDemoServlet?param=";
	}
	/*-- the state of the live thread whose stack holds frame, null when there is none --*/
	static Thread.State state(String name, String frame)
	{
		// A null name matches any thread. The frame matches as a suffix of class and method, so
		// "createLogic" matches LogicBuilder.createLogic in any package. The first match wins.
		for(Thread t : Thread.getAllStackTraces().keySet())
			if(name == null || t.getName().equals(name))
				for(StackTraceElement e : t.getStackTrace())
					if((e.getClassName() + "." + e.getMethodName()).endsWith(frame))
						return t.getState();
		// Null means no live thread has that frame, which the tests use to wait for a thread to
		// end.
		return null;
	}

	@Test
	public void cpuDemo() throws Exception
	{
		assertRow(request(servlet + 1, null), "CPU", "Running");
		waitFor("a busy CPU thread", 10, () -> state("SapBusinessConnectorThread", "LogicBuilder.createLogic") == Thread.State.RUNNABLE);
		assertRow(request(servlet + 5, null), "CPU", "Stopped");
		waitFor("the CPU thread to end", 10, () -> state("SapBusinessConnectorThread", "createLogic") == null);
	}

	@Test
	public void blockedDemo() throws Exception
	{
		assertRow(request(servlet + 2, null), "Blocked threads", "Running");
		// DatabaseConnectorThread blocks in getConnection because the ObjectManager thread holds
		// the ObjectManager class lock.
		waitFor("a blocked thread", 10, () -> state("DatabaseConnectorThread", "DbConnection.getConnection") == Thread.State.BLOCKED);
		assertTrue(state("ObjectManager", "ObjectManager.run") != null);
		assertRow(request(servlet + 6, null), "Blocked threads", "Stopped");
		// Both threads must end, which needs finish1 and last both set by the stop.
		waitFor("both threads to end", 10, () -> state("DatabaseConnectorThread", "getConnection") == null && state("ObjectManager", "run") == null);
	}

	@Test
	public void waitedDemo() throws Exception
	{
		// Two rounds show the waiting demo can start again after being stopped.
		for(int round = 0; round < 2; round++)
		{
			assertRow(request(servlet + 3, null), "Waiting threads", "Running");
			waitFor("a waiting thread", 10, () -> state(null, "UserSession.isLiveSession") == Thread.State.WAITING);
			assertRow(request(servlet + 7, null), "Waiting threads", "Stopped");
			// Null once the woken thread has left isLiveSession.
			waitFor("the thread to wake", 10, () -> state(null, "UserSession.isLiveSession") == null);
		}
	}

	@Test
	public void memoryDemo() throws Exception
	{
		// The static list is read once, so the checks below track that one object.
		Field field = ObjectContainer.class.getDeclaredField("globalList");
		field.setAccessible(true);
		List<?> list = (List<?>)field.get(null);
		assertRow(request(servlet + 4, null), "Memory leak", "Running");
		// The list must reach exactly 20000 within 5 seconds and then exactly 40000 within 15.
		waitFor("20,000 objects", 5, () -> list.size() == 20000);
		waitFor("20,000 more objects", 15, () -> list.size() == 40000);
		assertRow(request(servlet + 8, null), "Memory leak", "Stopped");
		waitFor("the thread to end", 15, () -> state("ObjectHandler", "getClonedObject") == null);
		// Stopping must clear the list in place, since the test holds the original reference.
		assertEquals(0, list.size());
	}

	@Test
	public void deadlockDemo() throws Exception
	{
		assertRow(request(servlet + 9, null), "Deadlock", "Running");
		// findDeadlockedThreads returns null while no threads are deadlocked.
		waitFor("a deadlock", 10, () -> ManagementFactory.getThreadMXBean().findDeadlockedThreads() != null);
		List<String> names = new ArrayList<String>();
		for(long id : ManagementFactory.getThreadMXBean().findDeadlockedThreads())
			names.add(ManagementFactory.getThreadMXBean().getThreadInfo(id).getThreadName());
		// The names are the failure message, so a mismatch shows which threads were found.
		assertTrue(names.toString(), names.contains("ResourceDataOne") && names.contains("ResourceDataTwo"));
	}

	@Test
	public void noOrUnknownParamForwardsNowhere() throws Exception
	{
		// No param, a non-numeric param and the unused 10 must each give an empty body.
		assertEquals("", request(servlet.substring(0, servlet.indexOf('?')), null));
		assertEquals("", request(servlet + "x", null));
		assertEquals("", request(servlet + 10, null));
	}
}
