/*
 * Draws each AddOnItemDetail.HeadLine entry as a ListItemCompact title. The title text comes from
 * mapping the headline's type to a string with the view's context, and it is given a fixed
 * headline style. The adapter asks isForViewType first, then creates a holder from the inflated
 * layout, and then binds it.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.addon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnItemDetail
import co.fendetor.android.tripo.util.mapToACustomString
import com.quaderio.android.designsystem.components.listitem.ListItemCompact
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer

class AddOnHeadLineDelegate :
    AdapterDelegate<List<AddOnItemDetail>>() {

    /**
     * Claims a position only when the item there is a HeadLine, so each headline row is created
     * and bound by this delegate.
     */
    override fun isForViewType(items: List<AddOnItemDetail>, position: Int): Boolean {
        val item = items[position]
        return item is AddOnItemDetail.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val root = inflater.inflate(R.layout.tripo_addon_headline_title_layout, parent, false)
        return HeadLineViewHolder(root)
    }

    override fun onBindViewHolder(
        items: List<AddOnItemDetail>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because this delegate is only bound at positions where isForViewType
        // returned true; payloads are ignored, so every bind redraws the title in full.
        val item = items[position]
        val title = item as AddOnItemDetail.HeadLine
        (holder as HeadLineViewHolder).bind(title)
    }

    class HeadLineViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: AddOnItemDetail.HeadLine) {
            // The title view is looked up on each bind rather than kept in the holder.
            containerView.findViewById<ListItemCompact>(R.id.tripo_addon_headline).apply {
                setTitle(item.type.mapToACustomString(containerView.context))
                setTitleStyle(R.style.SmallHeadline_Uto)
            }
        }
    }
}
