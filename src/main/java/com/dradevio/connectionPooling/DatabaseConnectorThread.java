/*
 * A thread that starts itself when constructed, and whose run requests a connection pool from a
 * new PoolManager.
 */
package com.dradevio.connectionPooling;

public class DatabaseConnectorThread extends Thread {
	public DatabaseConnectorThread(){
		setName("DatabaseConnectorThread");
		start();
	}
	public void run(){
		PoolManager pm = new PoolManager();
		pm.getConnectionPool();
	}
}
