/*
 * Shows a booked taxi ride on a Google map under a bottom sheet and keeps its status current until
 * the ride ends or the screen closes. onCreate inflates the layout, asks for the map, injects
 * dependencies, sets up the sheet and hands the view model the callbacks it uses to drive this
 * screen. onMapReady then installs the camera callback, starts rendering view-model state through
 * the view binding and submits the first Ride built from the intent extras. While the activity is
 * resumed, a timer polls the booking status and a local broadcast receiver pushes ride updates;
 * the shared canCall flag lets a pushed update stand in for the next poll. closeRideBook returns a
 * message and ride to the caller.
 */
package co.fendetor.android.taxi

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.fendetor.android.search.util.traceD
import co.fendetor.android.search.util.traceE
import co.fendetor.android.taxi.binding.UrbiRideBookViewBinding
import co.fendetor.android.taxi.databinding.RideBookActivityBinding
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.state.Action
import co.fendetor.android.taxi.util.callExternal
import co.fendetor.android.taxi.viewmodel.UrbiRideBookViewModel
import com.quaderio.android.core.network.utility.showDialog
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.InputLayoutListener
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.receivers.MobilitySharingUpdateBroadcastReceiver
import com.quaderio.android.model.utility.java.receivers.MobilityUpdateBroadcastReceiver
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3.Location as RideLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UrbiRideBookActivity : AppCompatActivity(), OnMapReadyCallback,
    MobilityUpdateBroadcastReceiver.MobilityUpdateReceiverInterface {

    private var userLocation: Location? = null
    /**
     * Assigned only when the view model allows the scheduler, so it can still be uninitialised
     * when stopCheckBookingStatus runs.
     */
    private lateinit var callSearchInterval: Disposable
    private var polyline: Polyline? = null
    private var fromMarker: Marker? = null
    private var toMarker: Marker? = null
    private var taxiMarker: Marker? = null
    private var map: GoogleMap? = null
    private var mobilityReceiver: MobilitySharingUpdateBroadcastReceiver? = null
    private var rideBookActivityBinding: RideBookActivityBinding? = null

    /**
     * Cleared by a code-2 broadcast so the next timer tick skips its status request; every tick
     * sets it back to true.
     */
    private var canCall = true

    /**
     * Lazy, so it is first built in onMapReady's state observer, after onCreate has set
     * rideBookActivityBinding; reading it earlier would hit the !! on a null binding.
     */
    private val viewBinding: UrbiRideBookViewBinding by lazy {
        viewBindingFactory.create(this::class.java,
            rideBookActivityBinding!!.rootViewBookRideTaxi,
            viewModel) as UrbiRideBookViewBinding
    }

    /**
     * Filled by the inject call in onCreate; it stays uninitialised if the Dagger component is
     * null there.
     */
    @Inject
    lateinit var viewBindingFactory: ViewBindingFactory

    /**
     * Handed to the view model, which adds its own subscriptions to it.
     */
    val disposables = CompositeDisposable()
    /**
     * Extras from the launching intent, null when absent; onMapReady builds the first Ride from
     * them.
     */
    val provider by lazy { intent.getStringExtra("providerName") }
    val idBookingRide by lazy { intent.getStringExtra("book") }

    /**
     * ViewModelProvider reuses an existing instance for this activity, so the factory runs only
     * when none exists yet; it needs UrbiRideDaggerWrapper.component to be non-null at that
     * moment.
     */
    val viewModel: UrbiRideBookViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return UrbiRideBookViewModel(
                    UrbiRideDaggerWrapper.component!!.rideBookStateMachine(),
                    UrbiRideDaggerWrapper.component!!.androidScheduler(),
                    disposables) as T
            }
        }).get(UrbiRideBookViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (UrbiTaxiLib.getCustomTheme?.invoke())?.let(this::setTheme)

        this.rideBookActivityBinding = RideBookActivityBinding.inflate(this.layoutInflater)
        setContentView(rideBookActivityBinding!!.root)
        // getMapAsync calls onMapReady later, so any map work before that finds map null and does
        // nothing.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        UrbiRideDaggerWrapper.component?.inject(this)
        setBottomSheet()
        // Only the pull gesture is disabled; the view model can still show the spinner through
        // showRefresh.
        rideBookActivityBinding?.swipeRefreshMap?.isEnabled = false
        initViewModelFun()
        rideBookActivityBinding?.backButton?.setOnClickListener {
            closeRideBook(Activity.RESULT_CANCELED, null)
        }
    }

    /**
     * Each assignment gives the view model a way to act on this activity; they are set before
     * onMapReady starts observing state.
     */
    private fun initViewModelFun() {
        viewModel.showRefresh = {
            rideBookActivityBinding?.swipeRefreshMap?.isRefreshing = it
        }
        viewModel.stopStatusAndReceiver = { stopStatusAndReceiver() }
        viewModel.startStatusAndReceiver = { startStatusAndReceiver() }
        viewModel.showBottomSheetDialog = {
            supportFragmentManager.showBottomSheetDialogFragment(it)
        }
        viewModel.callPhone = { callPhone(it) }
        viewModel.closeActivity = { resultCode, message, ride ->
            closeRideBook(resultCode, message, ride)
        }

        viewModel.openUrbiRideSearchActivity = {
            startActivity(Intent(this, UrbiRideSearchActivity::class.java))
            finish()
        }
        // The error dialog's button finishes the activity without setting a result.
        viewModel.errorStateLinAndClose = {
            traceE(UrbiRideSearchActivity.LOG_TAG, Log.getStackTraceString(it), true)
            showErrorDial()
        }
        // The payee line falls back from the ride's status title to the vehicle name to an empty
        // string.
        viewModel.showConfirmPrice = { bookRide ->
            supportFragmentManager.showDialog(
                InputLayoutDialogueFragment.newInstance(
                    title = getString(R.string.confirm_payment).uppercase(Locale.getDefault()),
                    subTitle = getString(R.string.set_amount_taxi_fly),
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    subInput = getString(R.string.payment_to,
                        bookRide.ui?.statusTitle ?: bookRide.vehicleName ?: ""),
                    buttonString = getString(R.string.taxiPay),
                    listener = object : InputLayoutListener {
                        override fun onConfirmAction(typed: String) {
                            // A decimal comma, as some keyboards give it, reads as a point
                            val value = typed.replace(',', '.')
                            // Amounts of 60 or more need an extra confirmation
                            val amount = value.toDoubleOrNull()
                            // Text that does not parse as a number reopens the same dialog instead
                            // of sending anything.
                            if (amount == null) {
                                viewModel.showConfirmPrice?.invoke(bookRide)
                                return
                            }
                            // The string, not the parsed number, is sent: "12,5" becomes "12.5",
                            // which is below 60 and goes straight to useCodeAction; "75" opens a
                            // non-cancelable alert where OK sends "75" and No reopens the amount
                            // dialog.
                            if (amount >= 60.0) {
                                DialogUtilsBase.createCustomAlertDialog(
                                    context = this@UrbiRideBookActivity,
                                    title = getString(R.string.taxi_confirm_amount_title),
                                    message = getString(R.string.taxi_confirm_amount_desc, value),
                                    cancelable = false,
                                    positiveLabel = getString(R.string.ok),
                                    positiveListener = { _, _ ->
                                        viewModel.useCodeAction(value)
                                    },
                                    negativeLabel = getString(R.string.no),
                                    negativeListener = { _, _ ->
                                        viewModel.showConfirmPrice?.invoke(bookRide)
                                    }
                                ).show()
                            } else {
                                viewModel.useCodeAction(value)
                            }
                        }
                    }))
        }
    }

    private fun showErrorDial() {
        DialogUtilsBase.showImageErrorDialog(
            this,
            getString(R.string.error),
            getString(R.string.message_dialog_generic_error)) { _, _ -> finish() }
    }

    /**
     * The bottom padding keeps the fitted or centred view inside the map area left visible above
     * the sheet.
     */
    private fun setMapPaddingBottomAndCenter(padding: Int) {
        map?.setPadding(0, 0, 0, padding)
        // With origin and destination markers the view is fitted to both; with only an origin it
        // is centred on the origin.
        if (fromMarker != null && toMarker != null) {
            centerMapTwoLocations(fromMarker?.position, toMarker?.position)
        } else if (fromMarker != null) {
            moveCamera(RideLocation(address = "", lat = fromMarker?.position?.latitude!!,
                lon = fromMarker?.position?.longitude!!))
        } else {
            userLocation?.let {
                moveCamera(RideLocation(address = "", lat = it.latitude, lon = it.longitude))
            }
        }
    }

    /**
     * Fits the camera to the two points with 100 px of padding; callers pass positions of two
     * existing markers, since building bounds with no point included throws.
     */
    private fun centerMapTwoLocations(loc1: LatLng?, loc2: LatLng?) {
        val builder = LatLngBounds.Builder()
        loc1?.let { builder.include(it) }; loc2?.let { builder.include(it) }
        val padding = 100
        val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
        map?.moveCamera(cu)
    }

    /**
     * The caller reads the message under the EXTRA_PARAMS key and the ride under RIDE_KEY; the
     * back button sends RESULT_CANCELED with both null.
     */
    private fun closeRideBook(
        resultCode: Int,
        message: String?,
        ride: Ride? = null
    ) {
        val returnIntent = Intent()
        returnIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", message)
        returnIntent.putExtra("RIDE_KEY", ride)
        setResult(resultCode, returnIntent)
        finish()
    }

    /**
     * Installs the view model's camera callback: each call removes the previous origin,
     * destination and taxi markers, adds a new one for each location the ride carries, collects
     * those points into bounds, redraws the route line and fits the camera.
     */
    private fun addMarkerAndMoveRide() {
        viewModel.moveCameraByRide = { ride ->
            map?.let {
                val center = LatLngBounds.Builder()
                fromMarker?.remove()

                // A present location must have non-null lat and lon, or the !! throws.
                ride.origin?.let { loc ->
                    fromMarker = map?.addMarker(
                        MarkerOptions()
                            .position(LatLng(loc.lat!!, loc.lon!!))
                            .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_pin_from_taxi)))
                    center.include(LatLng(loc.lat!!,
                        loc.lon!!))
                }
                toMarker?.remove()
                ride.destination?.let { loc ->
                    toMarker = map?.addMarker(
                        MarkerOptions()
                            .position(LatLng(loc.lat!!, loc.lon!!))
                            .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_pin_to_taxi))
                    )
                    center.include(LatLng(loc.lat!!,
                        loc.lon!!))
                }
                taxiMarker?.remove()
                // zIndex 1 draws the taxi above the origin and destination pins.
                ride.location?.let { loc ->
                    taxiMarker = map?.addMarker(
                        MarkerOptions()
                            .position(LatLng(loc.lat!!, loc.lon!!))
                            .zIndex(1f)
                            .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_pin_taxi_nobeam))
                    )
                    center.include(LatLng(loc.lat!!,
                        loc.lon!!))
                }
                setPolyline(ride.origin, ride.destination)
                // At least one of origin, destination or taxi location must be present, because
                // building empty bounds throws.
                animateByBound(center.build())
            }
        }
    }

    /**
     * The behaviour is kept in the view model; the sheet starts expanded, and only the expanded
     * and collapsed states repad the map, using the sheet height or the peek height.
     */
    private fun setBottomSheet() {
        val bottomSheet = rideBookActivityBinding?.rideBookBottomSheet?.root
        bottomSheet?.let {
            viewModel.bsBehaviour = BottomSheetBehavior.from(it)
            viewModel.bsBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
            viewModel.bsBehaviour?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            setMapPaddingBottomAndCenter(bottomSheet.height)
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            viewModel.bsBehaviour?.peekHeight?.let {
                                setMapPaddingBottomAndCenter(it)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The camera callback is installed before state is observed and the first ride is submitted,
     * so the first render that carries coordinates can already move the camera.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        this.map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))
        this.map?.uiSettings?.isMyLocationButtonEnabled = false
        addMarkerAndMoveRide()
        viewModel.state.observe(this, { viewBinding.render(it) })
        viewModel.addBookRideStatus(Ride(id = idBookingRide, provider = provider), true)
    }

    /**
     * Move the Google Maps camera
     */
    private fun moveCamera(location: RideLocation?) {
        // Does nothing unless both coordinates are present; otherwise it jumps to the point at
        // zoom 15.
        if (location?.lat != null && location.lon != null) {
            var latLng = LatLng(0.0, 0.0)
            location.let { latLng = LatLng(location.lat!!, it.lon!!) }
            val cameraPosition =
                CameraPosition.Builder().target(latLng).zoom(15f).build()
            map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Move the Google Maps camera to fit the bounds
     */
    private fun animateByBound(bound: LatLngBounds) {
        // Despite the name this jumps with moveCamera rather than animating, with 100 px of
        // padding around the bounds.
        val padding = 100
        val cu =
            CameraUpdateFactory.newLatLngBounds(bound, padding)
        map?.moveCamera(cu)
    }

    override fun onResume() {
        super.onResume()
        // Polling and the receiver run only between onResume and onPause, so a paused screen
        // neither polls nor receives pushes.
        startStatusAndReceiver()
    }

    override fun onPause() {
        super.onPause()
        stopStatusAndReceiver()
    }

    fun startStatusAndReceiver() {
        startCheckBookingStatus()
        this.configureUpdateReceiver()
    }

    fun stopStatusAndReceiver() {
        stopCheckBookingStatus()
        this.unregisterUpdateReceiver()
    }

    /**
     * interval with a zero initial delay fires at once and then every periodScheduler ms on the
     * main thread; with a period of 5000 the ticks come at 0, 5 and 10 seconds.
     */
    fun startCheckBookingStatus() {
        if (viewModel.canStartScheduler) {
            this.callSearchInterval = Observable.interval(0,
                viewModel.periodScheduler,
                TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.runCheckCurrentBooking() }
        }
    }

    /**
     * Sends the status request and refreshes state only when no broadcast has arrived since the
     * last tick.
     */
    private fun runCheckCurrentBooking() {
        traceD(LOG_TAG, "runCheckCurrentBooking", HelperNetwork.DEV)
        if (canCall) {
            viewModel.input.accept(Action.GetRideBookStatusAction)
            viewModel.refreshState()
        }
        canCall = true
    }

    fun stopCheckBookingStatus() {
        // A never-assigned lateinit throws UninitializedPropertyAccessException here, which is
        // caught and logged as a warning.
        try {
            this.callSearchInterval.dispose()
        } catch (ex: Exception) {
            HelperNetwork.traceW(LOG_TAG, Log.getStackTraceString(ex))
        }
    }

    private fun configureUpdateReceiver() {
        // Unregistering first keeps repeated calls from leaving two receivers registered.
        unregisterUpdateReceiver()
        val mIntentFilter =
            IntentFilter("com.quaderio.android.model.utility_mobilitysharing_update_ride_broadcastreciever")
        this.mobilityReceiver = MobilitySharingUpdateBroadcastReceiver()
        this.mobilityReceiver?.listener = this
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(mobilityReceiver!!, mIntentFilter)
    }

    private fun unregisterUpdateReceiver() {
        if (mobilityReceiver != null) {
            LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(mobilityReceiver!!)
            mobilityReceiver = null
        }
    }

    /**
     * Only code 2 is handled. A missing status title is filled from the broadcast title, which
     * defaults to an empty string. A finished ride stops both polling and the receiver, and
     * canCall is cleared even when the bundle holds no ride.
     */
    override fun manageResponse(bundle: Bundle) {
        val code = bundle.getInt("MobilitySharingUpdateBroadcastReciever_EXTRA_PARAM2", 0)
        if (code == 2) {
            val ride =
                bundle.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2") as Ride?
            val title = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS4", "")
            ride?.let {
                if (it.ui?.statusTitle == null) {
                    it.ui?.statusTitle = title
                }
                viewModel.addBookRideStatus(it, false)
                if (it.isFinished()) {
                    stopStatusAndReceiver()
                }
            }
            canCall = false
        }
    }

    private fun setPolyline(
        posFrom: RideLocation?,
        posTo: RideLocation?
    ) {
        // The old line is removed first so only one route line is ever drawn.
        if (polyline != null) polyline!!.remove()
        if (posTo != null) {
            // The line is drawn only when a destination exists; a missing origin coordinate falls
            // back to 0.0.
            val from = LatLng(posFrom?.lat ?: 0.0, posFrom?.lon ?: 0.0)
            val to = LatLng(posTo.lat ?: 0.0, posTo.lon ?: 0.0)
            polyline = map?.addPolyline(PolylineOptions().add(from, to))
        }
    }

    private fun callPhone(phone: String) {
        callExternal(phone)
    }

    companion object {
        /**
         * canonicalName can be null, so the plain class name is used as a fallback tag.
         */
        val LOG_TAG: String = UrbiRideBookActivity::class.java.canonicalName ?: "UrbiRideBookActivity"
    }
}
