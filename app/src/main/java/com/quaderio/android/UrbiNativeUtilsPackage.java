/*
 * Hands the React host its native modules and view managers as one-entry immutable lists, each
 * entry built with the application context the host passes in.
 */
package com.quaderio.android;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quaderio.android.components.ReactEvChargingManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native module "UrbiNativeUtils" and the "ReactEvCharging" view with the React host.
 */
public class UrbiNativeUtilsPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new UrbiNativeUtils bound to the given context.
        return Collections.singletonList(new UrbiNativeUtils(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ReactEvChargingManager(reactContext));
    }
}
