/*
 * Hands out the objects the mobility code depends on: the held Application serves as both Context
 * and Application, while the UserSupportPreference and MobilityServiceUtil providers build a fresh
 * instance on every call.
 */
package com.quaderio.android.mobilitysharing.modules

import android.app.Application
import android.content.Context
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.mobilitysharing.flow.MobilityServiceUtil

internal class MobilityModule(var app: Application) {

    internal fun provideContext(): Context = app

    internal fun provideUrbiCoreApplication(): Application = app

    internal fun provideUserSupportPreference(): UserSupportPreference = UserSupportPreference()

    fun provideMobilityServiceUtil(): MobilityServiceUtil = MobilityServiceUtil()

}
