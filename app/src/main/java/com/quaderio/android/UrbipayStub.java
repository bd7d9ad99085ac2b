/*
 * Implements Urbipay by forwarding every method to the static method of the same name in
 * Urbipay.DefaultImpls, passing this instance first and the original arguments unchanged. The
 * class holds no state and adds no logic. Whatever a call does, including how and whether it
 * settles the Promise, comes entirely from those DefaultImpls bodies.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Final, so the forwarding cannot be changed by subclassing; different behavior needs a different
 * Urbipay implementation.
 */
public final class UrbipayStub implements Urbipay {
    @Override
    public void getCurrentPaymentMode(Promise promise) throws org.json.JSONException {
        // The checked JSONException is declared because the delegated method can throw it, and
        // callers must handle it.
        Urbipay.DefaultImpls.getCurrentPaymentMode(this, promise);
    }

    @Override
    public void initLib(Application application, boolean debug) {
        Urbipay.DefaultImpls.initLib(this, application, debug);
    }

    @Override
    public void isPaymentMethodSet(Promise promise) {
        Urbipay.DefaultImpls.isPaymentMethodSet(this, promise);
    }

    @Override
    public void savePaymentMethod(Context context, ReadableArray paymentMethods, ReadableArray options) {
        Urbipay.DefaultImpls.savePaymentMethod(this, context, paymentMethods, options);
    }

    @Override
    public void setStripeKey(Application application, String key) {
        Urbipay.DefaultImpls.setStripeKey(this, application, key);
    }

    @Override
    public void showPaymentMethodsList(Activity activity, ReadableMap params, boolean enabled, double amount,
            String currency, ReadableMap options, ReadableMap theme, Promise promise) {
        Urbipay.DefaultImpls.showPaymentMethodsList(this, activity, params, enabled, amount, currency, options, theme,
                promise);
    }

    @Override
    public void showPaymentPanel(Activity activity, ReadableMap params, ReadableMap options, ReadableMap extras,
            ReadableMap theme, Promise promise) {
        Urbipay.DefaultImpls.showPaymentPanel(this, activity, params, options, extras, theme, promise);
    }

    @Override
    public void showSCAForPayment(Activity activity, String paymentId, Promise promise) {
        Urbipay.DefaultImpls.showSCAForPayment(this, activity, paymentId, promise);
    }
}
