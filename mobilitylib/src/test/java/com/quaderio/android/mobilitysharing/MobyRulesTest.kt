/*
 * Unit tests of the booking form's rules, run under Robolectric, which supplies Android classes
 * such as SpannedString. They cover when a passenger's document number counts as filled, which
 * vehicle and passenger fields make a row complete, when resident passenger types are kept, how a
 * residents-only round trip becomes rows, and which characters the name filter drops. Each test
 * builds its inputs directly and calls one rule. The round-trip test is the exception: it fills a
 * ReservationRepository and lets BookingLocal write the rows back into it.
 */
package com.quaderio.android.mobilitysharing

import android.text.SpannedString
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataInvoiceUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataVehicleUI
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.PassengersAmounts
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.repository.Voyage
import com.quaderio.android.mobilitysharing.moby.util.LetterFilter
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.mobilitysharing.moby.util.checkIfRouteHasResident
import com.quaderio.android.mobilitysharing.moby.util.checkIfZoneIsForResident
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.Nationality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The passenger-form rules the booking rests on: document numbers, plates and residents. */
@RunWith(RobolectricTestRunner::class)
class MobyRulesTest {

    /**
     * Every field except the three arguments is fixed. A null extraUe leaves nationality null;
     * otherwise it becomes the Nationality's second argument.
     */
    private fun pax(doc: String, extraUe: String?, number: String?) = TBDataPassengerUI(
        name = "Anna", surname = "Rossi", birthDate = arrayListOf(1990, 5, 12), birthPlace = "Livorno", gender = "F",
        nationality = extraUe?.let { Nationality("XX", it, "X") }, documentNumber = number, routeMandatoryDoc = doc)

    @Test
    fun documentNumberIsRequiredByTheRouteRule() {
        // Expected outcomes by route rule. "N" passes even with no number. "TUTTI" needs a
        // non-blank number, so " " fails. "EXTRA_UE" passes with flag "N" and fails with "Y" and
        // no number. It also fails with no nationality at all, even when a number is given.
        assertTrue(pax("N", "Y", null).isDocumentNumberRequiredAndFilled())
        assertFalse(pax("TUTTI", "N", " ").isDocumentNumberRequiredAndFilled())
        assertTrue(pax("TUTTI", "N", "CA123").isDocumentNumberRequiredAndFilled())
        assertTrue(pax("EXTRA_UE", "N", null).isDocumentNumberRequiredAndFilled())
        assertFalse(pax("EXTRA_UE", "Y", null).isDocumentNumberRequiredAndFilled())
        assertFalse(pax("EXTRA_UE", null, "CA123").isDocumentNumberRequiredAndFilled())
        // Only birthPlace is nulled here, so the incomplete result rests on that one field.
        assertFalse(pax("N", "N", null).copy(birthPlace = null).isComplete())
    }

    @Test
    fun filledRowsSerializeAsTheInsertDialogsArgumentsNeed() {
        // Passes only if writeObject throws nothing, which needs both row types and every value
        // they hold to be Serializable.
        listOf(TBDataInvoiceUI(firstName = "Anna"), pax("EXTRA_UE", "Y", "CA123")).forEach { ObjectOutputStream(ByteArrayOutputStream()).writeObject(it) }
    }

    @Test
    fun vehicleNeedsOnlyItsPlate() {
        // A code with no plate is incomplete. Code "M" with a plate is complete and also reports
        // isMoto.
        assertFalse(TBDataVehicleUI(code = "SA").isComplete())
        assertTrue(TBDataVehicleUI(code = "M", plateNumber = "AB12345").let { it.isComplete() && it.isMoto() })
    }

    @Test
    fun residentOptionsAreDroppedOnRoutesWithoutResidents() {
        // Only the two zone names vary between routes; every other constructor value is the same.
        fun route(from: String, to: String) = RouteUi(to, "R", from, "N", "$from - $to", "N", false, false)
        val types = arrayListOf(PassengerTypeUi("0", 1, ViewCodes.STEPPERTYPE, 1), PassengerTypeUi("6", 0, ViewCodes.SWITCHTYPE, 0))
        // Neither a null route nor CONTINENTE to SARDEGNA reports residents. Even so,
        // checkIfZoneIsForResident is expected to keep the whole list for SARDEGNA, while for ELBA
        // it drops the switch type.
        assertFalse(checkIfRouteHasResident(null))
        assertFalse(checkIfRouteHasResident(route("CONTINENTE", "SARDEGNA")))
        assertEquals(types, checkIfZoneIsForResident(route("CONTINENTE", "SARDEGNA"), types))
        assertEquals(listOf(types[0]), checkIfZoneIsForResident(route("CONTINENTE", "ELBA"), types))
    }

    @Test
    fun residentsOnlyRoundTripHasTheirReturnRows() {
        // Zero adults and two resident adults. returnPaxAmounts is the very same object as
        // departurePaxAmounts, and a return voyage is set, so return rows are expected.
        val repo = ReservationRepository().apply {
            departurePaxAmounts = PassengersAmounts(adult = 0, residentAdult = 2)
            returnPaxAmounts = departurePaxAmounts
            returnVoyage = Voyage(choosenTrip = AvailabilityTrip(0, "TOREMAR", 0, emptyMap(), null, "PFPI", null, null, "PFPI-0"))
        }
        BookingLocal().getAllPassengerOnboardingData(repo)
        // Four passenger rows: the two departure rows first, then the two flagged isReturn.
        assertEquals(listOf(false, false, true, true), repo.listDataItems.filterIsInstance<TBDataPassengerUI>().map { it.isReturn })
    }

    @Test
    fun nameFieldDropsOnlyTheCharactersThatAreNotLetters() {
        // Follows the InputFilter contract: null keeps the typed text unchanged, and a returned
        // string replaces it.
        fun typed(text: String) = LetterFilter().filter(text, 0, text.length, SpannedString(""), 0, 0)
        assertEquals("Anna", typed("Anna2"))
        assertEquals("Rossi", typed("1Rossi"))
        // The apostrophe is kept, so the text is accepted as typed.
        assertEquals(null, typed("D'Angelo"))
    }
}
