/*
 * A self-starting thread whose run enters SapBusinessLogic.getLogic. That call spins in
 * LogicBuilder until LogicBuilder.finish becomes true.
 */
package com.dradevio.sap;

public class SapBusinessConnector extends Thread {
	public static long l=0;
	public static boolean end=false;
	public SapBusinessConnector(){
		setName("SapBusinessConnectorThread");
		start();
	}
	public void run(){
		this.connectToSapBLServer();
	}
	public void breakWhileLoop(){
	}
	public void connectToSapBLServer(){
		SapBusinessLogic sbs=new SapBusinessLogic();
		sbs.getLogic();
	}

}
