/*
 * Holds one trip option with its passenger list, a shop item id, and a list of fiscal documents
 * that may be null.
 */
package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger

data class TicketAndVoyageRecap(
    val tripOption: TripOption,
    val paxList: List<TripPassenger>,
    val shopItemId: Int,
    val fiscalDocs: List<Document>?
)
