/*
 * Turns a ServiceSelector list item into a grid of selection buttons, one per offered service, and
 * reports taps back as ServiceAction events. The delegate claims only positions holding a
 * ServiceSelector and inflates the service layout for them. On every bind, the holder rebuilds the
 * whole GridLayout from the item. The callback given to the constructor is passed down to each
 * button, so the hosting screen decides what a selection does. Each button's checked state is
 * taken from item.serviceSelected at bind time.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro

import com.quaderio.android.designsystem.components.controls.CheckableParam
import com.quaderio.android.designsystem.components.controls.SelectionButton
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * onItemClicked is handed to the holder on each bind rather than at creation, so recycled holders
 * always report to this delegate's callback.
 */
class TripDetailServiceSelectorDelegate(
    private val onItemClicked: (TripDetailSelectionAction) -> Unit
) : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {
    /**
     * onBindViewHolder's unchecked cast relies on this check matching only ServiceSelector items.
     */
    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TrainTripDetailSelectionItem.ServiceSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ServiceViewHolder(
            inflater.inflate(
                R.layout.tripo_service_detail_layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because isForViewType accepted this position, and the holder is always
        // the ServiceViewHolder built by onCreateViewHolder.
        val item = items[position] as TrainTripDetailSelectionItem.ServiceSelector
        (holder as ServiceViewHolder).bind(item, onItemClicked)
    }

    class ServiceViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TrainTripDetailSelectionItem.ServiceSelector,
            onItemClicked: (TripDetailSelectionAction) -> Unit
        ) {
            with(containerView) {
                val serviceContainer: GridLayout = findViewById(R.id.grid_services)
                // Holders are recycled, so buttons from an earlier bind are removed first;
                // otherwise each bind would append another full set.
                serviceContainer.removeAllViews()
                item.service.asSequence().forEach { service ->
                    val listener = object : SelectionButton.OnCheckedChangeListener {
                        override fun onCheckedChanged() = onItemClicked(
                            TripDetailSelectionAction.ServiceAction(
                                serviceSelected = service
                            )
                        )
                    }
                    // Selection is matched by id rather than by instance, so if serviceSelected
                    // has id 3, only the button for the service with id 3 starts checked, even
                    // when the objects differ.
                    val isSelected = service.id == item.serviceSelected.id

                    // A null service name falls back to the generic service label. The price
                    // passes through fromCentToEuro and formatTextWithEuro before it fills the
                    // trip-price string. Sellable services get the primary title color, the others
                    // a different attribute color.
                    val serviceButton = SelectionButton(
                        context,
                        listener = listener,
                        param = CheckableParam(
                            title = service.name ?: context.getString(R.string.tripo_service_label),
                            subtitle = context.getString(
                                R.string.tripo_trip_price,
                                fromCentToEuro(service.price, context).formatTextWithEuro()
                            ),
                            titleColorId = if (service.isSellable) {
                                context.getColorIdFromAttr(R.attr.dsColorPrimary)
                            } else {
                                context.getColorIdFromAttr(R.attr.dsColorUto)
                            },
                            isChecked = isSelected,

                            subtitleColorId = if (service.isSellable) {
                                context.getColorIdFromAttr(R.attr.dsColorUma)
                            } else {
                                context.getColorIdFromAttr(R.attr.dsColorUma)
                            }

                        )
                    )

                    // A width of 0 together with a column weight of 1f makes the columns split the
                    // grid width equally, after the space2 margin on every side. With two columns,
                    // for example, each button gets half of what the margins leave.
                    val params = GridLayout.LayoutParams(
                        ViewGroup.MarginLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    ).also {
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        val margin = resources.getDimension(R.dimen.space2).toInt()
                        it.setMargins(margin, margin, margin, margin)
                        it.setGravity(Gravity.CENTER)
                        it.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    }

                    // Only selectable services react to taps
                    if (service.isSelectable)
                        // A tap sends the same ServiceAction that the checked-change listener
                        // sends. Non-selectable services get a null click listener, so tapping
                        // them dispatches nothing through this path.
                        serviceButton.setOnClickListener {
                            onItemClicked(
                                TripDetailSelectionAction.ServiceAction(
                                    serviceSelected = service
                                )
                            )
                        }
                    else
                        serviceButton.setOnClickListener(null)

                    // Buttons are added in the order of item.service, so the grid fills in list
                    // order.
                    serviceContainer.addView(serviceButton, params)
                }
            }
        }
    }
}
