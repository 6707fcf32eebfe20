/*
 * Loops until finish1 is set, each pass briefly taking the ObjectManager class lock and then
 * sleeping a second, so it blocks whenever another thread holds that lock.
 */
package com.dradevio.connectionPooling;

import com.dradevio.objectPooling.ObjectManager;

public class DbConnection {
	public static volatile boolean finish1=false;
	public void getConnection(){
		while(!finish1){
			synchronized(ObjectManager.class){
			}
			try{
				Thread.sleep(1000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
