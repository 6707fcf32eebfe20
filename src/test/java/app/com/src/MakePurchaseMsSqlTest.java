/*
 * Runs MakePurchase against an H2 in-memory database in MS SQL Server mode, given a sys.tables
 * view over H2's own table list. A call without finish must create InventoryDetails yet run no
 * OfferPrice statement; a call with finish=true must fill the table and run that report once.
 */
package app.com.src;

import static app.com.src.DemoServer.request;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*-- MakePurchase called directly on the MS SQL form of the stand-in database --*/
public class MakePurchaseMsSqlTest
{
	@Rule
	public TemporaryFolder installDir = new TemporaryFolder();
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the test's own
	 * connection sees what the servlet wrote.
	 */
	static final String DB = "jdbc:h2:mem:mssql;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";

	@Test
	public void purchaseOnMsSql() throws Exception
	{
		// The doubled backslash becomes \; in the URL, which keeps the semicolon inside the INIT
		// script instead of ending the setting.
		TransactionDemoTest.startServer(installDir.getRoot(), "EgMsSqlAdapter", DB + ";INIT=CREATE SCHEMA IF NOT EXISTS sys\\;CREATE VIEW IF NOT EXISTS sys.tables AS SELECT TABLE_NAME name FROM INFORMATION_SCHEMA.TABLES");
		// The MakePurchase address is the console address with the servlet name swapped.
		String purchase = TransactionDemoTest.home.replace("HomePageRequest", "MakePurchase");
		/*-- without finish the table is set up and nothing more --*/
		request(purchase, "");
		try(Connection con = DriverManager.getConnection(DB, "sa", ""))
		{
			assertTrue(con.createStatement().executeQuery("select * from sys.tables where name = 'InventoryDetails'").next());
			// The pattern is split with concat so this check's own SQL text, which H2 also
			// records, does not match it.
			assertFalse(con.createStatement().executeQuery("select * from INFORMATION_SCHEMA.QUERY_STATISTICS where SQL_STATEMENT like concat('%Offer', 'Price%')").next());
		}
		// A null form makes this a GET.
		request(purchase + "?finish=true", null);
		TransactionDemoTest.assertInventoryReported(DB);
	}
}
