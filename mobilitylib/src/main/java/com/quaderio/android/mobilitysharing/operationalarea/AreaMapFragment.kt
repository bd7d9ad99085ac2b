/*
 * Shows a dialog without a title bar that maps the business area of a vehicle's provider and that
 * provider's parking spots. The vehicle comes serialized in the arguments from newInstance and is
 * read lazily. The MapView in the layout gets its lifecycle calls forwarded by hand. When the map
 * is ready, onMapReady resolves the city from the vehicle location, fetches and paints the area
 * inside a main-thread coroutine, moves the camera to the vehicle, then loads parking spots on IO
 * and adds one marker per spot on the main thread. The coroutine scope is cancelled in onDetach.
 */
package com.quaderio.android.mobilitysharing.operationalarea

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.configureToolbar
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.v3.Vehicle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AreaMapFragment : DialogFragment(), OnMapReadyCallback {
    /**
     * Requires the fragment to be built through newInstance, because the arguments must hold a
     * Vehicle under ARG_UGP for this cast to succeed.
     */
    private val ugp : Vehicle by lazy { arguments?.getSerializable(ARG_UGP) as Vehicle }
    /**
     * Runs on the main thread, so map calls made directly in launched coroutines are on the UI
     * thread; it is cancelled in onDetach.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Null until onMapReady runs; onLowMemory clears it and the parking-marker loop adds markers
     * through it.
     */
    var googleMap : GoogleMap? = null


    companion object {
        private const val ARG_UGP = "UGP"

        /**
         * Stores the vehicle as a Serializable so it is still in the arguments when the fragment
         * is recreated.
         */
        fun newInstance(ugp: Vehicle) =
            AreaMapFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_UGP, ugp)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the toolbar's home item would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mobilitylib_fragment_area_map, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! requires the inflated layout to contain a view with id toolbar.
        activity?.let { it.configureToolbar(view?.findViewById<Toolbar>(R.id.toolbar)!!, R.string.ks_area, true) }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handed to the activity's back handling; any other item goes to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView must get onCreate before getMapAsync, which later calls onMapReady on this
        // fragment.
        view.findViewById<MapView?>(R.id.areaMap)?.onCreate(savedInstanceState)
        view.findViewById<MapView>(R.id.areaMap)?.getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView?>(R.id.areaMap)?.onResume()
    }


    override fun onPause() {
        // Pauses the map before the fragment itself, the reverse of onResume's order.
        view?.findViewById<MapView?>(R.id.areaMap)?.onPause()
        super.onPause()
    }


    override fun onDestroyView() {
        // Forwarded here while the view still exists, since the MapView belongs to the fragment's
        // view.
        view?.findViewById<MapView?>(R.id.areaMap)?.onDestroy()
        super.onDestroyView()
    }


    override fun onDestroy() {
        view?.findViewById<MapView?>(R.id.areaMap)?.onDestroy()
        super.onDestroy()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // Removes every painted shape and marker from the map before the MapView frees memory.
        googleMap?.clear()
        view?.findViewById<MapView?>(R.id.areaMap)?.onLowMemory()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog's content is set, so it is done right after the dialog is
        // created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    @SuppressLint("CheckResult")
    override fun onMapReady(_googleMap: GoogleMap) {
        googleMap = _googleMap
        // A result of 0 is PERMISSION_GRANTED; only then are the location dot and the raw-resource
        // style applied.
        _googleMap?.let { map ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == 0
            ) {
                map.isMyLocationEnabled = true
                map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(),
                        R.raw.map_style_json
                    )
                )
            }
        }

        // A null city skips all loading and shows the error dialog in the else branch.
        val cityLocation = Config.getCitythisLocation(ugp.location?.toOldLocation(), context)

        if (cityLocation != null) {
            scope.launch {
                // The request runs on Dispatchers.IO; the result is null if the core component is
                // missing or the call returns null.
                val result = QuadeRioApp.urbiCoreComponent?.urbiNetworkNew()?.businessArea(
                    Dispatchers.IO,
                    ugp,
                    cityLocation.id
                )
                // An empty list paints nothing and also shows no error; only null reaches the
                // error dialog below.
                if (!result.isNullOrEmpty() && _googleMap != null) {
                    HelperKotlinNetwork.paintAreaforProvider(
                        ugp.provider,
                        _googleMap,
                        true,
                        HashMap(),
                        HashSet(),
                        result
                    )
                    // Jumps without animation at the default zoom of 12; a vehicle with no
                    // location centers on 0.0, 0.0.
                    moveCamera(
                        ugp.location?.lat ?: 0.0,
                        ugp.location?.lon ?: 0.0,
                        false,
                        _googleMap = _googleMap
                    )
                }

                // After the error dialog, execution still goes on to load the parking spots.
                if (result == null) {
                    val errorText = getString(R.string.error)
                    DialogUtilsMobility.showImageAlertDialog(
                        requireActivity(),
                        errorText
                    )
                }

                // Parking spots of the provider in this city, added as markers on the main thread
                withContext(Dispatchers.IO) {
                    // Spots whose location fails isValid are dropped before any marker is made.
                    QuadeRioApp.urbiCoreComponent.urbiNetwork()
                        .fetchListParkingSync(cityLocation.id, ugp.provider)
                        .filter { it.location.isValid() }
                        .forEach {
                            // Each marker is built on the main thread, because the map accepts
                            // changes only there.
                            withContext(Dispatchers.Main) {
                                // The pin drawable is looked up by a name built from the provider,
                                // with the generic pin when none matches; the bitmap is decoded
                                // again for every spot.
                                BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                        context?.resources,
                                        ImageUtil.getIdentifierDrawableByName(
                                            "ic_pin_parking_${ugp.provider}",
                                            requireContext(),
                                            R.drawable.ic_pin_marker_generic
                                        )
                                    )
                                ).run {
                                    googleMap?.addMarker(
                                        MarkerOptions()
                                            .title(context?.getString(R.string.filter_parking))
                                            .position(
                                                LatLng(
                                                    it.location.latitude, it.location.longitude
                                                )
                                            )
                                            .icon(this)
                                    )
                                }
                            }
                        }
                }
            }
        } else {
            val errorText = getString(R.string.error)
            DialogUtilsMobility.showImageAlertDialog(
                requireActivity(),
                errorText
            )
        }
    }

    /**
     * With animate true the camera glides to the point; with false it jumps there at once.
     */
    private fun moveCamera(
        latitude: Double,
        longitude: Double,
        animate: Boolean,
        zoom: Float = 12F,
        _googleMap: GoogleMap
    ) {
        val newLatLngZoom = LatLng(
            latitude,
            longitude
        )
        val newCameraPosition = CameraUpdateFactory.newLatLngZoom(newLatLngZoom, zoom)
        if (animate) {
            _googleMap.animateCamera(newCameraPosition)
        } else {
            _googleMap.moveCamera(newCameraPosition)
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Cancels in-flight work; any coroutine launched later in this scope is cancelled at once.
        scope.cancel()
    }
}
