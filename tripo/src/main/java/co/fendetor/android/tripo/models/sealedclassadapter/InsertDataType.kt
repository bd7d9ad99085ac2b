/*
 * Models two kinds of insertable data as a sealed hierarchy, so a when over InsertDataType can be
 * exhaustive.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.conf.TripoProvider
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.TripPassenger

sealed class InsertDataType {
    data class PaxDataType(val pax: TripPassenger, val position: Int, val provider: TripoProvider, val areBookingContactsMandatory: Boolean): InsertDataType()
    /**
     * Both profiles are nullable, so either or both may be absent.
     */
    data class InvoiceDataType(val localInvoiceProfile: InvoiceProfile?, val invoiceProfileFromInit: InvoiceProfile?): InsertDataType()
}
