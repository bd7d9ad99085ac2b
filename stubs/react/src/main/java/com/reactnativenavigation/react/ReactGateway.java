// Stand-in for react-native-navigation's com.reactnativenavigation.react.ReactGateway: passes the
// activity's life cycle to the React host.
package com.reactnativenavigation.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactNativeHost;

public class ReactGateway {
    private final ReactNativeHost host;

    public ReactGateway(ReactNativeHost host) {
        this.host = host;
    }

    public void onActivityResumed(Activity activity) {
        host.getReactInstanceManager().onHostResume(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        host.getReactInstanceManager().onHostDestroy(activity);
    }

    /** Results would go to JS modules' activity listeners; this host has none. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
