package com.eg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/*-- Stand-in of the hosting manager's class: a plain ini file of [SECTION] and key=value lines --*/
public class IniFile
{
	String path;
	private Map<String,Map<String,String>> sections = new LinkedHashMap<String,Map<String,String>>();

	/*-- loads the file when it exists; a missing file reads as empty --*/
	public IniFile(String path)
	{
		this.path = path;
		if(!new File(path).isFile())
			return;
		try(BufferedReader in = new BufferedReader(new FileReader(path)))
		{
			Map<String,String> section = null;
			String line;
			while((line = in.readLine()) != null)
			{
				line = line.trim();
				int eq = line.indexOf('=');
				if(line.startsWith("[") && line.endsWith("]"))
					section = section(line.substring(1, line.length()-1));
				else if(section != null && eq > 0)
					section.put(line.substring(0, eq).trim(), line.substring(eq+1).trim());
			}
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	private Map<String,String> section(String name)
	{
		Map<String,String> section = sections.get(name);
		if(section == null)
			sections.put(name, section = new LinkedHashMap<String,String>());
		return section;
	}
	/*-- value of key in section, null when missing --*/
	public String getValue(String section, String key)
	{
		Map<String,String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}
	public void setValue(String section, String key, String value)
	{
		section(section).put(key, value);
	}
	public void deleteValue(String section, String key)
	{
		Map<String,String> values = sections.get(section);
		if(values != null)
			values.remove(key);
	}
	/*-- writes the file, creating it and its folder when missing --*/
	public void saveFile()
	{
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try(PrintWriter out = new PrintWriter(new FileWriter(path)))
		{
			for(Map.Entry<String,Map<String,String>> section : sections.entrySet())
			{
				out.println("[" + section.getKey() + "]");
				for(Map.Entry<String,String> value : section.getValue().entrySet())
					out.println(value.getKey() + "=" + value.getValue());
			}
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
