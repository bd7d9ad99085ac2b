/*
 * Renders the taxi booking bottom sheet from the states of a ride-booking state machine. The
 * constructor looks up the child views from rootView once, sets placeholder address labels, tints
 * the status strip and, on the first layout pass, sizes the sheet to the screen height minus 160
 * dp. Callers then pass each new State to render, which switches the progress bar and content
 * sections and re-registers click listeners on each call, so the handlers act on the ride from the
 * latest state. User actions go back through nullable callbacks and methods on the view model,
 * which render casts to UrbiRideBookViewModel in every branch that uses it.
 */
package co.fendetor.android.taxi.binding

import android.app.Activity
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import co.fendetor.android.search.util.traceD
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.BookedRideState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.BookingRideState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.DeleteBookedRideState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.ErrorRideBookState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.InitBookRideState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.PaidRideState
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State.PayingRideState
import co.fendetor.android.taxi.util.TaxiHelper
import co.fendetor.android.taxi.util.canGetDriverPhoneNumber
import co.fendetor.android.taxi.util.getDate
import co.fendetor.android.taxi.util.getImageStatus
import co.fendetor.android.taxi.util.getTime
import co.fendetor.android.taxi.util.isNotRunningOrFinished
import co.fendetor.android.taxi.viewmodel.UrbiRideBookViewModel
import com.airbnb.lottie.LottieAnimationView
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.ColumnLayout
import com.quaderio.android.designsystem.components.UrbiWebActivity
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.components.listitem.ListItemButton
import com.quaderio.android.designsystem.components.listitem.ListItemLarge
import com.quaderio.android.designsystem.molecules.ChipLarge
import com.quaderio.android.designsystem.molecules.IconButton
import com.quaderio.android.designsystem.molecules.content.Notes
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.MoleculeUtil.ColorType
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.getDefaultStringOrCustom
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Cost
import org.json.JSONObject
import java.util.Locale

/**
 * Open so subclasses can override render. The viewModel is typed as plain ViewModel, but every
 * render branch except the final fallback casts it to UrbiRideBookViewModel, so passing any other
 * type fails with a ClassCastException on the first such state.
 */
