/*
 * Keeps a list of UrbiPayPaymentMode entries in SharedPreferences through the inherited
 * getDateList/saveDateList helpers, serialized with the injected Gson. Every public method reads
 * the whole stored list again, changes a copy and writes the whole list back, so no list is held
 * between calls. Adding, selecting and saveListPaymentMode each reset the selected flag on the
 * entries they write. Reads pair the entries that are not special cards with the first selected
 * entry.
 */
package com.quaderio.android.core.config.date.impl

import android.content.Context
import android.content.SharedPreferences

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.model.data.AbstractDateServiceDaoPreference
import com.quaderio.android.model.v3.PaymentMode
import com.google.gson.Gson

class UrbiPaymentModeServicesImpl(
    private val context: Context,
    val sharedPreferences: SharedPreferences,
    val gson: Gson) : AbstractDateServiceDaoPreference() {


    override val modelClass: Class<*> =  UrbiPayPaymentMode::class.java

    /** The stored list; its elements are read as modelClass. */
    private fun getDateList(): List<UrbiPayPaymentMode> =
        getDateList(context, gson, sharedPreferences).filterIsInstance<UrbiPayPaymentMode>()

    /**
     * Reads storage again on every call. The selected mode is taken from the unfiltered list, so
     * it can be a special card that the returned list leaves out. Empty storage gives an empty
     * list and null.
     */
    fun getSelectUrbiPaymentMode(): Pair<List<UrbiPayPaymentMode>, UrbiPayPaymentMode?> =
        getDateList().let {
            getPairDataList(it)
        }

    /**
     * Prefers the minimal-field form of the first selected mode. When none is selected, or
     * getMinimalFields yields null, it falls back to the first stored mode, and to null when
     * storage is empty. For stored [A, B(selected)] it returns B's minimal form.
     */
    fun getSelectUrbiPaymentModeOnlyToken(): UrbiPayPaymentMode? =
        getDateList().run {
            this?.firstOrNull { it.selected }?.getMinimalFields() ?: this?.let {
                if (it.isNotEmpty()) it[0] else null
            }
        }

    /**
     * Owner comparison ignores case, so "Bus" matches a stored "bus". Empty storage gives false.
     */
    fun isUrbiPaymentModeOwnerAdded(owner: String): Boolean =
        getDateList()
            ?.any { it.owner.equals(owner, true) } == true

    /**
     * Drops special cards and clears selection on the remaining modes. It then appends the new
     * mode with its own selected flag untouched and overwrites storage. Example: stored
     * [A(selected), S(special)] plus C saves [A(unselected), C].
     */
    fun addUrbiPaymentMode(urbiPayPaymentMode: UrbiPayPaymentMode) {
        getDateList()?.filterNot { it.isSpecialCard() }
            .orEmpty()
            .toMutableList()
            .let { list ->
                list.forEach { it.selected = false }
                list.add(urbiPayPaymentMode)
                saveDateList(
                    context = context,
                    date = ArrayList(list),
                    gson = gson,
                    sharedPreferences = sharedPreferences
                )
            }
    }

    /**
     * Removes every mode whose token matches ignoring case, so duplicates go too. The rest,
     * special cards included, keep their order and selection.
     */
    fun removeUrbiPaymentMode(urbiPayPaymentMode: UrbiPayPaymentMode) {
        getDateList()
            ?.filterNot { it.token.equals(urbiPayPaymentMode.token, true) }
            ?.toMutableList()
            .let { list ->
                saveDateList(
                    context = context,
                    date = ArrayList(list ?: mutableListOf()),
                    gson = gson,
                    sharedPreferences = sharedPreferences
                )
            }
    }

    /**
     * If no stored token matches, every mode is saved deselected.
     */
    fun selectUrbiPaymentMode(urbiPayPaymentMode: UrbiPayPaymentMode){
        getDateList()?.onEach {
            // Token match ignores case; every other mode is deselected.
            it.selected = it.token.equals(urbiPayPaymentMode.token, true)
        }.let { list ->
            saveDateList(
                context = context,
                date = ArrayList(list ?: mutableListOf()),
                gson = gson,
                sharedPreferences = sharedPreferences
            )
        }
    }

    /** Replaces the stored payment modes, keeping the previously selected one selected. */
    fun saveListPaymentMode(listPaymentModes: List<PaymentMode>): Pair<List<UrbiPayPaymentMode>, UrbiPayPaymentMode?> {
        // The token is read before the base remove call so it can be applied to the incoming list.
        // Through the fallback in getSelectUrbiPaymentModeOnlyToken, the first stored mode's token
        // is used when none was selected. Example: token "abc" and incoming tokens "ABC", "def"
        // save ABC selected and def unselected.
        val tokenSelectPaymentMode = getSelectUrbiPaymentModeOnlyToken()?.token
        this.remove(null, gson, sharedPreferences)
        return listPaymentModes.map {
            it.toUrbiPaymentMode().apply {
                selected = tokenSelectPaymentMode.equals(token, true)
            }
        }.also { listPaymentMode ->
            saveDateList(
                context = context,
                date = ArrayList(listPaymentMode),
                gson = gson,
                sharedPreferences = sharedPreferences
            )
        }.let { listPaymentMode ->
            getPairDataList(listPaymentMode)
        }
    }

    fun removeAllCard(){
        this.remove(null, gson, sharedPreferences)
    }

    /**
     * Null input gives Pair(emptyList, null).
     */
    private fun getPairDataList(dataList: List<UrbiPayPaymentMode>?) =
        dataList?.let {
            Pair(
                it.filterNot { paymentMode -> paymentMode.isSpecialCard() },
                it.firstOrNull { paymentMode -> paymentMode.selected }
            )
        } ?: Pair(listOf(), null)


}
