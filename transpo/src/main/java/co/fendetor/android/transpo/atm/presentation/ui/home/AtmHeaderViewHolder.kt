/*
 * Shows a section header row. bind maps the header item's type onto a divider style and a title
 * string, reading both from the item on every call, so a recycled holder takes on the new header.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.transpo.R
import com.quaderio.android.designsystem.SectionDivider

class AtmHeaderViewHolder(
    private val containerView: SectionDivider
) : RecyclerView.ViewHolder(containerView) {

    fun bind(itemAtm: AtmHomeUiItem.AtmHeader) {
        with(containerView) {
            when (itemAtm.type) {
                is AtmHeaderType.White -> {
                    setView(SectionDivider.Style.WHITE)
                    setTitle(context.getString(R.string.transpo_your_tickets))
                }
                is AtmHeaderType.Grey -> {
                    setView(SectionDivider.Style.STEP)
                    setTitle(context.getString(R.string.transpo_tickets_to_activate))
                }
            }
        }
    }
}
