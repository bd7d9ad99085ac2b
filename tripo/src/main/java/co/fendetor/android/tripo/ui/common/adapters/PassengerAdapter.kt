/*
 * Shows one stepper row per passenger type and keeps a working copy of the quantities plus a
 * running passenger total. A stepper click rewrites the working list, passes the new type and
 * quantity to the listener, moves the total by one and rebinds every row. Each bind reads limits,
 * info icon and selectable flags from provider.paxConf(), with fallbacks when config is missing.
 * It also colours each row's plus button by whether the running total has reached
 * provider.paxTotalMaxAmount().
 */
package co.fendetor.android.tripo.ui.common.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.util.BookingCodes
import co.fendetor.android.tripo.util.resolveLabelStringsByProvider
import co.fendetor.android.tripo.util.resolveStringsByProvider

import com.quaderio.android.designsystem.components.listitem.ListItemStepperOld
import com.quaderio.android.designsystem.components.listitem.StepperViewContainerOld
import com.quaderio.android.model.utility.java.Helper

class PassengerAdapter(
    items: List<TripBookingPassengerType>,
    private var listener: AdapterListener,
    private var provider: ProviderForTripoProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterListener {
        fun onPassengerStepSelected(type: TripBookingPassengerType)
        fun onInfoPaxSelected(type: TripBookingPassengerType)
    }

    /**
     * The list as passed in; rows are drawn from passengerList.
     */
    private val items: List<TripBookingPassengerType> = items
    /**
     * Mutable working copy that stepper clicks replace in full; its size is the item count.
     */
    private val passengerList = ArrayList<TripBookingPassengerType>()
    /**
     * Sum of all passenger quantities, compared with the provider maximum to colour the plus
     * buttons.
     */
    private var localTotalPaxAmount: Int = 0

    init {
        passengerList.addAll(items)
        // Every type is counted, as the model's isMaxPaxReached counts them. For example, Adult(2),
        // Child(1), Infant(1) give a total of 4.
        items.forEach { itemType ->
            if (itemType is TripBookingPassengerType.Adult) {
                localTotalPaxAmount += itemType.quantity
            } else if (itemType is TripBookingPassengerType.Child) {
                localTotalPaxAmount += itemType.quantity
            } else if (itemType is TripBookingPassengerType.Infant) {
                localTotalPaxAmount += itemType.quantity
            }
        }
    }

    /**
     * Builds the clicked type from its code and new quantity, passes each current entry with it to
     * toNewQuantityPax and swaps the results into passengerList, then redraws every row.
     */
    private fun setQuantityPax(quantity: Int, code: String) {
        val updatedList = passengerList.map {
            val type = getPaxTypeFromCode(code, quantity)
            return@map toNewQuantityPax(it, type)
        }
        passengerList.clear()
        passengerList.addAll(updatedList)
        notifyDataSetChanged()
    }

    /**
     * Lazy, so one listener object is created on first bind and shared by all rows.
     */
    private val onStepperListener by lazy {
        object : ListItemStepperOld.OnStepperListener {

            override fun onMinusClicked(quantity: Int, stepperCode: String) {

                setQuantityPax(quantity, stepperCode)

                Helper.traceD("TEST listener", "minus clicked - quantity:$quantity - code:$stepperCode", true)
                listener.onPassengerStepSelected(getPaxTypeFromCode(stepperCode, quantity))
                // The total moves by one per click instead of being summed again from the list;
                // for example, a total of 4 becomes 3.
                localTotalPaxAmount -= 1
                // setQuantityPax already redrew before the total changed, so this second redraw
                // lets the plus colour reflect the new total.
                notifyDataSetChanged()
            }

            override fun onPlusClicked(quantity: Int, stepperCode: String) {

                setQuantityPax(quantity, stepperCode)

                Helper.traceD("TEST listener", "plus clicked - quantity:$quantity - code:$stepperCode", true)
                listener.onPassengerStepSelected(getPaxTypeFromCode(stepperCode, quantity))
                localTotalPaxAmount += 1
                notifyDataSetChanged()
            }

            override fun onInfoClicked(stepperCode: String) {
                // Quantity 0 is passed because only the passenger type matters for the info
                // request.
                listener.onInfoPaxSelected(getPaxTypeFromCode(stepperCode, 0))
            }
        }
    }

    /**
     * Every row uses the same stepper view, built in code at full width and content height, so
     * viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = ListItemStepperOld(parent.context, null, 0).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return StepperViewHolder(v)
    }

    override fun getItemCount(): Int {
        return passengerList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = passengerList[position]
        val vh = holder as StepperViewHolder
        vh.bind(currentItem)
        // Passes true once the total is at or above the maximum; with a maximum of 9, a total of 9
        // gives true and 8 gives false.
        vh.stepperCustomView.setPlusColor(checkTotalAmount())
    }

    private fun checkTotalAmount(): Boolean {
        return (localTotalPaxAmount >= provider.paxTotalMaxAmount())
    }

    /**
     * Produces the code stored in the stepper, which getPaxTypeFromCode turns back into a type on
     * click.
     */
    private fun getPaxCode(type: TripBookingPassengerType): String {
        return when (type) {
            is TripBookingPassengerType.Adult -> BookingCodes.ADULTCODE
            is TripBookingPassengerType.Child -> BookingCodes.CHILDRENCODE
            is TripBookingPassengerType.Infant -> BookingCodes.INFANTSCODE
        }
    }

    /**
     * Any code that matches none of the three constants is treated as Adult.
     */
    private fun getPaxTypeFromCode(code: String, quantity: Int): TripBookingPassengerType {
        return when(code) {
            BookingCodes.ADULTCODE-> TripBookingPassengerType.Adult(quantity)
            BookingCodes.CHILDRENCODE-> TripBookingPassengerType.Child(quantity)
            BookingCodes.INFANTSCODE-> TripBookingPassengerType.Infant(quantity)
            else -> TripBookingPassengerType.Adult(quantity)
        }
    }

    private fun getQuantity(type: TripBookingPassengerType): Int {
        return when (type) {
            is TripBookingPassengerType.Adult -> type.quantity
            is TripBookingPassengerType.Child -> type.quantity
            is TripBookingPassengerType.Infant -> type.quantity
        }
    }

    inner class StepperViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val stepperCustomView: ListItemStepperOld

        init {
            // The cast holds because onCreateViewHolder only ever creates ListItemStepperOld
            // views.
            stepperCustomView = view as ListItemStepperOld
        }

        fun bind(item: TripBookingPassengerType) {

            with(itemView) {

                stepperCustomView.apply {
                    // The listener and container are set again on each bind because holders are
                    // recycled across positions.
                    setListener(onStepperListener)

                    val container = StepperViewContainerOld(
                        title = getLabel(item),
                        subtitles = getSubtitles(item, context),
                        info = getInfoIcon(item),
                        defaultMaxAmount = getMax(item),
                        defaultMinAmount = getMin(item),
                        quantity = getQuantity(item),
                        stepperCode = getPaxCode(item),
                        isSelectable = isJustInfo(item)
                    )
                    setContainer(container)
                }
            }
        }

        // it states if a line should be used just as an information one or if it's a stepper
        private fun isJustInfo(item: TripBookingPassengerType): Boolean {
            // With no config for the type, the row defaults to selectable.
            return when(item) {
                is TripBookingPassengerType.Adult -> provider.paxConf()?.adult?.isSelectable ?: true
                is TripBookingPassengerType.Child-> provider.paxConf()?.child?.isSelectable ?: true
                else-> provider.paxConf()?.infant?.isSelectable ?: true
            }
        }

        /**
         * Falls back to 0 when the provider has no config for this passenger type.
         */
        private fun getMin(type: TripBookingPassengerType): Int {
            return when (type) {
                is TripBookingPassengerType.Adult -> provider.paxConf()?.adult?.minAmount ?: 0
                is TripBookingPassengerType.Child -> provider.paxConf()?.child?.minAmount?: 0
                else -> provider.paxConf()?.infant?.minAmount?: 0

            }
        }

        /**
         * Also falls back to 0 when no config exists for the type.
         */
        private fun getMax(type: TripBookingPassengerType): Int {
            return when (type) {
                is TripBookingPassengerType.Adult -> provider.paxConf()?.adult?.maxAmount?: 0
                is TripBookingPassengerType.Child -> provider.paxConf()?.child?.maxAmount?: 0
                else -> provider.paxConf()?.infant?.maxAmount?: 0

            }
        }

        /**
         * The info icon is hidden unless the config enables it.
         */
        private fun getInfoIcon(type: TripBookingPassengerType): Boolean {
            return when (type) {
                is TripBookingPassengerType.Adult -> provider.paxConf()?.adult?.showInfo?: false
                is TripBookingPassengerType.Child -> provider.paxConf()?.child?.showInfo?: false
                else -> provider.paxConf()?.infant?.showInfo?: false
            }
        }

        private fun getSubtitles(item: TripBookingPassengerType, context: Context): List<String> {
            // Subtitle texts depend on which provider is set, via the shared resolver extension.
            return item.resolveStringsByProvider(provider.provider, context)
        }

        private fun getLabel(item: TripBookingPassengerType): String {
            return item.resolveLabelStringsByProvider(provider.provider, itemView.context)
        }
    }
}
