/*
 * The two lock methods take the same two shared locks in opposite orders, with a one-second pause
 * between, so a thread in each started together typically ends up holding one lock while waiting
 * forever on the other.
 */
package com.dradevio.resources;

public class ResourceMonitor {
	private static Object firstResource=new Object(), secondResource=new Object();
	public void lockFirstResource(){
		synchronized(firstResource){
			pause();
			synchronized(secondResource){
			}
		}
	}
	public void lockSecondResource(){
		synchronized(secondResource){
			pause();
			synchronized(firstResource){
			}
		}
	}
	private void pause(){
		try{
			Thread.sleep(1000);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
