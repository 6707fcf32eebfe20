/*
 * A self-starting thread that launches ResourceDataOne, then ResourceDataTwo, and then sleeps in
 * five-second steps and never exits.
 */
package com.dradevio.resources;

public class ResourceRunner extends Thread{
	public ResourceRunner(){
		setName("ResourceRunner");
		start();
	}
	public void run(){
		new ResourceDataOne();
		new ResourceDataTwo();
		while(true){
			try{
				Thread.sleep(5000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
