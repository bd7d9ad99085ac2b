// Stand-in for react-native-navigation's com.reactnativenavigation.NavigationActivity: the one activity
// whose root the JS screens are drawn in; it tells the React host when it is resumed or destroyed.
package com.reactnativenavigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.reactnativenavigation.react.ReactGateway;
import com.reactnativenavigation.viewcontrollers.navigator.Navigator;

public class NavigationActivity extends AppCompatActivity {
    protected Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new Navigator(this);
        setContentView(navigator.getRootLayout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactGateway().onActivityResumed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactGateway().onActivityDestroyed(this);
    }

    public ReactGateway getReactGateway() {
        return ((NavigationApplication) getApplication()).getReactGateway();
    }

    public Navigator getNavigator() {
        return navigator;
    }
}
