/*
 * Represents one row of the col_sequence table, a UTC time string and a color string under an
 * integer ID, through the SQDatabaseTable methods the database helper uses to create, write and
 * read rows.
 */
package com.telberix.hslticketlib;

import java.util.HashMap;

class TicketColor implements SQDatabaseTable
{
  public int  ID          = Integer.MIN_VALUE;
  public String utcTime      = "";
  public String col       = "";

  private final HashMap<String, Object> map = new HashMap<>();

  @Override
  public int getID()
  {
    return ID;
  }

  @Override
  public void setID(int id)
  {
    ID = id;
  }

  @Override
  public String getTableName()
  {
    return "col_sequence";
  }

  @Override
  public HashMap<String, Object> getValues(boolean used)
  {
    if (!used)
    {
      HashMap<String, Object> ret = new HashMap<>();
      ret.put("utcTime", utcTime);
      ret.put("col", col);
      return ret;
    }
    else
    {
      // The cached map is filled only on the first call with used set, skips empty strings, and
      // later field changes don't reach it.
      if (map.size() == 0)
      {
        if (!utcTime.isEmpty())
          map.put("utcTime", utcTime);
        if (!col.isEmpty())
          map.put("col", col);
      }
      return map;
    }
  }

  @Override
  public void setValue(String name, Object obj)
  {
    // The key is accepted in either case, and an ID value must be an Integer or the cast throws.
    if ((name.equals("id") || name.equals("ID")) && obj != null)
      ID = (Integer) obj;
    else if (name.equals("utcTime") && obj != null)
      utcTime = (String) obj;
    else if (name.equals("col") && obj != null)
      col = (String) obj;
  }
}
