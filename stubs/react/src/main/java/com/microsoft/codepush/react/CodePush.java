// Stand-in for react-native-code-push's com.microsoft.codepush.react.CodePush: with no update
// downloaded, the JS bundle is the one shipped in the app's assets.
package com.microsoft.codepush.react;

public class CodePush {
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
