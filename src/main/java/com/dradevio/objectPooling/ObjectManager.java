/*
 * Starts itself as a thread on construction and holds the ObjectManager class lock, sleeping in
 * one-second steps until last is set, so any other thread wanting that lock blocks until then.
 */
package com.dradevio.objectPooling;

public class ObjectManager extends Thread {
	public static volatile boolean last=false;
	public ObjectManager(){
		setName("ObjectManager");
		start();
	}
	public void run(){
		synchronized(ObjectManager.class){
			while(!last){
				try{
					Thread.sleep(1000);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
