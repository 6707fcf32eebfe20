package egurkha;

import com.eg.EgInstallInfo;
import com.eg.IniFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/*-- Stand-in of the hosting manager's class: a JDBC connection to the manager's database, named in [DB_PROPERTIES] of eg_db.ini --*/
public class EgDbAdapterUI
{
	private Connection connection;

	public Connection setConnection1() throws SQLException
	{
		IniFile ini = new IniFile(EgInstallInfo.getInstallDir() + "/manager/config/eg_db.ini");
		connection = DriverManager.getConnection(ini.getValue("DB_PROPERTIES", "JdbcUrl"),
			ini.getValue("DB_PROPERTIES", "User"), ini.getValue("DB_PROPERTIES", "Password"));
		return connection;
	}
	/*-- closes the connection; called from finally blocks, so it throws nothing --*/
	public void releaseConnection(boolean flag)
	{
		try
		{
			if(connection != null)
				connection.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		connection = null;
	}
}
