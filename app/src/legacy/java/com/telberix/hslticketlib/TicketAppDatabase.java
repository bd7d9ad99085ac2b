package com.telberix.hslticketlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * SQLite store for user parameters, log lines, tickets and col_sequence colour rows. Every table
 * gets an autoincrement integer ID column plus the integer and text columns from its
 * getValues(false) map.
 */
class TicketAppDatabase extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME = "HslMobileTicket";
  private static final int DATABASE_VERSION = 2;
  private Lock lock;
  private boolean initialized = false;

  TicketAppDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);

    initialized = true;
  }

  /**
   * Check if database was successfully initialized
   * @return true if initialized successfully
   */
  boolean isInitialized()
  {
    return initialized;
  }

  /**
   * Runs only when the database file does not exist yet. A table that fails to create is only
   * logged, and the remaining tables are still created.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {

    createTable(new UserParam(), db);
    createTable(new LogLine(), db);
    createTable(new Ticket(), db);
    createTable(new TicketColor(), db);

  }

  /**
   * Existing tables only gain the columns their class declares but the stored table lacks. Columns
   * are never dropped or retyped here.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    upgradeTable(UserParam.class, db);
    upgradeTable(LogLine.class, db);
    upgradeTable(Ticket.class, db);
    
    // col_sequence appears in version 2. Only the exact 1-to-2 step creates it, so a jump from 1
    // straight to a later version does not match this test.
    if (oldVersion==1 && newVersion==2)
    {
      //Add table col_sequence    
      createTable(new TicketColor(), db);      
    }
  }

  // **************************** Public interface to enter and extract table data
  /**
   * Get all UserParameters in database
   * @return list of UserParamater -objects, null if the table object could not be created
   */
  List<UserParam> getUserParameters()
  {
    return selectAll(UserParam.class);
  }

  /**
   * Save UserParameter to permanent storage.
   * Parameters are indentified by name and if no parameter with same name exists
   * in database, a new one will be created. If some parameter with some name already exists,
   * it will be overwritten.
   * @param userParam UserParameter to be stored
   */
  void saveUserParameter(UserParam userParam)
  {
    // A stored parameter with the same name lends its ID to userParam, so the save becomes an
    // update. Only the first match is used.
    List<UserParam> stored = getUserParameters();
    for (UserParam param : stored)
    {
      if (param.name.equals(userParam.name))
      {
        userParam.setID(param.ID);
        break;
      }
    }
    // An ID of zero or more is taken to mean the row is already stored.
    if (userParam.ID >= 0) {
      Logger.debug("found row for '" + userParam.name + "', updating");
      update(userParam, "ID=" + Integer.toString(userParam.ID));
    }
    else {
      Logger.debug("insering '" + userParam.name + "'");
      insert(userParam);
    }
  }

//*********************** LogLine (loglines) ***********************
  /**
   * Return all loglines currently stored in database
   * @return list of loglines, null if none could be retrieved
   */
  List<LogLine> getLogLines()
  {
    return selectAll(LogLine.class);
  }

  /**
   * Save logline to database
   * @param line LogLine to save
   */
  void saveLogLine(LogLine line)
  {
    insert(line);
  }

  /**
   * Delete specified logline, it must have a valid id
   * @param id ID of logline to delete
   */
  public void deleteLogLine(int id)
  {
    // id is an int, so the concatenated statement can only ever hold a number here.
    String strDelete = "DELETE FROM logline WHERE ID=" + Integer.toString(id);
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.execSQL(strDelete);
      Logger.debug("deleted logline with id '" + Integer.toString(id) + "'");
    }
    catch (SQLException e) {
      Logger.debug("delete logline with id '" + Integer.toString(id) + "' failed");
    }
    finally {
      // Closes the helper's connection after each delete. The next getWritableDatabase call opens
      // it again.
      db.close();
    }
  }

  /**
   * Delete all loglines from database
   */
  void clearLogLines()
  {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.execSQL("DELETE FROM logline");
      Logger.debug("deleted all loglines");
    }
    catch (SQLException e) {
      Logger.debug("delete all loglines failed");
    }
    finally {
      db.close();
    }
  }

