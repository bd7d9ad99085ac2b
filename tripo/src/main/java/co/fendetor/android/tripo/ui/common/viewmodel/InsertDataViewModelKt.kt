/*
 * Maps a main traveler that may be null to a BookingContact: null gives null, and the contact's
 * first constructor argument is always null.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import co.fendetor.android.tripo.models.TripoMainTraveler
import com.quaderio.android.model.v3.BookingContact

internal fun TripoMainTraveler?.toBookingContact(): BookingContact? {
    return if (this != null)
        BookingContact(null
            , email
            , name
            , surname
            , phone) else null
}
