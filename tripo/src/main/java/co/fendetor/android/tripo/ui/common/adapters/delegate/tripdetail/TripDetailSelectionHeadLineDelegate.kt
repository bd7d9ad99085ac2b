/*
 * Renders the headline rows of a trip detail selection list, as one delegate among others for the
 * same item list. The adapter asks isForViewType for each position, creates a HeadLineViewHolder
 * from the inflated headline layout for the rows it claims, and then routes binding through
 * onBindViewHolder to the holder's bind, which picks title, style and background from the headline
 * type. The delegate holds no state of its own, so the order of calls is the only coupling between
 * these steps.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.HeadLineType
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_headline_layout_two_ds.view.*

class TripDetailSelectionHeadLineDelegate : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    // This delegate claims only HeadLine rows; the cast in onBindViewHolder depends on this.
    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TrainTripDetailSelectionItem.HeadLine
    }

    // Passing the parent with attachToRoot false lets the layout's params be resolved against the
    // list while leaving it to RecyclerView to attach the row.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.tripo_headline_layout_two_ds, parent, false)
        return HeadLineViewHolder(item)
    }

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so a partial change still gets a full rebind.
        val item = items[position] as TrainTripDetailSelectionItem.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }

    // Implementing LayoutContainer lets the synthetic view accessors resolve against containerView
    // and cache their lookups per holder.
    class HeadLineViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: TrainTripDetailSelectionItem.HeadLine) {
            val head = containerView.headline_layout_ds
            // Each branch sets title, style and background together, so a holder reused for the
            // other headline type does not keep the previous background. GreyBack always shows the
            // offer label and WhiteBack the service label.
            when (item.type) {
                is HeadLineType.GreyBack -> {
                    // toUpperCase() follows the device's default locale.
                    head.setTitle(containerView.context.getString(R.string.tripo_train_offer_label).toUpperCase())
                    head.setTitleStyle(R.style.SmallHeadline_Uma)
                    head.setBackgroundColor(containerView.context.getColorFromAttr(R.attr.dsColorUkko))
                }
                is HeadLineType.WhiteBack -> {
                    head.setTitle(containerView.context.getString(R.string.tripo_service_label).toUpperCase())
                    head.setTitleStyle(R.style.SmallHeadline_Uma)
                    head.setBackgroundColor(containerView.context.getColorFromAttr(R.attr.dsColorUlisse))
                }
                else -> {}
            }
        }
    }
}
