package com.eg;

/*-- Stand-in of the hosting manager's class: the kind of the manager's database --*/
public class EgDbInfo
{
	/*-- the adapter name set in [DB_PROPERTIES] of eg_db.ini, such as EgOracleAdapter or EgMsSqlAdapter --*/
	public static String checkDBType()
	{
		return new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_db.ini").getValue("DB_PROPERTIES", "DbAdapter");
	}
}
