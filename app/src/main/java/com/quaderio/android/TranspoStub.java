/*
 * Implements Transpo by forwarding every method to Transpo.DefaultImpls with itself as the
 * receiver, adding no logic of its own. initLib passes on the boarding-pass flag, an error
 * callback that takes an ErrorServer and a Context, and the user support data.
 */
package com.quaderio.android;

import android.app.Application;
import android.content.Context;

import com.quaderio.android.core.network.utility.UserSupportInter;
import com.quaderio.android.model.error.ErrorServer;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TranspoStub implements Transpo {
    @Override
    public void initLib(Application application, ReactContext context, boolean showBoardingPassButton, Function2<? super ErrorServer, ? super Context, Unit> errorCallback, UserSupportInter userSupportData) {
        Transpo.DefaultImpls.initLib(this, application, context, showBoardingPassButton, errorCallback, userSupportData);
    }

    @Override
    public void logout() {
        Transpo.DefaultImpls.logout(this);
    }

    @Override
    public void getAtacTickets(Context context, Promise promise) throws org.json.JSONException {
        // Because the method declares JSONException, one thrown by the default body reaches the
        // caller unchanged.
        Transpo.DefaultImpls.getAtacTickets(this, context, promise);
    }

    @Override
    public void openAtmTicketPurchased(Context context, ReactContext promise, ReadableMap notificationAtm) {
        // The parameter named promise is a ReactContext, not a Promise. It is forwarded as it
        // stands, as are the same-named parameters in openATACTicket, startATM and startATAC.
        Transpo.DefaultImpls.openAtmTicketPurchased(this, context, promise, notificationAtm);
    }

    @Override
    public void openATACTicket(Context context, ReactContext promise, String codeOrTitle) {
        Transpo.DefaultImpls.openATACTicket(this, context, promise, codeOrTitle);
    }

    @Override
    public void startATM(Context context, ReactContext promise) {
        Transpo.DefaultImpls.startATM(this, context, promise);
    }

    @Override
    public void startATAC(Context context, ReactContext promise, ReadableMap goTicketFlow) {
        Transpo.DefaultImpls.startATAC(this, context, promise, goTicketFlow);
    }
}
