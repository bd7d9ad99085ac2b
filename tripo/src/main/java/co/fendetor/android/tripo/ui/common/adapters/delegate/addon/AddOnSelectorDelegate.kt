/*
 * Draws each AddOnItemDetail.AddOnSelector entry as a quantity stepper (ListItemStepperOld) that
 * is built in code instead of inflated. On bind, the stepper gets the offer's name, a subtitle,
 * its quantity bounds and the current selected quantity. Plus and minus taps are passed to the
 * shared click callback as QuantityMod actions that carry the item and the stepper's reported
 * quantity. The order of work is isForViewType, then onCreateViewHolder, then onBindViewHolder.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.addon

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnItemDetail
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnSelectionAction
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import com.quaderio.android.designsystem.components.listitem.ListItemStepperOld
import com.quaderio.android.designsystem.components.listitem.StepperViewContainerOld
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer

class AddOnSelectorDelegate(
    private val onCLick: (AddOnSelectionAction) -> Unit,
) : AdapterDelegate<List<AddOnItemDetail>>() {

    override fun isForViewType(items: List<AddOnItemDetail>, position: Int): Boolean {
        val item = items[position]
        return item is AddOnItemDetail.AddOnSelector
    }

    /**
     * The stepper fills the parent's width and wraps its content's height.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val stepper =
            ListItemStepperOld(parent.context, null, 0).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                // 16dp converted to pixels
                val leftRightPadding: Int =
                    (16 * parent.context.resources.displayMetrics.density + 0.5f).toInt()

                // Adding 0.5f before toInt rounds to the nearest pixel: at density 1.3, 16 × 1.3 =
                // 20.8 gives 21 instead of 20. Only left and right padding is set; top and bottom
                // stay 0.
                setPadding(leftRightPadding, 0, leftRightPadding, 0)
            }
        return AddOnSelectorViewHolder(stepper)
    }

    override fun onBindViewHolder(
        items: List<AddOnItemDetail>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position]

        // The cast relies on isForViewType having matched an AddOnSelector at this position.
        val selector = item as AddOnItemDetail.AddOnSelector
        (holder as AddOnSelectorViewHolder).bind(selector, onCLick)
    }

    class AddOnSelectorViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The listener and container are replaced on every bind, so a recycled stepper reports
         * quantities for the item it now shows, not for one it showed before.
         */
        fun bind(
            item: AddOnItemDetail.AddOnSelector,
            onCLick: (AddOnSelectionAction) -> Unit,
        ) {
            (containerView as ListItemStepperOld).apply {
                setListener(
                    object : ListItemStepperOld.OnStepperListener {
                        // Minus and plus send the same action; the new quantity comes from the
                        // stepper, and the item is the one captured at bind time, not looked up by
                        // stepperCode.
                        override fun onMinusClicked(quantity: Int, stepperCode: String) {
                            onCLick(AddOnSelectionAction.QuantityMod(item, quantity))
                        }

                        override fun onPlusClicked(quantity: Int, stepperCode: String) {
                            onCLick(AddOnSelectionAction.QuantityMod(item, quantity))
                        }

                        override fun onInfoClicked(stepperCode: String) {
                            // Info clicks are ignored
                        }
                    }
                )
                // The subtitle is the description followed by ", " when it is non-null, then the
                // price in euros converted from cents, then the per-person text. A null
                // description leaves just the price and that text. The quantity runs from 0 up to
                // the offer's maxAmount and starts at selectedQuantity.
                setContainer(
                    StepperViewContainerOld(
                        title = item.offer.name,
                        subtitles = listOf(
                            "${item.offer.description?.let { "$it, " } ?: ""}${
                                fromCentToEuro(item.offer.price, this.context)
                                    .formatTextWithEuro()
                            } ${this.context.getString(
                                R.string.tripo_for_person
                            )}"
                        ),

                        info = false,
                        defaultMaxAmount = item.offer.maxAmount,
                        defaultMinAmount = 0,
                        quantity = item.selectedQuantity,
                        stepperCode = item.offer.id,
                        isSelectable = true
                    )
                )
            }
        }
    }
}
