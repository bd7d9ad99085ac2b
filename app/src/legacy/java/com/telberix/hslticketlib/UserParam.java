/*
 * Holds one name/value row of the user_parameters table: getValues supplies the columns to write,
 * setValue fills fields back by column key, and init creates an empty row.
 */
package com.telberix.hslticketlib;

import java.util.HashMap;

class UserParam implements SQDatabaseTable
{
	/**
	 * Stays Integer.MIN_VALUE until setID or setValue with an id key assigns it.
	 */
	public int ID = Integer.MIN_VALUE;

	public String name = "";

	public String value = "";

	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		ID = id;
	}

	public String getTableName()
	{
		return "user_parameters";
	}

	/**
	 * Returns only the name and value columns, whatever includeID is.
	 */
	public HashMap<String, Object> getValues(boolean includeID)
	{
		HashMap<String, Object> retMap = new HashMap<String, Object>();

		retMap.put("name", name);//not null
		retMap.put("value", value);//not null

		return retMap;
	}

	/**
	 * Keys other than id, ID, name or value are ignored, and a null value leaves the field
	 * unchanged.
	 */
	public void setValue(String key, Object val)
	{
		if (key.equals("id") || key.equals("ID"))
		{
			if (val != null) ID = (Integer) val;
		}
		else if (key.equals("name"))
		{
			if (val != null) name = (String) val;
		}
		else if (key.equals("value"))
		{
			if (val != null) value = (String) val;
		}
	}

	public String toString()
	{
		return name + ": " + value +" (id: " + ID + ")";
	}

	public static SQDatabaseTable init() { return new UserParam(); }
}
