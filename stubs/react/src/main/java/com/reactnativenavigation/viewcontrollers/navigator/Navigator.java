// Stand-in for react-native-navigation's Navigator: owns the root layout that the JS screens fill.
package com.reactnativenavigation.viewcontrollers.navigator;

import android.app.Activity;
import android.widget.FrameLayout;

public class Navigator {
    private final FrameLayout rootLayout;

    public Navigator(Activity activity) {
        rootLayout = new FrameLayout(activity);
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public void destroyViews() {
        rootLayout.removeAllViews();
    }
}
