package com.eg;

import java.util.HashSet;
import java.util.Set;

/*-- Stand-in of the hosting manager's class: hands out the loaded IniFile of a path to one holder at a time --*/
public class EgConfigFilesSync
{
	private static Set<String> held = new HashSet<String>();

	/*-- waits while another holder has the file of this path; the flag is taken as callers pass it --*/
	public static synchronized IniFile getInstance(String path, boolean flag) throws InterruptedException
	{
		while(held.contains(path))
			EgConfigFilesSync.class.wait();
		held.add(path);
		return new IniFile(path);
	}
	public static synchronized void releaseInstance(IniFile file)
	{
		held.remove(file.path);
		EgConfigFilesSync.class.notifyAll();
	}
}