//*********************** Ticket stuff ***********************

  List<Ticket> getViewableTickets()
  {
    // validFrom is compared as text, so stored values must use this same UTC format for >= to
    // follow time order. Called at 12:00 on the 10th, the cutoff is 12:00 on the 7th.
    DateTimeFormatter formatter = DateHelper.getDefFormatter();
    // Viewable are tickets valid from three days ago onwards
    DateTime dayLimit = DateTime.now().minusDays(3);
    return selectWith(Ticket.class,
        "WHERE validFrom >= '" + dayLimit.toString(formatter.withZoneUTC()) + "' ORDER BY ID ASC");
  }

  /**
   * Return list of tickets with validFrom between specified dates
   * @param from - after and inclusive this date
   * @param until - before and inclusive this date
   * @return list of tickets
   */
  List<Ticket> getTickets(DateTime from, DateTime until)
  {
    DateTimeFormatter formatter = DateHelper.getDefFormatter();
    // Both bounds are inclusive, and both are compared as formatted UTC text.
    return selectWith(Ticket.class,
                      "WHERE validFrom >= '" + from.toString(formatter.withZoneUTC()) +
                      "' AND validFrom <= '" + until.toString(formatter.withZoneUTC()) +
                      "' ORDER BY ID ASC");

  }

  /**
   * Retrieve all tickets currenty stored in database
   * @return list of tickets
   */
  List<Ticket> getAllTickets()
  {
    return selectAll(Ticket.class);
  }

  /**
   * Retrieve the ticket with the largest ID
   * @return ticket with the largest ID, null if none
   */
  Ticket getLatestTicket()
  {
    // With autoincrement IDs, the largest ID is the most recently inserted row.
    List<Ticket> tickets = selectWith(Ticket.class, "ORDER BY ID DESC LIMIT 1");
    if (tickets.size() > 0)
      return tickets.get(0);
    else
      return null;
  }

  /**
   * Retrieve ticket with given ID
   * @param id ID of ticket to retrieve
   * @return ticket, null if one with given ID is not found
   */
  Ticket getTicket(int id)
  {
    List<Ticket> tickets = selectWith(Ticket.class, "WHERE ID=" + Integer.toString(id));
    if (tickets.size() > 0)
      return tickets.get(0);
    else
      return null;
  }

  Ticket getTicket(String sessionToken)
  {
    // sqlEscapeString quotes the token. String.valueOf turns null into the text "null", so a null
    // token only matches a row holding that text.
    List<Ticket> tickets = selectWith(Ticket.class,
        "WHERE sessionToken=" + DatabaseUtils.sqlEscapeString(String.valueOf(sessionToken)));
    if (tickets.size() > 0)
      return tickets.get(0);
    return null;
  }

  /**
   * Save ticket into database
   * If ticket with specified id already exists, update will occur,
   * Otherwise new will be created.
   * @return ticket which was saved into database (a copy from
   * database), null on saving failed. Id will be updated to same
   * as one in saved ticket.
   */
  Ticket saveTicket(Ticket t)
  {
    // Search for ticket with same id
    boolean exists = false;
    // Every ticket is loaded just to test whether t.ID is already stored.
    List<Ticket> tickets = getAllTickets();
    for (Ticket ticket : tickets)
    {
      if (ticket.ID == t.ID)
      {
        exists = true;
        break;
      }
    }
    if (exists)
    {
      update(t, "ID=" + Integer.toString(t.ID));
    }
    else
    {
      // The inserted row is read back as the one with the highest ID, so the caller gets the
      // generated ID. This holds only if no other ticket insert happens in between.
      insert(t);
      t = getLatestTicket();
      if (t == null)
        // Giving up
        t = null;
    }
    return t;
  }

  /**
   * Delete specified ticket, it must have a valid id
   * @param id ID of ticket to delete
   */
  void deleteTicket(int id)
  {
    String strDelete = "DELETE FROM ticket WHERE ID=" + Integer.toString(id);
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.execSQL(strDelete);
      Logger.debug("deleted ticket with id '" + Integer.toString(id) + "'");
    }
    catch (SQLException e) {
      Logger.debug("delete ticket with id '" + Integer.toString(id) + "' failed");
    }
    finally {
      db.close();
    }

  }

  /**
   * Moves tickets from state 20 to state 99 once validTo is before serverTime, and returns how
   * many were changed.
   */
  int markPermanentlyInvalidTickets(Context c, DateTime serverTime)
  {
    // Select all temporarily invalid (state 20) whose validity has ended
    String query = "WHERE (state=20" +
        " AND validTo < '" + serverTime.toString(DateHelper.getDefFormatter().withZoneUTC()) + "')";
    List<Ticket> tickets = selectWith(Ticket.class, query);
    int i=0;
    for (Ticket ticket : tickets)
    {
      // Mark as permanently invalid
      ticket.state = 99;
      // Recomputed after state is set to 99, so the checksum is built from the new state.
      ticket.chkSum = TicketHelper.getCsBytes(c, ticket.getChksumStr());
      // The ticket's ID was read from the database, so saveTicket takes the update path.
      saveTicket(ticket);
      i++;
    }
    Logger.debug("Invalidated " + i + " tickets permanently");
    return i;
  }

