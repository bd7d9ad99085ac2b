/*
 * Shows Google Places autocomplete predictions as rows of ListItemButtonDouble, with bold primary
 * and secondary text and a start icon picked from the user's saved places. Typing runs the Filter:
 * performFiltering calls LocationSupportBase.getAutocomplete off the UI thread, and publishResults
 * swaps the result into mResultList, which backs getCount and getItem. When supportFav is set,
 * each row's end icon opens a popup menu whose entries depend on userExtra. Most menu actions
 * first fetch full place details through placesClient, then change the profile from
 * HelperKotlinNetwork, save it and ask searchListener to redraw. Icons and menu visibility read
 * the userExtra passed in at construction, while edits go to the profile that is re-read on each
 * menu click.
 */
package co.fendetor.android.search.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.PopupMenu

import co.fendetor.android.search.R
import co.fendetor.android.search.listeners.SearchListener
import co.fendetor.android.search.util.LocationSupportUi

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserExtra
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient

/**
 * mResultList is replaced by each filter pass, lastLocation keys are matched against prediction
 * place ids for the recent icon, and useRestrictCity is only forwarded to getAutocomplete.
 */
class SearchPlaceAutocompleteAdapterSdk(
    context: Context,
    private val mGoogleApiClient: GoogleApiClient?,
    private var mBounds: LatLngBounds?,
    private var mResultList: ArrayList<AutocompletePrediction>,
    private val placesClient: PlacesClient?,
    private val userExtra: UserExtra?,
    private val lastLocation: Map<String, Location?>,
    private val supportFav: Boolean = false,
    private val useRestrictCity: Boolean = false
) : ArrayAdapter<AutocompletePrediction>(context, R.layout.mobilitylib_adapter_search_suggestion_address_sdk_row), Filterable {

    /**
     * A single holder field is overwritten on every getView call, so it is only valid for the row
     * currently being bound.
     */
    private lateinit var viewHolder: ViewHolder
    private var searchListener: SearchListener? = null


    /**
     * The listener is set only when the context itself implements SearchListener; otherwise menu
     * actions still save the profile but nothing refreshes the screen.
     */
    init {
        if (context is SearchListener) {
            searchListener =  context
        }
    }


    /**
     * Count comes from mResultList rather than ArrayAdapter's own list, which stays empty because
     * the super constructor gets no objects.
     */
    override fun getCount(): Int {
        return mResultList.size
    }

    override fun getItem(pos: Int): AutocompletePrediction? {
        return mResultList[pos]
    }

    /**
     * New rows are inflated and tagged with their holder; recycled rows get their holder back from
     * the tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.mobilitylib_adapter_search_suggestion_address_sdk_row, parent, false)

            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        }
        else{
            viewHolder = view.tag as ViewHolder
        }

        val item = getItem(position)
        // Each text is passed as toString(), so the StyleSpan formatting reaches setTitleOne and
        // setSubTitleOne as plain text.
        viewHolder.doubleItem.setTitleOne(item?.getPrimaryText(STYLE_BOLD).toString())
        viewHolder.doubleItem.setSubTitleOne(item?.getSecondaryText(STYLE_BOLD).toString())
        // The pair holds a drawable id first and a resolved color second.
        getRightIcon(item).let {
            viewHolder.doubleItem.setIconStart(it.first, it.second, true)
        }

        if(supportFav){
            // The click listener captures this position's item and is set again on every bind, so
            // a recycled row always acts on its current prediction.
            viewHolder.doubleItem.setIconEnd(R.drawable.ic_more_info, context.getColorIdFromAttr(R.attr.dsColorUghina), true)
            viewHolder.doubleItem.getIconEnd().setOnClickListener  { view ->
                item?.let {
                    onClick(view, it)
                }
            }
        }


        return view
    }

    /**
     * start icon and its color
     */
    private fun getRightIcon(item: AutocompletePrediction?): Pair<Int,Int> {
        // Checks run in priority order: favourite, home, work, recent, generic. For example, an id
        // found in both favSearchResults and lastLocation gets the favourite icon in the primary
        // color. When userExtra is present, favSearchResults is asserted non-null.
        val id = item?.placeId
        userExtra?.let {
            // fav
            if (it.favSearchResults!!.containsKey(id))
                return Pair(R.drawable.ic_address_fav, context.getColorIdFromAttr(R.attr.dsColorPrimary))

            // Home
            if (it.homeIdAddress == id)
                return Pair(R.drawable.ic_address_home, context.getColorIdFromAttr(R.attr.dsColorPrimary))

            // Work
            if (it.workIdAddress == id)
                return Pair(R.drawable.ic_address_work, context.getColorIdFromAttr(R.attr.dsColorPrimary))
        }

        // Recents
        if (lastLocation.containsKey(id)) {
            return Pair(R.drawable.ic_address_recent, context.getColorIdFromAttr(R.attr.dsColorUghina))
        }

        //Generic
        return Pair(R.drawable.ic_address_small, context.getColorIdFromAttr(R.attr.dsColorUghina))

    }

    override fun getFilter(): Filter {
        return  object :  Filter() {
            /**
             * This runs on the Filter's worker thread, so the blocking autocomplete call does not
             * stall the UI. A null constraint leaves an empty list with count 0.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                var filterData: ArrayList<AutocompletePrediction>? = ArrayList()
                constraint?.let {
                    filterData = LocationSupportBase.getAutocomplete(constraint, mGoogleApiClient, mBounds, placesClient, useRestrictCity)
                }

                results.values = filterData
                // A null list from getAutocomplete is reported as count 0.
                results.count = filterData?.size ?: 0
                return results
            }

            /**
             * This text goes into the input field when a suggestion is picked; getFullText(null)
             * returns it with no style applied.
             */
            override fun convertResultToString(resultValue: Any): CharSequence {
                return if (resultValue is AutocompletePrediction) {
                    resultValue.getFullText(null)
                } else {
                    super.convertResultToString(resultValue)
                }
            }

            /**
             * This runs on the UI thread. With zero results mResultList is not cleared; only
             * notifyDataSetInvalidated is called.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    mResultList = results.values as ArrayList<AutocompletePrediction>
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }



    fun onClick(v: View, location: AutocompletePrediction) {
        val popup = PopupMenu(context, v, Gravity.CENTER_HORIZONTAL)
        popup.menuInflater.inflate(R.menu.menu_add_favorite, popup.menu)

        popup.setOnMenuItemClickListener { item ->
            try {
                // The profile is read fresh for each menu click. A failed cast or lookup is caught
                // below and only logged.
                val mobilityItemId = HelperKotlinNetwork.getProfileInterfaceBySchema() as UserMobility
                when (item.itemId) {
                    R.id.add_to_favorites -> {
                        // The fetch is asynchronous, so the profile is changed and saved only
                        // inside the success callback. Exceptions thrown there happen after this
                        // try block has finished.
                        getLocationFromPlace(location, OnSuccessListener { locationResponse ->
                            val placeLoc = locationResponse.place
                            val loc = LocationSupportUi.getLocationFromPlace(placeLoc)
                            mobilityItemId.userExtraIfNull.addFavSearchResult(loc)
                            HelperKotlinNetwork.saveProfileInterface(mobilityItemId)
                            searchListener?.initView()
                        })
                    }
                    R.id.set_as_home -> {
                        getLocationFromPlace(location, OnSuccessListener { locationResponse ->
                            val placeLoc = locationResponse.place
                            val loc = LocationSupportUi.getLocationFromPlace(placeLoc)
                            mobilityItemId.userExtraIfNull.setUserInformationHome(loc.address, loc.latitude,loc.longitude, loc.googlePlaceId)
                            HelperKotlinNetwork.saveProfileInterface(mobilityItemId)
                            searchListener?.initView()
                        })
                    }
                    R.id.set_as_work -> {
                        getLocationFromPlace(location, OnSuccessListener { locationResponse ->
                            val placeLoc = locationResponse.place
                            val loc = LocationSupportUi.getLocationFromPlace(placeLoc)
                            mobilityItemId.userExtraIfNull.setUserInformationWork(loc.address, loc.latitude,loc.longitude, loc.googlePlaceId)
                            HelperKotlinNetwork.saveProfileInterface(mobilityItemId)
                            searchListener?.initView()
                        })
                    }
                    // Deleting needs no place details, so it uses the prediction's placeId
                    // directly and saves at once.
                    R.id.delete_favorite -> {
                        mobilityItemId.userExtra?.rmFavSearchResult(location.placeId)
                        HelperKotlinNetwork.saveProfileInterface(mobilityItemId)
                        searchListener?.initView()
                    }
                }
            } catch (ex: Exception) {
                val traceError = Log.getStackTraceString(ex)
                Helper.traceE("SearchPlaceListAdapterSdk", traceError, true)
            }
            // Returning true marks the menu click as handled even when an exception was logged.
            true
        }

        // Visibility is set before show() so the menu opens with the right entries.
        manageShowHidePoupMenu(popup.menu, location.placeId)

        popup.show()
    }

    /**
     * There are three cases. For a home or work place, delete_favorite is the only visible entry.
     * For a favourite, the four listed entries are hidden. Otherwise, add_to_favorites is the only
     * listed entry shown. Edit and remove are hidden in every case. set_as_home and set_as_work
     * are only changed in the first branch and otherwise keep the menu resource's setting.
     */
    private fun manageShowHidePoupMenu(menu: Menu, placeId: String) {
        if (userExtra?.homeIdAddress?.equals(placeId) == true || userExtra?.workIdAddress?.equals(placeId) == true) {
            menu.findItem(R.id.add_to_favorites).isVisible = false
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = true
            menu.findItem(R.id.remove).isVisible = false
            menu.findItem(R.id.set_as_home).isVisible = false
            menu.findItem(R.id.set_as_work).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = true
            menu.findItem(R.id.remove).isVisible = false

            return
        } else if (userExtra?.favSearchResults?.containsKey(placeId) == true) {
            menu.findItem(R.id.add_to_favorites).isVisible = false
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = false
            menu.findItem(R.id.remove).isVisible = false
        } else {
            menu.findItem(R.id.add_to_favorites).isVisible = true
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = false
            menu.findItem(R.id.remove).isVisible = false
        }
    }

    /**
     * Requests the place with LocationSupportBase.placeFields. If placesClient is null, no request
     * is made and the callback never runs.
     */
    fun getLocationFromPlace(item: AutocompletePrediction, onSuccessListener: OnSuccessListener<in FetchPlaceResponse>) {
        val placeId = item.placeId
        val placeFields = LocationSupportBase.placeFields
        val request = FetchPlaceRequest.builder(placeId, placeFields)
                .build()

        placesClient?.fetchPlace(request)
                ?.addOnSuccessListener(onSuccessListener)
                ?.addOnFailureListener { exception ->
                    if (exception is ApiException) {
                        // For an ApiException, the dialog and the log both show the status code
                        // and the stack trace. Any other failure shows a generic error dialog.
                        val traceError = "Place not found status " + exception.getStatusCode() + " :  + " +Log.getStackTraceString(exception);
                        DialogUtilsBase.showImageErrorDialog(context,context.getString(R.string.error),traceError)
                        // The fallback tag is used when canonicalName is null.
                        Helper.traceE( TAG ?: "getLocationFromPlace", traceError, true)
                    } else {
                        DialogUtilsBase.showImageErrorDialog(context,context.getString(R.string.error),context.getString(R.string.error))
                    }
                }

    }


    /**
     * holder.
     */
    inner class ViewHolder(view: View) {
        /**
         * The row layout's root must itself be a ListItemButtonDouble, because the view is cast
         * directly.
         */
        val doubleItem = view as ListItemButtonDouble

    }

    companion object {
        private val TAG = SearchPlaceAutocompleteAdapterSdk::class.java.canonicalName
        /**
         * One StyleSpan instance is shared by every row and every text call.
         */
        private val STYLE_BOLD = StyleSpan(Typeface.BOLD)
    }

}
