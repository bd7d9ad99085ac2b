/*
 * Implements Urbiscan with one method that forwards its arguments, preceded by this instance, to
 * Urbiscan.DefaultImpls.showDriverLicensingFlow.
 */
package com.quaderio.android;

import android.app.Activity;

import com.facebook.react.bridge.Promise;

public final class UrbiscanStub implements Urbiscan{
    @Override
    public void showDriverLicensingFlow(Activity activity, String id, String token, String language, Promise promise) {
        Urbiscan.DefaultImpls.showDriverLicensingFlow(this, activity, id, token, language, promise);
    }
}
