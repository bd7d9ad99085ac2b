/*
 * Groups trip recaps with fiscal documents and a shop item id, and the latter two may be null.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import co.fendetor.android.tripo.models.TicketAndVoyageRecap

import com.quaderio.android.model.v3.Document

data class DocsAndTrips(
        val trips: List<TicketAndVoyageRecap>,
        val fiscaldocs: List<Document>?,
        val shopItemId: Int?)
