/*
 * Passes live-session and notify calls to the UserSession this tracker creates for itself.
 */
package com.dradevio.session;

public class SessionTracker {
	UserSession us=new UserSession();
	public SessionTracker(){
		
	}
	public void getSessionTracker(){
		//Not yet implemented
	}
	public void getLiveSessions(){
		us.isLiveSession();
	}
	public void notifyThread(){
		us.notifyThread();
	}
}
