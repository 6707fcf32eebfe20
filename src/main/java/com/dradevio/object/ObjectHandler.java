/*
 * A thread that runs one IbcBusinessObject's allocation loop. The caller must call start().
 */
package com.dradevio.object;

public class ObjectHandler extends Thread{
	private IbcBusinessObject bs;
	public ObjectHandler(){
		super();
		this.bs=new IbcBusinessObject();
		setName("ObjectHandler");
	}
	public void run(){
		bs.getIbcBusinessObject();
	}
}
