/*
 * Renders a read-only service row in the same TrenitaliaTicketDetailItem list, as an
 * AdapterDelegates delegate matched to ServiceItem entries. Unlike the download row, it takes no
 * callback and sets no click handling. Each bind fills a ListItemButtonDouble with the service
 * name and fixed labels and styling.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.Visibility
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TicketRecapServiceViewDelegate :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    /**
     * Claims a position only for ServiceItem, which keeps the casts in onBindViewHolder valid.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int) =
        items[position] is TrenitaliaTicketDetailItem.ServiceItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ServiceItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_ticket_to_show_service_layout, parent, false)
        )

    /**
     * payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val currentItem = items[position] as TrenitaliaTicketDetailItem.ServiceItem
        (holder as ServiceItemViewHolder).bind(currentItem)
    }

    class ServiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * service_layout is looked up on every bind and each property is set again each time, so
         * nothing from a previously bound item survives recycling. Only the title depends on the
         * item; the subtitle, both styles, the hidden icon and the icon dimension are fixed.
         */
        fun bind(item: TrenitaliaTicketDetailItem.ServiceItem) {
            with(itemView) {
                findViewById<ListItemButtonDouble>(R.id.service_layout).apply {
                    setTitleOne(item.serviceName)
                    setStyleTitleOne(R.style.Title_Bold_Uma)
                    setSubTitleOne(itemView.context.getString(R.string.tripo_service_offer_label))
                    setStyleSubtitleOne(R.style.Small_Uto)
                    setIconVisibility(Visibility.INVISIBLE)
                    // Resources.getDimension returns the dimension already converted to pixels as
                    // a Float, not the raw dp value.
                    setIconLabelDim(itemView.context.resources.getDimension(R.dimen.tpay_icon_dim_big))
                }
            }
        }
    }
}
