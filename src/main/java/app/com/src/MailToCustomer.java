/*
 * Simulates order confirmation as a series of timed sleeps, and can send a plain-text mail over
 * SMTP. confirmOrder runs one chain of six nested steps down to validateId, then a second chain of
 * two down to reqToSend. Each step sleeps and then calls the next with fixed literal arguments,
 * which none of them read. sendMail is independent of these steps and reports success as a
 * boolean.
 */
package app.com.src;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Simulated order confirmation steps and a mail sender
 */
public class MailToCustomer {
    
    public void confirmOrder(){
    	try {			/*-- sleep for 160 milliseconds --*/
			Thread.sleep(160);
		} catch (InterruptedException e) {
			// An interrupt prints the trace and ends that sleep early; the chain still carries on.
			e.printStackTrace();
		}
    	// processPayment's chain sleeps 150+110+180+146+172+160 = 918 ms and formMail's adds
    	// 155+357 = 512 ms, so with this method's own 160 ms a full call takes about 1590 ms.
    	processPayment(20.05);
    	formMail("m a i l");
    }
    
    public void processPayment(double amount){
    	try {			/*-- sleep for 150 milliseconds --*/
			Thread.sleep(150);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	confirmSale(true);
    }
    
    public void confirmSale(boolean paymentMode){
    	try {			/*-- sleep for 110 milliseconds --*/
			Thread.sleep(110);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	completeSale("SS","SSS");
    }
    
    public void completeSale(String orderNum, String recNum){
    	try {			/*-- sleep for 180 milliseconds --*/
			Thread.sleep(180);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	resetSalesDetails(2,"reset");
    }
    
    public void resetSalesDetails(int stockId, String action){
    	try {			/*-- sleep for 146 milliseconds --*/
			Thread.sleep(146);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	customerMailid("mailId","subject");
    }
    
    public void customerMailid(String mailId, String title){
    	try {			/*-- sleep for 172 milliseconds --*/
			Thread.sleep(172);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	validateId(100);
    }
    
    public void validateId(int id){
    	try {			/*-- sleep for 160 milliseconds --*/
			Thread.sleep(160);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    public void formMail(String msg){
    	try {			/*-- sleep for 155 milliseconds --*/
			Thread.sleep(155);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	reqToSend(false);
    }
    
    public void reqToSend(boolean check){
    	try {			/*-- sleep for 357 milliseconds --*/
			Thread.sleep(357);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    /*--
	 * sendMail() method sends a mail with a fixed body to the given recipient
	 */
	public boolean sendMail(String host, String to, String from,
			String subject) 
	{
		boolean mailflag = false;
		boolean debug=false;
		// The body is always this fixed text; only the host, the addresses and the subject come
		// from the caller.
		String body="I am sending a message using the JavaMail API. \nHere type your message.";
		/*-- Create some properties and get the default Session --*/
		Properties props=System.getProperties();
		// Set manual Properties
			
		props.put("mail.host", host);
		// Set transport protocol
		props.put("mail.transport.protocol", "smtp");		
		/*-- getting default session --*/
		Session session = Session.getDefaultInstance(props, null);
		/*-- setting debug for session --*/
		session.setDebug(debug);
		// The props changed above are the JVM's own system properties, so mail.host and the
		// transport protocol stay set for the whole process. getDefaultInstance hands back the
		// shared default session rather than a new one per call.
		try {
			/*-- create a message --*/
			Message msg = new MimeMessage(session);
			/*-- seting sender mail id --*/
			msg.setFrom(new InternetAddress(from));
			// A malformed from or to address throws AddressException, a kind of
			// MessagingException, so the method returns false without sending.
			InternetAddress[] address = { new InternetAddress(to) };
			msg.setRecipients(Message.RecipientType.TO, address);
			/*-- setting mail subject --*/
			msg.setSubject(subject);
			msg.setSentDate(new Date());
 			/*-- seting mail text --*/
			msg.setText(body);
			/*-- sending mail --*/
			Transport.send(msg);
			// This is reached only after Transport.send returns; any MessagingException leaves the
			// flag false.
			mailflag = true;
		}
		catch(MessagingException mex)
		{
			mex.printStackTrace();
		}
		return mailflag;
	}// end of sendMail()

	public static void main(String[] args) {
		MailToCustomer mtc = new MailToCustomer();
	}
}
