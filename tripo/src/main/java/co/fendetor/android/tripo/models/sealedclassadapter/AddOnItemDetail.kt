/*
 * Closed set of add-on entries: a typed headline, an offer with its selected quantity and trip
 * group id, or the stateless Line.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import com.quaderio.android.model.v3.AddOnOffer

sealed class AddOnItemDetail{
    data class HeadLine(val type:String):AddOnItemDetail()
    data class AddOnSelector(val offer: AddOnOffer,val selectedQuantity:Int,val tripGroupId:String):AddOnItemDetail()
    object Line:AddOnItemDetail()
}
