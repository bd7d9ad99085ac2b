package com.quaderio.android.model.utility.java.model.data

/**
 * A model that AbstractDateServiceDaoPreference stores in (encrypted) preferences.
 */
interface PreferenceModel
