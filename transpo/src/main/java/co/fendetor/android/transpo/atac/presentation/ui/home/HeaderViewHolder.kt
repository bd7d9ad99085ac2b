/*
 * Binds a Header row to a SectionDivider, choosing the divider style and title from the header's
 * type.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R

import com.quaderio.android.designsystem.SectionDivider

class HeaderViewHolder(private val containerView: SectionDivider) :
    RecyclerView.ViewHolder(containerView) {

    fun bind(item: AtacHomeUiItem.Header) {
        // Covers every case of the sealed HeaderType, so adding a new type requires a new branch
        // here.
        when (item.type) {
            // Grey pairs the STEP style with the to-activate title, and White pairs the WHITE
            // style with the your-tickets title.
            HeaderType.Grey -> {
                with(containerView) {
                    setView(SectionDivider.Style.STEP)
                    setTitle(context.getString(R.string.transpo_tickets_to_activate))
                }
            }

            HeaderType.White -> {
                with(containerView) {
                    setView(SectionDivider.Style.WHITE)
                    setTitle(context.getString(R.string.transpo_your_tickets))
                }
            }
        }
    }
}
