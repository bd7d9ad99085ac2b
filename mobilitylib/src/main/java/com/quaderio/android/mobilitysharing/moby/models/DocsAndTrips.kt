/*
 * Groups a list of trips with an optional list of fiscal documents and an optional shop item id.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.Document

data class DocsAndTrips (
        val trips: List<MobyShopItemUi>,
        val fiscaldocs: List<Document>?,
        val shopItemId: Int?
)
