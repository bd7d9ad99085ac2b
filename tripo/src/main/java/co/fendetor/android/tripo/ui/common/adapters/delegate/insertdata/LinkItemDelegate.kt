/*
 * Shows the link rows of the insert-data list and sends their clicks to the callback passed to the
 * constructor. isForViewType claims LinkItem rows. onCreateViewHolder inflates the link layout,
 * and onBindViewHolder casts the row and the holder and then calls bind. bind picks the label text
 * from the link type, and for Covid links also from the provider. It then sets a click listener on
 * that same view. The listener wraps item.link in a TAndCAction or a CovidAction, depending on the
 * type.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.LinkType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction
import co.fendetor.android.tripo.util.exhaustive

import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class LinkItemDelegate(
    private val tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
) : AdapterDelegate<List<TripBookingInsertDataItem>>() {

    /**
     * Only LinkItem rows match, and this is what makes the casts in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean =
        items[position] is TripBookingInsertDataItem.LinkItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TAndCLinkItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripo_link_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = (items[position] as TripBookingInsertDataItem.LinkItem)
        (holder as TAndCLinkItemViewHolder).bind(
            item,
            tripBookingInsertDataItemAction
        )
    }

    /**
     * The suppression covers the upper-case local variable TEC_link declared in bind.
     */
    @Suppress("LocalVariableName")
    class TAndCLinkItemViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingInsertDataItem.LinkItem,
            tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
        ) {
            // Every branch writes to the same text view with id link_item_layout; only the string
            // resource changes from one branch to the next.
            when (item.type) {
                LinkType.TEC -> {
                    val TEC_link =
                        containerView.findViewById<AppCompatTextView>(R.id.link_item_layout)
                    TEC_link.text =
                        containerView.context.getText(R.string.tripo_t_and_c_link_label)
                }
                LinkType.Privacy ->
                    containerView.findViewById<AppCompatTextView>(R.id.link_item_layout).text =
                        containerView.context.getText(R.string.tripo_privacy_label)
                LinkType.Covid ->
                    containerView.findViewById<AppCompatTextView>(R.id.link_item_layout).text =
                        when (item.provider) {
                            TripoProvider.Itabus -> containerView.context.getText(R.string.tripo_generic_covid_label)
                            TripoProvider.Trenitalia -> containerView.context.getText(R.string.tripo_trenitalia_covid_label)
                            else -> containerView.context.getText(R.string.tripo_generic_covid_label)
                        }
            }.exhaustive
            // The click listener is replaced on every bind, so a recycled holder reports the link
            // and type of the row it is showing now.
            containerView.findViewById<View>(R.id.link_item_layout)
                .setSafeOnClickListener {
                    when (item.type) {
                        // TEC and Privacy share one action type, so the receiver gets only the
                        // link and cannot tell which of the two was clicked.
                        LinkType.TEC, LinkType.Privacy ->
                            tripBookingInsertDataItemAction(
                                TripBookingInsertDataItemAction.TAndCAction(
                                    item.link
                                )
                            )
                        LinkType.Covid ->
                            tripBookingInsertDataItemAction(
                                TripBookingInsertDataItemAction.CovidAction(
                                    item.link
                                )
                            )
                    }.exhaustive
                }
        }
    }

}
