/*
 * A self-starting thread that locks the second resource through its own ResourceMonitor.
 */
package com.dradevio.resources;

public class ResourceDataTwo extends Thread {
	public ResourceDataTwo(){
		setName("ResourceDataTwo");
		start();
	}
	public void run(){
		ResourceMonitor rm=new ResourceMonitor();
		rm.lockSecondResource();
	}
}
