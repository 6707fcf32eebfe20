/*
 * A busy loop that keeps one core occupied until another thread sets the volatile finish flag.
 */
package com.dradevio.sap.logic;

public class LogicBuilder {
	public static volatile boolean finish=false;
	public LogicBuilder(){
		
	}
	public void createLogic(){
		long l=0;
		while(!finish){
			try{
				// Once the counter passes 1500000 it resets, so the thread sleeps 1 ms roughly
				// every 1.5 million iterations.
				if(l>1500000){
					l=0;
					Thread.sleep(1);
				}
				l++;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
