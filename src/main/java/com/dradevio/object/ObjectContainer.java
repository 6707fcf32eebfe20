/*
 * Until finish2 is set, allocates 20000 objects every ten seconds and keeps each one in a static
 * list shared by all instances.
 */
package com.dradevio.object;

import java.util.ArrayList;

public class ObjectContainer {
	public static volatile boolean finish2=false;
	static ArrayList globalList=new ArrayList();
	public void getClonedObject(){
		ArrayList ls=null;
		while(!finish2){
		ls=new ArrayList();
		for(int j=0;j<20000;j++){
		SapBusinessObject sbo=new SapBusinessObject("java",j);
		ls.add(sbo);
		globalList.add(sbo);
		}
		try{
			Thread.sleep(10000);
			// The list is checked only after the sleep. It is cleared after 151 batches (3020000
			// entries), about 25 minutes.
			if(globalList.size()>3000000) globalList.clear();			
		}catch(Exception e){
			e.printStackTrace();
		}
		}
		globalList.clear();
	}
}
