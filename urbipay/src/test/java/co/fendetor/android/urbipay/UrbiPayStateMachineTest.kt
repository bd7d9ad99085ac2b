/*
 * Drives the payment state machine's reducer directly with hand-built states and actions and
 * checks the state it returns. Each test casts the result to the state type it expects, so a wrong
 * transition fails there with a ClassCastException. The base class still starts the local backend
 * and core before each test.
 */
package co.fendetor.android.urbipay

import co.fendetor.android.urbipay.state.AddNewCardAction
import co.fendetor.android.urbipay.state.AddedNewCardAction
import co.fendetor.android.urbipay.state.ErrorAddNewCardAction
import co.fendetor.android.urbipay.state.ErrorTryingScaAction
import co.fendetor.android.urbipay.state.RemovedCardAction
import co.fendetor.android.urbipay.state.UrbiPayStateMachine
import co.fendetor.android.urbipay.state.UrbiPayStateMachine.State
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reducer's rules and error paths. */
@RunWith(RobolectricTestRunner::class)
class UrbiPayStateMachineTest : UrbiPayTestBase() {
    private val machine = UrbiPayStateMachine()
    /**
     * The varargs are copied to a list and the first card, or null when none is given, becomes the
     * selection; the five remaining fields are left null.
     */
    private fun loaded(vararg modes: UrbiPayPaymentMode) = State.LoadedPaymentsState(modes.toList(), modes.firstOrNull(), null, null, null, null, null)

    @Test(expected = IllegalStateException::class)
    fun addingACardBeforeTheListHasLoadedFails() {
        // Adding a card from the loading state is expected to throw IllegalStateException, so the
        // list has to be loaded first.
        machine.reducer(State.LoadingPaymentsState, AddNewCardAction(card("tok_a")))
    }

    @Test
    fun addedCardsKeepOneCardATokenAndSpecialCardsOnlySelect() {
        val a = card("tok_a")
        // A second card with an already listed token leaves the list at one entry, the card that
        // was there first.
        val state = machine.reducer(loaded(a), AddedNewCardAction(card("tok_a"))) as State.AddedCardPaymentsState
        assertEquals(listOf(a), state.listPaymentMode)
        // With owner set to GOOGLE_PAY the card becomes the selection but is not added to the
        // list.
        val gpay = card("g").apply { owner = UrbiPayPaymentMode.GOOGLE_PAY }
        val withGpay = machine.reducer(state, AddedNewCardAction(gpay)) as State.AddedCardPaymentsState
        assertEquals(listOf(a), withGpay.listPaymentMode)
        assertEquals(gpay, withGpay.selectPayPaymentMode)
    }

    @Test
    fun removedCardIsMatchedIgnoringCaseAndClearsTheSelection() {
        // The tokens differ only in case, yet TOK_A is removed, and because it was the selected
        // card the selection becomes null.
        val state = machine.reducer(loaded(card("TOK_A"), card("tok_b")), RemovedCardAction(card("tok_a"))) as State.RemovedCardPaymentsState
        assertEquals(listOf("tok_b"), state.listPaymentMode.map { it.token })
        assertNull(state.selectPayPaymentMode)
    }

    @Test
    fun removingAnotherCardKeepsTheSelection() {
        val a = card("tok_a")
        val state = machine.reducer(loaded(a, card("tok_b")), RemovedCardAction(card("tok_b"))) as State.RemovedCardPaymentsState
        assertEquals(a, state.selectPayPaymentMode)
    }

    @Test
    fun serverErrorsShowTheServerMessage() {
        val error = UrbiException(ErrorServer(402, "Your card was declined."))
        val state = machine.reducer(loaded(card("tok_a")), ErrorAddNewCardAction(error)) as State.ErrorLoadingPaymentsState
        assertEquals("Your card was declined.", state.errorMessage)
        assertEquals(1, state.listPaymentMode.size)
    }

    @Test
    fun scaErrorWithoutAMessageStillReachesTheErrorState() {
        // A bare Exception has no message, so the error state gets an empty string rather than
        // null.
        val state = machine.reducer(loaded(card("tok_a")), ErrorTryingScaAction(Exception())) as State.ErrorTryingSCAPaymentsState
        assertEquals("", state.errorMessage)
    }
}
