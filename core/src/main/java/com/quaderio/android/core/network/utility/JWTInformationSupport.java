/*
 * Builds the device and app description placed in the "info" claim of `HelperNetwork`'s signed
 * tokens. It collects platform, language, a device id made from a resource prefix plus
 * `ANDROID_ID`, build and app ids, device model, the last known position in
 * `ShareDataBase.MY_POSITION`, and the user id from the current profile. Without a context it
 * substitutes a fixed test device id and leaves the build and app ids unset. Any failure in the
 * profile lookup is swallowed, so the object is returned without a user id.
 */
package com.quaderio.android.core.network.utility;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaderio.android.core.R;
import com.quaderio.android.core.network.shareData.ShareDataBase;
import com.quaderio.android.model.DeviceModel;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.entity.jwt.JWTInformation;
import com.quaderio.android.model.utility.java.common.ProfileInterface;

import java.util.Locale;

public class JWTInformationSupport {


    public static JWTInformation create(Context context) {

        String deviceid;
        if(context!=null){
            String prefix = context.getString(R.string.prefix_deviceid);
            String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceid = prefix+ androidid;
        }else {
            deviceid = "test_device";
        }
        JWTInformation jwtInformation = new JWTInformation();
        jwtInformation.platform = "android";
        jwtInformation.hl = Locale.getDefault().getLanguage();
        // Trimmed here, but set again untrimmed below when a user id is present.
        jwtInformation.vid = deviceid.trim();
        if(context!=null){
            jwtInformation.b = context.getString(R.string.version_for_be);
            jwtInformation.app = context.getString(R.string.appid);
        }
        jwtInformation.setModel(DeviceModel.getDeviceModel());
        if(ShareDataBase.MY_POSITION != null)
            jwtInformation.location = new Location(ShareDataBase.MY_POSITION);
        try {
            ProfileInterface profileInterface = HelperKotlinNetwork.getProfileInterfaceBySchema();
            if (profileInterface != null)
                if(!TextUtils.isEmpty(profileInterface.getUserId())){
                    jwtInformation.userId = profileInterface.getUserId();
                    jwtInformation.vid = deviceid;
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jwtInformation;
    }
}
