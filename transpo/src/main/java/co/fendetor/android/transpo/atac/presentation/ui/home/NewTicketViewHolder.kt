/*
 * Binds the new-ticket card: fills a CardList with a fixed title, subtitle and styles plus a plus
 * icon, and routes taps to PurchaseNewTicket.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R

import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class NewTicketViewHolder(
    private val containerView: CardList,
) : RecyclerView.ViewHolder(containerView) {
    fun bind(
        getActionDone: (HomeUiAction) -> Unit,
    ) {
        with(containerView) {
            setSubTitle(context.getString(R.string.transpo_single_ticket_title))
            setTitle(context.getString(R.string.transpo_new_ticket))
            setMaxLines(1)
            setTitleStyle(R.style.Body_Bold_Uma)
            setSubTitleStyle(R.style.Body_Uto)
            // The icon is tinted with the color that the theme's dsColorPrimary attribute resolves
            // to.
            setImage(
                R.drawable.ic_atac_plus,
                context.getColorIdFromAttr(R.attr.dsColorPrimary),
                true
            )
            // Set on every bind, so a recycled card uses the callback passed in by the adapter
            // binding it now.
            containerView.setSafeOnClickListener {
                getActionDone(HomeUiAction.PurchaseNewTicket)
            }
        }
    }
}
