/*
 * Implements Urbitaxi by forwarding each of its three methods to the same-named static method in
 * Urbitaxi.DefaultImpls, with this instance passed first and the remaining arguments unchanged. It
 * keeps no state of its own.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.Application;

import com.quaderio.android.model.v3.PaymentMode;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import kotlin.jvm.functions.Function0;

public final class UrbitaxiStub implements Urbitaxi {
    @Override
    public void initLib(Application application, boolean debug, Function0<? extends PaymentMode> paymentModeProvider) {
        // paymentModeProvider is a Kotlin zero-argument function yielding a PaymentMode; it is
        // passed on here without being invoked.
        Urbitaxi.DefaultImpls.initLib(this, application, debug, paymentModeProvider);
    }

    @Override
    public void openTaxiBookFlow(Activity activity, ReadableMap params, ReadableMap options, ReadableMap extras,
            ReadableMap theme, Promise promise) {
        Urbitaxi.DefaultImpls.openTaxiBookFlow(this, activity, params, options, extras, theme, promise);
    }

    @Override
    public void openTaxiFlow(Activity activity, ReactContext context, ReadableMap params, ReadableMap options,
            ReadableMap extras, ReadableMap theme, ReadableMap strings, ReadableMap config, Promise promise) {
        // Only openTaxiFlow also receives the ReactContext plus the strings and config maps, all
        // passed through in declaration order.
        Urbitaxi.DefaultImpls.openTaxiFlow(this, activity, context, params, options, extras, theme, strings, config,
                promise);
    }
}
