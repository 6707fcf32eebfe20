/*
 * Sets up and exercises a database-backed purchase flow from HTTP requests. Every request first
 * runs a table check and, when the check finds nothing, creates and seeds the table; the static
 * flag stops later requests from repeating this once it succeeds. A finish=true request then goes
 * through a login step, seven watchlist additions and a CPU-bound offer scan. After that comes a
 * call chain in which each step sleeps and calls the next, with the report query partway along.
 * Both query methods go through getRecords, which controls when the shared rs and ps pair is
 * closed and replaced.
 */
package app.com.src;

import com.eg.EgDbAdapterTypeUI;
import com.eg.EgDbInfo;

import egurkha.EgDbAdapterUI;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that makes sure the InventoryDetails table exists and holds generated rows, then, for
 * finish=true, runs a chain of steps that mostly sleep plus one heavy report query. rs and ps hold
 * the latest query's result and statement, and getRecords closes that pair before opening a new
 * one. Requests share them, so the methods that query are synchronized and close both when done.
 */
public class MakePurchase extends HttpServlet {
    ResultSet rs = null;
    PreparedStatement ps = null;
    /**
     * Iteration count of the inner loop in isOfferValid: each of the seven items is checked
     * 1,350,000 times, about 9.45 million passes per finish request.
     */
    private final long totalItems = 1350000;
    /**
     * Compared in lower and upper case against each item prefix; it is the only value ever
     * appended to offerList.
     */
    private String offerItem = "OFFER";
    /**
     * Receives offerItem entries from isOfferValid and is then passed to updateOfferItems, which
     * does not read its argument.
     */
    private ArrayList offerList = new ArrayList();
    /**
     * Static, so one successful check or create covers every instance; it stays false after a
     * failed create, so the next request tries again.
     */
    private static boolean isTableExists = false;
    /**
     * All 26 letters; createInventoryTable draws indexes 0 to 24 from it, so generated names use
     * only A to Y.
     */
    private String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    /**
	 * Checking whether Inventory Table exists or not
	 * @return boolean
	 */
    private synchronized boolean checkInventoryTable() {
        boolean status = false;
        String query = "";
        // Picks the catalog lookup by database type: the sys.tables view matched by exact name, or
        // otherwise the user_objects view matched on the upper-cased name.
        if (EgDbInfo.checkDBType().equals("EgMsSqlAdapter")) {
            query = "select name from sys.tables where name = 'InventoryDetails'";
        } else {
            query = "select object_name from user_objects where object_type = 'TABLE' and upper(object_name) = 'INVENTORYDETAILS'";
        }
        EgDbAdapterUI adapter_UI = EgDbAdapterTypeUI.getObject();
        try {
            Connection con = adapter_UI.setConnection1();
            if (con != null) {
                // getRecords closes any earlier rs and ps before running this query, and returns
                // null if the query fails.
                rs = getRecords(query, con);
            }
            int count = 0;
            if (rs != null) {
                // Only the first row is read, so count ends at 0 or 1; one matching row is enough
                // to mark the table present.
                if (rs.next()) {
                    count++;
                }
                if (count > 0) {
                    status = true;
                }
            }
            // Closing here releases the shared pair now instead of leaving it open until the next
            // getRecords call.
            rs.close();
            ps.close();
        } catch (Exception e) {
            // A failure leaves status false, so doPost goes on to createInventoryTable.
            System.out.println("Exception occured in checkInventoryTable!!!");
            e.printStackTrace();
        } finally {
            adapter_UI.releaseConnection(false);
            EgDbAdapterTypeUI.releaseObject(adapter_UI);
        }
        return status;
    }

