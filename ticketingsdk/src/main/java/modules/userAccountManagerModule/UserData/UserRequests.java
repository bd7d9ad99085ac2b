/*
 * Builds the JSON bodies for registration, login and login with a new password; the registration
 * and new-password bodies both start from the login body and add keys.
 */
package modules.userAccountManagerModule.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bodies of the account requests; DownloadService adds the request header.
 */
public class UserRequests {
    /**
     * Email and Password come from buildLogin, and Name, Latitude and Longitude are added to that
     * same object.
     */
    public static JSONObject buildRegistration(String name, String email, String passwordHash, double latitude, double longitude) throws JSONException {
        return buildLogin(email, passwordHash).put("Name", name).put("Latitude", latitude).put("Longitude", longitude);
    }

    public static JSONObject buildLogin(String email, String passwordHash) throws JSONException {
        return new JSONObject().put("Email", email).put("Password", passwordHash);
    }

    public static JSONObject buildLoginWithNewPassword(String email, String passwordHash, String newPasswordHash) throws JSONException {
        return buildLogin(email, passwordHash).put("NewPassword", newPasswordHash);
    }
}
