/*
 * Stores the client private key and key ID from a server response as the single row of the
 * PrivateKey table, creating the table on first use. Returns 0 once the row is stored. Any
 * exception, whether from JSON reading or the database, is stored as a ParserException under
 * "exception" and returns 2.
 */
package modules.dataUpdateModule.PrivateKeysData;

import app.TicketDatabase;
import app.util.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import core.communication.DownloadUtils;

import exceptions.ParserException;

import org.json.JSONObject;

public class PrivateKeyParser extends DownloadUtils.Parser {

  private TicketDatabase database;
  private ContentValues values;

  @Override
  public int parse(Context context, JSONObject object, Bundle bundle) {
    try{
      Logger.log("PrivateKey Response received");
      database = TicketDatabase.getInstance(context);
      // Creating the table only when it is absent lets this run on every response without a
      // duplicate-table error.
      if (!database.tableExists("PrivateKey")) {
        database.execSql("CREATE TABLE PrivateKey (PrivateKey_ClientPrivateKey TEXT PRIMARY KEY, PrivateKey_KeyId INTEGER );");
      }
      values = new ContentValues();
      values.put("PrivateKey_ClientPrivateKey", object.getString("ClientPrivateKey"));
      values.put("PrivateKey_KeyId", object.getInt("KeyId"));
      // Old rows are deleted only once the new key's fields are read, so the table keeps its one
      // row when a response misses ClientPrivateKey or KeyId.
      database.deleteFromTable("PrivateKey");
      Logger.log("PARSED KEY IDPrivateKey_KeyId", "" + object.getInt("KeyId"));
      database.insert("PrivateKey", values);
      return 0;
    } catch (Exception e) {
      bundle.putSerializable("exception", new ParserException(e.getMessage()));
      return 2;
    }
  }
}
