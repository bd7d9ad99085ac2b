package co.fendetor.android.tripo.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import co.fendetor.android.tripo.models.TripoMainTraveler
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.config.KeySupportImpl
import com.quaderio.android.model.v3.InvoiceProfile
import com.google.common.reflect.TypeToken

private const val MAINTRAVELERLIST = "MAINTRAVELERLIST"


/**
 * Returns null below API 23 (M); the nullable-receiver helpers below then do nothing with it.
 */
fun Context.createEncryptedSharedPreferences(): SharedPreferences? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        KeySupportImpl.createEncryptedSharedPref(this,
                "TRIPO_ENCRYPTED_PREFERENCES")
    } else {
        null
    }
}


fun Context.createSharedPref(prefName: String = "TRIPO_PREFERENCES"): SharedPreferences {
    return getSharedPreferences(prefName, Context.MODE_PRIVATE)
}

fun SharedPreferences?.saveInvoiceProfile(tripBookingInvoice: InvoiceProfile) {
    this?.let {
        val invoiceJson = QuadeRioApp.urbiCoreComponent.gson().toJson(tripBookingInvoice)
        it.edit().putString("INVOICEPROFILE", invoiceJson).apply()
    }
}

fun SharedPreferences?.saveUserId(userId: String?) {

    if (this != null && userId != null) {
        this.edit()?.putString("USER", userId)?.apply()
    }
}

/**
 * Saves the main traveler in the locally stored list (MAINTRAVELERLIST in shared preferences, as a JSON String),
 * replacing any saved traveler with the same providerId.
 */
fun SharedPreferences?.saveMainTraveler(mainTraveler: TripoMainTraveler, pi: ProfileInterface?) {
    this?.let {
        //if main traveler and logged-in user (with both name and surname) are not the same, return
        if (!mainTravAndUserAreSame(mainTraveler, pi) && !(pi?.name == null || pi.surname == null)) {
            Helper.traceD(
                    "TripBookingSaveAction",
                    "MainTrav and LoggedInUser are not the same: " +
                            "maintrav: $mainTraveler - loggeidInUser: $pi ", false)
            return
        }
        val mainTravs = this.readMainTravelerList()
        //here we check if maintraveler with providerId sent is already saved in shared preferences.
        //If it is, we just replace the old with the new
        val oldTraveler = mainTravs.find { it.providerId == mainTraveler.providerId }
        oldTraveler?.let {
            val newList = mainTravs.replace(it, mainTraveler)
            // Refilling the same list keeps the instance that is serialized below.
            mainTravs.clear()
            mainTravs.addAll(newList)
        } ?: kotlin.run {
            //if the maintraveler that we want to save doesn't exits in local saved list,
            // we just add it in list
            mainTravs.add(mainTraveler)
        }
        Helper.traceD("HelperKotlinNetwork.saveProfileInterface",
                "maintrav: $mainTraveler", false)
        Helper.traceD("HelperKotlinNetwork.saveProfileInterface",
                "loggedInUser: $pi", false)
        // apply() writes asynchronously, so the stored JSON may update after this returns.
        saveMainTravelerList(mainTravs)
        Helper.traceD("TripBookingSaveAction", mainTravs.toString(), false)

    }
}

/**
 * return the maintraveler saved for the providerId passed
 */
fun SharedPreferences?.getMainTraveler(providerId: String): TripoMainTraveler? {
    return this.readMainTravelerList().find { it.providerId == providerId }
}

/**
 * Never returns null: a null preferences object, a missing key or JSON that fails to parse all
 * give an empty list, and parse failures are sent to the crash report.
 */
fun SharedPreferences?.readMainTravelerList(): ArrayList<TripoMainTraveler> {
    val mainTravs = arrayListOf<TripoMainTraveler>()
    this?.run {
        try {
            this.getString(MAINTRAVELERLIST,null)?.let{
                mainTravs.run {
                    addAll(
                        QuadeRioApp.urbiCoreComponent.gson().fromJson(
                            it,
                            object : TypeToken<ArrayList<TripoMainTraveler>>()
                            {}.type))
                }
            }
        } catch (e: Exception) {
            Helper.getCrashReport()?.invoke("getMainTraveler from Helper Tripo", e, null)
        }
    }
    return mainTravs
}

fun SharedPreferences?.saveMainTravelerList(listToSave: ArrayList<TripoMainTraveler>) {
    this?.let {
        val mainTravsJson = QuadeRioApp.urbiCoreComponent.gson().toJson(listToSave)
        this.edit().putString(MAINTRAVELERLIST, mainTravsJson).apply()
    }
}

private fun mainTravAndUserAreSame(traveler: TripoMainTraveler?, pi: ProfileInterface?): Boolean {
    val mainTravName = traveler?.name
    val mainTravSurname = traveler?.surname

    val userName = pi?.name
    val userSurname = pi?.surname

    // Null equals null here, so a traveler and profile that both lack a name and surname count as
    // the same.
    return mainTravSurname == userSurname && mainTravName == userName
}
