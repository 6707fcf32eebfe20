/*
 * Each call creates a fresh DbConnection and asks it for a connection.
 */
package com.dradevio.connectionPooling;

public class PoolManager {
	public void getConnectionPool(){
		DbConnection dc=new DbConnection();
		dc.getConnection();
	}
}