    /**
	 * Creating Table for Inventory Items
	 * @return
	 */
    private boolean createInventoryTable() {
        // Returns true as soon as the CREATE statement succeeds, even if some inserts fail; it
        // returns false only when getting the connection, the statement or the CREATE throws.
        boolean status = false;
        String query = "";
        // The branches differ only in column types (varchar/Decimal versus varchar2/number); both
        // allow ProductCode up to 10 characters and ProductName up to 25.
        if (EgDbInfo.checkDBType().equals("EgMsSqlAdapter")) {
            query = "Create Table InventoryDetails( ProductCode\tvarchar(10) NOT NULL ," + "ProductName\tvarchar(25) NOT NULL ," + "Quantity\tDecimal(10) NOT NULL ," + "Price\t\tDecimal(10,2) NOT NULL" + ")";
        } else {
            query = "Create Table INVENTORYDETAILS( ProductCode\tvarchar2(10) NOT NULL ," + "ProductName\tvarchar2(25) NOT NULL ," + "Quantity\tnumber(10) NOT NULL ," + "Price\t\tnumber(10,2) NOT NULL" + ")";
        }
        EgDbAdapterUI adapter_UI = EgDbAdapterTypeUI.getObject();
        Statement stmt = null;
        try {
            Connection con = adapter_UI.setConnection1();
            stmt = con.createStatement();
            stmt.executeUpdate(query);
            StringBuffer pName = new StringBuffer();
            // Seeds 10,000 rows, one executeUpdate per row through the same Statement.
            int k = 10000;
            for (int i = 0; i < k; i++) {
                // A row that fails to insert is dropped by the empty catch and the loop moves on
                // to the next one.
                try {
                    // Generating specific number of items			
                    int j = 0;
                    pName = new StringBuffer();
                    do {
                        // Math.round(random * 24) yields 0 to 24; ten draws build a 10-letter name
                        // that fits ProductName.
                        int cInt = (int) Math.round(Math.random() * 24);
                        pName.append(alphabet[cInt]);
                    } while (++j < 10);
                    // Codes run from 0 to 1,000,000,000, at most ten digits, which fits
                    // ProductCode; quantity runs from 0 to 100,000, and price is a whole number
                    // from 0 to 1000 held as a double, so 523 is inserted as 523.0.
                    long pCode = Math.round(Math.random() * 1000000000);
                    String productName = pName.toString();
                    long quantity = Math.round(Math.random() * 100000);
                    double price = Math.round(Math.random() * 1000);
                    stmt.executeUpdate("insert into InventoryDetails values('" + pCode + "','" + productName + "'," + quantity + "," + price + ");");
                } catch (Exception e) {
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("Exception occured!!!!");
            e.printStackTrace();
        } finally {
            // The statement is closed before the connection and adapter are handed back.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
            adapter_UI.releaseConnection(false);
            EgDbAdapterTypeUI.releaseObject(adapter_UI);
        }
        return status;
    }

    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Creates a session if none exists; a writer is obtained and the content type set, but
        // nothing is written to the response.
        request.getSession(true);
        response.getWriter();
        response.setContentType("text/html");
        String purchaseFinish = request.getParameter("finish");
        // Runs on every request, whatever finish holds: check first, and create only when the
        // check reports no table.
        if (!isTableExists) {
            isTableExists = checkInventoryTable();
            if (!isTableExists) {
                isTableExists = createInventoryTable();
            }
        }
        // With no finish parameter the request does only the setup; any value other than "true"
        // returns right after setup; "true" runs the purchase chain.
        if (purchaseFinish != null) {
            if (!purchaseFinish.equals("true")) {
                return;
            }
            // customerLogin returns true every time, so this branch always runs after its 189 ms
            // sleep.
            if (customerLogin("customerName", "customerCode", "mobile")) {
                ArrayList items = new ArrayList();
                for (int i = 0; i < 7; i++) {
                    // Rounded prices span 0 to 10000, so every offer tier in isOfferValid can be
                    // reached; each entry looks like "myItem:4321.0".
                    double item = Math.round(Math.random() * 10000.258d);
                    String myItem = "myItem:" + item;
                    items.add(myItem);
                    // Seven calls at 53 ms each add 371 ms.
                    addToWatchlist(myItem);
                }
                // The returned flag is ignored; only offerList carries a result forward.
                isOfferValid(items);
                // From here the sleeps add 70+163+175+100 (in getRecords)+148+165+83+192 = 1096
                // ms, plus the time of the report query.
                updateOfferItems(offerList);
            }
        }
    }

    /**
    * Simulates the customer login step
    * @param customerName
    * @param customerCode
    * @param mobile No.
    * @return boolean
    */
    private boolean customerLogin(String customerName, String customerCode, String mobile) {
        // CUSTOMER LOGIN STARTS
        try {
            Thread.sleep(123 + 66);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // CUSTOMER LOGIN ENDS
        return true;
    }

    /**
    * Simulates adding an item to the customer watchlist
    * @param myItem
    */
    private void addToWatchlist(String myItem) {
        // CustomerWATCHLIST INSERTING STARTS      
        try {
            Thread.sleep(45 + 8);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // CustomerWATCHLIST INSERTING ENDS      
    }

    /**
     * Splits each entry at its first colon into a prefix and a numeric price, then repeats the
     * same checks totalItems times; entries without a colon are skipped, and a price that is not a
     * number makes Double.parseDouble throw out of this method. Returns true once any iteration
     * has added to offerList.
     */
    private boolean isOfferValid(ArrayList selectedItems) {
        boolean status = false;
        // OFFERCHECK STARTS                   
        for (int m = 0; m < selectedItems.size(); m++) {
            //Item Found
            String itemDetails = (String) selectedItems.get(m);
            if (itemDetails.indexOf(":") >= 0) {
                String item = itemDetails.substring(0, itemDetails.indexOf(":"));
                double productPrice = Double.parseDouble(itemDetails.substring(itemDetails.indexOf(":") + 1));
                double offerAmount = productPrice;
                for (int i = 0; i < totalItems; i++) {
                    int viewCount = -1;
                    // For the prefix "myItem" none of these substrings appears after position 0
                    // (no capital vowel, no "o" or "u"), so viewCount stays -1.
                    if (item.indexOf("A") > 0 || item.indexOf("E") > 0 || item.indexOf("II") > 0 || item.indexOf("O") > 0 || item.indexOf("U") > 0 || item.indexOf("aa") > 0 || item.indexOf("ee") > 0 || item.indexOf("o") > 0 || item.indexOf("u") > 0) {
                        viewCount = 5 * 5;
                    }
                    int itemLen = item.length();
                    //			PRODUCT PRICE CHECK STARTS
                    if (item.equals(offerItem.toLowerCase()) | item.equals(offerItem.toUpperCase()) | viewCount > 50 | itemLen > 10) {
                        offerList.add(offerItem);
                        status = true;
                    }
                    // Tiers step by thousands: 10% from 1000, one point more per tier up to 17% at
                    // 8000, then 20% for 9000 to 9999 and 25% from 10000; below 1000 offerAmount
                    // stays equal to the price. Example: 4500 falls in the 4000 to 4999 tier and
                    // gives 4500 * 13 / 100 = 585.
                    if (productPrice >= 1000 && productPrice < 2000) {
                        offerAmount = (productPrice * 10) / 100;
                    }
                    if (productPrice >= 2000 && productPrice < 3000) {
                        offerAmount = (productPrice * 11) / 100;
                    }
                    if (productPrice >= 3000 && productPrice < 4000) {
                        offerAmount = (productPrice * 12) / 100;
                    }
                    if (productPrice >= 4000 && productPrice < 5000) {
                        offerAmount = (productPrice * 13) / 100;
                    }
                    if (productPrice >= 5000 && productPrice < 6000) {
                        offerAmount = (productPrice * 14) / 100;
                    }
                    if (productPrice >= 6000 && productPrice < 7000) {
                        offerAmount = (productPrice * 15) / 100;
                    }
                    if (productPrice >= 7000 && productPrice < 8000) {
                        offerAmount = (productPrice * 16) / 100;
                    }
                    if (productPrice >= 8000 && productPrice < 9000) {
                        offerAmount = (productPrice * 17) / 100;
                    }
                    if (productPrice >= 9000 && productPrice < 10000) {
                        offerAmount = (productPrice * 20) / 100;
                    }
                    // PRODUCT PRICE CHECK ENDS							
                    if (productPrice >= 10000) {
                        offerAmount = (productPrice * 25) / 100;
                    }
                }
            }
        }
        // OFFERCHECK ENDS                     
        return status;
    }

    /**
    * Simulates updating the offer items
    * @param selectedItems
    */
    public void updateOfferItems(ArrayList selectedItems) {
        // INVENTORY UPDATE START
        try {
            Thread.sleep(48 + 22);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // INVENTORY UPDATE ENDS
        calculateOffer();
    }

    /**
    * Simulates the offer calculation
    * @return
    */
    public ArrayList calculateOffer() {
        // RECOMMENDED PRODUCTS STARTS
        try {
            Thread.sleep(86 + 77);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The chain continues into validateName and then the report query; the list returned below
        // is always empty.
        validateName("ItemName", "ItemCode");
        // RECOMMENDED PRODUCTS ENDS
        return new ArrayList();
    }

    /**
    * Simulates validating the item name/code
    * @param itemName
    * @param itemCode
    * @return
    */
    public boolean validateName(String itemName, String itemCode) {
        // ITEM NAME/CODE CHECK START
        try {
            Thread.sleep(80 + 95);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The name and code are passed along, but updateInventory does not use them in its query.
        updateInventory(itemName, itemCode);
        // ITEM NAME/CODE CHECK END
        return true;
    }

    /**
	 * Runs a heavy report query on the inventory table
	 * @param itemProductName
	 * @param itemProductCode
	 * @return boolean
	 */
    public synchronized boolean updateInventory(String itemProductName, String itemProductCode) {
        // Both queries return every row with derived columns: PCODE is the first plus last letter
        // of the name, the subquery counts the rows that share that PCODE, and OfferPrice,
        // UnitPrice and Tax are 0.2, 12 and 0.5 times Price, with TotalPrice as Quantity times
        // Price. Example: name ABCDEFGHIJ, price 100, quantity 3 gives PCODE AJ, 20, 1200, 50 and
        // 300.
        String query;
        if (EgDbInfo.checkDBType().equals("EgMsSqlAdapter")) {
            query = " select ProductCode , ProductName , (left(ProductName , 1) + right(ProductName , 1)) as PCODE ,  (select (SUB_PCOUNT) from (select (left(ProductName , 1) + right(ProductName , 1)) as SUB_PCODE ,  count(left(ProductName , 1) + right(ProductName , 1)) as SUB_PCOUNT  from InventoryDetails group by (left(ProductName , 1) + right(ProductName , 1))) as SUB_X_CODE  where SUB_PCODE like (left(ProductName , 1) + right(ProductName , 1))), Quantity , Price , Price * 0.2 as OfferPrice,  Price * 12 as UnitPrice , (Quantity * Price) as TotalPrice , Price * 0.5 as Tax from InventoryDetails   order by quantity Asc , ProductName desc ";
        } else {
            query = "select ProductCode , upper(trim(ProductName)) as ProductName ,  concat(substr(trim(ProductName) , 1 , 1) , substr(trim(ProductName) ,\tlength(trim(ProductName)) , length(trim(ProductName)))) as PCODE ,  (select (SUB_PCOUNT) from (select concat(substr(trim(ProductName) , 1 , 1) , substr(trim(ProductName) , length(trim(ProductName)) , length(trim(ProductName)))) as SUB_PCODE , count(concat(substr(trim(ProductName) , 1 , 1) , substr(trim(ProductName) , length(trim(ProductName)) , length(trim(ProductName)))))  as SUB_PCOUNT from InventoryDetails  group by concat(substr(trim(ProductName) , 1 , 1) , substr(trim(ProductName) , length(trim(ProductName)) , length(trim(ProductName)))) order by SUB_PCODE)  where SUB_PCODE like concat(substr(trim(ProductName) , 1 , 1) , substr(trim(ProductName) , length(trim(ProductName)) , length(trim(ProductName))))),  Quantity , Price , Price * 0.2 as OfferPrice,  Price * 12 as UnitPrice , (Quantity * Price) as TotalPrice , Price * 0.5 as Tax from InventoryDetails order by quantity Asc , ProductName desc ";
        }
        EgDbAdapterUI adapter_UI = EgDbAdapterTypeUI.getObject();
        try {
            Connection con = adapter_UI.setConnection1();
            if (con != null) {
                // The result set is opened but no row is read; it is closed right after.
                rs = getRecords(query, con);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
        } finally {
            adapter_UI.releaseConnection(false);
            EgDbAdapterTypeUI.releaseObject(adapter_UI);
        }
        // Exceptions above are swallowed, so calculateTotal runs whether or not the query worked.
        calculateTotal();
        return true;
    }

    /**
    * Simulates calculating the total price
    * @return
    */
    public double calculateTotal() {
        // PRICE,NET,VAT etc CALCULATION
        try {
            Thread.sleep(17 + 131);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        makePayment();
        // The fixed value returned here is ignored by updateInventory.
        return 10.05d;
    }

    /**
    * Simulates the payment step
    */
    public void makePayment() {
        // PAYMENT STARTS
        try {
            Thread.sleep(114 + 51);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        payMode(false);
        // PAYMENT END
    }

    /**
     * payMode ignores its flag, and billPay ignores cash and card; both only sleep.
     */
    public void payMode(boolean payValues) {
        // PAY MODES        
        try {
            Thread.sleep(51 + 32);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        billPay(true, false);
    }

    public boolean billPay(boolean cash, boolean card) {
        // BILL PAY START
        try {
            Thread.sleep(137 + 55);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // BILL PAY END
        return true;
    }

    /**
     * Closes the previous rs and ps, then prepares and runs the new query into the shared fields;
     * the caller must close both afterwards. The two callers shown are synchronized, so concurrent
     * requests cannot swap the pair while it is in use. On SQLException the message is printed and
     * null is returned, because rs was cleared first or was already null.
     */
    public ResultSet getRecords(String query, Connection con) {
        try {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ec) {
                }
                rs = null;
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception ec) {
                }
            }
            try {
                // Adds a fixed 100 ms before every query.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ps = con.prepareStatement(query);
            rs = ps.executeQuery();
        } catch (SQLException e) {
            System.out.println("Error in getRecords:" + e);
        }
        return rs;
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET requests take the same path, so finish works from a query string too.
        doPost(request, response);
    }
}
