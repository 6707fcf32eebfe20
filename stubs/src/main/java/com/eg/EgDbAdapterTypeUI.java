package com.eg;

import egurkha.EgDbAdapterUI;

/*-- Stand-in of the hosting manager's class: hands out database adapters --*/
public class EgDbAdapterTypeUI
{
	public static EgDbAdapterUI getObject()
	{
		return new EgDbAdapterUI();
	}
	public static void releaseObject(EgDbAdapterUI adapter)
	{
	}
}
