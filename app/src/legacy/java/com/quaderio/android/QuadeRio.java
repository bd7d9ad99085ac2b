/*
 * Sets up the app's services when it is created: crash reporting, the polyline decoder, the ticket
 * framework, a one-time credential migration, Google Analytics, the Facebook SDK, Adjust
 * attribution, push registration, remote config, optional Firebase auth, connectivity and startup
 * helpers, and the notification channel. It then exposes the instance and context through static
 * getters, plus static helpers for Adjust events and Firebase purchase events.
 */
package com.quaderio.android;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.quaderio.android.data.local.cache.legacy.AppInjector;
import com.quaderio.android.data.local.cache.legacy.TripCacheManager;
import com.quaderio.android.data.local.CityRegistry;
import com.quaderio.android.data.remote.AnalyticsTracker;
import com.quaderio.android.data.remote.PushRegistrar;
import com.quaderio.android.data.remote.TransitRequest;
import com.quaderio.android.data.remote.analytics.AnalyticsInitializer;
import com.quaderio.android.data.remote.crypto.CryptoConfig;
import com.quaderio.android.data.remote.polyline.PolylineDecoder;
import com.quaderio.android.data.startup.StartupHelper;
import com.quaderio.android.setup.ServiceInitializer;
import com.quaderio.android.model.shop.order.PurchaseItem;
import com.quaderio.android.model.ProviderCredentials;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.model.User;
import com.quaderio.android.config.ConfigLoader;
import com.quaderio.android.config.MapConfig;
import com.quaderio.android.util.AccountUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.ConnectivityHelper;
import com.quaderio.android.service.GcmIntentService;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.telberix.hslticketlib.TicketHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class QuadeRio extends AnalyticsTracker {
    private static QuadeRio instance;
    private static Context appContext;
    public static final String canonicalName = QuadeRio.class.getCanonicalName();
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logInfo(canonicalName, "onCreate");

        Fabric.with(this, new Crashlytics());

        // A failure to initialise or prepare the decoder is only logged, so start-up goes on.
        try {
            PolylineDecoder.initialize(this);
            PolylineDecoder.prepare(this);
        } catch (Exception e) {
                AppUtils.logError(canonicalName, Log.getStackTraceString(e));
        }
        TicketHelper.initializeTicketFramework(this, getString(R.string.token_hsl), getString(R.string.password_hsl));
        // This runs before appContext and instance are set, so getAppContext and getInstance still
        // return null during the migration on first creation.
        migrateOldAccounts();

        appContext = this;
        instance=this;
        AnalyticsInitializer.init(this);
        // Obtain the shared Tracker instance.
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);

        GoogleAnalytics.getInstance(this).setAppOptOut(false);

        // The tracker comes from the R.xml.global_tracker configuration and is stored in the
        // inherited tracker field.
        tracker = googleAnalytics.newTracker(R.xml.global_tracker);

        FacebookSdk.sdkInitialize(getApplicationContext());

        ServiceInitializer.init(this);

        Adjust.onCreate(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION));
        new PushRegistrar().register("YOUR_GCM_SENDER_ID", this);
        ConfigLoader.load(true, this);
        // Firebase auth is set up only when the FireBaseEnable resource is true.
        if (getResources().getBoolean(R.bool.FireBaseEnable)) {
            initFirebase();
        }
        ConnectivityHelper.init(this);
        StartupHelper.init(this);

        GcmIntentService.createNotificationChannel(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex as soon as the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Funcion para inicializar Firebase de authentification
     */
    public void initFirebase() {
        if(getResources().getBoolean(R.bool.FireBaseEnable)) {
            setupFirebaseAuth(FirebaseAuth.getInstance());
        }
    }

    /**
     * Devolvemos el contexto de la applicación
     *
     * @return Context contexto
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static synchronized QuadeRio getInstance() {
        return instance;
    }

    public static void trackEvent(String eventCode){
        AdjustEvent event = new AdjustEvent(eventCode);
        Adjust.trackEvent(event);
    }

    public static void trackPurchase(Context context, PurchaseItem item, String price){
        try {
            // A purchase is logged only when tracking is enabled. Order and item ids are turned
            // into strings by concatenating them with "", and any exception is printed.
            if (AccountUtils.isTrackingEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, item.getOrderId() + "");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getId() + "");
                bundle.putString(FirebaseAnalytics.Param.VALUE, price);
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Runs only while the "new_pref_crypt_old_account" flag is true, which is the default. It sets
     * CryptoConfig.migrating while it rewrites stored data.
     */
    private void migrateOldAccounts() {
        //Cargar cuentas antiguas, encriptarlas, y guardarlas.
        if (CityRegistry.getBoolean(this, "new_pref_crypt_old_account", true)) {
            CryptoConfig.migrating = true;
            ArrayList<String> providers = MapConfig.getAllProviders(this);
            if (providers != null && !providers.isEmpty()) {
                TripCacheManager tripCachemanager;
                ArrayList<ProviderCredentials> providerCredentials;
                for (String provider : providers) {
                    TransitRequest transitRequest = new TransitRequest(this);

                    tripCachemanager = TripCacheManager.getInstance();
                    // For each provider, current credentials are tried first and old ones are the
                    // fallback. A non-empty list is passed through ContextUtils.getGson().a and
                    // saved for that provider.
                    providerCredentials = tripCachemanager.loadCredentials(provider);
                    if (providerCredentials != null && !providerCredentials.isEmpty()) {
                        transitRequest.saveCredentials(provider,
                                ContextUtils.getGson()
                                        .a(providerCredentials));
                    } else {
                        providerCredentials = TripCacheManager.getInstance().loadOldCredentials(provider);
                        if (providerCredentials != null && !providerCredentials.isEmpty()) {
                            transitRequest.saveCredentials(provider,
                                    ContextUtils.getGson()
                                            .a(providerCredentials));
                        }
                    }

                }
            }
            // The stored user and push id are read and written back through the same session, and
            // errors here are only logged. The provider loop above is outside this try.
            try {
                AppInjector session = AppInjector.getInstance();
                User userToMigrateFrom = (User) session.getUser();
                if (userToMigrateFrom != null) {
                    session.setUser(userToMigrateFrom);
                }

                String pushIdToMigrateFrom = session.getPushId();
                if (!TextUtils.isEmpty(pushIdToMigrateFrom)) {
                    session.setPushId(pushIdToMigrateFrom);
                }
            } catch (Exception e) {
                AppUtils.logError(canonicalName, Log.getStackTraceString(e));
            }
            CryptoConfig.migrating = false;
            // The flag is cleared only after the whole method body has run, so the migration does
            // not run on later launches.
            CityRegistry.putBoolean(this, "new_pref_crypt_old_account", false);
        }
    }
}
