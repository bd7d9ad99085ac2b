// Stand-in for React Native's com.facebook.react.ReactInstanceManager. The real one loads the JS bundle
// into a native JS engine; this host has no engine: it creates the packages' native modules and view
// managers, and the program's start plays the JS side by calling them.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;
    private List<ViewManager> viewManagers;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile, String jsMainModuleName) {
        this.application = application;
        this.packages = packages;
        Log.i("ReactNative", "JS bundle " + jsBundleFile + " (module " + jsMainModuleName + ") is played by the start");
    }

    public ReactContext getCurrentReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage p : packages) {
                for (NativeModule m : p.createNativeModules(reactContext)) reactContext.addNativeModule(m);
            }
        }
        return reactContext;
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
        if (viewManagers == null) {
            viewManagers = new ArrayList<>();
            for (ReactPackage p : packages) viewManagers.addAll(p.createViewManagers(context));
        }
        return viewManagers;
    }

    public void onHostResume(Activity activity) {
        getCurrentReactContext().onHostResume(activity);
    }

    public void onHostDestroy(Activity activity) {
        getCurrentReactContext().onHostDestroy(activity);
    }
}
