/*
 * Each instance owns its own ObjectContainer and runs that container's allocation loop.
 */
package com.dradevio.object;

public class IbcBusinessObject {
	ObjectContainer oc=new ObjectContainer();
	public void getIbcBusinessObject(){
		oc.getClonedObject();
	}
}
