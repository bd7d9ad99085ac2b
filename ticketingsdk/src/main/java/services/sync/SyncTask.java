/*
 * Runs the SDK's data update as a chain of downloads, one per step, each sent through
 * DownloadService with an empty JSON body and that step's parser. The shared step field records
 * which request is in flight, so the single receiver knows what comes next. After the
 * configuration it downloads the key or jumps to the animations, after the key it stores the key's
 * id and moves on, and after the animations it answers the caller. An error or failure at any step
 * ends the chain with an error answer.
 */
package services.sync;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import app.AppPreferences;
import app.ServiceUrls;
import app.TicketDatabase;
import app.util.ApiResponses;
import app.util.DateUtils;

import core.communication.BaseResponse;
import core.communication.DownloadService;
import core.communication.DownloadUtils;
import core.communication.RetryableTask;

import exceptions.ParserException;
import exceptions.SerializableException;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import modules.dataUpdateModule.PrivateKeysData.PrivateKeyParser;
import modules.dataUpdateModule.PrivateKeysData.PrivateKeyStorageKeys;
import modules.dataUpdateModule.VersionData.ConfigurationParser;
import modules.dataUpdateModule.VersionData.ConfigurationVersionHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.ResponseCallback;

/**
 * Brings the SDK's data up to date: the configuration (0), the client private key when its id
 * changed (1), then the flash pass animations (2). Each step is one request; the last answer is
 * sdk_data_updated.
 */
public class SyncTask extends RetryableTask {
    /**
     * Index into the url and parser arrays; attempt sets it and onSuccess reads it to pick the
     * next step.
     */
    private int step;
    /**
     * Key id taken from the configuration, held here until the key download succeeds, and only
     * then saved to preferences.
     */
    private int rsaKeyId;

    public SyncTask(int requestCode, Context context, ResponseCallback callback) {
        super(requestCode, context, callback);
    }

    public void start() {
        attempt(0);
    }

    @Override
    protected void attempt(int retry) {
        // The retry argument is the step itself, so attempt(1) requests the key URL with
        // PrivateKeyParser.
        step = retry;
        try {
            String[] urls = {ServiceUrls.getConfigurationUrl(context), ServiceUrls.getActualClientPrivateKeyUrl(context),
                    ServiceUrls.getValroZoAnimationUrl(context)};
            Class<?>[] parsers = {ConfigurationParser.class, PrivateKeyParser.class, AnimationParser.class};
            // urls and parsers share indexes; a step outside 0 to 2 throws here and goes to
            // reportError.
            new DownloadService().send(context, new JSONObject(), urls[step],
                    (Class<? extends DownloadUtils.Parser>) parsers[step], createDownloadCallback());
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void onConfiguration(Bundle data) {
        ConfigurationVersionHolder holder = (ConfigurationVersionHolder) ((BaseResponse) data.getSerializable("response")).getData();
        AppPreferences prefs = AppPreferences.getInstance(context);
        boolean keyStored = TicketDatabase.getInstance(context).tableExists("PrivateKey");
        // The key is skipped only when the PrivateKey table exists and the saved id (-1 when none)
        // equals the new one: saved 5 with configuration 5 goes to step 2, while saved 4 with
        // configuration 5 downloads key 5.
        if (keyStored && prefs.getInt(PrivateKeyStorageKeys.latestPrivateKeyName, -1) == holder.getRsaKeyId()) {
            attempt(2);
        } else {
            rsaKeyId = holder.getRsaKeyId();
            attempt(1);
        }
    }

    protected DownloadUtils.ResponseReceiver createDownloadCallback() {
        return new DownloadUtils.ResponseReceiver() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onError(int errorCode, String message) {
                // The errorCode parameter shadows the task's field, hence SyncTask.this.errorCode
                // for this request's code and errorCode for the failure's.
                callback.onResponse(ApiResponses.create(SyncTask.this.errorCode, errorCode, message));
            }

            @Override
            public void onSuccess(Bundle data) {
                if (step == 0) onConfiguration(data);
                else if (step == 1) {
                    // Saved only after the key answer succeeded, so a failed key download keeps
                    // the old id and the next sync asks again.
                    AppPreferences.getInstance(context).putInt(PrivateKeyStorageKeys.latestPrivateKeyName, rsaKeyId);
                    attempt(2);
                }
                else callback.onResponse(ApiResponses.createWithResource(errorCode, context, R.string.sdk_data_updated));
            }

            @Override
            public void onFailure(SerializableException exception) {
                callback.onResponse(ApiResponses.create(errorCode, exception));
            }
        };
    }

    /**
     * Stores the flash pass animations ("Animations": Id, ColorCode, ShapeCode, Date).
     */
    public static class AnimationParser extends DownloadUtils.Parser {
        @Override
        public int parse(Context context, JSONObject object, Bundle bundle) {
            try {
                TicketDatabase db = TicketDatabase.getInstance(context);
                if (!db.tableExists("FPAnimations")) {
                    db.execSql("CREATE TABLE FPAnimations (FPAnimations_Id INTEGER PRIMARY KEY, FPAnimations_ColorCode INTEGER, FPAnimations_ShapeCode INTEGER, FPAnimations_Date INTEGER UNIQUE );");
                }
                JSONArray animations = object.getJSONArray("Animations");
                for (int i = 0; i < animations.length(); i++) {
                    JSONObject animation = animations.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("FPAnimations_Id", animation.getLong("Id"));
                    values.put("FPAnimations_ColorCode", animation.getInt("ColorCode"));
                    values.put("FPAnimations_ShapeCode", animation.getInt("ShapeCode"));
                    // Date text becomes milliseconds for the UNIQUE date column.
                    values.put("FPAnimations_Date", DateUtils.parse(animation.getString("Date")));
                    db.insert("FPAnimations", values);
                }
                return 0;
            } catch (Exception e) {
                bundle.putSerializable("exception", new ParserException(e.getMessage()));
                return 2;
            }
        }
    }
}
