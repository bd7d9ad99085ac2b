/*
 * Shows charging locations on a map, with a bottom sheet for a tapped location and a short
 * reservation summary, all driven by state actions. onCreate sets up the view binding, hides the
 * sheet and routes every action from the view model to manageEVCState. onResume asks for the
 * current reservation. Once the map is ready, the visible bounds go to loadLocations, and later
 * camera stops resend them at most once per defaultInterval. Returned locations become markers
 * tagged with their search DTO, so tapping one opens the sheet and requests that location's
 * detail. mMap is assigned only in onMapReady, so map actions need it to have run first.
 */
package co.fendetor.android.evcharging.sample

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.databinding.EvcSampleActivityBinding
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.ui.EVCBaseActivity
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiSearchLocationDto
import com.quaderio.android.model.v3.OcpiUserProfileDto
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

class EVCSampleActivity :
    AppCompatActivity(),
    OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    private lateinit var binding: EvcSampleActivityBinding
    private lateinit var mMap: GoogleMap
    /**
     * Minimum gap in milliseconds between two bounds reloads started by onCameraIdle, measured
     * with SystemClock.elapsedRealtime.
     */
    private var defaultInterval = 2000
    /**
     * elapsedRealtime of the last accepted reload; starting at 0 lets the first camera stop
     * through, e.g. at uptime 60000 the gap 60000 exceeds 2000.
     */
    private var lastTimeLoaded = 0L
    private lateinit var evcBottomSheetBehaviour: BottomSheetBehavior<LinearLayoutCompat>
    private lateinit var viewModel: EVCSampleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before inflation so the inflated views resolve its
        // attributes; nothing is set when there is no provider or it gives no value.
        EVCLib.getCustomTheme?.invoke()?.let { setTheme(it) }
        binding = EvcSampleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        evcBottomSheetBehaviour = BottomSheetBehavior.from(binding.bottomSheet.evcLocationDetailContainer)
        // The sheet stays hidden until a tagged marker is tapped.
        evcBottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel = ViewModelProvider(this).get(EVCSampleViewModel::class.java)
        // The subscription is tied to this activity as lifecycle owner.
        viewModel.subscribe(this) { manageEVCState(it) }
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        binding.bottomSheet.evcLocationDetail.setOnClose {
            evcBottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.showReservation.setOnClickListener {
            // Opens the reservation screen only when the stored state already holds a current
            // reservation; otherwise the tap does nothing.
            viewModel.getState()?.current?.currentReservation?.let { viewModel.showCurrent() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the current reservation each time the activity returns to the foreground; the
        // result comes back as LoadedCurrent.
        viewModel.getCurrent()
    }

    private fun manageEVCState(evcStateAction: EVCStateAction) {
        when (evcStateAction) {
            is EVCStateAction.Error -> {
                // Uses the generic error text when the action carries no message.
                Snackbar.make(binding.coordinator, evcStateAction.message ?: getString(R.string.evc_generic_error), Snackbar.LENGTH_SHORT)
                    .apply {
                        setBackgroundTint(getColorFromAttr(R.attr.dsColorTertiary))
                    }
                    .show()
            }
            is EVCStateAction.NetworkError -> {
                Snackbar.make(binding.coordinator, getString(R.string.evc_network_error), Snackbar.LENGTH_SHORT)
                    .apply {
                        setBackgroundTint(getColorFromAttr(R.attr.dsColorTertiary))
                    }
                    .show()
            }
            is EVCStateAction.LoadingLocations -> {
                if (evcStateAction.loading) binding.progress.show()
                else binding.progress.hide()
            }
            is EVCStateAction.LoadingLocationDetail -> {
                binding.bottomSheet.evcLocationDetail.isLoading(evcStateAction.loading)
            }
            is EVCStateAction.LoadedLocations -> {
                // Clearing also removes the starting marker added in onMapReady, so the map shows
                // only the newly returned locations.
                mMap.clear()
                evcStateAction.locations.forEach {
                    val marker = mMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(it.coordinates.lat!!, it.coordinates.lon!!))
                            .title(it.id.provider)
                    )
                    // The DTO stored in the tag is what the marker click listener reads to get the
                    // provider and location id.
                    marker?.tag = it
                }
            }
            is EVCStateAction.LoadedLocationDetail -> {
                binding.bottomSheet.evcLocationDetail.renderLocation(evcStateAction.locationDetail, supportFragmentManager)
            }
            is EVCStateAction.LoadedCurrent -> {
                // Re-renders the sheet from the stored selected location, if there is one, after
                // the current state is refreshed.
                viewModel.getState()?.selectedLocationResponse?.let {
                    binding.bottomSheet.evcLocationDetail.renderLocation(it, supportFragmentManager)
                }
                // Only the first user profile is shown; an empty list passes null, which displays
                // "N/A".
                manageReservation(evcStateAction.current.currentReservation, evcStateAction.current.userProfiles.firstOrNull())
            }
            is EVCStateAction.ShowCurrent -> {
                startActivity(
                    Intent(this, EVCBaseActivity::class.java)
                )
            }
            else -> {}
        }
    }

    private fun manageReservation(currentReservation: OcpiReservationDto?, userProfile: OcpiUserProfileDto?) {
        // Each missing value shows "N/A", and the reservation button is visible only when a
        // reservation exists.
        binding.reservationStatus.text = currentReservation?.status?.name ?: "N/A"
        binding.reservationProvider.text = currentReservation?.provider ?: "N/A"
        binding.userProfile.text = userProfile?.id ?: "N/A"
        binding.showReservation.visible(currentReservation != null)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Fixed starting point, marked and centred at zoom 17.
        val sydney = LatLng(45.4648396, 9.1872549)
        mMap.addMarker(MarkerOptions().position(sydney).title("You're here"))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 17f))
        // Returning false keeps the map's default marker handling. Markers without a location DTO
        // tag, such as the starting marker, do not open the sheet.
        mMap.setOnMarkerClickListener { marker ->
            (marker.tag as? OcpiSearchLocationDto)?.let {
                evcBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                viewModel.loadLocationDetail(it.id.provider, it.id.locationId)
            }
            false
        }
        mMap.setOnCameraIdleListener(this)
        val visibleRegion = mMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds
        val northeast = bounds.northeast
        val southwest = bounds.southwest
        // First load for the initial view: top is the northeast latitude, left the southwest
        // longitude, bottom the southwest latitude and right the northeast longitude.
        viewModel.loadLocations(northeast.latitude, southwest.longitude, southwest.latitude, northeast.longitude)
    }

    override fun onCameraIdle() {
        // Throttle example: if the last load was at 10000, an idle at 11500 gives 1500 < 2000 and
        // is skipped, while one at 12100 gives 2100 and reloads.
        if (SystemClock.elapsedRealtime() - lastTimeLoaded < defaultInterval) return
        lastTimeLoaded = SystemClock.elapsedRealtime()
        val visibleRegion = mMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds
        val northeast = bounds.northeast
        val southwest = bounds.southwest
        viewModel.loadLocations(northeast.latitude, southwest.longitude, southwest.latitude, northeast.longitude)
    }
}
