// Stand-in for com.facebook.soloader.SoLoader, which unpacks the React Native engine's native
// libraries; this host has no native engine, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
