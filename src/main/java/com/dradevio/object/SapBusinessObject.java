/*
 * Holds a string and a number. Only code in the same package can construct it.
 */
package com.dradevio.object;

public class SapBusinessObject {
	private String thisString;
	private int thisNo;
	SapBusinessObject(String bs,int number){
		this.thisString=bs;
		this.thisNo=number;
	}
}
