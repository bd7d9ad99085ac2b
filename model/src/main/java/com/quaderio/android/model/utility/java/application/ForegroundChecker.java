/*
 * Tracks whether chosen activities are in the foreground by listening to Application activity
 * lifecycle callbacks. init creates and registers one shared instance. Callers then add canonical
 * class names with addActivityTocheck. The resume and pause callbacks record true or false for
 * those names, and isActivityForeground reads the recorded flag.
 */
package com.quaderio.android.model.utility.java.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ForegroundChecker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundChecker instance;
    private static String LOG_TAG = ForegroundChecker.class.getCanonicalName();

    private Set<String> activitiesToChechk;
    private Map<String,Boolean> activitiesStatus;

    private ForegroundChecker()
    {
        this.activitiesToChechk = new HashSet<>();
        this.activitiesStatus = new HashMap<>();
    }

    public static void init(Application app){
        // Only the first call creates and registers the instance; later calls, even with another
        // Application, change nothing.
        if (instance == null) {
            instance = new ForegroundChecker();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ForegroundChecker getInstance(){
        if(instance!=null)
            return instance;

        // Fails unless init, or a getInstance overload that takes an Application, has already run.
        throw new IllegalStateException("Foreground is not initialised");
    }

    public static ForegroundChecker getInstance(Application app){
        if(instance == null)
            init(app);

        return instance;
    }

    /**
     * The name must equal the activity's getCanonicalName() to match in the resume and pause
     * callbacks.
     */
    public void addActivityTocheck(String activity){
        this.activitiesToChechk.add(activity);
    }

    /**
     * Stops future updates for the activity, but its last recorded flag stays in activitiesStatus
     * and isActivityForeground still returns it.
     */
    public void removeActivityTocheck(Activity activity){
        // activities are tracked by their canonical class name
        if (activity != null)
            this.activitiesToChechk.remove(activity.getClass().getCanonicalName());
    }

    /**
     * Returns null when no instance exists and the application context is not an Application.
     */
    public static ForegroundChecker getInstance(Context ctx){
        if(instance == null)
            if(ctx.getApplicationContext() instanceof Application)
                init((Application) ctx.getApplicationContext());

        return instance;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Exceptions are logged here instead of being thrown back to the lifecycle dispatcher.
        try {
            if (this.activitiesToChechk.contains(activity.getClass().getCanonicalName()))
                this.activitiesStatus.put(activity.getClass().getCanonicalName(), true);
        }catch(Exception e)
        {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (this.activitiesToChechk.contains(activity.getClass().getCanonicalName()))
                this.activitiesStatus.put(activity.getClass().getCanonicalName(), false);
        }catch(Exception e)
        {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns false for classes never resumed while tracked; otherwise the flag from the latest
     * resume or pause.
     */
    public boolean isActivityForeground(Class cls){
        if(this.activitiesStatus.containsKey(cls.getCanonicalName()))
            return this.activitiesStatus.get(cls.getCanonicalName());

        return false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
