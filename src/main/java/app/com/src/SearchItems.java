/*
 * Simulates a product search. It fills a static list with 900,000 random ten-letter names, then
 * compares every name against each entry in searchItems, and then walks a chain of methods that
 * each sleep and call the next, ending in makePurchase. The list is built only when it is empty,
 * so repeated viewPage calls reuse it until clear() empties it. findItems reads indexes up to
 * times, which setValues provides when it runs on an empty list.
 */
package app.com.src;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchItems {
    private final long totalItems = 1350000;
    /**
     * Static, so every instance shares one list.
     */
    private static ArrayList ItemList = new ArrayList();
    /**
     * Used both as the number of names generated and as the number of names scanned per title.
     */
    private final long times = 900000;
    private String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private String[] searchItems = { "TERMINATOR", "SIVAJI THE BOSS", "RAMBO III", "BONE COLLECTOR", "GOOD BAD UGLY", "GOD FATHER", "SUN OF TEARS", "X-MEN", "JURASSIC PARK", "BATMAN BEGINS", "SPIDERMAN3", "ROBINHOOD", "RAMBO I", "RAMBO II", "WHOAMI", "TUXDEO", "FRIDAY THE 13", "HOME ALONE I", "HOME ALONE II", "PREY", "BLOOD SPORT", "BLACKWATER", "TERMINATOR II", "SIVAJI THE BOSS", "TOMB RAIDER II", "TOMB RAIDER I", "GOOD BAD UGLY", "GOD FATHER II", "KING COBRA", "THE MASK", "SPICES", "JURASSIC PARK II", "BATMAN FOREVER", "MEN IN BLOCK", "PIRATES", "RAMBO 4", "RAMBO 5", "ROCKY I", "EVLOUTION", "CROCODILE", "ANACONDA", "GOD MUST BE GRACY", "UNDERWORLD", "POLICE STORY I", "NEW POLICE STORY", "FACE OFF", "BROKEN ARROW", "THE MATRIX", "LORD OF THE RINGS", "TRANSPORTER", "PIRATES", "DON2", "MASTER MIND", "KUNG FU PANDA" };

    /**
	 * Fills the item list with random ten-letter names
	 * @return boolean
	 */
    private boolean setValues() {
        for (int k = 0; k < times; k++) {
            int j = 0;
            StringBuffer pName = new StringBuffer();
            // RANDOMLY GENERATING VALUES UP TO TIMES
            do {
                // Indexes run from 0 to 15, so names use only A to P; a generated name can equal a
                // title only if that title is ten letters drawn from A to P.
                int cInt = (int) Math.round(Math.random() * 15);
                pName.append(alphabet[cInt]);
            } while (++j < 10);
            ItemList.add(pName.toString());
        }
        return true;
    }

    private List getItemList() {
        return Arrays.asList(searchItems);
    }

    /**
     * Makes a full pass over the first times names for each title; repeated titles such as PIRATES
     * are scanned again.
     */
    private ArrayList findItems(List searchItems) {
        // SEARCH FOR ITEMS algorithm heavy code check here.... high memory usage
        ArrayList foundItems = new ArrayList();
        int txtTag = 0;
        for (int i = 0; i < searchItems.size(); i++) {
            String usedSearchValue = (String) searchItems.get(i);
            long startTime = System.currentTimeMillis();
            for (int m = 0; m < times; m++) {
                String selectedValue = (String) ItemList.get(m);
                // ALGORITHM HEAVY SEARCH STARTS               
                boolean status1 = selectedValue.indexOf("A") > 0 | selectedValue.indexOf("E") > 0 | selectedValue.indexOf("II") > 0;
                boolean status2 = selectedValue.indexOf("O") > 0 | selectedValue.indexOf("U") > 0 | selectedValue.indexOf("aa") > 0;
                boolean status3 = selectedValue.indexOf("ee") > 0 | selectedValue.indexOf("o") > 0 | selectedValue.indexOf("u") > 0;
                boolean status4 = selectedValue.indexOf("K*") > 0 | selectedValue.indexOf("Z**") > 0 | selectedValue.indexOf("&A") > 0;
                boolean status5 = selectedValue.indexOf("J@") > 0 | selectedValue.indexOf("Q!") > 0 | selectedValue.indexOf("#T") > 0;
                if (status1 | status2 | status3 | status4 | status5) {
                    txtTag = 5 * 5;
                }
                // The non-short-circuit | runs all four tests for every name. Generated names are
                // always 10 characters long, so only the equality tests can pass; each hit prints
                // the title and adds the generated name.
                if (selectedValue.equals(usedSearchValue.toLowerCase()) | selectedValue.equals(usedSearchValue.toUpperCase()) | usedSearchValue.length() > 50 | selectedValue.length() > 45) {
                    System.out.println(" Search Found !! " + usedSearchValue);
                    foundItems.add(selectedValue);
                }
            }
            long endTime = System.currentTimeMillis();
            long totalSearchTime = endTime - startTime;
        // SEARCH FOR ITEMS ENDS
        }
        return foundItems;
    }

    public void viewPage() {
        // Generates the list on first use or after clear().
        if (ItemList.size() == 0) {
            setValues();
        }
        long startTime = System.currentTimeMillis();
        findItems(getItemList());
        long endTime = System.currentTimeMillis();
        long totalSearchTime = endTime - startTime;
        //	SEARCH END
        enterProductPage(true, true, false);
    }

    /**
     * From here nine methods run in turn, each ignoring its arguments and sleeping:
     * 85+165+180+70+160+45+130+180+50 = 1065 ms before makePurchase returns.
     */
    public void enterProductPage(boolean lanQ1, boolean lanQ2, boolean layoutStatus) {
        // SEARCH FOR  LAYOUT CMS page... 
        try {
            Thread.sleep(85);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        browseProduct("product");
    }

    public void browseProduct(String productCategory) {
        // SEARCH FOR PRODUCTS IN STORE
        try {
            Thread.sleep(165);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // SEARCHING FOR PRODUCTS,LAYOUT ETC - END 
        searchBrand(50, "DemoBrand");
    }

    public void searchBrand(int price, String productCategory) {
        // SEARCH BY PRICE / SIMILAR PRODUCTS / RECOMMENDED PRODUCTS     
        try {
            Thread.sleep(120 + 60);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        selectCategory(false, 50);
    }

    public void selectCategory(boolean inStock, int basePrice) {
        // SELECT CATEGORY -> FOR EACH IF REQUIRED
        try {
            Thread.sleep(35 + 35);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        searchByPrice(56.043d);
    }

    public void searchByPrice(double finalPrice) {
        // SEARCH BRAND / CATEGORY -> FOR EACH IF REQUIRED
        try {
            Thread.sleep(45 + 115);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        viewRecommended();
    }

    public void viewRecommended() {
        // RECOMMENDED PRODUCTS
        try {
            Thread.sleep(10 + 35);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        selectBrand("brandName");
    }

    public void selectBrand(String brandName) {
        // SELECT PRODUCTS -> TOTAL SELECTED AMOUNT AND PROCEED FORWARD TO PAYMENT ACCORDINGLY
        try {
            Thread.sleep(65 + 65);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        selectProducts("name", 45.56d);
    }

    public void selectProducts(String name, double payPrice) {
        // CHOSEN PRODUCTS
        try {
            Thread.sleep(145 + 35);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        makePurchase(false);
    }

    public void makePurchase(boolean contOff) {
        // MAKE PURCHASE
        try {
            Thread.sleep(40 + 10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // Runs one search pass and the full sleep chain, filling the list first.
        new SearchItems().viewPage();
    }

    /**
     * Empties the shared list; the next viewPage regenerates all 900,000 names.
     */
    public static void clear() {
        ItemList.clear();
    }
}
