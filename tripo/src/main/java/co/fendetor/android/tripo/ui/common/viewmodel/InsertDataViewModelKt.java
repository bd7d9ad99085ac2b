package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.models.TripoMainTraveler;

import com.quaderio.android.model.v3.BookingContact;

public final class InsertDataViewModelKt {
    /**
     * A null traveler yields null rather than an empty contact; the first BookingContact argument
     * is always passed as null.
     */
    static final BookingContact toBookingContact(final TripoMainTraveler mainTraveler) {
        return mainTraveler != null ?
                new BookingContact(null
                    , mainTraveler.getEmail()
                    , mainTraveler.getName()
                    , mainTraveler.getSurname()
                    , mainTraveler.getPhone()) : null;
    }
}
