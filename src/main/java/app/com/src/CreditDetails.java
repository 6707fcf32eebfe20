/*
 * Simulates a slow card-payment flow for HTTP requests. When the finish parameter is "true",
 * doPost walks a fixed chain of methods, each sleeping a set time and then calling the next, and
 * the chain ends in a prefix scan over a list in showAlert. Any exception from that chain goes to
 * creditError, which spends CPU building random hex strings, repeats the scan and ends with a 580
 * ms sleep. GET takes the same path, and nothing is written to the response body.
 */
package app.com.src;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class CreditDetails
 */
public class CreditDetails extends HttpServlet {
	private final int creditLimit = 10;

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public CreditDetails() {
		super();
	}

	// method which will serv both get and post methods
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		/*--
		 * creating session and response writer
		 */
		request.getSession(true);
		response.getWriter();
		response.setContentType("text/html");
		/*--
		 * get the finish request parameter
		 */
		String finish = request.getParameter("finish");
		// If the parameter is absent, or is any value other than exactly "true", the method
		// returns without running the chain.
		if (finish != null) {
			if (finish.equals("true")) {
				try {
					// The sleeps from paymentMode down to incorrectDetails add up to
					// 160+150+142+178+148+124+190 = 1092 ms before showAlert runs.
					paymentMode(true);
				} catch (Exception e) {
					// Any Exception thrown anywhere in the chain, checked or runtime, lands here.
					creditError("Error");
				}
			}
		}
	}

	/**
	 * to provide payment mode
	 * 
	 * @param check
	 */
	public void paymentMode(boolean check) {
		try {/*-- sleep for 160 milliseconds --*/
			Thread.sleep(160);
		} catch (InterruptedException e) {
			// An interrupt only prints the trace and cuts that sleep short; the chain still moves
			// on to the next step.
			e.printStackTrace();
		}

		creditCardPayment();
	}

	/**
	 * to give choice of CreditCard payment
	 */
	public void creditCardPayment() {
		try {/*-- sleep for 150 milliseconds --*/
			Thread.sleep(150);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cardDetails();
	}

	/**
	 * to get the card details from user
	 */
	public void cardDetails() {
		try {/*-- sleep for 142 milliseconds --*/
			Thread.sleep(142);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cardNumber(15);
	}

	/**
	 * to validate card number provided by user
	 * 
	 * @param cardNum
	 */
	public void cardNumber(long cardNum) {
		try {/*-- sleep for 178 milliseconds --*/
			Thread.sleep(178);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Each step passes fixed literals, and no method before showAlert reads its parameters, so
		// request data never reaches these steps.
		validateName("HDFC", new Date());
	}

	/**
	 * to validate name on card
	 * 
	 * @param name
	 * @param date
	 */
	public void validateName(String name, Date date) {
		try {/*-- sleep for 148 milliseconds --*/
			Thread.sleep(148);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		validateCardNum(12);
	}

	/**
	 * To verify card number
	 * 
	 * @param cardNum
	 */
	public void validateCardNum(long cardNum) {
		try {/*-- sleep for 124 milliseconds --*/
			Thread.sleep(124);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		incorrectDetails("String");
	}

	/**
	 * Method to validate credit card details
	 * 
	 * @param type
	 */
	public void incorrectDetails(String type) {
		try {/*-- sleep for 190 milliseconds --*/
			Thread.sleep(190);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ArrayList<String> list = new ArrayList<String>();
		showAlert(list);
	}

	/**
	 * Method to alert the user
	 * 
	 * @param testNum
	 * 
	 *                 */
	public void showAlert(ArrayList<String> testNum) {
		// Reads elements 0 through 10, so the list needs at least 11 entries; a shorter list,
		// including an empty one, makes get throw IndexOutOfBoundsException. ans is 25 when
		// element i starts with A, Q, R, K or Z and 100 otherwise, but it is local and overwritten
		// on every pass.
		String str1 = null;
		String str2 = null;
		int ans = 0;
		for (int i = 0; i < 10; i++) {
			str1 = testNum.get(i);
			str2 = testNum.get(i + 1);
			if (str1.startsWith("A")) {
				ans = 25;
			}

			else if (str1.startsWith("Q")) {
				ans = 25;
			}

			else if (str1.startsWith("R")) {
				ans = 25;
			}

			else if (str1.startsWith("K")) {
				ans = 25;
			}

			else if (str1.startsWith("Z")) {
				ans = 25;
			}

			else {
				ans = 100;
			}
		}
	}

	/**
	 * Method to simulate validating the card number
	 * 
	 */
	public void reqValidNumber() {
		try {/*-- sleep for 580 milliseconds --*/
			Thread.sleep(580);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param errMsg
	 */
	protected void creditError(String errMsg) {
		ArrayList<String> list = new ArrayList<String>();
		// Runs 999999 × 2 = 1,999,998 inner passes of six draws each, about 12 million Math.random
		// calls in all; each orderRef is dropped when its pass ends.
		for (int i = 0; i < 999999; i++) {
			for (int j = 0; j < 2; j++) {
				String[] k = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
				StringBuffer orderRef = new StringBuffer();
				for (int l = 0; l < 6; l++) {
					// random*15 rounds to 0..15, which is always a valid index into k's 16
					// entries; for example 0.97*15 = 14.55 rounds to 15 and gives "F". Because the
					// ends cover only half-width ranges, "0" and "F" come up half as often as the
					// others.
					double t = Math.random() * 15;
					t = Math.round(t);
					int v = (int) t;
					orderRef.append(k[v]);
				}
			}
		}
		String str1 = null;
		String str2 = null;
		int ans = 0;
		for (int i = 0; i < 10; i++) {
			str1 = list.get(i);
			str2 = list.get(i + 1);
			if (str1.startsWith("A")) {
				ans = 25;
			} else if (str1.startsWith("Q")) {
				ans = 25;
			} else if (str1.startsWith("R")) {
				ans = 25;
			} else if (str1.startsWith("K")) {
				ans = 25;
			} else if (str1.startsWith("Z")) {
				ans = 25;
			} else {
				ans = 100;
			}
		}
		// The error path finishes with reqValidNumber's 580 ms sleep, after the CPU work.
		reqValidNumber();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

}
