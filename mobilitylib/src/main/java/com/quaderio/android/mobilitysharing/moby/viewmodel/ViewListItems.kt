/*
 * Pairs trip-detail selection rows with an optional offer selector, which may be null.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem

data class ViewListItems (
    val list: List<TripDetailSelectionItem>,
    val offerSelector: TripDetailSelectionItem.OfferSelector?
)
