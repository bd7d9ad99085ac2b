/*
 * Shows payment cards in a RecyclerView, with one header row above them and one footer row below.
 * The header offers Google Pay and Satispay entries when their providers appear in
 * UrbiPay.listProvider. In select mode the header puts a check on the entry matching
 * brandSelected. The footer is rebuilt on every bind with an add button, subscription chips and
 * wallet chips. Swipe deletion goes through DeleteAdapter: pendingRemoval marks a card and reports
 * it through getUrbiPayPaymentModeSelect with true, and remove clears the mark. The public lists
 * and brandSelected are plain vars, so callers must notify the adapter after changing them.
 */
package co.fendetor.android.urbipay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.urbipay.util.DeleteAdapter
import co.fendetor.android.urbipay.util.getResourceCard
import co.fendetor.android.urbipay.util.isExpired
import com.quaderio.android.designsystem.SectionDivider
import com.quaderio.android.designsystem.components.listitem.ListItemChips
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3.UrbiWallet
import com.quaderio.android.model.v3enum.PaymentModeProvider
import java.util.Locale

/**
 * isSelect switches between select mode (check marks and header click handlers) and manage mode (a
 * delete icon on every card). A null showHideSpecialCard counts as true, so the special header
 * entries then depend only on the providers.
 */
class UrbiPaymentAdapter(
    val isSelect: Boolean,
    private val addNewCardListener: View.OnClickListener,
    val getUrbiPayPaymentModeSelect: (UrbiPayPaymentMode, Boolean) -> Unit,
    private val showHideSpecialCard: Boolean?,
    private val getGooglePay: (() -> Unit)?,
    private val getSatisPay: (() -> Unit)?,
    var urbiWallet: List<UrbiWallet>? = null,
    private val showWalletDial: ((String?, String?) -> Unit),
    var items: List<UrbiPayPaymentMode> = emptyList(),
    var listSubscription: List<Subscription>? = emptyList(),
    private val hideAddButton: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DeleteAdapter{

    /**
     * View types: header 0, footer 1, card rows 2.
     */
    private val TYPE_FOOTER = 1
    private val TYPE_ITEM = 2
    private val TYPE_HEADER = 0
    /**
     * Cards swiped away but not yet removed. Duplicates are checked with contains, so
     * UrbiPayPaymentMode equality decides whether a card is already pending.
     */
    val itemsPendingRemoval: ArrayList<UrbiPayPaymentMode> = arrayListOf()
    /**
     * Compared ignoring case against "Google-PAY" and "Satispay". Any other value leaves both
     * header entries without a check.
     */
    var brandSelected: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // Any view type that is neither item nor header falls through to the footer layout.
        return if (viewType == TYPE_ITEM) {
            val item = LayoutInflater.from(parent.context)
                    .inflate(R.layout.urbipay_payment_adapter, parent, false) as ListItemUrbi
            PaymentViewHolder(item)
        }else if(viewType == TYPE_HEADER){
            val item = LayoutInflater.from(parent.context)
                    .inflate(R.layout.urbipay_payment_list_header, parent, false)
            HeaderViewHolder(item)
        } else {
            val item = LayoutInflater.from(parent.context)
                    .inflate(R.layout.urbipay_payment_list_footer, parent, false)
            FooterViewHolder(item)
        }
    }

    // One extra row each for the header and the footer
    override fun getItemCount(): Int = items.size+2

    /**
     * Position 0 is always the header. With three cards, positions 1 to 3 are cards and 4 is the
     * footer. With no cards, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            items.size+1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            // Each special entry shows only when its provider is listed and showHideSpecialCard is
            // not false.
            holder.googlePayListItem.visible((showHideSpecialCard ?: true) && UrbiPay.listProvider.contains(PaymentModeProvider.stripe))
            holder.satisPayListItem.visible((showHideSpecialCard ?: true) && UrbiPay.listProvider.contains(PaymentModeProvider.satispay))

            // Click listeners on the header entries are attached only in select mode; manage mode
            // attaches none here.
            if (isSelect) {
                if (brandSelected.equals("Google-PAY", true))
                    // Passing 0 to setImageTwo clears the check mark. Exactly one of the two
                    // entries can carry it, or neither.
                    holder.googlePayListItem.setImageTwo(
                        R.drawable.ic_check_small,
                        holder.itemView.context.getColorIdFromAttr(R.attr.dsColorPrimary),
                        true
                    )
                else holder.googlePayListItem.setImageTwo(0)

                if (brandSelected.equals("Satispay", true))
                    holder.satisPayListItem.setImageTwo(
                        R.drawable.ic_check_small,
                        holder.itemView.context.getColorIdFromAttr(R.attr.dsColorPrimary),
                        true
                    )
                else holder.satisPayListItem.setImageTwo(0)

                holder.googlePayListItem.setOnClickListener { getGooglePay?.invoke() }
                holder.satisPayListItem.setOnClickListener { getSatisPay?.invoke() }
                holder.orderText.setTitle(holder.itemView.context.getString(R.string.select_payment_methods))
            }else{
                holder.orderText.setTitle(holder.itemView.context.getString(R.string.your_payment_methods))
            }
        }else if (holder is FooterViewHolder) {
            // The footer is rebuilt from scratch on every bind, so clearing it first stops
            // sections from stacking up on each rebind.
            holder.rootFooterView.removeAllViews()

            // The add button gets its listener even when hideAddButton keeps it out of the footer.
            val view = LayoutInflater.from(holder.rootFooterView.context)
                .inflate(R.layout.add_payment_layout, null) as IconLabel
            view.setOnClickListener(addNewCardListener)
            if (!hideAddButton) holder.rootFooterView.addView(view)

            // The plan section appears only when listSubscription is neither null nor empty. It
            // comes before the wallet section.
            if(!listSubscription.isNullOrEmpty()){
                val context = holder.rootFooterView.context
                val sectionDivider = LayoutInflater.from(context).inflate(R.layout.section_divider_payments, null) as SectionDivider
                sectionDivider.setTitle(context.getString(R.string.yourPlan))
                holder.rootFooterView.addView(sectionDivider)

                listSubscription?.forEach { subscription ->
                    val listItemChips = LayoutInflater.from(context).inflate(R.layout.list_chip_payments, null) as ListItemChips
                    listItemChips.setTitleTwo(subscription.i18nLabel ?: context.getString(R.string.flatRate))
                    // The title is the spent price, a slash, the cap price and the currency text
                    // for the code, each price formatted by getPriceByLocateOrZero. For example,
                    // spent 5 and cap 20 give the two formatted amounts joined by "/".
                    listItemChips.setTitle(HelperJava.getPriceByLocateOrZero(subscription.spent, true)
                            .plus("/")
                            .plus(HelperJava.getPriceByLocateOrZero(subscription.cap, true))
                            .plus(HelperJava.getCurrencyByCode(subscription.currency))
                    )
                    // The end icon opens the dialog titled with the plan label, falling back to
                    // the flat-rate text, and shows the subscription_dial message.
                    listItemChips.setClickListenerIconEnd {
                        showWalletDial.invoke(subscription.i18nLabel ?: context.getString(R.string.flatRate),
                            context.getString(R.string.subscription_dial))
                    }
                    holder.rootFooterView.addView(listItemChips)
                }
            }

            if(!urbiWallet.isNullOrEmpty()){
                val context = holder.rootFooterView.context
                val sectionDivider = LayoutInflater.from(context).inflate(R.layout.section_divider_payments, null) as SectionDivider
                sectionDivider.setTitle(context.getString(R.string.your_credit))
                holder.rootFooterView.addView(sectionDivider)

                urbiWallet?.forEach {wallet->
                    val listItemChips = LayoutInflater.from(context).inflate(R.layout.list_chip_payments, null) as ListItemChips
                    // Label fallback chain: a non-empty wallet description; then a string resource
                    // named wallet_type_ plus the lowercased type, if one exists (identifier above
                    // 0); then the generic credit text. For example, type "PROMO" looks up
                    // wallet_type_promo. A null type is interpolated as "null".
                    val listDescription = if(!wallet.description.isNullOrEmpty()) wallet.description!!
                    else if(Helper.getIdentifierStringByName("wallet_type_${wallet.type?.lowercase(Locale.getDefault())}", context) > 0)
                        context.getString(Helper
                                .getIdentifierStringByName("wallet_type_${wallet.type?.lowercase(Locale.getDefault())}", context))
                    else context.getString(R.string.credit)
                    listItemChips.setTitleTwo(listDescription)
                    listItemChips.setTitle(HelperJava.getPriceByLocateOrZero(wallet.amount, true).plus(HelperJava.getCurrencyByCode(wallet.currency)))
                    // The dialog message falls back to wallet_dial_private when the wallet has no
                    // infoMessage.
                    listItemChips.setClickListenerIconEnd {
                        showWalletDial.invoke(context.getString(R.string.wallet),
                            wallet.infoMessage ?: context.getString(R.string.wallet_dial_private))
                    }
                    holder.rootFooterView.addView(listItemChips)
                }
            }
        }
        else if (holder is PaymentViewHolder)
            // Subtracting one turns the adapter position into an index into items, because the
            // header holds position 0.
            if(items.isNotEmpty()) {
                holder.bind(items[position - 1])
                // In select mode card rows are hidden unless the stripe provider is listed; in
                // manage mode they always show.
                holder.listItem.visible(!isSelect || UrbiPay.listProvider.contains(PaymentModeProvider.stripe))
            }
    }

    override fun isPendingRemoval(position: Int): Boolean {
        // Position 0 maps to items[0]. Higher positions drop the header offset, so position 3
        // reads items[2].
        val item = when(position > 0){
            true -> items[position - 1]
            false -> items[position]
        }
        return itemsPendingRemoval.contains(item)
    }

    /**
     * Uses the same position-to-item mapping as isPendingRemoval.
     */
    override fun pendingRemoval(position: Int) {
        val item = when(position > 0){
            true -> items[position - 1]
            false -> items[position]
        }

        // The callback fires with true only the first time a card is marked, so a second swipe on
        // a pending card reports nothing.
        if (!itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.add(item)
            getUrbiPayPaymentModeSelect.invoke(item, true)
        }
    }

    fun remove(urbiPayPaymentMode: UrbiPayPaymentMode) {
        // The pending item is found by token, ignoring case. It stays in items, so its row (one
        // below the header) is bound again, back from its swipe.
        val position = itemsPendingRemoval.find{ it.token.equals(urbiPayPaymentMode.token, true) }
        if (position != null) {
            itemsPendingRemoval.remove(position)
            // Adding one turns the index in items back into an adapter position past the header.
            notifyItemChanged(items.indexOf(position) + 1)
        }
    }

    inner class PaymentViewHolder(val listItem: ListItemUrbi):
        RecyclerView.ViewHolder(listItem){

        fun bind(repo: UrbiPayPaymentMode){
            // The title is the last four digits, four spaces, then the expiry date.
            listItem.setTitle(repo.getLast4String().plus("    ").plus(repo.getDateExpiration()))
            listItem.setImage(repo.brand.getResourceCard())
            // Expired cards use the error colour; all others use dsColorUma.
            if(repo.isExpired()) listItem.setTextColor(
                itemView.context.getColorFromAttr(R.attr.dsColorError))
            else listItem.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))

            // Select mode shows a check only on the card whose selected flag is set. Manage mode
            // always shows the delete icon.
            if(isSelect) {
                if(repo.selected)
                    listItem.setImageTwo(R.drawable.ic_check_small, itemView.context.getColorIdFromAttr(R.attr.dsColorPrimary), true)
                else listItem.setImageTwo(0)
            }else listItem.setImageTwo(R.drawable.ic_delete_small)

            // A tap reports the card with false, which tells it apart from the true sent by
            // pendingRemoval.
            listItem.setOnClickListener {
                getUrbiPayPaymentModeSelect.invoke(repo, false)
            }
        }
    }

    /**
     * Looks up the two special entries and the section title once per holder, for reuse in
     * onBindViewHolder.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val googlePayListItem = itemView.findViewById<ListItemUrbi>(R.id.google_pay_listItem)
        val satisPayListItem = itemView.findViewById<ListItemUrbi>(R.id.satispay_listItem)
        val orderText = itemView.findViewById<SectionDivider>(R.id.orderText)
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The container that onBindViewHolder empties and refills with the add button and the chip
         * sections.
         */
        val rootFooterView: LinearLayout = itemView.findViewById(R.id.rootFooterView)
    }
}
