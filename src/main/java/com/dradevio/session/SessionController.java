/*
 * A lazily created singleton thread that starts itself on creation and calls getLiveSessions on
 * its own SessionTracker every second, without end. isWait is the flag UserSession callers wait
 * on, and notifyThread hands wake-ups on to the tracker.
 */
package com.dradevio.session;

public class SessionController extends Thread {
	private static SessionController instance;
	public volatile boolean isWait=false;
	private SessionTracker st=new SessionTracker();
	private SessionController(){
		setName("SessionController");
		start();
	}
	/**
	 * synchronized so that two first callers cannot each create and start a controller thread.
	 */
	public static synchronized SessionController getInstance(){
		if(instance==null) instance=new SessionController();
		return instance;
	}
	public void run(){
		while(true){
			st.getLiveSessions();
			try{
				Thread.sleep(1000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void notifyThread(){
		st.notifyThread();
	}
}
