/*
 * Connects a taxi ride screen to a TaxiOnFlightStateMachine. Actions pushed into input are relayed
 * to the machine's input, and each state it emits is moved onto the Android scheduler and
 * published as LiveData. Each action method wraps its arguments in a one-item observable, maps
 * them to a TaxiOnFlightAction and feeds input. All subscriptions go into the shared
 * CompositeDisposable, which onCleared clears. Closing, dialogs and status polling are delegated
 * to nullable callbacks set by the host, and canStartScheduler gates when polling may resume.
 */
package co.fendetor.android.taxi.viewmodel

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.state.TaxiOnFlightAction
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine.TaxiOnFlightState
import co.fendetor.android.taxi.util.RefreshableLiveData
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.Ride
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TaxiOnFlightViewModel(
  taxiOnFlightStateMachine: TaxiOnFlightStateMachine,
  androidScheduler: Scheduler,
  private val disposable: CompositeDisposable
) : ViewModel() {

  /**
   * Exposed only as a Consumer, so callers can push actions but cannot observe them.
   */
  private val inputRelay: Relay<TaxiOnFlightAction> = PublishRelay.create()
  private val mutableState = MutableLiveData<TaxiOnFlightState>()

  val input: Consumer<TaxiOnFlightAction> = inputRelay
  val state = RefreshableLiveData({ mutableState })

  /**
   * Callbacks are set by the host and are nullable, so any that is still unset does nothing when
   * invoked with ?.
   */
  var closeActivity: ((String?, Ride) -> Unit)? = null
  var openExtraDataDial: ((Ride) -> Unit)? = null
  var stopStatusAndReceiver: (() -> Unit)? = null
  var startStatusAndReceiver: (() -> Unit)? = null
  var errorStateLinAndClose: ((Throwable) -> Unit)? = null
  var showListPayment: ((Ride, (UrbiPayPaymentMode) -> Unit) -> Unit)? = null
  var showConfirmPrice: ((Ride, UrbiPayPaymentMode?) -> Unit)? = null
  var setCheckBack: ((Boolean) -> Unit)? = null

  private var contractQrScan: ActivityResultLauncher<Pair<String, Boolean>>? = null

  var canStartScheduler = true

  var periodScheduler: Long = 15000L
    private set

  /**
   * Passed to delay, so it is in milliseconds: 10000 waits ten seconds before polling resumes.
   */
  var periodSchedulerRestart: Long = 10000L
    private set

  init {
    // The relay is subscribed in init, before any action method can run, so no accepted action is
    // dropped by the PublishRelay.
    disposable.add(
      inputRelay.subscribe(taxiOnFlightStateMachine.input)
    )
    // Errors from the state stream go to errorStateLinAndClose. If that callback is still null the
    // error is lost, and the subscription ends either way.
    disposable.add(
      taxiOnFlightStateMachine
        .state
        .observeOn(androidScheduler)
        .subscribe(
          { state -> mutableState.value = state },
          { e -> errorStateLinAndClose?.invoke(e) }
        )
    )
  }

  fun setContractQrScan(contractQrScan: ActivityResultLauncher<Pair<String, Boolean>>?) {
    this.contractQrScan = contractQrScan
  }

  fun refreshState() {
    state.refresh()
  }

  override fun onCleared() {
    disposable.clear()
    super.onCleared()
  }

  fun initStateActionProvider(ride: Ride, mode: UrbiPayPaymentMode?) {
    // The source emits once and never completes, so the subscription stays in the disposable until
    // onCleared.
    disposable.add(
      Observable.create<Pair<Ride, UrbiPayPaymentMode?>> { e ->
        e.onNext(ride to mode)
      }
        .map { pair ->
          TaxiOnFlightAction.InitStateAction(pair.first, pair.second)
        }
        .subscribe(input)

    )
  }

  fun createCodeAndUseAction(ride: Ride, code: String) {
    // The caller's Ride is mutated before sending, so the state machine receives the same object
    // with the voucher set.
    ride.voucher = code
    disposable.add(
      Observable.create<Ride> { e -> e.onNext(ride) }
        .map { ride -> TaxiOnFlightAction.CreateCodeAndUseAction(ride) }
        .subscribe(input)
    )
  }

  fun payCodeAction(price: String) {
    // Polling is stopped and stays blocked until reStartScheduler sets canStartScheduler back to
    // true.
    stopStatusAndReceiver?.invoke()
    canStartScheduler = false
    // Converts a decimal string to hundredths: "12.50" gives 1250. toLong truncates, so "1.005"
    // gives 100, and a non-numeric string throws.
    val priceLong = BigDecimal(price).multiply(BigDecimal(100)).toLong()
    disposable.add(
      Observable.create<Long> { e ->
        e.onNext(priceLong)
      }
        .map { pair ->
          TaxiOnFlightAction.PayRideCodeAction(pair)
        }
        .subscribe(input)

    )
  }

  fun setUrbiPaymentMode(urbiPayPaymentMode: UrbiPayPaymentMode) {
    disposable.add(
      Observable.create<UrbiPayPaymentMode> { e ->
        e.onNext(urbiPayPaymentMode)
      }.map { paymentMode -> TaxiOnFlightAction.SetUrbiPaymentAction(paymentMode) }
        .subscribe(input)
    )
  }

  fun reStartScheduler(awaitingRestart: Boolean) {
    // Acts only while canStartScheduler is false, as payCodeAction leaves it; otherwise the call
    // does nothing.
    if (!canStartScheduler) {
      viewModelScope.launch {
        reStartSchedulerRight(awaitingRestart)
      }
    }
  }

  fun doActionCreateButtonCLick(context: Context, provider: String?) {
    // The match is case-sensitive. For wetaxi the QR scanner opens, or nothing happens if no
    // launcher was set.
    if (provider == Provider.wetaxi.name) {
      contractQrScan?.launch(
        Pair(
          context.getString(
            R.string.scan_provider_title, provider
          ), HelperNetwork.DEV
        )
      )
    } else {
      input.accept(TaxiOnFlightAction.CreateCodeAction)
    }
  }

  fun getLinkActionTextByProvider(context: Context, provider: String): String {
    return if (provider == Provider.wetaxi.name) context.getString(R.string.taxi_license_plate) else context.getString(
      R.string.taxi_payment_code
    )
  }

  fun haveToShowAfterUse(provider: String): Boolean {
    // Case-insensitive, so "ITTAXI" also returns true.
    return Provider.ittaxi.name.equals(provider, ignoreCase = true)
  }

  // Optionally waits the restart period before re-enabling the status scheduler.
  private suspend fun reStartSchedulerRight(awaitingRestart: Boolean) {
    if (awaitingRestart) {
      delay(periodSchedulerRestart)
    }
    canStartScheduler = true
    startStatusAndReceiver?.invoke()
  }
}
