/*
 * Builds the option rows of the TripBookingStart list and turns taps on them into actions for the
 * owning screen. The callback passed to the constructor is handed to the view holder on each bind,
 * so a tap on a row reports TripBookingStartAction.OptionSelectedAction with the option that row
 * shows. Binding looks up the ListItemButtonColumn in tripo_option_selector_item and fills it
 * according to the item's TripBookingOption. For Passenger it sets an icon, a title built from the
 * passenger amount and provider, a fixed subtitle and text styles.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingOption
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import co.fendetor.android.tripo.util.getPassengerTitleText
import com.quaderio.android.designsystem.components.listitem.ListItemButtonColumn
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Receives every action raised by the rows. The delegate stores it and passes it along on each
 * bind instead of keeping it in the holder.
 */
internal class TripBookingStartOptionSelectorDelegate(
    private val tripBookingStartAction: (TripBookingStartAction) -> Unit
) : AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        return items[position] is TripBookingStart.OptionSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OptionSelectorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_option_selector_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast depends on isForViewType having matched this position to an OptionSelector.
        val item = items[position] as TripBookingStart.OptionSelector
        (holder as OptionSelectorViewHolder).bind(item, tripBookingStartAction)
    }

    class OptionSelectorViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingStart.OptionSelector,
            tripBookingStartAction: (TripBookingStartAction) -> Unit
        ) {
            containerView.findViewById<ListItemButtonColumn>(R.id.tripbooking_option_selector).let {
                when (item.optionType) {
                    TripBookingOption.Cabins -> {
                        TODO()
                    }
                    is TripBookingOption.Passenger -> {
                        with(it) {
                            setIconImage(
                                R.drawable.ic_passenger,
                                containerView.context.getColorIdFromAttr(R.attr.dsColorUma)
                            )
                            // getPassengerTitleText turns the amount and provider of the Passenger
                            // option into the title line.
                            setTitleOne(
                                containerView.context.getPassengerTitleText((item.optionType as TripBookingOption.Passenger).amount,
                                    item.optionType.provider
                                )
                            )
                            setsubTitleOne(containerView.context.getString(R.string.tripo_pax_label))
                            // Styles are set on every bind, so a reused view does not keep the
                            // styles of the row it showed before.
                            setTitlesStyle(R.style.Body_Bold_Uma)
                            setSubTitleStyle(R.style.Small_Uto)

                            // The listener captures this bind's item, so after a holder is
                            // recycled and bound again, a tap reports the option of the row it now
                            // shows.
                            setSafeOnClickListener {
                                tripBookingStartAction.invoke(
                                    TripBookingStartAction.OptionSelectedAction(item.optionType)
                                )
                            }
                        }
                    }
                    TripBookingOption.VehicelDimension -> {
                        TODO()
                    }
                    TripBookingOption.Vehicles -> {
                        TODO()
                    }
                }
            }
        }
    }
}
