/*
 * Renders the fixed card that offers a new subscription. bind sets its texts, styles and icon from
 * resources and wires a tap to send AtmPurchaseSubscription through the given callback.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.transpo.R
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class AtmNewSubscriptionViewHolder(
    private val containerView: CardList
) : RecyclerView.ViewHolder(containerView) {
    fun bind(
        getActionDone: (action: AtmHomeUiAction) -> Unit
    ) {
        with(containerView) {
            setSubTitle(context.getString(R.string.transpo_new_subscription_subtitle))
            setTitle(context.getString(R.string.transpo_new_subscription))

            // Limits the card's text to one line, as the new-ticket card does.
            setMaxLines(1)
            setTitleStyle(R.style.Body_Bold_Uma)
            setSubTitleStyle(R.style.Body_Uto)
            setImage(R.drawable.ic_subscription)
            setSafeOnClickListener {
                getActionDone(AtmHomeUiAction.AtmPurchaseSubscription)
            }
        }
    }
}
