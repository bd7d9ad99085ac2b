/*
 * Fills one ListItemThreeLabel row from a purchased ticket. The start side gets the type icon,
 * title and validity text from the ticket utility extensions, plus a micro text or coloured chip
 * chosen by ticket state. The end side gets the price. The state is checked twice, once for the
 * label or chip and once for background and separator, so adding a state means updating both
 * branches.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.ACTIVE
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.EXPIRED
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.INACTIVE
import co.fendetor.android.transpo.atac.presentation.utils.getTicketImageforType
import co.fendetor.android.transpo.atac.presentation.utils.getTicketTypeTitle
import co.fendetor.android.transpo.atac.presentation.utils.getValidityTitle
import co.fendetor.android.transpo.util.formatDate
import co.fendetor.android.transpo.util.formatTime
import co.fendetor.android.transpo.util.formatTextWithCurrency
import co.fendetor.android.transpo.util.fromCentToEuro

import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.MoleculeUtil

/**
 * Binds one purchased ticket into a ListItemThreeLabel row and reports taps through getActionDone.
 */
class PurchasedTicketViewHolder(
    private val containerView: ListItemThreeLabel
) : RecyclerView.ViewHolder(containerView) {

    /**
     * The callback is captured again on every bind, so a recycled holder reports taps through the
     * one passed with its current item.
     */
    fun bind(item: AtacHomeUiItem.PurchasedTicket, getActionDone: (HomeUiAction) -> Unit) {
        val context = containerView.context
        containerView.apply {
            setImageStart(with(item) { ticket.getTicketImageforType() })
            // Known types show their enum name. A null type shows ticketTypeName, or the generic
            // ticket label when that is also null.
            setTitle(with(item) { ticket.getTicketTypeTitle(context) })
            // The body is empty for a null ticket type, because getValidityTitle returns an empty
            // string in that case.
            setBody(with(item) { ticket.getValidityTitle(context) })
            // Only ACTIVE and EXPIRED tickets get a coloured chip. A null state or INACTIVE shows
            // plain micro text instead.
            when (item.ticket.ticketState) {
                null -> setMicro(context.getString(R.string.transpo_default_no_value))
                INACTIVE -> setMicro(context.getString(R.string.transpo_to_activate))
                ACTIVE ->
                    setChip(
                        item.ticket.expireDate?.let {
                            // With an expireDate, the chip reads "valid until" followed by the
                            // formatted date and time. Without one, it falls back to the bare
                            // active label.
                            context.getString(
                                R.string.transpo_valid_until_with_param,
                                context.formatDate(it),
                                it.formatTime(context)
                            )
                        } ?: context.getString(R.string.transpo_active),
                        R.style.Micro_Ulisse,
                        MoleculeUtil.ColorType.SUCCESS
                    )
                EXPIRED ->
                    setChip(
                        item.ticket.expireDate?.let {
                            // This uses the same transpo_ticket_expired string as
                            // createTicketInfo. When expireDate is null, it falls back to
                            // transpo_expired rather than the no-value placeholder.
                            context.getString(
                                R.string.transpo_ticket_expired,
                                context.formatDate(it),
                                it.formatTime(context)
                            )
                        } ?: context.getString(R.string.transpo_expired),
                        R.style.Micro_Ulisse,
                        MoleculeUtil.ColorType.ERROR
                    )
            }
            // The price is read from ticket.price and ticket.currency on every bind. The row takes
            // no amount from anywhere else.
            setTitleEnd(
                with(item) {
                    // The price goes through fromCentToEuro before being paired with the ticket's
                    // own currency.
                    ticket.price.fromCentToEuro(context).formatTextWithCurrency(ticket.currency)
                }
            )
            setStylesStart(
                titleStyle = R.style.Title_Uma,
                bodyStyle = R.style.Body_Uto,
                microStyle = R.style.Micro_Primary
            )
            setStylesEnd(
                titleStyle = R.style.Title_Bold_Uma
            )

            // ACTIVE rows get the dsColorUlisse background with no separator. Every other state
            // uses dsColorUkko and shows the separator.
            when (item.ticket.ticketState) {
                // The else branch covers EXPIRED, INACTIVE and a null state. All three look the
                // same here.
                ACTIVE -> {
                    setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUlisse))
                    showSeparator(false)
                }
                else -> {
                    setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
                    showSeparator(true)
                }
            }
            setSafeOnClickListener {
                // The action carries the ticket captured at this bind.
                getActionDone(HomeUiAction.OpenTicket(item.ticket))
            }
        }
    }
}
