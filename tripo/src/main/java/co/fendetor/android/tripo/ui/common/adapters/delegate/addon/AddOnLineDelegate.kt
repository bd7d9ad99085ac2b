/*
 * Shows the fixed tripo_big_line_layout for each AddOnItemDetail.Line entry and binds no item data
 * into it, so every Line row looks the same.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.addon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnItemDetail
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class AddOnLineDelegate :
    AdapterDelegate<List<AddOnItemDetail>>() {

    override fun isForViewType(items: List<AddOnItemDetail>, position: Int): Boolean {
        val item = items[position]
        return item is AddOnItemDetail.Line
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.tripo_big_line_layout, parent, false)
        return LineViewHolder(root)
    }

    /**
     * The body is empty because the layout takes nothing from the item, and a recycled row needs
     * no reset.
     */
    override fun onBindViewHolder(
        items: List<AddOnItemDetail>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {}

    /**
     * The holder keeps only the inflated root view.
     */
    class LineViewHolder(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView)
}
