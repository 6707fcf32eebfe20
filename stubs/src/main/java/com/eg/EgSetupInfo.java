package com.eg;

import java.util.Hashtable;

/*-- Stand-in of the hosting manager's class: the manager's proxy settings --*/
public class EgSetupInfo
{
	private static final String[] KEYS = { "proxyHost", "proxyPort", "proxyUsername", "proxyPassword" };

	/*-- the proxy settings set in [MGR_INFO] of eg_db.ini --*/
	public Hashtable<String,String> getMgrInfo()
	{
		IniFile ini = new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_db.ini");
		Hashtable<String,String> info = new Hashtable<String,String>();
		for(String key : KEYS)
		{
			String value = ini.getValue("MGR_INFO", key);
			if(value != null)
				info.put(key, value);
		}
		return info;
	}
}
