/*
 * Renders each DetailItem of the price-details list as one ListItemButtonDouble row. isForViewType
 * claims only DetailItem positions, onCreateViewHolder inflates tripo_trip_detail_item, and
 * onBindViewHolder hands the item to DetailItemViewHolder.bind. bind copies the detailContainer
 * texts into the widget, then sets the start icon, and last applies styles by detailType. The
 * casts in onBindViewHolder expect the adapter to bind only positions this delegate claimed, with
 * holders it created.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.DetailType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Delegate for DetailItem rows. The detailType decides which text styles are applied.
 */
internal class TripBookingPriceDetailsDetailItemDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    /**
     * Any other item type returns false here, so another registered delegate must render it.
     */
    override fun isForViewType(
        items: List<TripBookingPriceDetailsItem>,
        position: Int
    ): Boolean = items[position] is TripBookingPriceDetailsItem.DetailItem

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
     * lets the layout's params be resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DetailItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_trip_detail_item, parent, false)
        )

    /**
     * payloads are ignored, so every bind is a full rebind of all texts, icon and styles.
     */
    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // This cast throws ClassCastException if the item at this position is not a DetailItem.
        val action = items[position] as TripBookingPriceDetailsItem.DetailItem
        (holder as DetailItemViewHolder).bind(action)
    }

    /**
     * Nested holder, bound again from the item each time a row is recycled.
     */
    class DetailItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: TripBookingPriceDetailsItem.DetailItem
        ) {
            itemView.apply {
                // The widget is looked up again on every bind, not cached in the holder.
                findViewById<ListItemButtonDouble>(R.id.tripbooking_trip_detail).apply {
                    setEllipsizeOnStartItem(true)
                    setTitleOne(item.detailContainer.titleOne)
                    setSubTitleOne(item.detailContainer.subTitleOne)
                    // titleTwo and subTitleTwo are optional. When either is null its text is
                    // cleared.
                    item.detailContainer.let {
                        setTitleTwo(it.titleTwo ?: "")
                    }
                    item.detailContainer.let {
                        setSubTitleTwo(it.subTitleTwo ?: "")
                    }

                    // Both branches apply the same tpay_icon_dim_big size. With no imageId the
                    // icon is INVISIBLE rather than GONE, so it keeps its space.
                    if (item.detailContainer.imageId != null) {
                        // The icon is tinted with the colour resolved from the dsColorUghina theme
                        // attribute of the row's context.
                        setIconStart(
                            item.detailContainer.imageId!!,
                            itemView.context.getColorIdFromAttr(R.attr.dsColorUghina)
                        )
                        setIconLabelDim(itemView.context.resources.getDimension(R.dimen.tpay_icon_dim_big))
                    } else {
                        setIconVisibility(Visibility.INVISIBLE)
                        setIconLabelDim(itemView.context.resources.getDimension(R.dimen.tpay_icon_dim_big))
                    }
                    // TripDetail styles only title and subtitle one. TripPriceDetail also styles
                    // title two, and PostSaleDetail styles all four texts.
                    when (item.detailContainer.detailType) {
                        DetailType.TripPriceDetail -> {
                            setStyleTitleOne(R.style.Title_Uma)
                            setStyleSubtitleOne(R.style.Small_Uma)
                            setStyleTitleTwo(R.style.Title_Bold_Uma)
                        }

                        // Title two and subtitle two are not restyled in this branch, so they keep
                        // whatever style the widget already carries.
                        DetailType.TripDetail -> {
                            setStyleTitleOne(R.style.Title_Bold_Uto)
                            setStyleSubtitleOne(R.style.Small_Uto)
                        }

                        // The subtitles use Title_Brand, a title style rather than a Small one.
                        DetailType.PostSaleDetail -> {
                            setStyleTitleOne(R.style.Title_Bold_Uma)
                            setStyleSubtitleOne(R.style.Title_Brand)
                            setStyleTitleTwo(R.style.Title_Bold_Uma)
                            setStyleSubtitleTwo(R.style.Title_Brand)
                        }
                    }
                }
            }
        }
    }
}
