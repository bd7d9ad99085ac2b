/*
 * Applies a configuration response to local settings and wraps its version IDs in a
 * ConfigurationVersionHolder. parse first saves the ticket selection address as the purchase URL,
 * then turns server time correction on or off, then updates any ticket settings present. Only
 * after that does it read the three required version IDs. Because the settings are written first,
 * a response missing a version ID still changes stored preferences even though parse returns 2.
 */
package modules.dataUpdateModule.VersionData;

import app.AppPreferences;
import app.ConfigSettings;
import app.util.DateUtils;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;

import core.communication.BaseResponse;
import core.communication.DownloadUtils;

import exceptions.ParserException;

import modules.AtacPurchaseModule.AttackPurchaseDataManagers.PurchaseDataStore;
import modules.serverTimeCorrectionModule.ServerTimeCorrectionData.ServerTimeCorrectionStore;

import org.json.JSONException;
import org.json.JSONObject;

import server.ServerTime;

public class ConfigurationParser extends DownloadUtils.Parser {

    /**
     * Returns false when the address is absent or JSON null, leaving any previously saved purchase
     * URL in place.
     */
    private boolean applyTicketSelectionUrl(JSONObject object, Context context) throws JSONException {
        if (!object.isNull("TicketSelectionAddress")){
            PurchaseDataStore
                    .savePurchaseUrl(context,
                            object.getString("TicketSelectionAddress"));

            return true;
        }
        return false;
    }

    /**
     * Correction is enabled and the SystemTimeUtc value stored only when TimeAdjustmentRequired is
     * present and true; an absent or false flag disables it.
     */
    private void applyTimeCorrection(JSONObject  object, Context context) throws JSONException  {
        if (object.has("TimeAdjustmentRequired")
                && object.getBoolean("TimeAdjustmentRequired")) {
            ServerTimeCorrectionStore
                    .enableCorrection(AppPreferences.getInstance(context));

            ServerTime.storeServerTime(DateUtils
                    .parse(object.getString("SystemTimeUtc")).longValue());
        } else {
            ServerTimeCorrectionStore
                    .disableCorrection(AppPreferences.getInstance(context));
        }
    }

    /**
     * Each setting is written only if its key is present, so omitted keys keep their previously
     * stored values.
     */
    private void applyTicketSettings(JSONObject object, Context context) throws JSONException {
        AppPreferences prefs = AppPreferences.getInstance(context);
        if (object.has("OnlineTicketActivation")) {
            ConfigSettings.setOnlineActivation(prefs, object.getBoolean("OnlineTicketActivation"));
        }
        if (object.has("TicketInstanceValidityTime")) {
            ConfigSettings.setInstanceValidityTime(prefs, object.getInt("TicketInstanceValidityTime"));
        }
        if (object.has("AutomaticClientDailyLogout")) {
            ConfigSettings.setDailyLogout(prefs, object.getBoolean("AutomaticClientDailyLogout"));
        }
        if (object.has("AutomaticClientDailyLogoutTime")) {
            ConfigSettings.setDailyLogoutTime(prefs, object.getInt("AutomaticClientDailyLogoutTime"));
        }
    }

	@Override
	public int parse(Context context, JSONObject object, Bundle data) {
        Logger.log("version parser " + object.toString());
        BaseResponse response;
        try {
            response = new BaseResponse();
            ConfigurationVersionHolder holder = new ConfigurationVersionHolder();
            // The holder's flag is the inverse of whether an address was saved.
            holder.setTicketSelectionMissing(!applyTicketSelectionUrl(object,context));
            applyTimeCorrection(object, context);
            applyTicketSettings(object, context);
            holder.setTopologyVersionId(object.getInt("TopologyVersionId"));
            holder.setRsaKeyId(object.getInt("RsaKeyId"));
            holder.setValroZoAnimationId(object.getInt("ValroZoAnimationId"));
            response.setBody(holder);
            data.putSerializable("response", response);
        } catch (Exception e) {
            data.putSerializable("exception", new ParserException(e.getMessage()));
            return 2;
        }
        return 0;
    }
}
