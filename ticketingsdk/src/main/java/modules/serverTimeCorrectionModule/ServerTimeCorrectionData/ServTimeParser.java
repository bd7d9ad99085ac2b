/*
 * Reads SystemTimeUtc, stores its milliseconds under "response" and returns 0. A missing field
 * instead stores a ParserException under "exception" and returns 2.
 */
package modules.serverTimeCorrectionModule.ServerTimeCorrectionData;

import android.content.Context;
import android.os.Bundle;

import app.util.DateUtils;

import core.communication.DownloadUtils;

import exceptions.ParserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's clock (SystemTimeUtc), in milliseconds, under "response".
 */
public class ServTimeParser extends DownloadUtils.Parser {
    @Override
    public int parse(Context context, JSONObject jsonObject, Bundle bundle) {
        try {
            // DateUtils.parse takes the first run of digits, so "/Date(1500)/" stores 1500.
            bundle.putLong("response", DateUtils.parse(jsonObject.getString("SystemTimeUtc")));
            return 0;
        } catch (JSONException e) {
            bundle.putSerializable("exception", new ParserException(e.getMessage()));
            return 2;
        }
    }
}
