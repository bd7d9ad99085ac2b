package modules.userAccountManagerModule.UserData;

import android.content.Context;
import android.os.Bundle;

import core.communication.BaseResponse;
import core.communication.DownloadUtils;

import exceptions.ParserException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DateUtils;

/**
 * Reads the account from a login answer: ClientId, Name and, for an account that has just moved
 * to this device, DeferredUntil. The User goes in a BaseResponse under "response".
 */
public class UserLoginParser extends DownloadUtils.Parser {
    @Override
    public int parse(Context context, JSONObject object, Bundle bundle) {
        try {
            UserBuilder builder = new UserBuilder();
            builder.setId(object.getLong("ClientId"));
            builder.setName(object.optString("Name", null));
            if (!object.isNull("DeferredUntil")) builder.setDeferredUntil(DateUtils.parse(object.getString("DeferredUntil")));
            BaseResponse response = new BaseResponse();
            response.setSuccess(true);
            response.setBody(builder.build());
            bundle.putSerializable("response", response);
            return 0;
        } catch (JSONException e) {
            bundle.putSerializable("exception", new ParserException(e.getMessage()));
            return 2;
        }
    }
}
