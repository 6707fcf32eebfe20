package com.eg;

/*-- Stand-in of the hosting manager's class: its install folder, from the system property manager.install.dir --*/
public class EgInstallInfo
{
	public static String getInstallDir()
	{
		return System.getProperty("manager.install.dir");
	}
}
