/*
 * Lists selectable routes and narrows them by a text query. routes holds the rows currently shown,
 * while originalRouteUiList keeps a snapshot of the full starting list. Every filter pass starts
 * from that snapshot, so queries do not narrow one another cumulatively. Each bound row also
 * receives the route after it, together with the click callback.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.model.utility.java.Helper

class RouteAdapter(private val routesList: List<RouteUi>,private val listener:(RouteUi)->Unit):RecyclerView.Adapter<RouteViewHolder>(), Filterable {

    /**
     * A local extension that inflates without attaching, leaving RecyclerView to add the view
     * itself.
     */
    private fun ViewGroup.inflate(layoutRes:Int, attachToRoot:Boolean = false):View = LayoutInflater.from(context).inflate(layoutRes,this,attachToRoot)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val v = parent.inflate(R.layout.tripbooking_route_selection, false)
        return RouteViewHolder(v)
    }
    val routes: ArrayList<RouteUi> = ArrayList()
    val preferredRouteList = ArrayList<RouteUi>()
    var originalRouteUiList: List<RouteUi> = emptyList()


    init {
        routes.addAll(routesList)
        // toList copies the list, so clearing and refilling routes later leaves this snapshot
        // intact.
        this.originalRouteUiList = routes.toList()
    }

    override fun getItemCount(): Int {
        return routes.size
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        // The following route is passed along, or the route itself when it is the last one
        val routeUi = if(routes[position] != routes.last()){
            routes[position.plus(1)]
        }else{
            routes[position]
        }
        holder.bind(routes[position], listener, routeUi )
    }

    override fun getFilter(): Filter {

        return object : Filter(){
            /**
             * Runs on a worker thread as part of Android's Filter. An empty query restores every
             * route, headers included; any other query keeps non-header routes whose label
             * contains it, ignoring case, so "cen" keeps a route labelled "Central".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val tmpList:MutableList<RouteUi>?
                val charSearch = charSequence.toString()
                val filteredRouteList = ArrayList<RouteUi>()
                if(charSearch.isEmpty()){
                    Helper.traceD("ROUTEWITHHEADERSEARCH", "-------------- ALL ROUTE ----------------------", HelperNetwork.DEV)
                    filteredRouteList.addAll(originalRouteUiList)
                }else{
                    tmpList = mutableListOf()
                    tmpList.addAll(originalRouteUiList)
                    val results = tmpList.filter {
                        !it.isHeader && it.label.contains(charSearch, true)
                    }
                    filteredRouteList.addAll(results)
                }
                val filteredResult = FilterResults()
                filteredResult.values = filteredRouteList
                return filteredResult
            }

            /**
             * Runs on the UI thread; the displayed list is replaced in place and every row is
             * redrawn.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults?) {
                routes.clear()
                routes.addAll((filterResults?.values) as List<RouteUi>)
                notifyDataSetChanged()
            }

        }
    }
}
