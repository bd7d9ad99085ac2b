/*
 * A row of the "logline" database table. It holds one log entry (numeric type, date text, message
 * and ticket id) and converts to and from a column map through the SQDatabaseTable methods.
 */
package com.telberix.hslticketlib;

import java.util.HashMap;

class LogLine implements SQDatabaseTable {
	
	public int ID = 0;
	public int logType = 0;
	public String date = "";
	public String value = "";
	public String ticketId = "";

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public void setID(int ID) {
		this.ID = ID;
	}

	@Override
	public String getTableName() {
		return "logline";
	}

	@Override
	public HashMap<String, Object> getValues(boolean includeID) {
		HashMap<String, Object> values = new HashMap<String, Object>();

		values.put("logType", logType);
		values.put("date", date);
		values.put("value", value);
		values.put("ticketId", ticketId);

		return values;
	}

	@Override
	public void setValue(String key, Object value) {

		// Accepts "id" or "ID" and ignores a null ID. Other keys are cast directly, so a value of
		// the wrong type throws ClassCastException, and unknown keys are ignored.
		if((key.equals("id") || key.equals("ID")) && value!=null) ID = (Integer)value;
		
		else if(key.equals("logType")) logType = (Integer)value;
		else if(key.equals("date")) date = (String)value;
		else if(key.equals("value")) this.value = (String)value;
		else if(key.equals("ticketId")) ticketId = (String)value;
	}

	@Override
	public String toString() {
		return logTypeToString() + ": " + date + " - ticket: " + ticketId + " msg: " + value + " (id: " + Integer.toString(ID) + ")";
		
	}

	/**
	 * Codes 1 to 6 map to names; any other value, including the default 0, reads "UNKNOWN".
	 */
	private String logTypeToString() {
		
		String str = "UNKNOWN";
		
		if(logType==1) str="ERROR";
		else if(logType==2) str="WARNING";
		else if(logType==3) str="MESSAGE";
		else if(logType==4) str="DEBUG";
		else if(logType==5) str="CHKSUM_ERROR";
		else if(logType==6) str="DATABASE_ERROR";
		
		return str;
	}
}
