/*
 * Drives MakePurchase's purchase path from a background thread. The proxy host, port and
 * credentials are read from EgSetupInfo each time a thread starts and kept in static fields shared
 * by every instance. Each cycle rebuilds the target URL from the ManagerUrl entry of eg_db.ini,
 * posts to it and hands the connection to ConnectionThread.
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
 * Starts itself from the constructor. It reads proxy settings, then posts finish=true to
 * MakePurchase every two minutes while running is true.
 */
public class ServletThread extends Thread {
    /**
     * Volatile so a change made by another thread is seen here; it is read once per cycle, so
     * stopping can wait up to one two-minute sleep.
     */
    public static volatile boolean running = false;
    public static boolean isProxySet = false;
    public static boolean isAuthenticationRequired = false;
    public static String proxyHost;
    public static String proxyPort;
    public static String proxyUsername;
    public static String proxyPassword;
    public static String encodeString;
    private int millisPerMin = 60 * 1000;
    /**
     * 60,000 / 6 = 10,000 ms connect timeout.
     */
    private int defaultTimeOut = (1 * (millisPerMin / 6));

    public ServletThread() {
        // Each construction starts one more polling thread, and all of them share the static proxy
        // fields.
        start();
    }

    public void run() {
        Hashtable<String, String> proxyInfo = new EgSetupInfo().getMgrInfo();
        if (proxyInfo != null && proxyInfo.size() > 0) {
            proxyHost = proxyInfo.get("proxyHost");
            proxyPort = proxyInfo.get("proxyPort");
            // A proxy is used only when both host and port are present; credentials likewise need
            // both user name and password.
            if (proxyHost != null && proxyPort != null) {
                isProxySet = true;
            } else {
                isProxySet = false;
            }
            proxyUsername = proxyInfo.get("proxyUsername");
            proxyPassword = proxyInfo.get("proxyPassword");
            if (proxyUsername != null && proxyPassword != null) {
                isAuthenticationRequired = true;
            } else {
                isAuthenticationRequired = false;
            }
            try {
                if (isProxySet && isAuthenticationRequired) {
                    // Builds a Basic Proxy-Authorization value from user:password encoded as UTF-8
                    // and then Base64, only when a proxy and both credentials are set.
                    encodeString = "Basic " + Base64.getEncoder().encodeToString((proxyUsername + ":" + proxyPassword).getBytes("UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // running is checked at loop entry, so if it is still false when the thread starts, run
        // ends without sending any request.
        while (running) {
            URL url = null;
            try {
                IniFile ini = new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_db.ini");
                // If the URL is malformed, url stays null and opening it below throws; the catch
                // prints the error and the loop sleeps and tries again.
                url = new URL(ini.getValue("DB_PROPERTIES", "ManagerUrl") + "/final/servlet/app.com.src.MakePurchase?finish=true");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                // A non-numeric proxyPort throws here and is handled the same way.
                HttpURLConnection con = (HttpURLConnection) (isProxySet ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)))) : url.openConnection());
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setRequestProperty("Content-Type", "application/octet-stream");
                con.setConnectTimeout(defaultTimeOut);
                if (encodeString != null) {
                    con.setRequestProperty("Proxy-Authorization", encodeString);
                }
                con.connect();
                // No response is read in this method; the open connection is passed on.
                new ConnectionThread(con, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Two minutes between requests.
                Thread.sleep(2 * millisPerMin);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!running) {
            return;
        }
    }
}
