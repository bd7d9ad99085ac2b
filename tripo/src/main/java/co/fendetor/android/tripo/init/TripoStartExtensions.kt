/*
 * Fetches a providers configuration JSON from a develop or regular path under the base URL, and
 * stores it as a string under "tripo_conf" in the "TRIPO_CONF_PREFERENCES" preferences. The
 * request runs asynchronously through a Retrofit callback that captures the same preferences
 * object. An empty body, an HTTP error or a transport failure each falls back to
 * writeFromLocalFile, so a value is still stored.
 */
package co.fendetor.android.tripo.init

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import co.fendetor.android.tripo.util.createSharedPref

import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.FileUtil

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun Context.getProvidersConfiguration(develop: Boolean) {
    Log.d("TRIPOSTART-RESPONSECONF", "try to call net for conf")
    val pref: SharedPreferences = createSharedPref("TRIPO_CONF_PREFERENCES")
    val call = QuadeRioApp.urbiCoreComponent.tripoNetwork().fetchProvidersConfiguration(
        if (develop) "${Constant.getBaseUrl()}/providers/tripo/develop/tripo_providers_configuration_20210901-1207.json"
        else "${Constant.getBaseUrl()}/providers/tripo/tripo_providers_configuration_20210901-1207.json"
    )
    // If the call is null, nothing is enqueued and no value is written, not even the local
    // fallback.
    call?.enqueue(object : Callback<JSONObject> {
        override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
            // A cancelled call writes nothing, neither the remote value nor the fallback.
            if (!call.isCanceled) {
                if (response.isSuccessful) {
                    Log.d(
                        "TRIPOSTART-RESPONSECONF",
                        "${response.body()}"
                    )
                    // A successful response with a null body takes the elvis branch and stores the
                    // local file instead.
                    response.body()?.let {
                        pref.edit()
                            .putString("tripo_conf", it.toString())
                            ?.apply()
                        Log.d(
                            "TRIPOSTART-RESPONSECONF",
                            "${response.body()}"
                        )
                    } ?: writeFromLocalFile(pref)

                } else {
                    // The error is reported first, and then the local copy is stored so readers of
                    // "tripo_conf" still find a value.
                    HelperNetwork.manageErrorRetrofit(response, this@getProvidersConfiguration, null, 0, "")
                    writeFromLocalFile(pref)
                }
            }
        }

        override fun onFailure(call: Call<JSONObject>, t: Throwable) {
            HelperNetwork.traceE("TRIPOSTART", Log.getStackTraceString(t))
            writeFromLocalFile(pref)
        }
    })
}

// Stores the bundled configuration when the remote one is unavailable.
fun Context.writeFromLocalFile(pref: SharedPreferences): Int {
    // The toString() of the returned object is what gets stored, under the same key the remote
    // path uses.
    val file = FileUtil.getFileFromCacheOrRaw(this, "tripo_providers_configuration", true)
    pref.edit()
        .putString("tripo_conf", file.toString())
        ?.apply()
    // Returns the result of Log.d, not a status of the preferences write.
    return Log.d(
        "TRIPOSTART-RESPONSECONF",
        "${file}"
    )
}
