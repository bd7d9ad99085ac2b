// Stand-in for React Native's autolinking-generated com.facebook.react.PackageList: the packages of the
// app's JS dependencies. Their JS and native parts are not in this repository, so the list starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