open class UrbiRideBookViewBinding(
    private val rootView: ViewGroup,
    protected val viewModel: ViewModel
) {

    /**
     * Tag passed to traceD when render meets a state or ride status it has no layout for.
     */
    private val LOG_TAG = "UrbiRideBookViewBinding"

    /**
     * Every lookup below runs at construction, so rootView must already contain the inflated sheet
     * with all these ids. Fields with a declared non-null type fail at once if an id is missing.
     */
    private val rideBookBottomSheet = rootView.findViewById<View>(R.id.rideBookBottomSheet)
    private val stateText: ChipLarge = rideBookBottomSheet.findViewById(R.id.stateChip)
    private val iconHeaderRight: AppCompatImageView = rideBookBottomSheet.findViewById(R.id.iconHeaderRight)
    private val customerRider: AppCompatTextView = rideBookBottomSheet.findViewById(R.id.customerRider)
    private val statusRiderUpdateText: AppCompatTextView = rideBookBottomSheet.findViewById(R.id.statusRiderUpdateText)

    private val searchingRideBookLayout = rideBookBottomSheet.findViewById<ViewGroup>(R.id.searchingRideBookLayout)
    /**
     * The address list, the two notes and the Lottie view all live inside the searching section,
     * which render shows while a driver is being searched for or a ride is scheduled.
     */
    private val listItemAddress: ColumnLayout  = searchingRideBookLayout.findViewById(R.id.listItemAddress)
    private val noteUp: Notes = searchingRideBookLayout.findViewById(R.id.noteUp)
    private val noteDown: Notes = searchingRideBookLayout.findViewById(R.id.noteDown)

    // confirmRide
    private val confirmRideBookLayout = rideBookBottomSheet.findViewById<ViewGroup>(R.id.confirmRideBookLayout)
    /**
     * Found through layoutStatus inside confirmRideBookLayout, while the layoutStatus field
     * further down comes from rootView, which returns the first view with that id in the tree.
     */
    private val statusRideItem: ListItemLarge = confirmRideBookLayout.findViewById<View>(R.id.layoutStatus).findViewById(R.id.statusRideItem)
    /**
     * Shown only when the ride UI carries a non-empty status subtitle; see the end of the booked
     * branch.
     */
    private val statusNote: Notes = rootView.findViewById(R.id.statusNote)
    private val animationView: LottieAnimationView = searchingRideBookLayout.findViewById(R.id.animationView)

    /**
     * Pickup meeting address, shown for rides that pass isNotRunningOrFinished.
     */
    private val addressSucColumn: ColumnLayout = rootView.findViewById(R.id.addressSucColumn)
    /**
     * Payment method plus, for active rides, an estimated fare row; the whole column is hidden
     * unless isUrbi is true.
     */
    private val paymentColumn: ColumnLayout = rootView.findViewById(R.id.paymentColumn)

    /**
     * One button reused for cancel, cancel reservation, OK and pay. Each render branch sets its
     * text, style, visibility and listener.
     */
    private val closeRideButton: StandardButton = rootView.findViewById(R.id.closeRideButton)

    /**
     * Call row. Its click handler picks the first known number: the driver's, then the supplier's,
     * then the provider's booking phone from city config.
     */
    private val callInfo: ListItemButton = rootView.findViewById(R.id.callInfo)

    /**
     * Shown while a state is loading or paying, hidden once a ride or an error is rendered.
     */
    private val progressBarStatus: ProgressBar = rootView.findViewById(R.id.progressBarStatus)

    /**
     * Sheet content container, hidden in the init state and shown once a booked ride arrives.
     */
    private val containerRideSheet: View = rootView.findViewById(R.id.containerRideSheet)

    private val layoutStatus: View = rootView.findViewById(R.id.layoutStatus)

    /**
     * Payment info row, whose listener is attached only when a booked ride is rendered.
     */
    private val paymentInfo: ListItemButton = rootView.findViewById(R.id.paymentInfo)

    /**
     * Its listener is set in the booked branch and closes the screen with RESULT_OK and the
     * current ride.
     */
    private val backButton = rootView.findViewById<IconButton>(R.id.backButton)

    init {
        // Placeholder labels with an empty value until a booked ride supplies the real pickup
        // address.
        listItemAddress.setLabelsOne(rootView.context.getString(R.string.pick_address), "")
        addressSucColumn.setLabelsOne(rootView.context.getString(R.string.pick_address), "")

        val context = rootView.context
        // Tints the status strip with the theme primary color at 15 percent opacity.
        // ColorUtils.setAlphaComponent replaces only the alpha channel, so the hue follows the
        // theme.
        layoutStatus.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                context.getColorFromAttr(R.attr.dsColorPrimary),
                MoleculeUtil.getAlphaFromPercentage(15)
            )
        )

        // Allows the status title next to the start icon to wrap up to three lines.
        statusRideItem.setLinesIconLabelStart(3)

        // Sizing is deferred to the first global layout because rootView.display is only reliable
        // once the view is attached and laid out.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val displayMetrics = DisplayMetrics()
                rootView.display.getRealMetrics(displayMetrics)
                // getRealMetrics returns the full display height, including system bars, not only
                // the app window.
                val height = displayMetrics.heightPixels
                // Sheet height is the real screen height minus 160 dp. If dp2px converts at the
                // screen density, a 2400 px screen at density 3 loses 480 px, giving a 1920 px
                // sheet.
                rideBookBottomSheet.layoutParams.height = height - Helper.dp2px(rootView.context, 160f)
                // Removes itself after the first call, so the height is set once and later layout
                // passes do not reset it.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Hides the payment column unless isUrbi is true; the booked branch fills its labels
        // regardless.
        visible(paymentColumn, HelperKotlinNetwork.isUrbi())
    }

    /**
     * Expression-bodied when over the state type. Each branch only updates what that state
     * concerns, so views it leaves alone keep the values from the previous render. Unknown State
     * subtypes fall to the else branch.
     */
    open fun render(stateUrbi: State) = when (stateUrbi) {
            is InitBookRideState -> {
                // Init state: only the progress bar shows. The sheet and both content sections are
                // hidden until a booked ride is rendered.
                visible(progressBarStatus, true)
                visible(containerRideSheet, false)
                visible(searchingRideBookLayout, false)
                visible(confirmRideBookLayout, false)
                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(true)
            }
            is BookingRideState -> {
                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(true)
            }
            is BookedRideState -> {
                // A booked ride replaces the loader with the sheet. The sub-branches below then
                // choose between the searching and confirmed sections.
                visible(progressBarStatus, false)
                visible(searchingRideBookLayout, true)
                visible(containerRideSheet, true)

                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(false)

                (viewModel as UrbiRideBookViewModel).moveCameraByRide?.invoke(stateUrbi.bookRide)

                // If click in payment
                paymentInfo.setSafeOnClickListener {
                    // Registered on each booked render, so the handler uses the provider of the
                    // ride rendered last.
                    val context = rootView.context
                    // With isUrbi the payment page opens in UrbiWebActivity at the URL from
                    // resources; otherwise a dialog shows the string resource named how_it_work_
                    // plus the provider, with an empty default passed. A provider "abc" looks up
                    // how_it_work_abc.
                    if (HelperKotlinNetwork.isUrbi()) {
                        val intent = Intent(context, UrbiWebActivity::class.java)
                        intent.putExtra(UrbiWebActivity.ARG_URL, context.getString(R.string.urbi_taxi_payment))
                        context.startActivity(intent)
                    } else {
                        DialogUtilsBase.showDialog(
                            context,
                            context.getString(R.string.how_it_work).uppercase(Locale.getDefault()),
                            context.resources.getDefaultStringOrCustom(
                                context, "how_it_work_${stateUrbi.bookRide.provider}", ""
                            )
                        )
                    }
                }

                val bookRide = stateUrbi.bookRide
                // The chip shows the UI status text when present, else the raw status converted
                // with toString.
                stateText.setLabel(bookRide.ui?.status ?: bookRide.status.toString())

                // Ride statuses are checked in this order: search, scheduled, no ride, price
                // rejected, waiting, then everything else as an active ride. The first true check
                // wins, so a ride matching two checks gets the earlier layout.
                if (bookRide.isSearch()) {
                    visible(searchingRideBookLayout, true)
                    visible(confirmRideBookLayout, false)

                    // Searching: tertiary chip, looping search animation, only the upper note
                    // shown.
                    stateText.setType(ColorType.TERTIARY)

                    animationView.setAnimation(R.raw.lottie_searching)
                    animationView.playAnimation()

                    visible(noteUp, true)
                    visible(noteDown, false)

                    // Header falls back to the provider when the UI gives no primary info.
                    customerRider.text = bookRide.ui?.infoPrimary ?: bookRide.provider

                    // An empty or null secondary info falls back to the generic searching text.
                    statusRiderUpdateText.text =
                        if (bookRide.ui?.infoSecondary.isNullOrEmpty())
                            rootView.context.getString(R.string.taxi_searching) else bookRide.ui?.infoSecondary

                    closeRideButton.setTypeButton(ButtonStyle.PRIMARY)
                    visible(closeRideButton, true)
                    closeRideButton.text = rootView.context.getString(R.string.taxi_cancel)

                    // Cancel does not delete right away. It asks the view model to show a
                    // confirmation sheet, and only its confirm callback calls deleteBookRide.
                    closeRideButton.setSafeOnClickListener {
                        (viewModel as UrbiRideBookViewModel).showBottomSheetDialog?.invoke(
                            co.fendetor.android.taxi.UrbiConfirmBottomDialFragment.newInstance(
                                rootView.context.getString(R.string.taxi_giving_up),
                                rootView.context.getString(R.string.taxi_cancel_desc),
                                rootView.context.getString(R.string.taxi_cancel),
                                confirmClickListener = {
                                    (viewModel as UrbiRideBookViewModel).deleteBookRide(stateUrbi.bookRide)
                                }
                            )
                        )
                    }
                } else if (bookRide.isScheduled()) {
                    // Scheduled ride: same searching layout and animation as a live search, but
                    // both notes are hidden and the button cancels the reservation.
                    visible(searchingRideBookLayout, true)
                    visible(confirmRideBookLayout, false)

                    stateText.setType(ColorType.TERTIARY)

                    animationView.setAnimation(R.raw.lottie_searching)
                    animationView.playAnimation()

                    visible(noteUp, false)
                    visible(noteDown, false)

                    customerRider.text = bookRide.ui?.infoPrimary ?: bookRide.provider

                    // Without secondary info, the text is built from the booking time formatted as
                    // date dd/MM/yyyy plus time. If bookingTime is null, null is passed for both
                    // format arguments.
                    if (bookRide.ui?.infoSecondary.isNullOrEmpty()) {
                        statusRiderUpdateText.text = rootView.context.getString(
                            R.string.taxi_scheduling_pickup,
                            stateUrbi.bookRide.bookingTime?.getDate("dd/MM/yyyy"),
                            stateUrbi.bookRide.bookingTime?.getTime()
                        )
                    } else
                        statusRiderUpdateText.text = bookRide.ui?.infoSecondary
                    closeRideButton.setTypeButton(ButtonStyle.PRIMARY)
                    visible(closeRideButton, true)
                    closeRideButton.text = rootView.context.getString(R.string.taxi_cancel_reservation)


                    // Same two-step cancel as the search branch, using the reservation texts in
                    // the confirmation sheet.
                    closeRideButton.setSafeOnClickListener {
                        (viewModel as UrbiRideBookViewModel).showBottomSheetDialog?.invoke(
                            co.fendetor.android.taxi.UrbiConfirmBottomDialFragment.newInstance(
                                rootView.context.getString(R.string.taxi_giving_up),
                                rootView.context.getString(R.string.taxi_cancel_reservation_desc),
                                rootView.context.getString(R.string.taxi_cancel_reservation),
                                confirmClickListener = {
                                    (viewModel as UrbiRideBookViewModel).deleteBookRide(stateUrbi.bookRide)
                                }
                            )
                        )
                    }

                } else if (bookRide.isToShowNoRide()) {
                    // No driver found: error chip, failure animation, and an OK button that closes
                    // the screen with RESULT_OK and the ride.
                    stateText.setType(ColorType.ERROR)
                    visible(searchingRideBookLayout, true)
                    visible(confirmRideBookLayout, false)
                    customerRider.text = rootView.context.getString(R.string.nodriver_found_title)
                    statusRiderUpdateText.text =
                        if (bookRide.ui?.infoSecondary.isNullOrEmpty())
                            rootView.context.getString(R.string.taxi_not_available) else bookRide.ui?.infoSecondary
                    visible(noteUp, false)
                    visible(noteDown, false)
                    animationView.setAnimation(R.raw.lottie_search_failed)
                    animationView.playAnimation()

                    closeRideButton.text = rootView.context.getString(R.string.ok)
                    visible(closeRideButton, true)
                    closeRideButton.setTypeButton(ButtonStyle.DEFAULT)
                    closeRideButton.setSafeOnClickListener {
                        (viewModel as UrbiRideBookViewModel).closeActivity?.invoke(Activity.RESULT_OK, null, bookRide)
                    }

                } else if (bookRide.isPriceReject()) {
                    // Price rejected: switches to the confirmed section and shows a non-cancelable
                    // error dialog. The close button is not touched, so it keeps its state from
                    // the previous render.
                    visible(searchingRideBookLayout, false)
                    visible(confirmRideBookLayout, true)
                    DialogUtilsBase.showImageErrorDialog(
                        rootView.context, rootView.context.getString(R.string.attention),
                        rootView.context.getString(R.string.price_reject),
                        false
                    )
                    (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(false)
                } else if (bookRide.isWaiting()) {
                    // Waiting reuses the no-driver title but keeps the refresh indicator on and
                    // hides the close button.
                    customerRider.text = rootView.context.getString(R.string.nodriver_found_title)
                    statusRiderUpdateText.text =
                        if (bookRide.ui?.infoSecondary.isNullOrEmpty())
                            rootView.context.getString(R.string.taxi_searching) else bookRide.ui?.infoSecondary
                    visible(searchingRideBookLayout, false)
                    visible(confirmRideBookLayout, true)
                    visible(closeRideButton, false)

                    (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(true)
                    // Payment label falls back to the price-not-available text when no payment
                    // method is selected.
                    paymentColumn.setLabelsOne(
                        rootView.context.getString(R.string.payment),
                        bookRide.ui?.taxiPaymentSelected
                            ?: rootView.context.getString(R.string.taxi_label_nd_price)
                    )
                } else {
                    // Any other status is treated as an active ride: success chip, provider car
                    // image, plate and name text, payment method, and optional fare.
                    stateText.setType(ColorType.SUCCESS)
                    visible(searchingRideBookLayout, false)
                    visible(confirmRideBookLayout, true)

                    // The car image comes from the provider's geo point object in the car service.
                    val urbiGeoPointObject =
                        QuadeRioApp.urbiCoreComponent.carService()
                            .getUrbiGeoPointObjectForProvider(bookRide.provider)
                    iconHeaderRight.setImageResource(
                        urbiGeoPointObject.getCarImage(rootView.context)
                    )
                    customerRider.text = bookRide.ui?.infoPrimary

                    // The subtitle shows the taxi number and name, not the secondary info used by
                    // other branches.
                    statusRiderUpdateText.text = bookRide.taxiNumberName()

                    paymentColumn.setLabelsOne(
                        rootView.context.getString(R.string.payment),
                        bookRide.ui?.taxiPaymentSelected
                            ?: rootView.context.getString(R.string.taxi_label_nd_price)
                    )

                    // Fare row appears only when both an estimate and an amount exist.
                    bookRide.costEstimate?.let { costEstimate ->
                        costEstimate.amount?.let { amount ->
                            val value = amount.toDouble()
                            // Max price and range share the same single amount, with different
                            // label strings. Any other pricing type yields null.
                            val valueString = when (costEstimate.pricingType) {
                                Cost.PricingType.maxPrice ->
                                    rootView.context.getString(
                                        R.string.taxi_label_max_price,
                                        TaxiHelper.transformDecimal(value / 100),
                                    )
                                Cost.PricingType.range ->
                                    rootView.context.getString(
                                        R.string.taxi_label_range_price,
                                        TaxiHelper.transformDecimal(value / 100),
                                    )
                                else -> null
                            }
                            // When valueString is null the second label is not set, so any fare
                            // written by an earlier render stays.
                            valueString?.let {
                                paymentColumn.setLabelsTwo(
                                    rootView.context.getString(R.string.taxi_estimated_fare),
                                    it
                                )
                            }
                        }
                    }

                    // The button offers cancel while the ride can be cancelled, otherwise pay if
                    // payment is due, otherwise it is hidden.
                    if (bookRide.isCancelable()) {
                        closeRideButton.setTypeButton(ButtonStyle.PRIMARY)
                        visible(closeRideButton, true)
                        closeRideButton.text = rootView.context.getString(R.string.taxi_cancel)

                        // Cancelling an arriving taxi goes through the same confirmation sheet,
                        // with arriving-specific texts, before deleteBookRide.
                        closeRideButton.setSafeOnClickListener {
                            (viewModel as UrbiRideBookViewModel).showBottomSheetDialog?.invoke(
                                co.fendetor.android.taxi.UrbiConfirmBottomDialFragment.newInstance(
                                    rootView.context.getString(R.string.taxi_giving_up),
                                    rootView.context.getString(R.string.taxi_cancel_arriving_desc),
                                    rootView.context.getString(R.string.taxi_cancel_arriving_button),
                                    confirmClickListener = {
                                        (viewModel as UrbiRideBookViewModel).deleteBookRide(stateUrbi.bookRide)
                                    }
                                )
                            )
                        }
                    } else if(bookRide.showPaidButton()) {
                        closeRideButton.setTypeButton(ButtonStyle.PRIMARY)
                        visible(closeRideButton, true)
                        closeRideButton.text = rootView.context.getString(R.string.taxiPay)

                        // Pay hands the ride to showConfirmPrice rather than paying at once.
                        closeRideButton.setSafeOnClickListener {
                            (viewModel as UrbiRideBookViewModel).showConfirmPrice?.invoke(
                                stateUrbi.bookRide
                            )
                        }
                    } else {
                        visible(closeRideButton, false)
                    }

                    // A finished ride first stops status updates and their receiver, then closes
                    // the screen with RESULT_OK, the status title and the ride.
                    if (bookRide.isFinished()) {
                        (viewModel as UrbiRideBookViewModel).stopStatusAndReceiver?.invoke()
                        (viewModel as UrbiRideBookViewModel).closeActivity?.invoke(
                            Activity.RESULT_OK,
                            bookRide.ui?.statusTitle, bookRide
                        )
                    }
                }

                // The call row and the sections below run after whichever status branch was taken.
                // Only a true supportsCallToDriver flag enables driver calls; null counts as
                // false.
                if ( bookRide.features?.supportsCallToDriver == true ) {
                    // Fetch the driver's phone number once if it is not known yet
                    if (stateUrbi.taxiDriverPhoneNumber == null && bookRide.canGetDriverPhoneNumber()) {
                        (viewModel as UrbiRideBookViewModel).obtainTaxiDriverPhoneNumber(bookRide)
                    }
                    // The label switches between calling the driver and calling the provider.
                    callInfo.setLabel(rootView.context.getString(R.string.call_taxi_driver))
                } else {
                    callInfo.setLabel(rootView.context.getString(R.string.call_provider))
                }
                // The click handler reads the phone fields when tapped, from the state captured at
                // this render.
                callInfo.setOnClickListner {
                    // A known driver number has priority. If the callPhone callback is missing, an
                    // error dialog is shown instead.
                    if (stateUrbi.taxiDriverPhoneNumber != null) {

                        (viewModel as UrbiRideBookViewModel).callPhone?.let {
                            it(
                                stateUrbi.taxiDriverPhoneNumber!!
                            )
                        } ?: kotlin.run {
                            DialogUtilsBase.showImageErrorDialog(
                                rootView.context, rootView.context.getString(R.string.attention),
                                rootView.context.getString(R.string.message_dialog_generic_error), false
                            )
                        }
                    } else if (bookRide.supplierPhone != null) {
                        (viewModel as UrbiRideBookViewModel).callPhone?.let {
                            // Next comes the supplier phone. If callPhone is null, this case does
                            // nothing.
                            it(bookRide.supplierPhone!!)
                        }
                    } else {
                        // Last fallback: the city is found from the ride origin, and a missing
                        // origin coordinate becomes 0.0.
                        val city =
                            ConfigUtil.getCityByLocation(
                                Location(
                                    bookRide.origin?.lat ?: 0.0,
                                    bookRide.origin?.lon ?: 0.0
                                ),
                                rootView.context
                            )
                        // The provider JSON block is used only when the city config exists and has
                        // a key equal to the provider name; otherwise null is passed on.
                        var provider: JSONObject? = null
                        val config = city.config
                        if (config != null) {
                            if (config.has(bookRide.provider)) {
                                provider = city.config.getJSONObject(bookRide.provider)
                            }
                        }
                        // The booking phone comes from the provider's geo point object, built with
                        // that optional config block.
                        val bookingPhone =
                            QuadeRioApp.urbiCoreComponent.carService()
                                .getUrbiGeoPointObjectForProvider(
                                    bookRide.provider,
                                    provider,
                                    rootView.context
                                ).bookingPhone

                        // When no booking phone is found, tapping the row does nothing.
                        if (bookingPhone != null) {
                            (viewModel as UrbiRideBookViewModel).callPhone?.let { it(bookingPhone) }
                        }
                    }
                }
                // The call row is shown according to isNotRunningOrFinished, the same check used
                // for the meeting address below.
                visible(callInfo, bookRide.isNotRunningOrFinished())

                // Both address rows show the origin address, or an empty string when the origin or
                // its address is missing.
                listItemAddress.setLabelsOne(
                    rootView.context.getString(R.string.taxi_pickup_address),
                    bookRide.origin?.address ?: ""
                )
                visible(addressSucColumn, bookRide.isNotRunningOrFinished())
                addressSucColumn.setLabelsOne(
                    rootView.context.getString(R.string.taxi_pickup_meet_address),
                    bookRide.origin?.address ?: ""
                )

                // Resolve the status icon by name, falling back to the default status image
                var identifierDrawable = bookRide.ui?.statusIcon?.let {
                    // A non-empty icon name is looked up as a drawable, with getImageStatus passed
                    // as the fallback. An empty or missing name uses getImageStatus directly.
                    if (it.isNotEmpty()) {
                        ImageUtil.getIdentifierDrawableByName(
                            it, rootView.context, bookRide.getImageStatus()
                        )
                    } else {
                        bookRide.getImageStatus()
                    }
                } ?: run {
                    bookRide.getImageStatus()
                }
                // 0 is not a valid resource id, so the icon is only set for a positive id and
                // otherwise the previous image stays.
                if(identifierDrawable > 0) {
                    statusRideItem.setImageStart(identifierDrawable)
                }
                // Title and note fall back to empty strings. The note is shown only when the
                // subtitle is non-empty.
                statusRideItem.setTitleStart(bookRide.ui?.statusTitle ?: "")
                statusNote.setNoteText(bookRide.ui?.statusSubtitle ?: "")
                visible(statusNote, bookRide.ui?.statusSubtitle.isNullOrEmpty().not())

                // Re-registered on each booked render, so back returns the latest ride to the
                // caller.
                backButton.setOnClickListener {
                    (viewModel as UrbiRideBookViewModel).closeActivity?.invoke(Activity.RESULT_OK, null, bookRide)
                }
            }
            is PayingRideState -> {
                // Paying: the loader and refresh indicator stay on until a paid or error state
                // arrives.
                visible(progressBarStatus, true)
                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(true)
            }
            is PaidRideState -> {
                // Paid: restarts the scheduler with true, then reacts to the ride's status after
                // payment.
                visible(progressBarStatus, false)
                (viewModel as UrbiRideBookViewModel).reStartScheduler(true)
                val bookRide = stateUrbi.bookRide
                // A rejected price shows the error dialog and brings back the close button, which
                // then keeps whatever role the last booked render gave it.
                if(bookRide.isPriceReject()) {
                    DialogUtilsBase.showImageErrorDialog(
                        rootView.context, rootView.context.getString(R.string.attention),
                        rootView.context.getString(R.string.price_reject),
                        false
                    )
                    visible(closeRideButton, true)
                    (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(false)
                } else if( bookRide.isWaiting()) {
                    // Still waiting after payment: the button is hidden and refreshing continues.
                    visible(closeRideButton, false)
                    (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(true)
                } else {
                    visible(closeRideButton, false)
                    visible(progressBarStatus, false)
                    // Other statuses only hide the controls and log; the layout is left for the
                    // next booked render.
                    traceD(LOG_TAG, "STATE UNMANAGED")
                }
            }
            is ErrorRideBookState -> {
                (viewModel as UrbiRideBookViewModel).reStartScheduler(false)
                // After an error the scheduler restarts with false. The close button stays visible
                // only if the ride still offers payment.
                visible(closeRideButton, stateUrbi.bookRide.showPaidButton())
                visible(progressBarStatus, false)
                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(false)
                // The state's error message is shown in a non-cancelable dialog.
                DialogUtilsBase.showImageErrorDialog(
                    rootView.context, rootView.context.getString(R.string.attention),
                    stateUrbi.errorMessage, false
                )
            }
            is DeleteBookedRideState -> {
                (viewModel as UrbiRideBookViewModel).showRefresh?.invoke(false)
                (viewModel as UrbiRideBookViewModel).openUrbiRideSearchActivity?.invoke()
            }
            else -> {
                // Fallback for State subtypes not listed above: hides the loader and logs, without
                // touching the view model.
                visible(progressBarStatus, false)
                traceD(LOG_TAG, "STATE UNMANAGED")
            }
        }
}
