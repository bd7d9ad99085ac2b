/*
 * Hosts a taxi search screen that combines a Google map with a bottom sheet, where the user picks
 * pickup and destination, chooses a payment mode, confirms and books a ride. The view model owns
 * the state machine, the map, the bottom sheet behaviour and many callback slots, and the activity
 * fills those slots in initViewModelFun so view-model logic can open dialogs, start activities and
 * move the camera. Location input comes from the start-location intent extra, the device's last
 * known location, the search activity result and user map gestures, and each path ends in
 * viewModel.addLocationAction. State changes flow back through viewModel.state into
 * viewBinding.render.
 */
package co.fendetor.android.taxi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.search.MobilitySearchActivitySdk
import co.fendetor.android.search.util.UtilSearch
import co.fendetor.android.search.util.traceD
import co.fendetor.android.search.util.traceE
import co.fendetor.android.taxi.binding.UrbiRideSearchViewBinding
import co.fendetor.android.taxi.databinding.RideSearchActivityBinding
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.onboarding.FragmentListener
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment
import co.fendetor.android.taxi.scheduling.UrbiTaxiReservedDialogFragment
import co.fendetor.android.taxi.scheduling.UrbiTaxiScheduleTimeDialog
import co.fendetor.android.taxi.state.Action
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine
import co.fendetor.android.taxi.util.getDate
import co.fendetor.android.taxi.util.getDayOfTheWeek
import co.fendetor.android.taxi.util.getTime
import co.fendetor.android.taxi.viewmodel.UrbiRideSearchViewModel
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.utility.PermissionUtil
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class UrbiRideSearchActivity: AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
    DialogInterface.OnDismissListener, FragmentListener {

    /**
     * Last bottom-sheet height used to place the pin; 0 means the pin has not been placed yet, and
     * setPinPadding skips a repeat of the same height.
     */
    private var bottomHeight = 0

    private lateinit var rideSearchBottomSheet: RideSearchActivityBinding

    /**
     * Optional pickup passed in the intent. When set, it takes priority over the device location
     * for the first camera position.
     */
    private var startLocation: Location? = null

    /**
     * Holder for whichever payment or SCA component must receive results; onActivityResult
     * forwards every result that is not a search result here.
     */
    private var urbiListenerActivityResult: UrbiListenerActivityResult? = null

    private val REQUEST_SEARCH_CODE = 1000

    private val REQUEST_LOCATION_PERMISSION = 1001

    /**
     * Built through a custom factory so ViewModelProvider keeps one instance across configuration
     * changes. Creating it needs UrbiRideDaggerWrapper.component to be non-null, and it shares
     * this activity's disposables.
     */
    val viewModel: UrbiRideSearchViewModel by lazy {
        ViewModelProvider(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return UrbiRideSearchViewModel(
                    UrbiRideDaggerWrapper.component!!.rideSearchStateMachine(),
                    UrbiRideDaggerWrapper.component!!.androidScheduler(),
                    disposables
                ) as T
            }
        })[UrbiRideSearchViewModel::class.java]
    }

    /**
     * Lazy because it needs both the inflated layout and the injected viewBindingFactory, so it
     * must not be touched before onCreate has run inject.
     */
    private val viewBinding: UrbiRideSearchViewBinding by lazy{
        viewBindingFactory.create(UrbiRideSearchActivity::class.java, rideSearchBottomSheet.rootViewSearchRideTaxi, viewModel)
    }

    @Inject
    lateinit var viewBindingFactory: ViewBindingFactory

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The order matters here: the theme is set before inflation, the layout before the map
     * fragment lookup, and injection before the first state render reads viewBinding.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // setTheme only affects views inflated afterwards, so it has to run before the binding is
        // inflated.
        UrbiTaxiLib.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }

        rideSearchBottomSheet = RideSearchActivityBinding.inflate(layoutInflater)

        setContentView(rideSearchBottomSheet.root)

        manageIntent(intent)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?
        mapFragment?.getMapAsync(this@UrbiRideSearchActivity)

        // Fills viewBindingFactory; the lazy viewBinding reads it the first time a state is
        // rendered.
        UrbiRideDaggerWrapper.component?.inject(this@UrbiRideSearchActivity)

        // Each emitted state is rendered in full by the view binding.
        viewModel.state.observe(this) {
            viewBinding.render(it)
        }

        initViewModelFun()

        setBottomSheet()

        // Shows taxi options for the current camera location, falling back to the selected city's
        // coordinates when the view model has no camera location yet.
        rideSearchBottomSheet.infoButton.setOnClickListener {
            val selectedCity = Config.getSelectedCity(this@UrbiRideSearchActivity)
            val location = Location(selectedCity.lat, selectedCity.lon)
            UrbiTaxiLib.showTaxiOption(this@UrbiRideSearchActivity, viewModel.cameraLocation ?: location)
        }
    }

    override fun onResume() {
        super.onResume()
        UAnalyticsTracker.logScreenViewEvent("taxi_prenotazione", UrbiRideSearchActivity::class.simpleName.toString(), "taxi")
    }

    /**
     * Only replaces startLocation; the camera moves to it only later, when onMapReady or the
     * location callbacks read it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        manageIntent(intent)
    }

    private fun manageIntent(intent: Intent?) {
        startLocation  = intent?.getSerializableExtra(STARTLOCATION_KEY) as Location?
    }

    //ModelInteractions
    private fun initViewModelFun() {

        // Builds the search request. EXTRA_PARAMS is written first with the map centre, or with
        // userLocation when there is no map, and is then overwritten by the state's startLocation
        // if one exists. For example, with a map centred on A and a state pickup B, the search
        // opens with B.
        viewModel.openSearchView = {
            val intent = Intent(this, MobilitySearchActivitySdk::class.java)
            intent.putExtra(MobilitySearchActivitySdk.SHOW_DESTINATION_KEY, true)

            val centerMapLoc = viewModel.map?.let{
                Location(it.cameraPosition.target)
            }
            intent.putExtra(
                "com.quaderio.android.model.utility.EXTRA_PARAMS",
                centerMapLoc ?: viewModel.userLocation
            )
            (viewModel.state.value as? UrbiRideSearchStateMachine.StateContain)?.startLocation?.let {
                intent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS",
                    it
                )
            }
            (viewModel.state.value as? UrbiRideSearchStateMachine.StateContain)?.endLocation?.let {
                intent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS2",
                    it
                )
            }
            startActivityForResult(intent, REQUEST_SEARCH_CODE)
        }

        // Collects every provider from all rides without removing duplicates, and falls back to
        // stripe alone when no ride lists any. The amount defaults to 0.0 when no ride is
        // selected.
        viewModel.openUrbiPayListPaymentDialogueFragment = { listRide, selectedRide, func ->
            val mixedProviders =
                listRide.filter { it.paymentProvider != null }
                    .run {
                        flatMap {
                            it.paymentProvider!!
                        }
                    }.toMutableList()
            if(mixedProviders.isEmpty()) mixedProviders.add(PaymentModeProvider.stripe)
            UrbiTaxiLib.showListPaymentDialogue?.invoke(mixedProviders, selectedRide?.costEstimate?.amount ?: 0.0, selectedRide?.costEstimate?.currency) { cancelled, urbiPayPaymentMode ->
                urbiPayPaymentMode?.also {
                    viewModel.addUrbiPaymentModeAction(it)
                    func?.invoke(it)
                } ?: viewModel.input.accept(Action.LoadSelectPaymentAction)
                viewModel.refreshState()
            }?.let {
                // The dialog is kept as the result listener only when it implements
                // UrbiListenerActivityResult, so results from activities it launches reach it
                // through onActivityResult.
                if (it is UrbiListenerActivityResult) {
                    urbiListenerActivityResult = it
                }
                supportFragmentManager.showDialogFragmant(it)
            }

        }

        // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result on to the book screen,
        // and finish removes the search screen from the back stack.
        viewModel.openUrbiRideBookActivity = { book ->
            UrbiTaxiLib.getRideBookToFather?.invoke(book)
            val intent = Intent(this, UrbiRideBookActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                putExtra("providerName", book.provider)
                putExtra("book", book.id)
            }
            startActivity(intent)
            finish()
        }
        viewModel.errorStateLinAndClose = {
            traceE(LOG_TAG, Log.getStackTraceString(it), true)
            showErrorDial()
        }
        // The confirmation opens directly only when a mode exists and is not a special card. A
        // null mode or a special card first goes through the payment list, and the confirmation
        // then runs with the mode the user picked.
        viewModel.openConfirmRideDial = { list, ride, urbiPayPaymentMode ->
            if (urbiPayPaymentMode?.isSpecialCard() == false) {
                realOpenConfirmRideDial(list, ride, urbiPayPaymentMode)
            } else {
                viewModel.openUrbiPayListPaymentDialogueFragment?.invoke(list, ride) { selectPaymentMode ->
                    realOpenConfirmRideDial(list, ride, selectPaymentMode)
                }
            }
        }

        viewModel.openCityNoProvidersRideDial = {
            supportFragmentManager.showBottomSheetDialogFragment(
                UrbiConfirmBottomDialFragment.newInstance(
                    getString(R.string.city_not_supported),
                    getString(R.string.city_not_supported_taxi),
                    getString(R.string.ok)
                ) {}
            )
        }
        // A ride with no requiredFields opens the passenger-data form with an empty field list.
        viewModel.openExtraDataDial = { c_ride ->
            supportFragmentManager.showDialogFragmant(
                InsertPaxDataDialogFragment.newInstance(this, c_ride.requiredFields?.toList() ?: emptyList(), c_ride.provider)
            )
        }

        // The SCA component is stored so that its activity results are forwarded to it. It is
        // shown as a bottom sheet only if it is a DialogFragment, and a successful login triggers
        // GetRideBookAction.
        viewModel.invokeScaFun = { urbiPayPaymentMode, secret ->

            urbiListenerActivityResult = UrbiTaxiLib.doSCAByUrbiPay?.invoke(urbiPayPaymentMode, secret) { logged ->
                if(logged){
                    viewModel.input.accept(Action.GetRideBookAction)
                }
            }
            (urbiListenerActivityResult as? DialogFragment)?.let {
                supportFragmentManager.showBottomSheetDialogFragment(it)
            }
        }
        viewModel.closeFlow = {
            finish()
        }

        // Fits both points on screen with a 130-pixel margin around the bounds.
        viewModel.centerMapTwoLocations = { fromMapLatLong, toMapLatLong ->
            val latLBoundBuilder = LatLngBounds.builder()
            latLBoundBuilder.include(fromMapLatLong)
            latLBoundBuilder.include(toMapLatLong)
            val bounds = latLBoundBuilder.build()
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, 130)
            viewModel.map?.moveCamera(cu)
        }
        // With a destination marker, the padding is cleared and the camera frames both markers,
        // which relies on fromMarker being set at that point. Without one, the bottom padding
        // equals the given sheet height, so the map centre sits above the sheet.
        viewModel.setMapPaddingBottomAndCenter = {

                if (viewModel.toMarker != null) {
                    viewModel.map?.setPadding(0, 0, 0, 0)
                    viewModel.centerMapTwoLocations?.invoke(viewModel.fromMarker!!.position, viewModel.toMarker!!.position)
                } else {
                    viewModel.map?.setPadding(0, 0, 0, it)
                }
        }
        viewModel.showHideLocationButton = {
            rideSearchBottomSheet.locationLayout.visible(it)
        }
        viewModel.moveCamera = {
            it?.run {
                this@UrbiRideSearchActivity.moveCamera(it.latitude, it.longitude)
            }
        }

        viewModel.openTimeScheduleSelection = {
            supportFragmentManager.showBottomSheetDialogFragment(UrbiTaxiScheduleTimeDialog())
        }
        viewModel.openScheduledRideConfirmed = {
            UrbiTaxiReservedDialogFragment.newInstance{
                finish()
            }.show(supportFragmentManager,"")
        }

        // Recentres on the known user location and uses it as pickup. With no location yet, it
        // asks for the location again, requesting permission if needed.
        rideSearchBottomSheet.locationButton.setOnClickListener {
            val nowLocation = viewModel.userLocation
            if (nowLocation != null) {
                moveCamera(
                    nowLocation.latitude,
                    nowLocation.longitude
                )
                viewModel.addLocationAction(Location(nowLocation), null)
            } else
                getLastLocationOrPermission(true)
        }
    }

    /**
     * Chooses one of three texts. A bookingTime gives the scheduling title and button with
     * "weekday dd/MM/yyyy", the time and the address. Otherwise a delay gives the minutes and the
     * address. Otherwise the default pickup message is used. Confirming books the ride.
     */
    internal fun realOpenConfirmRideDial(
        list: List<Ride>,
        ride: Ride,
        urbiPayPaymentMode: UrbiPayPaymentMode
    ) {
        var title = getString(R.string.confirm_address)
        var buttonTxt = getString(R.string.taxi_request)
        var msg = getString(R.string.taxi_pickup_confirm_msg, (ride.origin?.address ?: ""))
        if (ride.bookingTime != null) {
            title = getString(R.string.taxi_schedule_confirm_button)
            buttonTxt = getString(R.string.taxi_schedule_button)
            msg = getString(
                R.string.taxi_pickup_confirm_booking_msg,
                "${ride.bookingTime?.let {
                    it.getDayOfTheWeek()
                }} ${ride.bookingTime?.let {
                    it.getDate("dd/MM/yyyy")
                }}",  ride.bookingTime?.let {
                    it.getTime()
                }, (ride.origin?.address ?: "")
            )
        }
        else if (ride.delay != null) {
            msg = getString(
                R.string.taxi_pickup_confirm_delay_msg,
                HelperJava.secondsToMinutes(ride.delay!!.toInt()),
                (ride.origin?.address ?: "")
            )
        }

        supportFragmentManager.showBottomSheetDialogFragment(
            UrbiConfirmBottomDialFragment.newInstance(title, msg, buttonTxt) {
                viewModel.bookRideAction(ride)
            }
        )
    }


    /**
     * Any error reported through errorStateLinAndClose ends the screen once the user taps the
     * dialog button.
     */
    private fun showErrorDial() {
        DialogUtilsBase.showImageErrorDialog(
            this, getString(R.string.error),
            getString(R.string.message_dialog_generic_error),
            DialogInterface.OnClickListener { _, _ ->
                finish()
            }
        )
    }

    /**
     * The behaviour is stored in the view model so that location callbacks and onMapReady can
     * collapse the sheet and read its peek height.
     */
    private fun setBottomSheet() {
        viewModel.bsBehaviour = BottomSheetBehavior.from(rideSearchBottomSheet.rideSearchBottomSheet.root)

        viewModel.bsBehaviour?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // slideOffset is 0 when collapsed and 1 when expanded, so the location button shrinks
            // to nothing as the sheet opens. Toward hidden the offset goes negative and the scale
            // grows above 1.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                rideSearchBottomSheet.locationLayout.animate().scaleX(1 - slideOffset)
                    .scaleY(1 - slideOffset)
                    .setDuration(0)
                    .start()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    else -> viewModel.bsBehaviour
                }
            }
        })
    }


    /**
     * Places the pin image centred in the area above the sheet. The listener removes itself after
     * one layout pass, so each new height positions the pin once.
     */
    private fun setPinPadding(
        newBottomHeight: Int
    ) {
        if (newBottomHeight > 0 && bottomHeight != newBottomHeight) {
            bottomHeight = newBottomHeight
            rideSearchBottomSheet.rootViewSearchRideTaxi.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // center the pin in the map area left above the bottom sheet
                    val containerHeight = rideSearchBottomSheet.rootViewSearchRideTaxi.height
                    // Example: a container 1600 high with a 400 sheet gives top 1200, so the pin
                    // centre is at y 600. A width of 1080 and a pin of 80 by 100 give margins of
                    // 500 left and 550 top.
                    val top: Int = containerHeight - newBottomHeight
                    val pin = rideSearchBottomSheet.fromMarkerImage
                    val pinHeight = pin.height
                    val pinWidth = pin.width
                    val parentWidth = rideSearchBottomSheet.rootViewSearchRideTaxi.width

                    val mLeftMargin: Int = (parentWidth / 2)
                    val mTopMargin: Int = (top / 2)

                    val mLayoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    mLayoutParams.setMargins(mLeftMargin - (pinWidth / 2), mTopMargin - (pinHeight / 2), 0, 0)

                    pin.layoutParams = mLayoutParams
                    rideSearchBottomSheet.rootViewSearchRideTaxi.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }


    }

    /**
     * On success with a location, this collapses the sheet, pads the map and places the pin from
     * the peek height, then stores userLocation. On failure it can ask for permission and shows
     * the error as a toast.
     */
    private fun getLastLocationOrPermission(alsoAskForPerm: Boolean) {

        //get last location
        HelperKotlinNetwork.getLastKnowLocation(this, { lastLocation ->
            traceD("UrbiRideSearchActivity", "myOnConnected->OnSuccessListener", HelperNetwork.DEV)
            if (lastLocation != null) {
                viewModel.bsBehaviour?.run {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    viewModel.setMapPaddingBottomAndCenter?.invoke(this.peekHeight)

                    setPinPadding(this.peekHeight)
                }
                viewModel.userLocation = Location(lastLocation)

                // An intent-supplied start location wins, and the camera only goes to the device
                // location when none was given.
                if(startLocation == null) {
                    moveCamera(lastLocation.latitude, lastLocation.longitude)
                    viewModel.addLocationAction(Location(lastLocation), null)
                }

            }

        }, {
            // Permission is requested only when the caller allows it and checkRequiredPermission
            // reports true for fine or coarse location. The permission result path passes false,
            // so it does not ask again.
            if (alsoAskForPerm && (
                        Helper.checkRequiredPermission(this@UrbiRideSearchActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                ||
                                Helper.checkRequiredPermission(this@UrbiRideSearchActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION))
            ){
                Helper.askRequiredPermission(
                    this, arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_LOCATION_PERMISSION
                )
            }
            UtilSearch.showToast(this@UrbiRideSearchActivity, Log.getStackTraceString(it))
        })
    }

    /**
     * The map only becomes available here, so this is where the first location lookup, the
     * styling, the camera listeners and the start-location move happen.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        viewModel.map = googleMap
        getLastLocationOrPermission(true)
        enableMapPosition()

        viewModel.map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))

        viewModel.map?.uiSettings?.isMyLocationButtonEnabled = false

        viewModel.map?.setOnCameraIdleListener(this)
        viewModel.map?.setOnCameraMoveStartedListener(this)

        // Lets the view model detach and reattach the camera listeners, so programmatic camera
        // moves do not get treated as user picks.
        viewModel.enableCameraIdle = {
            if(it) viewModel.map?.setOnCameraIdleListener(this)
            else viewModel.map?.setOnCameraIdleListener(null)
        }

        viewModel.setEnableCameraMoveStarted {
            if(it) viewModel.map?.setOnCameraMoveStartedListener(this)
            else viewModel.map?.setOnCameraMoveStartedListener(null)
        }

        viewModel.bsBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED

        // The start location is applied now and again once the map has loaded, and each time it is
        // sent as the pickup.
        startLocation?.let {
            moveCamera(it.latitude, it.longitude)
            viewModel.addLocationAction(Location(it), null)
        }

        viewModel.map?.setOnMapLoadedCallback {
            startLocation?.let {
                moveCamera(it.latitude, it.longitude)
                viewModel.addLocationAction(Location(it), null)
            }
        }

    }




    /**
     * Always zooms to level 16. It does nothing while the map is null, and it jumps to the
     * position unless anim is true.
     */
    private fun moveCamera(latitude: Double, longitude: Double, anim: Boolean = false) {
        val cameraPosition: CameraPosition =
            CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(16f)
                .build()

        if (anim) viewModel.map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        else viewModel.map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * The lint suppression covers isMyLocationEnabled, which needs a granted location permission.
     * The blue dot is turned on only when checkRequiredPermission returns false for fine location.
     */
    @SuppressLint("MissingPermission")
    private fun enableMapPosition() {
        viewModel.map?.run {
            if (!Helper.checkRequiredPermission(this@UrbiRideSearchActivity, android.Manifest.permission.ACCESS_FINE_LOCATION))
                viewModel.map?.isMyLocationEnabled = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // After a grant, this reads the location with false so the permission is not requested
        // again, then enables the position layer.
        if(requestCode == REQUEST_LOCATION_PERMISSION && PermissionUtil.verifyPermissions(grantResults)) {
            //find last location and enable position on map
            getLastLocationOrPermission(false)
            enableMapPosition()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful search returns a pickup under "location" and an optional destination under
        // "location_end". Every other result goes to the stored payment or SCA listener.
        if (requestCode == REQUEST_SEARCH_CODE && resultCode == Activity.RESULT_OK) {
            val location = data?.getSerializableExtra("location") as Location
            val locationEnd = data.getSerializableExtra("location_end") as Location?
            viewModel.addLocationAction(location, locationEnd)
        } else {
            urbiListenerActivityResult?.onUrbiListenerActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reason 1 is REASON_GESTURE, so only a user drag marks the move. Camera moves made in code
     * leave the flag false.
     */
    override fun onCameraMoveStarted(i: Int) {
        if(i == 1) viewModel.cameraMoveStarted = true
    }

    /**
     * Only after a user gesture does the idle camera centre become the new pickup. The flag is
     * then reset so the next programmatic move is ignored.
     */
    override fun onCameraIdle() {
        if(viewModel.cameraMoveStarted) {
            viewModel.map?.run {
                viewModel.refreshState()
                val cameraLocation = cameraPosition?.target
                viewModel.addLocationAction(Location(cameraLocation), null)
            }
            viewModel.cameraMoveStarted = false
        }
    }

    /**
     * Required by FragmentListener; it does nothing here.
     */
    override fun showUserForm() {

    }

    /**
     * Required by DialogInterface.OnDismissListener; dismissals need no handling.
     */
    override fun onDismiss(dialog: DialogInterface?) {

    }

    /**
     * Required by FragmentListener; it does nothing here.
     */
    override fun setOnBoardingShown() {
    }

    companion object {
        /**
         * Intent extra key for the optional start Location that manageIntent reads.
         */
        val STARTLOCATION_KEY = "STARTLOCATION_KEY"
        /**
         * canonicalName can be null for local or anonymous classes, hence the fixed fallback tag.
         */
        val LOG_TAG: String = UrbiRideSearchActivity::class.java.canonicalName
            ?: "UrbiRideSearchActivity"
    }

}
