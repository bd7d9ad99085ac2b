/*
 * Subclassing keeps HashMap<String, Provider>, lost to erasure, for setupConfMap's Gson parse.
 */
package co.fendetor.android.tripo.init

import co.fendetor.android.tripo.models.conf.Provider

import com.google.common.reflect.TypeToken

import java.util.HashMap

class TripoStartSetupConfMapItemType : TypeToken<HashMap<String, Provider>>()
