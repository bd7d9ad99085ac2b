/*
 * Shows TrenitaliaTicketDetailItem.CardOverviewItem entries as a CardCardOverView summary of a
 * trip. On bind, getVoyageDetails turns the item's trip and passenger list size into display
 * values. These are pushed into the card as vector info, title, subtitle and a passenger count
 * row. When a holder is recycled, the card's vector info is reset, so the next bind starts from
 * cleared vector info rather than the previous item's.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.util.getVoyageDetails
import com.quaderio.android.designsystem.R as DesignSystemR
import com.quaderio.android.designsystem.components.CardCardOverView
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketRecapCardCardOverViewDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.CardOverviewItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_card_overview_delegate_layout, parent, false)
        return CardOverviewItemViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val item = items[position] as TrenitaliaTicketDetailItem.CardOverviewItem

        (holder as CardOverviewItemViewHolder).bind(item)
    }

    /**
     * Clears the vector images and texts before the holder is reused for another item; the cast
     * assumes this delegate only gets its own holders back.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as CardOverviewItemViewHolder).resetView()
    }

    inner class CardOverviewItemViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TrenitaliaTicketDetailItem.CardOverviewItem) {
            // paxListSize goes in as the index argument; the resulting details supply every text
            // and image set on the card below.
            val voyageTripDetail = getVoyageDetails(
                trip = item.trip,
                context = containerView.context,
                index = item.paxListSize,
            )

            containerView.findViewById<CardCardOverView>(R.id.cardOverview).setVectorInfo(
                imgOne = voyageTripDetail.logoOne ?: -1,
                firstDescriptionText = voyageTripDetail.vectorOne,
                secondDescriptionText = voyageTripDetail.vectorTwo,
                imgTwo = voyageTripDetail.logoTwo,
                remainingChange = voyageTripDetail.moreChanges?.toInt()?.toString(),
                styleRemaining = if (voyageTripDetail.moreChanges != null) DesignSystemR.style.Body_Bold_Uma else DesignSystemR.style.Body_Uto,
            )

            containerView.findViewById<CardCardOverView>(R.id.cardOverview).addTitle(
                title = voyageTripDetail.places,
            )

            containerView.findViewById<CardCardOverView>(R.id.cardOverview).addSubtitle(
                subtitle = voyageTripDetail.timeTravelInfo,
            )

            // The passenger count is shown as text beside the passenger icon, tinted with the
            // colour resolved from the dsColorUto theme attribute.
            containerView.findViewById<CardCardOverView>(R.id.cardOverview).addMoreInfo(
                text = voyageTripDetail.paxNumber.toString(),
                drawable = R.drawable.ic_passenger,
                textStyle = R.style.Body_Uma,
                tintImage = containerView.context.getColorIdFromAttr(R.attr.dsColorUto),
                useTintImageWithColorFilter = false,
            )
        }

        fun resetView() {
            containerView.findViewById<CardCardOverView>(R.id.cardOverview).resetVectorInfo()
        }
    }
}
