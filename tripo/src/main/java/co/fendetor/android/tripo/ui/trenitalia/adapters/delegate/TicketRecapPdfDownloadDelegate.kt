/*
 * Renders the row that lets the user download a ticket or tax document PDF in a list of
 * TrenitaliaTicketDetailItem, as a delegate plugged into an AdapterDelegates adapter.
 * isForViewType claims DownloadPdf items. onCreateViewHolder inflates the row. onBindViewHolder
 * hands the item and the click callback to DownloadPdfViewHolder. The holder styles the
 * ListItemUrbi row from the item's pdfRecapType and wires a tap to report a DownloadPdf action
 * back through onItemClicked.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.PdfRecapType
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItemAction
import co.fendetor.android.tripo.util.exhaustive
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * onItemClicked is passed to each holder at bind time and is the only way a tap leaves this
 * delegate; it receives a TrenitaliaTicketDetailItemAction.DownloadPdf.
 */
internal class TicketRecapPdfDownloadDelegate(
    private val onItemClicked: (TrenitaliaTicketDetailItemAction) -> Unit
) : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    /**
     * Claims a position only when its item is a DownloadPdf, which is what keeps the two unchecked
     * casts in onBindViewHolder valid.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int) =
        items[position] is TrenitaliaTicketDetailItem.DownloadPdf

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DownloadPdfViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_download_pdf_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // payloads are ignored, so any bind, full or partial, reapplies the whole row and replaces
        // its click listener.
        with(items[position] as TrenitaliaTicketDetailItem.DownloadPdf) {
            (holder as DownloadPdfViewHolder).bind(this, onItemClicked)
        }
    }

    class DownloadPdfViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        // Looked up again on every access
        private val download_pdf_layout: ListItemUrbi
            get() = containerView.findViewById(R.id.download_pdf_layout)

        fun bind(
            item: TrenitaliaTicketDetailItem.DownloadPdf,
            onItemClicked: (TrenitaliaTicketDetailItemAction) -> Unit
        ) {
            // Both branches use the same two icons tinted with dsColorPrimary. They differ only in
            // title text, title style and background: Ticket uses Title_Uma on dsColorUkko, and
            // TaxDoc uses Title_Ulisse on dsColorUma.
            with(item.pdfContainer) {
                // Reading .exhaustive from the result turns this when into an expression, so the
                // compiler rejects it if a PdfRecapType value has no branch.
                when (pdfRecapType) {
                    PdfRecapType.Ticket -> {
                        download_pdf_layout.setTitle(
                            containerView.context.getString(R.string.tripo_download_pdf_ticket)
                        )
                        download_pdf_layout.setImage(
                            R.drawable.ic_download_light,
                            containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                        )
                        download_pdf_layout.setImageTwo(
                            R.drawable.ds_ic_indicator,
                            containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                        )
                        download_pdf_layout.setTitleStyle(R.style.Title_Uma)
                        download_pdf_layout.setBackgrgoundColor(
                            containerView.context.getColorIdFromAttr(R.attr.dsColorUkko)
                        )
                    }
                    PdfRecapType.TaxDoc -> {
                        download_pdf_layout.setTitle(containerView.context.getString(R.string.tripo_download_tax_document))
                        download_pdf_layout.setImage(
                            R.drawable.ic_download_light,
                            containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                        )
                        download_pdf_layout.setImageTwo(
                            R.drawable.ds_ic_indicator,
                            containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                        )
                        download_pdf_layout.setTitleStyle(R.style.Title_Ulisse)
                        download_pdf_layout.setBackgrgoundColor(
                            containerView.context.getColorIdFromAttr(R.attr.dsColorUma)
                        )
                    }
                }.exhaustive
                // The lambda captures documentList and shopItemId from the pdfContainer bound at
                // this moment, so after recycling the tap reports the data of the current item,
                // not of an earlier one.
                download_pdf_layout.setSafeOnClickListener {
                    onItemClicked(
                        TrenitaliaTicketDetailItemAction.DownloadPdf(
                            documentList = this.documentList,
                            shopItemId = this.shopItemId
                        )
                    )
                }
            }
        }
    }
}