//*********************** COL SEQUENCE (col_sequence) ***********************

  static final int BATCH_SIZE=250;
  
  /**
   * Writes rows with multi-row INSERT OR REPLACE, so an existing ID is overwritten. 600 rows give
   * three statements of 250, 250 and 100 rows. An empty list writes nothing. A failed batch is
   * only logged, and the later batches still run.
   */
  public void storeColSequence(List<TicketColor> ls){
          final int size = ls.size();
          int i=0;
          while(i<size)
          {
            int j=0;
            String q = "";
            while (j<BATCH_SIZE && i<size)
            {
              if(j>0)
                q += ",";
              TicketColor colorRow = ls.get(i);
              // The ID goes in unquoted as a number, while utcTime and col are escaped text.
              q += String.format("(%s,%s,%s)", colorRow.ID,
                  DatabaseUtils.sqlEscapeString(String.valueOf(colorRow.utcTime)),
                  DatabaseUtils.sqlEscapeString(String.valueOf(colorRow.col)));
              i++;
              j++;        
            }
            try{
               SQLiteDatabase db = this.getWritableDatabase();
               db.execSQL("INSERT OR REPLACE INTO 'col_sequence' ('ID', 'utcTime', 'col') VALUES " + q);  // This adds the whole batch in one query
                } 
               catch (SQLException e) 
               {
                  Logger.debug("Error while inserting color sequence, " + e.getLocalizedMessage());
               }
             
          }
  }
  
  public List<TicketColor> getAllTicketColors(){
    return selectAll(TicketColor.class);
  }

  /**
   * Returns the row with the highest ID whose utcTime is not after now. This assumes IDs grow with
   * utcTime. now is formatted by the default formatter as is, and the comparison is done as text.
   */
  public TicketColor getCurrentTicketColor(TimeHelper spyTimeHelper){
    DateTimeFormatter formatter = DateHelper.getDefFormatter();
    DateTime now = spyTimeHelper.getCurrentTime(); 
    List<TicketColor> colorRows = selectWith(TicketColor.class, "WHERE utcTime <= '" + now.toString(formatter) + "' ORDER BY ID DESC LIMIT 1");
    if(colorRows.size()>0)
      return colorRows.get(0);
    else
      return null;
  }

  /**
   * Get current and next ticket color from db
   * */
  public List<TicketColor> getCurrentAndNextTicketColor(TimeHelper spyTimeHelper){
    // Returns an empty list when there is no current colour. Otherwise it returns two entries,
    // current then next, repeating the current one when no later row exists.
    List<TicketColor> lsTicketColors = new ArrayList<TicketColor>();
    TicketColor currentTicketColor = getCurrentTicketColor(spyTimeHelper);

    if(currentTicketColor!=null){
      lsTicketColors.add(currentTicketColor);

      // Let's get next value (10 sec from now)

      DateTimeFormatter formatter = DateHelper.getDefFormatter();
      // The next row must start more than 10 s from now. At 12:00:00, a row at 12:00:05 is skipped
      // and one at 12:00:15 is returned.
      DateTime futureTime = spyTimeHelper.getCurrentTime().plusSeconds(10); 
      List<TicketColor> colorRows = selectWith(TicketColor.class, "WHERE utcTime > '" + futureTime.toString(formatter) + "' ORDER BY ID ASC LIMIT 1");
      if(colorRows.size()>0)
        lsTicketColors.add(colorRows.get(0));
      else
        lsTicketColors.add(currentTicketColor);
      
    }
    return lsTicketColors;
  }

  /**
   * Delete specified col_sequence row, it must have a valid id
   * @param id ID of col_sequence row to delete
   */
  public void deleteTicketColor(int id)
  {
    String strDelete = "DELETE FROM col_sequence WHERE ID=" + Integer.toString(id);
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.execSQL(strDelete);
      Logger.debug("deleted ticket color with id '" + Integer.toString(id) + "'");
    }
    catch (SQLException e) {
      Logger.debug("delete ticket color with id '" + Integer.toString(id) + "' failed");
    }
    finally {
      db.close();
    }
  }


  /**
   * Insert value to table
   * @param table object extending SQDatabaseTable
   */
  <T extends SQDatabaseTable> void insert(T table)
  {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    // Only int/Integer and String values reach the row, and other types are left out. The ID is
    // not set here, so the database assigns it.
    HashMap<String, Object> map = table.getValues(false);
    for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        it.hasNext(); )
    {
      Map.Entry<String, Object> entry = it.next();
      Class cls = entry.getValue().getClass();
      if (cls == int.class || cls == Integer.class) {
        values.put(entry.getKey(), (int) entry.getValue());
      }
      else if (cls == String.class)
      {
        values.put(entry.getKey(), (String) entry.getValue());
      }
      it.remove();
    }
    // insert returns -1 on failure. That failure is only logged, never thrown.
    if (db.insert(table.getTableName(), null, values) >= 0)
    {
      Logger.debug("insert success");
    }
    else
    {
      Logger.debug("error with insert");
    }
    db.close();
  }

  /**
   * Update values in table
   * @param table table to be entered
   * @param where select row
   */
  <T extends SQDatabaseTable> void update(T table, String where)
  {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    HashMap<String, Object> map = table.getValues(false);
    for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        it.hasNext(); )
    {
      Map.Entry<String, Object> entry = it.next();
      Class cls = entry.getValue().getClass();
      if (cls == int.class || cls == Integer.class) {
        values.put(entry.getKey(), (int) entry.getValue());
      }
      else if (cls == String.class)
      {
        values.put(entry.getKey(), (String) entry.getValue());
      }
      it.remove();
    }
    // where is passed in as finished SQL text with no bound arguments. When no rows change, this
    // is only logged.
    int alteredRows = db.update(table.getTableName(), values, where, null);
    if (alteredRows > 0)
    {
      Logger.debug("updated " + Integer.toString(alteredRows) + " row(s)");
    }
    else
    {
      Logger.debug("did not update any rows");
    }
    db.close();
  }

  /**
   * Select table values from database with given query
   * @param param parameters to be added to query string
   * @return List<T> of values selected, null if sub-class extending SQDatabaseTable
   * was not initialized successfully over reflection instance
   */
  <T extends SQDatabaseTable> List<T> selectWith(Class<T> T, String param)
  {
    // param is appended right after the table name, so it must be a clause such as WHERE or ORDER
    // BY. Returns null only when T cannot be instantiated. No matching rows gives an empty list.
    List<T> objects = null;
    SQDatabaseTable table = null;
    try {
      // This throwaway instance only supplies the table name.
      table = T.newInstance();
    }
    catch (Exception e) {
      Logger.debug("error while selecting all: " + e.getLocalizedMessage());
      return null;
    }
    String query = "SELECT * FROM " + table.getTableName() + " " + param;
    Logger.debug("selecting from db with query '" + query + "'");
    SQLiteDatabase db = getWritableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    try {
      objects = doQuery(T, cursor);
    }
    finally {
      cursor.close();
    }
    return objects;
  }

  /**
   * Return all values from specified database table
   * @param T parameter extending SQDatabaseTable
   * @param <T> reflection instance
   * @return List of type T containing selected rows
   */
  <T extends SQDatabaseTable> List<T> selectAll(Class<T> T)
  {
    List<T> objects;
    SQDatabaseTable table = null;
    try {
      table = T.newInstance();
    }
    catch (Exception e) {
      Logger.debug("error while selecting all: " + e.getLocalizedMessage());
      return null;
    }
    String query = "SELECT * FROM " + table.getTableName();
    SQLiteDatabase db = getWritableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    try {
      objects = doQuery(T, cursor);
    }
    finally {
      cursor.close();
    }
    return objects;
  }

  /**
   * Create database table
   * @param table object of initializing database table
   * @param <T> table must extend SQDatabaseTable
   */
  private <T extends SQDatabaseTable> void createTable(T table, SQLiteDatabase db)
  {
    StringBuilder query = new StringBuilder();
    // ID is always defined here first, so table classes keep it out of their value map.
    query.append("ID integer primary key autoincrement, ");
    HashMap<String, Object> map = table.getValues(false);
    final int size = map.size();
    int i = 0;
    for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        it.hasNext(); ++i)
    {
      Map.Entry<String, Object> entry = it.next();
      // A value type with no mapping gets no column.
      String typeName = getDBType(entry.getValue().getClass());
      if (typeName != null)
      {
        query.append(entry.getKey()).append(" ").append(typeName);
        if (i != size - 1) {
          query.append(", ");
        }
      }
      it.remove();
    }
    Logger.debug("trying to create table '" + table.getTableName() +
        "' with query: (" + query.toString() + ")" );
    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS " + table.getTableName() +
          " (" + query + ")");
      Logger.debug("table " + table.getTableName() + " created");
    }
    catch (SQLException e) {
      Logger.debug("error creating table " + table.getTableName() +
          " with query (" + query + ")");
    }
  }

  /**
   * Integer columns are set as int and text columns as String. NULL and other types leave the
   * object's default. An integer equal to Integer.MIN_VALUE is treated like NULL and is not set.
   */
  private <T extends SQDatabaseTable> List<T> doQuery(Class<T> T, Cursor c)
  {
    List<T> objects = new ArrayList<>();
    if (c.moveToFirst())
    {
      final int columns = c.getColumnCount();
      do
      {
        SQDatabaseTable table = null;
        try {
          table = T.newInstance();
          for (int i=0; i<columns; ++i)
          {
            String columnName = c.getColumnName(i);
            int type = c.getType(i);
            String string = null;
            int number = Integer.MIN_VALUE;
            if (type == Cursor.FIELD_TYPE_INTEGER)
            {
              number = c.getInt(i);
            }
            else if (type == Cursor.FIELD_TYPE_STRING)
            {
              string = c.getString(i);
            }
            else if (type == Cursor.FIELD_TYPE_NULL)
            {
              // Do nothing
            }
            else
            {
              Logger.debug("Odd value from SQLite, " +
                  "name '" + columnName + "' and type '" + type + "'");
            }
            if (string != null)
            {
              table.setValue(columnName, string);
            }
            else if (number > Integer.MIN_VALUE)
            {
              table.setValue(columnName, number);
            }
          }
        }
        catch (InstantiationException e) {
          Logger.debug("error while selecting all: " + e.getLocalizedMessage());
          // A row whose object cannot be created is dropped from the result.
          continue;
        }
        catch (IllegalAccessException e) {
          Logger.debug("error while selecting all: " + e.getLocalizedMessage());
          continue;
        }
        objects.add(table);
      } while (c.moveToNext());
    }
    return objects;
  }

  /**
   * An exception on any column stops the upgrade of this table. It is only logged, and onUpgrade
   * goes on with the next table.
   */
  private <T extends SQDatabaseTable> void upgradeTable(Class<T> table, SQLiteDatabase db)
  {
    String tableName = "";
    try {
      T tab = table.newInstance();
      tableName = tab.getTableName();
      // The rows are not used; this query only reads the stored column names.
      Cursor cursor = db.query(tableName,
          null, null, null, null, null, null);
      String[] columns = cursor.getColumnNames();
      cursor.close();
      HashMap<String, Object> values = tab.getValues(false);
      for (Map.Entry entry : values.entrySet())
      {
        boolean newColumn = true;
        for (String column : columns)
        {
          if (((String)entry.getKey()).equals(column)) {
            newColumn = false;
            break;
          }
        }
        if (newColumn)
        {
          String queryStr = String.format(
              "ALTER TABLE %s ADD COLUMN %s %s",
              tableName,
              entry.getKey(),
              getDBType(entry.getValue().getClass()));
          db.execSQL(queryStr);
          Logger.debug("Table " + tableName + " upgraded " +
              "successfully with column " +
              (String)entry.getKey() + " and type " +
              getDBType (entry.getValue().getClass()));
        }
      }
    }
    catch (Exception e) {
      Logger.debug("Error while upgrading table " + tableName + ", " +
          "error: " + e.getLocalizedMessage());
      Log.e("HSLTicketLib", "Error while upgrading table " + tableName, e);
    }
  }

  /**
   * Maps int/Integer to integer and String to text. Any other type gives null.
   */
  private static String getDBType(Class type)
  {
    if (type == int.class || type == Integer.class)
      return "integer";
    else if (type == String.class)
      return "text";
    else
      return null;
  }
}
