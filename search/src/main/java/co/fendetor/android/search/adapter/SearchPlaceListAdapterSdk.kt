/*
 * Renders a list that mixes places with section labels, and gives each place row a popup menu for
 * managing favourites, home, work and search history. getView builds each row and wires its
 * trailing icon to onClick. onClick asks manageShowHidePoupMenu which items to show, then opens
 * the popup. Menu actions change the stored profile or the saved recent-search list, then ask
 * searchListener to rebuild. Each listener is taken from the context only when the context
 * implements that interface.
 */
package co.fendetor.android.search.adapter

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.PopupMenu
import co.fendetor.android.search.R
import co.fendetor.android.search.listeners.SearchListener
import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.SectionDivider
import com.quaderio.android.designsystem.components.IconButtonGroupListener
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserExtra
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible

/**
 * userExtra drives the icons and menu visibility and may be null; when it is null, no place is
 * treated as home, work or favourite for menu purposes. supportFav decides whether the menu icon
 * is shown at all.
 */
class SearchPlaceListAdapterSdk(
    context: Context, objects: ArrayList<Any>, val userExtra: UserExtra?, private val supportFav: Boolean
) : ArrayAdapter<Any>(context, 0, objects) {

    private var searchListener: SearchListener? = null
    private var iconButtonGroupListener: IconButtonGroupListener? = null

    init {
        if (context is SearchListener)
            searchListener = context

        if (context is IconButtonGroupListener)
            iconButtonGroupListener = context
    }
    fun onClick(view: View, location: Location) {
        val popup = PopupMenu(context, view, Gravity.CENTER_HORIZONTAL)
        popup.menuInflater.inflate(R.menu.menu_add_favorite, popup.menu)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            try {
                // The profile is loaded again on each tap. A failed cast, or any exception in the
                // actions, goes to the catch below, which logs it and skips initView.
                val profileInterface = HelperKotlinNetwork.getProfileInterfaceBySchema() as UserMobility
                when (item.itemId) {
                    R.id.add_to_favorites -> {
                        // Each profile change is written back with saveProfileInterface straight
                        // after the edit.
                        profileInterface.userExtraIfNull.addFavSearchResult(location)
                        HelperKotlinNetwork.saveProfileInterface(profileInterface)
                    }

                    R.id.set_as_home -> {
                        profileInterface.userExtraIfNull.setUserInformationHome(
                            location.address,
                            location.latitude,
                            location.longitude,
                            location.googlePlaceId
                        )

                        HelperKotlinNetwork.saveProfileInterface(profileInterface)
                    }

                    R.id.set_as_work -> {

                        profileInterface.userExtraIfNull.setUserInformationWork(
                            location.address,
                            location.latitude,
                            location.longitude,
                            location.googlePlaceId
                        )
                        HelperKotlinNetwork.saveProfileInterface(profileInterface)
                    }

                    R.id.remove -> {

                        // Remove only drops the place from the recent-search preference list; the
                        // profile is not changed.
                        deleteLocationInHistory(location)
                    }

                    R.id.delete_favorite -> {

                        // This uses userExtra rather than userExtraIfNull. With no extra data,
                        // nothing is removed from favourites, but the history entry is still
                        // deleted and the profile is still saved.
                        profileInterface.userExtra?.rmFavSearchResult(location.googlePlaceId)

                        deleteLocationInHistory(location)
                        HelperKotlinNetwork.saveProfileInterface(profileInterface)

                        iconButtonGroupListener?.refresh()

                    }

                    R.id.edit -> {
                        // Edit changes no data here; it only passes the place and a pin icon name
                        // to the listener.
                        searchListener?.openSearchPlaceActivity(location, "ic_pin_fav_star")
                    }

                }
                // Runs after every action that did not throw, including edit, so the host can
                // rebuild from the updated data.
                this.searchListener?.initView()
            } catch (e: Exception) {
                val stackTrace = Log.getStackTraceString(e)
                Helper.traceE("SearchPlaceListAdapterSdk", stackTrace, true)
            }
            // Returning true marks the menu click as handled, even when the action failed.
            true

        }

        val menu = popup.menu
        manageShowHidePoupMenu(menu, location)

        popup.show()
    }


    /**
     * Home and work take precedence over favourite. A place that is both home and a favourite gets
     * the edit/delete menu here, while getRightIcon still draws it with the favourite icon. Ids
     * are compared case-sensitively.
     */
    private fun manageShowHidePoupMenu(menu: Menu, location: Location) {

        if (userExtra?.homeIdAddress.equals(
                location.googlePlaceId, false
            ) || userExtra?.workIdAddress.equals(location.googlePlaceId, false)
        ) {

            menu.findItem(R.id.add_to_favorites).isVisible = false
            menu.findItem(R.id.edit).isVisible = true
            menu.findItem(R.id.delete_favorite).isVisible = true
            menu.findItem(R.id.remove).isVisible = false
            // Only this branch hides set_as_home and set_as_work. In the other two branches they
            // keep whatever visibility the menu resource gives them.
            menu.findItem(R.id.set_as_home).isVisible = false
            menu.findItem(R.id.set_as_work).isVisible = false
            return

        }

        // Favourites are keyed by googlePlaceId. A missing userExtra or a missing map means the
        // place is not a favourite, so add and remove are offered.
        val isFav = userExtra != null && userExtra.favSearchResults != null && userExtra.favSearchResults!!.containsKey(
            location.googlePlaceId
        )

        if (isFav) {
            menu.findItem(R.id.add_to_favorites).isVisible = false
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = true
            menu.findItem(R.id.remove).isVisible = false

        } else {

            menu.findItem(R.id.add_to_favorites).isVisible = true
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.delete_favorite).isVisible = false
            menu.findItem(R.id.remove).isVisible = true
        }

    }

    //ARRAYADAPTER
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A Location becomes a place row; any other item becomes a section divider titled with its
        // toString.
        val o = getItem(position)
        val v: View
        if (o is Location) {
            v = LayoutInflater.from(context)
                .inflate(R.layout.mobilitylib_adapter_search_last_address_sdk_row, parent, false)
            v as ListItemUrbi

            v.setTitle(o.address ?: "No Value")

            val icon = getRightIcon(o)
            v.setImage(icon.first, icon.second, true)

            val icMoreInfo = R.drawable.ic_more_info
            val color = context.getColorIdFromAttr(R.attr.dsColorPrimary)

            v.setImageTwo(icMoreInfo, color, true)

            // The more-info icon that opens the menu is shown only when supportFav is true.
            v.getLabelIcon().visible(supportFav)

            v.getLabelIcon().setOnClickListener {
                onClick(it, o)
            }


        } else {
            v = LayoutInflater.from(context)
                .inflate(R.layout.mobilitylib_adapter_search_last_label_sdk_row, parent, false)
            (v as SectionDivider).setTitle(o.toString())
        }

        return v
    }


    /**
     * Checks favourite first, then home, then work, and falls back to the recent icon in the
     * secondary colour. Only a match gets the primary colour, and a null userExtra returns the
     * recent pair before any lookup.
     */
    private fun getRightIcon(location: Location?) : Pair<Int, Int>{
        var ic = R.drawable.ic_address_recent
        var color = context.getColorIdFromAttr(R.attr.dsColorUghina)

        if (userExtra == null) return Pair(ic, color)

        val favSearchResults = userExtra.favSearchResults

        if (favSearchResults!!.containsKey(location?.googlePlaceId)) {
            ic = R.drawable.ic_address_fav
           color = context.getColorIdFromAttr(R.attr.dsColorPrimary)
        } else if (userExtra.homeIdAddress.equals(location?.googlePlaceId, false)) {
            ic = R.drawable.ic_address_home
            color = context.getColorIdFromAttr(R.attr.dsColorPrimary)
        } else if (userExtra.workIdAddress.equals(location?.googlePlaceId, false)) {
            ic = R.drawable.ic_address_work
            color = context.getColorIdFromAttr(R.attr.dsColorPrimary)
        } else {
            ic = R.drawable.ic_address_recent
            color = context.getColorIdFromAttr(R.attr.dsColorUghina)
        }

        return Pair(ic, color)
    }

    /**
     * Rewrites the prefs_lastes_searches list without every entry whose place id matches, ignoring
     * case, so all duplicates go. Each stored entry must be a Location, or the cast throws into
     * onClick's catch.
     */
    private fun deleteLocationInHistory(location: Location) {

        val latestSearches = Config.getLatestSearchesFrom(
            context, "prefs_lastes_searches"
        )

        var tempLat: Location

        val resultArray = latestSearches.filterNot {
            tempLat = it as Location
            tempLat.googlePlaceId.equals(
                location.googlePlaceId, true
            )
        } as ArrayList<Location>

        Config.setLatestSearchesPref(
            context,
            "prefs_lastes_searches",
            resultArray
        )
    }

}
