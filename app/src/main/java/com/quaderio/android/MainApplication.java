/*
 * Application class that sets up the React Native host and, at process start, crash reporting and
 * notifications. The host loads its JavaScript bundle from CodePush, turns developer support off,
 * and adds UrbiNativeUtilsPackage after the autolinked packages. onCreate works in a fixed order:
 * it loads the Bugsnag native libraries, starts Bugsnag, initialises SoLoader, calls a Flipper
 * hook, and then creates the default notification channel.
 */
package com.quaderio.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.quaderio.android.model.utility.Helper;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.getkeepsafe.relinker.ReLinker;
import com.microsoft.codepush.react.CodePush;
import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.react.NavigationReactNativeHost;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MainApplication extends NavigationApplication {
    /**
     * Maps build variant names to Bugsnag release stages. Only the "release" entry is read, in
     * onCreate.
     */
    private static final Map<String, String> BUGSNAG_STAGES = new HashMap<>();

    static {
        BUGSNAG_STAGES.put("debug", "development");
        BUGSNAG_STAGES.put("stagingRelease", "beta");
        BUGSNAG_STAGES.put("release", "production");
    }

    private final ReactNativeHost host = new NavigationReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            // Returning the CodePush path lets an update downloaded through CodePush replace the
            // JavaScript bundled with the app.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new UrbiNativeUtilsPackage());
            return packages;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded during startup on devices without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return host;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("mobilityapp", "main application created");

        // If either native library fails to load, the error is only logged; startup continues and
        // Bugsnag is still started.
        try {
            ReLinker.loadLibrary(this, "bugsnag-ndk");
            ReLinker.loadLibrary(this, "bugsnag-plugin-android-anr");
        } catch (Exception e) {
            Log.e("mobilityapp", Log.getStackTraceString(e));
        }

        Configuration bugsnagConfig = Configuration.load(this);
        bugsnagConfig.setAppVersion("5.17.24");
        // Bugsnag sends reports only when the release stage is beta or production.
        bugsnagConfig.setEnabledReleaseStages(new HashSet<String>(Arrays.asList("beta", "production")));
        // The stage is looked up with the fixed key "release", so it is production for every build
        // variant.
        bugsnagConfig.setReleaseStage(BUGSNAG_STAGES.get("release"));

        Bugsnag.start(this, bugsnagConfig);

        // SoLoader has to be initialised before React Native loads its native libraries.
        SoLoader.init(this, /* native exopackage */ false);
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        createNotificationChannel(this);
    }

    private void createNotificationChannel(Context context) {
        // Notification channels exist only from Android O, so earlier versions skip this step.
        // Creating a channel whose id already exists does not reset its importance, so running
        // this on every start does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The same string resource serves as both the channel id and the name shown to the
            // user.
            NotificationChannel notificationChannel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setLightColor(Helper.getColor(context, R.color.accent));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Flipper is not set up in this build, so this does nothing.
     */
    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }
}
