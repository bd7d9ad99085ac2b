// Stand-in for react-native-navigation's com.reactnativenavigation.NavigationApplication: the
// application that owns the React host and its gateway.
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.reactnativenavigation.react.ReactGateway;

public abstract class NavigationApplication extends Application {
    public static NavigationApplication instance;
    private ReactGateway reactGateway;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        reactGateway = new ReactGateway(getReactNativeHost());
    }

    public ReactGateway getReactGateway() {
        return reactGateway;
    }

    public abstract ReactNativeHost getReactNativeHost();
}
