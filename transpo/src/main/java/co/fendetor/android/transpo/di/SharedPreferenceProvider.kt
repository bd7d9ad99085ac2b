/*
 * Wraps a plain SharedPreferences and an optional second preferences store.
 */
package co.fendetor.android.transpo.di

import android.content.SharedPreferences

class SharedPreferenceProvider(sharedPref: SharedPreferences, preferences: SharedPreferences?)
