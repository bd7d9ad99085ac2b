/*
 * Renders one purchased ticket into a ListItemThreeLabel row and sends taps to the caller as an
 * AtmOpenTicket action. bind fills the icon, title and body from the ticket, using the text
 * supplied on the ticket when it is present and locally built labels otherwise. The ticket state
 * is then read twice. The first pass picks the status element: a chip for ACTIVE and EXPIRED, a
 * micro label for INACTIVE and null. The second pass picks the background and separator. The price
 * fills the end title.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.common.model.TranspoTicketState
import co.fendetor.android.transpo.common.util.getTicketImageforType
import co.fendetor.android.transpo.common.util.getTicketTypeTitle
import co.fendetor.android.transpo.common.util.getValidityTitle
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.transpo.util.formatTextWithEuro
import co.fendetor.android.transpo.util.formatNumberToString

import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.MoleculeUtil

import java.math.BigDecimal

class AtmPurchasedTicketViewHolder(private val containerView: ListItemThreeLabel) :
    RecyclerView.ViewHolder(containerView) {

    fun bind(itemAtm: AtmHomeUiItem.AtmTicket, getActionDone: (AtmHomeUiAction) -> Unit) {

        with(containerView) {

            setImageStart(itemAtm.ticket.getTicketImageforType())
            // ticketTypeDescription is used when it is non-null, and only when it is null is a
            // title derived through getTicketTypeTitle. The body on the next line follows the same
            // pattern with duration and getValidityTitle.
            setTitle(itemAtm.ticket.ticketTypeDescription ?: itemAtm.ticket.getTicketTypeTitle(this.context))
            setBody(itemAtm.ticket.duration ?: itemAtm.ticket.getValidityTitle(this.context))

            when (itemAtm.ticket.ticketState) {

                TranspoTicketState.ACTIVE -> {
                    // ACTIVE shows a success chip. When validationEndTime is present, it is
                    // reparsed from an ISO-8601 timestamp with an offset (the pattern ends in X)
                    // into day/month/year hour:minute form. That text is passed as the first
                    // format argument, with an empty string as the second. When validationEndTime
                    // is absent, the plain active label is used.
                    setChip(
                        text = itemAtm.ticket.validationEndTime?.let {
                            this.context.getString(
                                    R.string.transpo_valid_until_with_param,
                                    DateUtils.convertFormatDate(
                                        it, "yyyy-MM-dd'T'HH:mm:ssX",
                                        "dd/MM/yyyy HH:mm"
                                    ), "")
                        }
                            ?: this.context.getString(R.string.transpo_active),
                        imageId = R.style.Micro_Ulisse,
                        typeColor = MoleculeUtil.ColorType.SUCCESS
                    )

                }
                TranspoTicketState.EXPIRED -> {
                    // EXPIRED follows the ACTIVE branch but uses the expired strings and the error
                    // colour.
                    setChip(
                        text = itemAtm.ticket.validationEndTime?.let {
                            this.context.getString(
                                    R.string.transpo_ticket_expired,
                                    DateUtils.convertFormatDate(
                                        it, "yyyy-MM-dd'T'HH:mm:ssX",
                                        "dd/MM/yyyy HH:mm"
                                    ), "")
                        }
                            ?: this.context.getString(R.string.transpo_expired),
                        imageId = R.style.Micro_Ulisse,
                        typeColor = MoleculeUtil.ColorType.ERROR
                    )

                }
                // INACTIVE and null fill the micro line instead of a chip. Any other state value
                // falls to the empty else branch and sets neither.
                TranspoTicketState.INACTIVE -> setMicro(this.context.getString(R.string.transpo_to_activate))

                null -> {
                    setMicro(this.context.getString(R.string.transpo_default_no_value))
                }

                else -> {}
            }
            // The end title is cleared when price is null.
            setTitleEnd(
                itemAtm.ticket.price?.let {
                    // The price is converted to a Double before the BigDecimal is built. It is
                    // then formatted by formatNumberToString with the context and passed to
                    // formatTextWithEuro.
                    this.context.formatNumberToString(BigDecimal(it.toDouble())).formatTextWithEuro()
                } ?: ""
            )

            setStylesStart(
                titleStyle = R.style.Title_Uma,
                bodyStyle = R.style.Body_Uto,
                microStyle = R.style.Micro_Primary
            )

            setStylesEnd(titleStyle = R.style.Title_Bold_Uma)


            // Background and separator follow the same state. Only ACTIVE uses the highlighted
            // background and hides the separator. Every other state, null included, shows the
            // separator.
            when (itemAtm.ticket.ticketState) {
                TranspoTicketState.ACTIVE -> {

                    setBackgroundColor(
                        this.context.getColorFromAttr(R.attr.dsColorUlisse)
                    )

                    showSeparator(show = false)

                }
                else -> {
                    setBackgroundColor(
                        this.context.getColorFromAttr(R.attr.dsColorUkko)
                    )
                    showSeparator(show = true)
                }
            }

            // The click only hands the bound ticket back through getActionDone, and the holder
            // opens nothing itself.
            setSafeOnClickListener {
                getActionDone(
                    AtmHomeUiAction.AtmOpenTicket(itemAtm.ticket)
                )
            }
        }
    }
}
