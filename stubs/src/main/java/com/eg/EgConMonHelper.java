package com.eg;

/*-- Stand-in of the hosting manager's class: the logged-in manager user, none in the stand-in --*/
public class EgConMonHelper
{
	public static String whoami = "";
	public static String pwd = "";
}
