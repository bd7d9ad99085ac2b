/*
 * Lists ticket documents as single-line text rows, one per document, and reports a tap on a row's
 * text as that document plus the shopItemId given to the adapter. onCreateViewHolder always makes
 * a TicketViewHolder, which is what onBindViewHolder casts to.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.v3.Document

class TicketAdapter(
    private val documentList: List<Document>,
    private val shopItemId: Int, private val onItemClicked: (Document, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return documentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = documentList[position]
        (holder as TicketViewHolder).bind(item, shopItemId, onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_ticket_item, parent, false)
        return TicketViewHolder(viewHolder)
    }

    inner class TicketViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        fun bind(item: Document, shopItemId: Int, onItemClicked: (Document, Int) -> Unit) {
            val containsTris = item.title.contains("trenitalia",true)

            // Only titles without trenitalia in any case that contain "--" are rewritten. The
            // regex matches from the first non-hyphen character to the line end, so "--Shop" gives
            // "Shop" and the row reads the default ticket text, "-", then "Shop"; "A--B" matches
            // whole; an all-hyphen title like "--" has no match and is shown unchanged.
            if(!containsTris && item.title.contains("--",true)){
                val details = Regex("[^-].*").find(item.title, 0)
                val shopName = details?.groups?.first()?.value
                if (shopName != null) {
                    containerView.findViewById<AppCompatTextView>(R.id.ticket_layout).text = containerView.context.getString(R.string.tripo_default_ticket_text)+"-"+shopName
                } else {
                    containerView.findViewById<AppCompatTextView>(R.id.ticket_layout).text = item.title
                }
            } else {
                containerView.findViewById<AppCompatTextView>(R.id.ticket_layout).text = item.title
            }

            containerView.findViewById<AppCompatTextView>(R.id.ticket_layout).maxLines = 1
            containerView.findViewById<View>(R.id.ticket_layout).setSafeOnClickListener {
                onItemClicked(item, shopItemId)
            }
        }
    }
}
