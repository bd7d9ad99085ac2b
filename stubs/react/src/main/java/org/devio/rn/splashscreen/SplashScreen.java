// Stand-in for react-native-splash-screen's org.devio.rn.splashscreen.SplashScreen: a plain dialog
// over the activity until the JS side hides it.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class SplashScreen {
    private static Dialog dialog;

    public static void show(Activity activity, boolean fullScreen) {
        hide(activity);
        dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_NoTitleBar_Fullscreen : android.R.style.Theme_NoTitleBar);
        dialog.setContentView(new View(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide(Activity activity) {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
