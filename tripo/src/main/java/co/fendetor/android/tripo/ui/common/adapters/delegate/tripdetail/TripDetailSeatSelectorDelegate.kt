/*
 * Renders the seat-selection row of the trip detail list and reports taps on it. The adapter sends
 * each SeatSelector item here through isForViewType and inflates one layout per holder.
 * OfferViewHolder.bind then turns the item's seatSelectorContainer into the row's icon colours,
 * title text, trailing icon and optional price. Each tap hands a SeatSelectionAction wrapping the
 * bound item to the onItemClicked callback passed to the constructor, so the caller decides what
 * the tap does.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction
import co.fendetor.android.tripo.util.exhaustive

import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_train_seat_selection_item.view.*

class TripDetailSeatSelectorDelegate(
    private val onItemClicked: (action: TripDetailSelectionAction) -> Unit
) : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    // Claims only SeatSelector entries, and the adapter uses this to pick this delegate, which is
    // what the cast in onBindViewHolder relies on.
    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int): Boolean =
        items[position] is TrainTripDetailSelectionItem.SeatSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        val item = LayoutInflater.from(parent.context).inflate(R.layout.tripo_train_seat_selection_item, parent, false)
        return OfferViewHolder(item)
    }

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so every bind redraws the whole row from the item.
        val item = items[position] as TrainTripDetailSelectionItem.SeatSelector
        (holder as OfferViewHolder).bind(item, onItemClicked)
    }

    class OfferViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(
            item: TrainTripDetailSelectionItem.SeatSelector,
            onItemClicked: (action: TripDetailSelectionAction) -> Unit
        ) {
            // The seat icon takes the primary colour when isSeatSelected is true and a neutral
            // colour otherwise; the same flag also drives the description, the trailing icon and
            // its tint below.
            val viewColor =
                if (item.seatSelectorContainer.isSeatSelected) {
                    containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                } else {
                    containerView.context.getColorIdFromAttr(R.attr.dsColorUghina)
                }
            val viewDescription =
                if (item.seatSelectorContainer.isSeatSelected) {
                    // The description depends on the provider: Trenitalia shows a coach plus
                    // seats, Itabus and Terravision show seats only, and Unknown gives an empty
                    // title even with seats selected.
                    when (item.seatSelectorContainer.tripoProvider) {
                        TripoProvider.Trenitalia -> {
                            var coachNumber = ""
                            var seatNumberList = ""
                            // Above two passengers the row shows a count label instead of listing
                            // seats, so 3 passengers fill the label with "3"; with one or two
                            // passengers the seats are named.
                            if (item.seatSelectorContainer.totalPaxAmount > 2) {
                                coachNumber = containerView.context.getString(
                                    R.string.tripo_seat_selected_label,
                                    item.seatSelectorContainer.totalPaxAmount.toString()
                                )
                            } else {
                                // The coach comes from the first selected seat only, and a null
                                // wagon becomes empty text. This branch expects at least one
                                // selected seat, because first() throws on an empty list.
                                item.seatSelectorContainer.selectedSeatsList.first().let {
                                    coachNumber = it.wagon.orEmpty()
                                }
                                // Builds a comma-separated list and leaves the separator off the
                                // last seat, so seats 12 and 14 give "12, 14".
                                item.seatSelectorContainer.selectedSeatsList.forEach {
                                    seatNumberList =
                                        if (it == item.seatSelectorContainer.selectedSeatsList.last()) "$seatNumberList${it.seatNumber}" else "$seatNumberList${it.seatNumber}, "
                                }
                                // coachNumber is reused to hold the finished string, which is what
                                // this branch returns.
                                coachNumber =
                                    containerView.context.getString(R.string.tripo_seat_selection_detail, coachNumber, seatNumberList)
                            }
                            coachNumber
                        }
                        TripoProvider.Itabus,
                        TripoProvider.Terravision -> {
                            var seatNumberList = ""
                            if (item.seatSelectorContainer.totalPaxAmount > 2) {
                                seatNumberList = containerView.context.getString(
                                    R.string.tripo_seat_selected_label,
                                    item.seatSelectorContainer.totalPaxAmount.toString()
                                )
                            } else {
                                // Joins the seats the same way as the Trenitalia branch, but puts
                                // the result into a template that has no coach.
                                item.seatSelectorContainer.selectedSeatsList.forEach {
                                    seatNumberList =
                                        if (it == item.seatSelectorContainer.selectedSeatsList.last()) "$seatNumberList${it.seatNumber}" else "$seatNumberList${it.seatNumber}, "
                                }
                                seatNumberList = containerView.context.getString(R.string.tripo_seat_selection_detail_no_coach, seatNumberList)
                            }
                            seatNumberList
                        }
                        TripoProvider.Unknown -> ""
                    }.exhaustive
                } else {
                    // With nothing selected, a fixed string is shown whatever the provider.
                    containerView.context.getString(R.string.tripo_seat_selection_question)
                }
            containerView.seat_selection_item.setImage(R.drawable.ic_seat, viewColor, false)
            containerView.seat_selection_item.setIconLabelDim(containerView.context.resources.getDimension(R.dimen.tpay_icon_dim_big))
            containerView.seat_selection_item.setTitle(viewDescription)
            containerView.seat_selection_item.setTitleEllipsize(true)
            // When seats are selected, the trailing icon becomes a delete glyph tinted with the
            // error colour; otherwise it is an indicator in the neutral colour.
            val img = if (item.seatSelectorContainer.isSeatSelected) R.drawable.ic_delete else R.drawable.ds_ic_indicator
            val imgTint = if (item.seatSelectorContainer.isSeatSelected) {
                containerView.context.getColorIdFromAttr(R.attr.dsColorError)
            } else {
                containerView.context.getColorIdFromAttr(R.attr.dsColorUghina)
            }
            containerView.seat_selection_item.setImageTwo(img, imgTint, false)
            containerView.seat_selection_item.setTitleStyle(R.style.Title_Uma)
            // The trailing title slot is shown only when a price exists. Setting it GONE otherwise
            // means a recycled row does not keep a previous item's price.
            if (item.seatSelectorContainer.price != null) {
                containerView.seat_selection_item.hideTitleEnd(Visibility.VISIBLE)
                containerView.seat_selection_item.setTitleTwo(item.seatSelectorContainer.price)
                containerView.seat_selection_item.setTitleTwoStyle(R.style.Title_Bold_Uma)
            } else {
                containerView.seat_selection_item.hideTitleEnd(Visibility.GONE)
            }
            // The listener is replaced on every bind so that it captures the current item, not the
            // one a recycled holder showed before.
            containerView.seat_selection_item.setOnClickListener {
                onItemClicked.invoke(
                    TripDetailSelectionAction.SeatSelectionAction(item)
                )
            }
        }
    }
}
