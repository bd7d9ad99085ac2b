/*
 * Renders one purchased subscription into a ListItemThreeLabel row and passes taps back to the
 * caller. The row always gets the same parts: a transit icon, a fixed subtitle, a disclosure arrow
 * in the primary colour, a highlighted background and no separator. The title is built from the
 * ticket name, status chips come from the ticket flags, and a click listener sends an AtmOpenAbo
 * action carrying the ticket to the supplied callback.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R

import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.MoleculeUtil

class AtmPurchasedAboViewHolder(private val containerView: ListItemThreeLabel) :
    RecyclerView.ViewHolder(containerView) {

    fun bind(itemAtm: AtmHomeUiItem.AtmAbo, getActionDone: (AtmHomeUiAction) -> Unit) {

        with(containerView) {

            setImageStart(R.drawable.ic_transit)
            setTitle("Abbonamento ${itemAtm.ticket.name}")
            setBody(this.context.getString(R.string.transpo_new_subscription_subtitle))
            setImageEnd(
                R.drawable.ds_ic_disclosure,
                this.context.getColorIdFromAttr(R.attr.dsColorPrimary)
            )


            setStylesStart(
                titleStyle = R.style.Title_Uma,
                bodyStyle = R.style.Body_Uto,
                microStyle = R.style.Micro_Primary
            )

            setStylesEnd(titleStyle = R.style.Title_Bold_Uma)


            setBackgroundColor(
                this.context.getColorFromAttr(R.attr.dsColorUlisse)
            )

            // renewable and expired are compared with true, so a null flag counts as false and
            // adds no chip. The two checks are independent, so when both are true setChip is
            // called twice, and the expired call comes last.
            if (itemAtm.ticket.renewable == true) {
                setChip(
                    text = this.context.getString(R.string.transpo_expiring),
                    imageId = R.style.Micro_Ulisse,
                    typeColor = MoleculeUtil.ColorType.TERTIARY
                )
            }

            if (itemAtm.ticket.expired == true) {
                setChip(
                    text = this.context.getString(R.string.transpo_expired),
                    imageId = R.style.Micro_Ulisse,
                    typeColor = MoleculeUtil.ColorType.ERROR
                )
            }

            showSeparator(show = false)

            // The listener captures the itemAtm from this bind call, so the action carries the
            // ticket that was shown when the row was bound.
            setSafeOnClickListener {
                getActionDone(
                    AtmHomeUiAction.AtmOpenAbo(itemAtm.ticket)
                )
            }
        }
    }
}
