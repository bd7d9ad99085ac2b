/*
 * Implements Evclib by forwarding each method to the interface's default bodies in
 * Evclib.DefaultImpls, passing itself as the receiver, so all behaviour comes from those defaults.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.DialogFragment;

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode;
import com.quaderio.android.model.v3.PaymentMode;
import com.quaderio.android.model.v3enum.PaymentModeProvider;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class EvclibStub implements Evclib {
    @Override
    public void initLib(Application app, ReactContext context, Function1<? super String, Unit> onBooking,
            Function0<? extends PaymentMode> getCurrentContract,
            Function4<? super List<? extends PaymentModeProvider>, ? super Double, ? super String, ? super Function2<? super Boolean, ? super UrbiPayPaymentMode, Unit>, ? extends DialogFragment> getPaymentFlow) {
        // The arguments passed on are a booking callback that receives a String and a supplier of
        // the current PaymentMode. The last is a factory that takes a list of providers, a Double,
        // a String and a completion callback of Boolean and UrbiPayPaymentMode, and returns a
        // DialogFragment.
        Evclib.DefaultImpls.initLib(this, app, context, onBooking, getCurrentContract, getPaymentFlow);
    }

    @Override
    public void openEVCDetail(Activity activity, ReactContext context, ReadableMap parameters) {
        // The activity, context and parameters are passed through unchanged, and nothing is read
        // or checked here.
        Evclib.DefaultImpls.openEVCDetail(this, activity, context, parameters);
    }
}
