/*
 * Holds process-wide setup for the core library. init builds the Dagger UrbiCoreComponent once,
 * applies a stored mock URL override, records the encryption flag, and optionally runs
 * HelperKotlin.initialiazedTempo. Static fields hold the component, the flag and a lazily built
 * Jackson ObjectMapper. Each constructed instance replaces the static singleton and owns a
 * single-thread scheduler. urbiCoreComponent stays null until init runs, and getInstance returns
 * null until a QuadeRioApp has been constructed.
 */
package com.quaderio.android.core.network;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.quaderio.android.core.config.Config;
import com.quaderio.android.core.config.Constant;
import com.quaderio.android.core.config.component.DaggerUrbiCoreComponent;
import com.quaderio.android.core.config.component.UrbiCoreComponent;
import com.quaderio.android.core.config.jakson.UserSerializer;
import com.quaderio.android.core.config.module.UrbiCoreAppModule;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule;
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor;
import com.quaderio.android.model.User;
import com.quaderio.android.model.info.InfoRequest;
import com.quaderio.android.model.utility.java.Helper;
import com.quaderio.android.model.utility.java.network.HelperKotlin;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class QuadeRioApp {

    public static final String TAG = "QuadeRioApp";

    public Tracker tracker;

    // Экземпляр класса
    private static QuadeRioApp sInstance;
    /**
     * Public and static: it stays null before init and is set at most once by init, which only
     * builds a component while it is null.
     */
    public static UrbiCoreComponent urbiCoreComponent; // даггер сделает свое волшебство

    // Use scheduler to run background threads
    private ScheduledExecutorService scheduler;

    /**
     * False until init supplies a value. getUseEncription reads it.
     */
    private static boolean useEncription = false;

    private  static  InfoRequest payloadDevice = null;

    // ObjectMapper в Jackson класс для преобразования между сериализованными объектами JSON и объектами Java
    private static ObjectMapper mapper = null;


    public static boolean getUseEncription() {
        return useEncription;
    }


    public static void init(Application app, boolean initTempo, boolean _useEncription, UrbiNetworkInterceptor networkInterceptor ){ // инициализация приложения

        // An empty or missing preference leaves Constant.CUSTOM_URL unchanged, so only a non-empty
        // stored value replaces it. This runs before the component is built.
        String stringPref = Config.getStringPref(app, "prefs_mock_url", "");
        if (!TextUtils.isEmpty(stringPref)) Constant.CUSTOM_URL = stringPref;

        // The component is built only on the first call. Later init calls keep the original app
        // and networkInterceptor, while useEncription below is overwritten every time.
        if(urbiCoreComponent == null)
            urbiCoreComponent = DaggerUrbiCoreComponent.builder().urbiCoreAppModule(new UrbiCoreAppModule(app)).urbiCoreNetworkModule(new UrbiCoreNetworkModule(networkInterceptor)).build();

        useEncription = _useEncription;

        if(initTempo) {
            try {
                // The check avoids running the initialisation twice. Any exception is logged with
                // its stack trace and swallowed, so init still returns normally.
                if (!HelperKotlin.initialiazedTempo()) {
                    HelperKotlin.initialiazedTempo(app);
                }
            }
            catch (Exception e){
                Helper.traceE(TAG ,Log.getStackTraceString(e), false );
            }
        }
    }

    public QuadeRioApp() {
        // Each construction overwrites sInstance, so getInstance returns the most recently
        // constructed object.
        sInstance = this;
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /***
     * @return QuadeRioApp singleton instance
     */
    public static synchronized QuadeRioApp getInstance() {
        return sInstance;
    }


    public ScheduledExecutorService getScheduledExecutorService() {
        // If scheduler has already shutdown due to whatever reason, ensure to recreate new scheduler
        // else getSchedulerExecutorService will return a non running executors.
        if (scheduler == null || scheduler.isShutdown()) { // если планировщик уже отключен по какой-либо причине, убедитесь, чтобы воссоздать новый планировщик
            // The replacement executor starts empty. Tasks scheduled on the old one are not
            // carried over.
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        return scheduler;
    }

    public static ObjectMapper getMapper() {
        // Built on the first call and reused afterwards. The registered module makes Jackson write
        // User values through UserSerializer.
        if(mapper == null) {
            mapper = new ObjectMapper();
            SimpleModule simpleModule = new SimpleModule();
            simpleModule.addSerializer(User.class, new UserSerializer(User.class));
            mapper.registerModule(simpleModule);
        }
        return mapper;
    }


    public void sendTracker(String category , String action , String label)
    {
        // tracker is a public field assigned from outside. Until it is set, this method and
        // sendTrackerScreen throw NullPointerException.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public void sendTrackerScreen(String label )
    {
        // The screen name stays set on the Analytics tracker, so later hits through it, including
        // sendTracker events, also carry this label.
        tracker.setScreenName(label);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
