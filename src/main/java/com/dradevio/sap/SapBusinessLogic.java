/*
 * getLogic blocks inside a new LogicBuilder's createLogic loop until that loop ends.
 */
package com.dradevio.sap;

import com.dradevio.sap.logic.LogicBuilder;

public class SapBusinessLogic {
	public void newLogic(){
		//Not yet implemented
	}
	public void getLogic() {
		 LogicBuilder lb=new LogicBuilder();
		 lb.createLogic();
	}
}
