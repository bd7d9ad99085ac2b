/*
 * Lists the actions a ticket detail row can raise. ShowQrCode carries no data, and the other two
 * carry the shopItemId they apply to.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

import com.quaderio.android.model.v3.Document

sealed class TrenitaliaTicketDetailItemAction {
	data class ModifyBookingAction(val shopItemId: Int, val travelId: String?, val tripTitle: String) : TrenitaliaTicketDetailItemAction()
	data class DownloadPdf(val documentList: List<Document>, val shopItemId: Int) : TrenitaliaTicketDetailItemAction()
	object ShowQrCode : TrenitaliaTicketDetailItemAction()
}
