/*
 * Builds the core dependencies by hand: the Application, which also serves as the Context, default
 * and encrypted SharedPreferences, a plain Gson and a BiometricUtil. Both storage services take
 * their Context, SharedPreferences and Gson from the caller, so which preferences a service writes
 * to depends on which provider's output is passed in. Gson, BiometricUtil and the services are
 * built anew on each call.
 */
package com.quaderio.android.core.config.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl
import com.quaderio.android.core.config.date.impl.UserMobilityServicesImpl
import com.quaderio.android.core.utility.BiometricUtil
import com.quaderio.android.model.utility.java.config.KeySupportImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * This is a Urbi Core application module.
 */
class UrbiCoreAppModule(var app: Application) {

    fun provideUrbiCoreApplication(): Application = app

    fun provideContext(): Context = app


    /***************************************************************************************
     * Shares Preferences
     ****************************************************************************************/


    fun provideSharedPrefsStandard(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun provideSharedPrefsEncrypted(context: Context): SharedPreferences =
        KeySupportImpl.createEncryptedSharedPref(context, "com.quaderio.android.core")

    /**
     * Default settings only. The storage services serialize their models with this instance, so
     * changing its configuration changes how saved data is read back.
     */
    fun provideGson() : Gson =
        GsonBuilder().create()

    fun biometricUtil() : BiometricUtil =
        BiometricUtil()

    /**
     * Passing the standard or the encrypted preferences here decides where payment modes live.
     * Data saved through one is not seen through the other.
     */
    fun provideUrbiPaymentModeServicesImpl(
            context: Context,
        sharedPreferences: SharedPreferences,
        gson: Gson) : UrbiPaymentModeServicesImpl =
        UrbiPaymentModeServicesImpl(context, sharedPreferences, gson)

    fun provideUserMobilityServicesImpl(
        context: Context,
        sharedPreferences: SharedPreferences,
        gson: Gson): UserMobilityServicesImpl =
        UserMobilityServicesImpl(context, sharedPreferences, gson)


}
