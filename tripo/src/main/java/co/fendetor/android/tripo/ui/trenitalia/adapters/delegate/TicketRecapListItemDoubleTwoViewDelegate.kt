/*
 * Renders each PaxContainerItem of the ticket recap list as a ListItemDoubleTwo row showing the
 * passenger's name, type, loyalty card and loyalty points. isForViewType routes only those items
 * here, and onCreateViewHolder and onBindViewHolder cast on that basis. bind first turns the item
 * into a PaxContainer of ready-made strings, using placeholders where data is missing, and then
 * writes it to the row. bind sets the two subtitles only when they have a value and never clears
 * them itself, so onViewRecycled resets the row before the holder is reused.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.PaxContainer
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.util.resolveLabelStringsByProvider
import co.fendetor.android.tripo.util.toTripBookingPassengerType

import com.quaderio.android.designsystem.components.listitem.ListItemDoubleTwo
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_trenitalia_list_item_double_two_delegate_layout.view.listItemDoubleTwo

import java.math.BigDecimal

class TicketRecapListItemDoubleTwoViewDelegate :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {
    /**
     * This check is what makes the casts in onBindViewHolder and onViewRecycled hold for every
     * holder this delegate receives.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.PaxContainerItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(
                R.layout.tripo_trenitalia_list_item_double_two_delegate_layout,
                parent,
                false)
        return PaxContainerItemViewHolder(view)
    }

    /**
     * The cast assumes the holder came from this delegate's onCreateViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as PaxContainerItemViewHolder).resetView()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val data = items[position] as TrenitaliaTicketDetailItem.PaxContainerItem
        (holder as PaxContainerItemViewHolder).bind(data)
    }

    class PaxContainerItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * The row contents are first built as a PaxContainer and only then written to the view, so
         * the null-passenger case can share the same writing code.
         */
        fun bind(item: TrenitaliaTicketDetailItem.PaxContainerItem) {
            val container =
                with(containerView) {
                    // With no passenger, the name, made of two placeholders, and the type both
                    // show the no-value string, and no card or points are shown.
                    item.pax?.let { pax ->
                        val paxType = pax.toTripBookingPassengerType()
                        // Loyalty points come from the booking detail, not from the passenger, so
                        // every passenger of the same booking shows the same figure.
                        val bookingLoyaltyPoints = item.detail.bookingLoyaltyPoints
                        val firstName = pax.firstName ?: context.getString(R.string.tripo_passenger_label)
                        // A missing last name falls back to the one-based position, so an unnamed
                        // third passenger (paxIndex 2) is shown as the passenger label followed by
                        // 3.
                        val lastNameOrIndex = pax.lastName ?: item.paxIndex + 1
                        // compareTo is used instead of equals because BigDecimal equals also
                        // compares scale, so 0.00 would not equal ZERO and would still be shown.
                        PaxContainer(
                            iconId = R.drawable.ic_passenger,
                            paxName = "$firstName $lastNameOrIndex",
                            paxType = paxType.resolveLabelStringsByProvider(item.provider, context, 1),
                            loyaltyCard = pax.loyaltyCard?.let { context.getString(R.string.tripo_trenitalia_loyalty_card_label, it) },
                            // zero points are not shown
                            loyaltyPoint = bookingLoyaltyPoints?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.toString())
                    }
                        ?: PaxContainer(
                            iconId = R.drawable.ic_passenger,
                            paxName =
                            "${context.getString(R.string.tripo_default_no_value)} ${context.getString(R.string.tripo_default_no_value)}",
                            paxType = context.getString(R.string.tripo_default_no_value),
                            loyaltyCard = null,
                            loyaltyPoint = null)
                }

            with(containerView.listItemDoubleTwo as ListItemDoubleTwo) {
                // The icon tint is resolved from the current theme's dsColorUma attribute.
                setIcon(container.iconId, containerView.context.getColorIdFromAttr(R.attr.dsColorUma))
                setTwoLabelsStart(container.paxName, container.paxType)
                container.loyaltyCard?.let { setSubtitleTwoStart(it) }
                // Points are wrapped in the tripo_loyalty_points_for_recap format string and go in
                // the third subtitle, with the card label in the second.
                container.loyaltyPoint?.let {
                    containerView.listItemDoubleTwo.setSubtitleThreeStart(
                        containerView.context.getString(R.string.tripo_loyalty_points_for_recap, it))
                }
            }
        }

        /**
         * Called from onViewRecycled to clear subtitles left over from the previous binding.
         */
        fun resetView() {
            containerView.listItemDoubleTwo.resetView()
        }
    }
}
