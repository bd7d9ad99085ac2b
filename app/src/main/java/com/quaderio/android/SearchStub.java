/*
 * Implements Search by forwarding each of its three methods, with itself as the receiver, to the
 * default bodies in Search.DefaultImpls. Every argument, including the share data, the
 * ReadableMaps and the Promise, is passed through unchanged, and nothing is added here.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.Application;

import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public final class SearchStub implements Search {
    @Override
    public void initLib(Application app, boolean boardingPassEnabled, ShareDataMobility shareData) {
        Search.DefaultImpls.initLib(this, app, boardingPassEnabled, shareData);
    }

    @Override
    public void openSearch(Activity activity, ReadableMap searchData, ReadableMap filterData, Promise promise) {
        Search.DefaultImpls.openSearch(this, activity, searchData, filterData, promise);
    }

    @Override
    public void openSearchPlace(Activity activity, ReadableMap currentStart, String source, Promise promise) {
        Search.DefaultImpls.openSearchPlace(this, activity, currentStart, source, promise);
    }
}
