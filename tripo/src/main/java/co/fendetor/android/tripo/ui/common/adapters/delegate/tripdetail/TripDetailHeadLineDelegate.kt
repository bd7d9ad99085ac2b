/*
 * Draws headline rows for HeadLine entries of a VoyageDetailItem list, whereas the sibling
 * delegates work on TrainTripDetailSelectionItem lists. isForViewType claims those positions and
 * onCreateViewHolder inflates tripo_headline_title_layout_two. onBindViewHolder casts the item and
 * holder and hands the item to HeadLineViewHolder.bind. Bind writes the item's text into the label
 * and colors the headline_layout background according to its HeadLineType.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.HeadLineType
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageDetailItem

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Tripdetail headline item  delegate,
 */
class TripDetailHeadLineDelegate : AdapterDelegate<List<VoyageDetailItem>>() {

    override fun isForViewType(items: List<VoyageDetailItem>, position: Int) = items[position] is VoyageDetailItem.HeadLine

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = HeadLineViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_headline_title_layout_two, parent, false)
    )

    override fun onBindViewHolder(
            items: List<VoyageDetailItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        val item = items[position] as VoyageDetailItem.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }


    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: VoyageDetailItem.HeadLine) {
            itemView.apply {
                findViewById<AppCompatTextView>(R.id.label).setText(item.text)
                val backgroundView = findViewById<View>(R.id.headline_layout)
                // WhiteBack maps to dsColorUlisse and GreyBack to dsColorUkko, the same pair the
                // empty space delegate uses. Any other type leaves the background as the layout or
                // a previous bind of this recycled holder set it.
                when (item.type) {
                    is HeadLineType.WhiteBack -> {
                        backgroundView.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUlisse))
                    }
                    is HeadLineType.GreyBack -> {
                        backgroundView.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
                    }
                    else -> {}
                }
            }
        }

    }
}
