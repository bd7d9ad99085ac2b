/*
 * Immutable holder pairing a shop item's order fields (barcode, status, vouchers, documents) with
 * its outbound and return trip options and passengers. Every field is nullable except passengers,
 * which must be supplied.
 */
package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.Documents
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.model.v3.Voucher
import com.google.gson.JsonElement

/**
 * As a data class, equals, hashCode and copy cover every property, including the mutable lists.
 */
data class TrenitaliaShopItemUi(
    val barcode: String?,
    val companyId: Int?,
    val created: Long?,
    val documents: Documents?,
    val expiration: Long?,
    val extraFields: JsonElement?,
    val id: Int?,
    val orderId: Int?,
    val pnr: String?,
    val quantity: Int?,
    val shopItemType: ShopItemType?,
    val status: ShopItem.Status?,
    val userId: Long?,
    val vouchers: ArrayList<Voucher>?,
    val travelId: Int?,
    val tripOption: TripOption?,
    val returnTripOption: TripOption?,
    val passengers: ArrayList<TripPassenger>,
)
