/*
 * Callers of isLiveSession wait on this object's monitor while the controller's isWait is true,
 * and notifyThread wakes them to recheck it; the first call also creates and starts the
 * controller.
 */
package com.dradevio.session;

public class UserSession {
	public synchronized void isLiveSession(){
		while(SessionController.getInstance().isWait){
			try{
				wait();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public synchronized void notifyThread(){
		notifyAll();
	}
}
