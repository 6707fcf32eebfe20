/*
 * A self-starting thread that raises its priority to 7 and then locks the first resource through a
 * new ResourceMonitor.
 */
package com.dradevio.resources;

public class ResourceDataOne extends Thread {
	public ResourceDataOne(){
		setName("ResourceDataOne");
		start();
	}
	public void run(){
		Thread.currentThread().setPriority(7);
		ResourceMonitor rm=new ResourceMonitor();
		rm.lockFirstResource();
	}
}
