/*
 * Tests the transaction demo through its HomePageRequest console: each test posts mail options or
 * requests a param that starts or stops a loop, checks the console row's state, then looks for
 * proof the loop ran in the server's request log, the GreenMail SMTP server or the database. The
 * install folder and the server started before the class are shared by all tests. startServer and
 * home are reused by MakePurchaseMsSqlTest, which overwrites home with its own server's address.
 */
package app.com.src;

import static app.com.src.DemoServer.assertRow;
import static app.com.src.DemoServer.request;
import static app.com.src.DemoServer.waitFor;
import static app.com.src.DemoServer.wasServed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.eg.IniFile;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

/*-- the transaction demo's jobs, run from its console servlet against a temporary install folder --*/
public class TransactionDemoTest
{
	/**
	 * Created before the BeforeClass method runs and deleted after the last test, so every test
	 * shares one install folder.
	 */
	@ClassRule
	public static TemporaryFolder installDir = new TemporaryFolder();
	/**
	 * Starts a GreenMail SMTP server on the ServerSetupTest.SMTP port before each test and stops
	 * it after.
	 */
	@Rule
	public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);
	static String home;

	/*-- starts the server and writes an eg_db.ini whose manager address resolves nowhere, so it is reached only through the proxy settings, which point at the server itself; and the given database --*/
	static void startServer(File install, String adapter, String jdbcUrl) throws Exception
	{
		String url = DemoServer.start();
		String port = url.substring(url.lastIndexOf(':') + 1);
		File config = new File(install, "manager/config");
		config.mkdirs();
		try(FileWriter out = new FileWriter(new File(config, "eg_db.ini")))
		{
			// Names under .invalid never resolve, so the manager is reached only through the proxy
			// settings. The QUERY_STATISTICS settings make H2 record executed SQL for
			// assertInventoryReported, with room for many entries.
			out.write("[DB_PROPERTIES]\nManagerUrl=http://manager.invalid:" + port + "\nDbAdapter=" + adapter + "\nJdbcUrl=" + jdbcUrl + ";QUERY_STATISTICS=TRUE;QUERY_STATISTICS_MAX_ENTRIES=100000\nUser=sa\nPassword=\n"
				+ "[MGR_INFO]\nproxyHost=127.0.0.1\nproxyPort=" + port + "\nproxyUsername=user\nproxyPassword=secret\n");
		}
		// EgInstallInfo.getInstallDir reads this property, so each later install lookup in this
		// JVM uses the folder given here.
		System.setProperty("manager.install.dir", install.getPath());
		home = url + "/final/servlet/app.com.src.HomePageRequest";
	}
	@BeforeClass
	public static void startOracleForm() throws Exception
	{
		// The Oracle-mode database gets a USER_OBJECTS view listing each existing table with
		// OBJECT_TYPE 'TABLE'.
		startServer(installDir.getRoot(), "EgOracleAdapter", "jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=CREATE VIEW IF NOT EXISTS USER_OBJECTS AS SELECT TABLE_NAME OBJECT_NAME, 'TABLE' OBJECT_TYPE FROM INFORMATION_SCHEMA.TABLES");
	}
	static IniFile mailSettings()
	{
		// Read fresh on each call, so it shows what the servlet last saved.
		return new IniFile(installDir.getRoot() + "/manager/config/eg_ui.ini");
	}
	/*-- the rows of InventoryDetails, and that the purchase report query ran on them --*/
	static void assertInventoryReported(String jdbcUrl) throws Exception
	{
		try(Connection con = DriverManager.getConnection(jdbcUrl, "sa", ""))
		{
			ResultSet rs = con.createStatement().executeQuery("select count(*) from InventoryDetails");
			rs.next();
			assertTrue(rs.getInt(1) > 9000);
			rs = con.createStatement().executeQuery("select count(*) from INFORMATION_SCHEMA.QUERY_STATISTICS where SQL_STATEMENT like concat('%Offer', 'Price%')");
			rs.next();
			// H2 keeps one statistics entry per distinct SQL text, so 1 means exactly one distinct
			// OfferPrice statement ran.
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void saveMailSettings() throws Exception
	{
		request(home, "options=true&from=shop@example.test&to=buyer@example.test&subject=Order&mailhost=127.0.0.1");
		IniFile ini = mailSettings();
		assertEquals("shop@example.test", ini.getValue("JTM_OPTIONS", "From"));
		assertEquals("buyer@example.test", ini.getValue("JTM_OPTIONS", "To"));
		assertEquals("Order", ini.getValue("JTM_OPTIONS", "MailSubject"));
		assertEquals("127.0.0.1", ini.getValue("JTM_OPTIONS", "MailHost"));
		// An empty subject must remove MailSubject while leaving the other keys, and the page must
		// echo the saved To address.
		String page = request(home, "options=true&from=shop@example.test&to=buyer@example.test&subject=&mailhost=127.0.0.1");
		assertNull(mailSettings().getValue("JTM_OPTIONS", "MailSubject"));
		assertEquals("buyer@example.test", mailSettings().getValue("JTM_OPTIONS", "To"));
		assertTrue(page, page.contains("value=\"buyer@example.test\""));
	}

	@Test
	public void browseItemsLoop() throws Exception
	{
		// Reads the private static list once, so the later size checks see the same object.
		Field field = SearchItems.class.getDeclaredField("ItemList");
		field.setAccessible(true);
		List<?> items = (List<?>)field.get(null);
		assertRow(request(home + "?param=1", null), "Browse items", "Running");
		waitFor("ViewItems.jsp to run the search", 120, () -> wasServed("/final/admin/ViewItems.jsp 200"));
		assertEquals(900000, items.size());
		assertRow(request(home + "?param=5", null), "Browse items", "Stopped");
		// Holds only if stopping clears that same list rather than assigning a new one.
		assertEquals(0, items.size());
	}

	@Test
	public void purchaseLoop() throws Exception
	{
		assertRow(request(home + "?param=2", null), "Purchase", "Running");
		waitFor("MakePurchase", 120, () -> wasServed("/final/servlet/app.com.src.MakePurchase 200"));
		// Since manager.invalid cannot resolve, a MakePurchase hit already shows the proxy
		// settings were used; this line also checks the Basic Proxy-Authorization value it sent.
		assertTrue(wasServed("/final/servlet/app.com.src.MakePurchase 200 Basic dXNlcjpzZWNyZXQ="));
		// The name mem:oracle reaches the same in-memory database the server opened with its
		// longer URL.
		assertInventoryReported("jdbc:h2:mem:oracle");
		assertRow(request(home + "?param=6", null), "Purchase", "Stopped");
	}

	@Test
	public void paymentLoop() throws Exception
	{
		assertRow(request(home + "?param=3", null), "Payment", "Running");
		/*-- the card steps end in their failure path, which fails the request as written --*/
		waitFor("CreditDetails", 120, () -> wasServed("/final/servlet/app.com.src.CreditDetails 500"));
		assertRow(request(home + "?param=7", null), "Payment", "Stopped");
	}

	@Test
	public void mailLoop() throws Exception
	{
		// Points mail.smtp.port at GreenMail's test port; the next step sets the mail host to
		// 127.0.0.1.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		// The mail settings are saved first, so the loop has a host, sender, recipient and
		// subject.
		request(home, "options=true&from=shop@example.test&to=buyer@example.test&subject=Order&mailhost=127.0.0.1");
		assertRow(request(home + "?param=4", null), "Mail", "Running");
		// Waits up to 30 seconds for one message.
		assertTrue(smtp.waitForIncomingEmail(30000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("Order", mail.getSubject());
		assertEquals("buyer@example.test", mail.getAllRecipients()[0].toString());
		assertRow(request(home + "?param=8", null), "Mail", "Stopped");
	}
}
