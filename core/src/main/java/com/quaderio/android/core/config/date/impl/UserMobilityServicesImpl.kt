/*
 * Stores and reads a single UserMobility object through the base preference helpers. It passes
 * along the injected Context, Gson and SharedPreferences, so callers supply only the object.
 */
package com.quaderio.android.core.config.date.impl

import android.content.Context
import android.content.SharedPreferences

import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.model.data.AbstractDateServiceDaoPreference
import com.google.gson.Gson

class UserMobilityServicesImpl(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson) : AbstractDateServiceDaoPreference() {


    override val modelClass: Class<*> = UserMobility::class.java


    fun saveDate(userMobility: UserMobility) =
        super.saveDate(context, userMobility, gson, sharedPreferences)

    /**
     * The base result is cast to UserMobility?. A null result stays null, while a stored value of
     * another type throws ClassCastException.
     */
    fun getDate(): UserMobility? =
        super.getDate(context, gson, sharedPreferences) as UserMobility?


    fun remove(mobility: UserMobility?) =
        super.remove(mobility, gson, sharedPreferences)



}
