/*
 * Implements Tripo by forwarding each of its four methods, with itself as the receiver, to
 * Tripo.DefaultImpls. Every argument is passed through unchanged, so all shop, Moby and
 * Trenitalia/Terravision behaviour comes from those defaults.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode;
import com.quaderio.android.model.utility.java.common.ServiceEnableListener;
import com.quaderio.android.model.v3.ShopOrder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TripoStub implements Tripo {
    @Override
    public void initLib(Application application, Function3<? super FragmentActivity, ? super ServiceEnableListener, ? super ShopOrder, ? extends Function3<? super UrbiPayPaymentMode, ? super String, ? super Function1<? super Boolean, Unit>, Unit>> tripoPaymentFlow) {
        // The payment flow is a function that returns a function. Given a FragmentActivity, a
        // ServiceEnableListener and a ShopOrder, it returns a second function that takes an
        // UrbiPayPaymentMode, a String and a completion callback receiving a Boolean.
        Tripo.DefaultImpls.initLib(this, application, tripoPaymentFlow);
    }

    @Override
    public void openShop(Activity activity, ReactApplicationContext promise, ReadableMap filters, String selectedTabName, ReadableMap filtersHotelInternational, String serviceToShow, Integer tabToShow) {
        // tabToShow is a boxed Integer, so it may be null, and it reaches the default body as
        // null.
        Tripo.DefaultImpls.openShop(this, activity, promise, filters, selectedTabName, filtersHotelInternational, serviceToShow, tabToShow);
    }

    @Override
    public void startMoby(Activity activity, ReadableMap promise, ReadableMap launchNativeParams, ReadableMap launchWidgetParams, String currentRoute, String selectedTabName) {
        // Here the parameter named promise is a ReadableMap, unlike the context objects with the
        // same name in openShop and startTrenitaliaTerravision.
        Tripo.DefaultImpls.startMoby(this, activity, promise, launchNativeParams, launchWidgetParams, currentRoute, selectedTabName);
    }

    @Override
    public void startTrenitaliaTerravision(Activity activity, ReactContext promise, ReadableMap launchNativeParams, ReadableMap launchWidgetParams, ReadableMap currentRoute, String selectedTabName, String serviceToShow) {
        // currentRoute is a ReadableMap here, whereas in startMoby it is a String.
        Tripo.DefaultImpls.startTrenitaliaTerravision(this, activity, promise, launchNativeParams, launchWidgetParams, currentRoute, selectedTabName, serviceToShow);
    }
}
