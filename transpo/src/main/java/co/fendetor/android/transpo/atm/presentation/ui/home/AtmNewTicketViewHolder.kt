/*
 * Renders the fixed card for buying a new ticket. bind fills its texts, styles and icon from
 * resources and sends AtmPurchaseNewTicket through the callback on tap. The card carries no item
 * data, so every bind sets the same content.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.transpo.R
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class AtmNewTicketViewHolder(
    private val containerView: CardList
) : RecyclerView.ViewHolder(containerView) {
    fun bind(
        getActionDone: (action: AtmHomeUiAction) -> Unit
    ) {
        with(containerView) {
            setSubTitle(context.getString(R.string.transpo_atm_single_ticket_title))
            setTitle(context.getString(R.string.transpo_new_ticket))

            setMaxLines(1)
            setTitleStyle(R.style.Body_Bold_Uma)
            setSubTitleStyle(R.style.Body_Uto)
            // Unlike the subscription card, this icon is tinted with the colour resolved from the
            // theme attribute dsColorPrimary.
            setImage(
                R.drawable.ic_atac_plus,
                context.getColorIdFromAttr(R.attr.dsColorPrimary),
                true
            )
            setSafeOnClickListener {
                getActionDone(AtmHomeUiAction.AtmPurchaseNewTicket)
            }
        }
    }
}
