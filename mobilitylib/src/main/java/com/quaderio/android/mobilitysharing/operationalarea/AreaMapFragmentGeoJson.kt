/*
 * A dialog that shows a map centred on a vehicle and draws an operational area over it. Arguments
 * packed by newInstance are read lazily on first use. The embedded MapView gets its lifecycle
 * callbacks forwarded from the fragment. When the map is ready, the camera jumps to the vehicle
 * and a raw style is applied. Then either the GeoJSON passed in is painted, or one is fetched in
 * the background by the vehicle's city id, with business areas as a fallback.
 */
package com.quaderio.android.mobilitysharing.operationalarea

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.databinding.MobilitylibFragmentAreaMapGeojsonBinding
import com.quaderio.android.model.operationalarea.GeoJsonOperationArea
import com.quaderio.android.model.v3.Vehicle
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.HashSet

class AreaMapFragmentGeoJson : DialogFragment() {

    /**
     * Set in onCreateView; every use is null-safe, so calls made before inflation do nothing.
     */
    private var _binding: MobilitylibFragmentAreaMapGeojsonBinding? = null

    /**
     * Stays null until getMapAsync delivers the map, so onLowMemory has nothing to clear before
     * then; the business-area fallback reads the map from this field.
     */
    internal var googleMap: GoogleMap? = null

    /**
     * These keys are instance properties, so newInstance reaches them through the new instance it
     * is building.
     */
    private val GEOJSONOPERATIONAREA_KEY = "GEOJSONOPERATIONAREA_KEY"
    private val VEHICLE_KEY = "VEHICLE_KEY"
    private val TYPE_KEY = "TYPE_KEY"
    /**
     * A safe cast, so a missing or mistyped argument gives null, which sends onViewCreated down
     * the network-loading path.
     */
    private val areaGeoJson: GeoJsonOperationArea? by lazy { arguments?.getSerializable(GEOJSONOPERATIONAREA_KEY) as? GeoJsonOperationArea }
    /**
     * A plain cast, so the first access fails unless newInstance stored a Vehicle.
     */
    internal val vehicle: Vehicle by lazy { arguments?.getSerializable(VEHICLE_KEY) as Vehicle }
    private val type: String by lazy { arguments?.getString(TYPE_KEY) as String }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MobilitylibFragmentAreaMapGeojsonBinding.inflate(inflater, container, false)
        configureToolbar()
        return _binding?.root
    }

    private fun configureToolbar() {
        _binding?.areaMapGeoJsonToolbar?.toolbar?.also {
            it.title = requireContext().getString(R.string.ks_area)
            it.setNavigationIcon(co.fendetor.android.tripo.R.drawable.abc_ic_ab_back_material)
            // Back navigation closes the whole dialog.
            it.setNavigationOnClickListener { dismiss() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.areaMapGeoJson?.also { mapView ->
            mapView.onCreate(savedInstanceState)
            // The callback runs later, once the map is ready, so everything that draws on the map
            // happens inside it.
            mapView.getMapAsync { googleMap ->
                this.googleMap = googleMap
                // A missing latitude or longitude becomes 0.0; the zoom defaults to 12 and the
                // move is not animated.
                moveCamera(vehicle.location?.lat ?: 0.0, vehicle.location?.lon ?: 0.0, false,map = googleMap)
                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(),
                        R.raw.map_style_json
                    )
                )
                areaGeoJson?.also { geoJson ->
                    googleMap.paintAreaWithGeoJson(geoJson, requireContext())
                } ?: run {
                    // No area was passed: load it for the vehicle's city, falling back to the business areas
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Runs on the IO dispatcher; the city id comes from the city matched to
                        // the vehicle's location.
                        QuadeRioApp.urbiCoreComponent.urbiNetworkNew()
                            .getProviderOperationalWithParkingAreas(
                                Dispatchers.IO,
                                vehicle,
                                Config.getCitythisLocation(vehicle.location?.toOldLocation(), requireContext()).id
                            )?.also { geoJson ->
                                withContext(Dispatchers.Main) {
                                    // Switches back to the main dispatcher because the map may
                                    // only be drawn on from the main thread.
                                    googleMap.paintAreaWithGeoJson(geoJson, requireContext())
                                }

                            } ?: run {
                            // Reached only when the provider call returns null.
                            val listOperationalAreaXYZS =
                                QuadeRioApp.urbiCoreComponent.urbiNetworkNew()
                                    .businessArea(
                                        Dispatchers.IO,
                                        vehicle,
                                        Config.getCitythisLocation(vehicle.location?.toOldLocation(), requireContext()).id
                                    )
                            // The empty HashMap and HashSet are created fresh on each call.
                            HelperNetwork.realyPaintAreaProvider(
                                vehicle.provider,
                                this@AreaMapFragmentGeoJson.googleMap,
                                true,
                                HashMap(),
                                HashSet(),
                                listOperationalAreaXYZS
                            )

                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the fragment's lifecycle events forwarded to it; here the event is passed
        // on after super.
        _binding?.areaMapGeoJson?.onResume()
    }

    override fun onPause() {
        // Pauses the map before the fragment itself pauses.
        _binding?.areaMapGeoJson?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        _binding?.areaMapGeoJson?.onDestroy()

        // The icon cache lives on AreaMapExtension and outlives this instance, so it is emptied
        // when the dialog is destroyed.
        AreaMapExtension.vehicleIconsCache.clear()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Removes everything drawn on the map, including the painted area.
        googleMap?.clear()
        _binding?.areaMapGeoJson?.onLowMemory()
    }

    companion object {
        /**
         * Area may be null; the fragment then loads the area itself once the map is ready.
         */
        fun newInstance(vehicle: Vehicle, type: String, area: GeoJsonOperationArea?) =
            AreaMapFragmentGeoJson().also {
                val bundle = Bundle()
                bundle.putSerializable(it.GEOJSONOPERATIONAREA_KEY, area)
                bundle.putSerializable(it.VEHICLE_KEY, vehicle)
                bundle.putString(it.TYPE_KEY, type)
                it.arguments = bundle
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Drops the dialog's own title bar because the layout's toolbar shows the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Example: moveCamera(lat, lon, false, map = m) jumps straight to zoom 12, while passing true
     * as animate pans and zooms there smoothly.
     */
    private fun moveCamera(lat: Double, lon: Double, animate: Boolean, zoom: Float = 12f, map: GoogleMap) {
        val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom)
        if (animate) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }
}
