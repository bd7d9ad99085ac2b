/*
 * Builds the date selection row of the start-booking list. The delegate keeps a fragment manager
 * and a callback from its owner and passes both to ChooseDateViewHolder.bind. bind wires the
 * custom date picker's listener so that picker events become StartBookingClickAction values sent
 * to the callback. It then pushes the selectable dates, the visibility flags and the current
 * selections from the item's tripDateContainer into the picker. The holder itself stores only the
 * picker view, so all per-row state comes from the bound item.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.ShowDialogInfoContainer
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.ChooseDateCustomViewNewDatePicker
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import java.util.Date

/**
 * fragmentManager is handed to every picker at bind time. startBookingClickAction receives every
 * event this row raises; the delegate does not act on them itself.
 */
class StartBookingDateSelectorDelegate(
    private val fragmentManager: FragmentManager,
    private val startBookingClickAction: (StartBookingClickAction) -> Unit) : AdapterDelegate<List<StartBookingUserSelectionItem>>() {

    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int) = items[position] is StartBookingUserSelectionItem.DateSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder  {
        // The picker is created in code with full width and content height, so no layout is
        // inflated.
        return ChooseDateViewHolder(
            ChooseDateCustomViewNewDatePicker(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position] as StartBookingUserSelectionItem.DateSelector
        with(holder as ChooseDateViewHolder){
            bind(item, fragmentManager, startBookingClickAction)
        }
    }

    class ChooseDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This cast is valid only because onCreateViewHolder always builds the picker as the item
         * view.
         */
        val datePicker: ChooseDateCustomViewNewDatePicker = itemView as ChooseDateCustomViewNewDatePicker
        fun bind(item: StartBookingUserSelectionItem.DateSelector,
                 fragmentManager: FragmentManager,
                 startBookingClickAction: (StartBookingClickAction) -> Unit) {
            // The listener is replaced on every bind, so a recycled holder reports actions against
            // the item now bound and not a previous one.
            datePicker.setListener(object :
                ChooseDateCustomViewNewDatePicker.OnDateSelectedListener {
                // Selected dates are sent together with the item, so the receiver knows both the
                // row and the date.
                override fun onGoingDateSelected(date: Date) {
                    startBookingClickAction(StartBookingClickAction.DepartureDateSelectedAction(item, date))
                }

                // The return date can be null, and a null is passed on unchanged in the action.
                override fun onReturnDateSelected(date: Date?) {
                    startBookingClickAction(StartBookingClickAction.ReturnDateSelectedAction(item, date))
                }

                override fun onGoingDateClicked() {
                    // A tap on the departure date asks for the picker only when a departure route
                    // string exists. Otherwise it sends an info-dialog action with no title, the
                    // no-route message and ROUTE_ERRORCODE.
                    if (item.routesContainer.departureRouteString != null)
                        startBookingClickAction(StartBookingClickAction.DepartureDateAction)
                    else {
                        startBookingClickAction(StartBookingClickAction.ShowInfoDialogAction(
                            StartBookingUserSelectionItem.ShowDialog(
                                ShowDialogInfoContainer(
                                    title = null,
                                    stringId = R.string.moby_error_no_route_selected,
                                    error = BookingCodes.ROUTE_ERRORCODE
                                )
                            )
                        ))
                    }
                }

                override fun onReturnDateClicked() {
                    // This mirrors the departure check but tests the return route string. When
                    // that string is null, the same no-route dialog action is sent.
                    if (item.routesContainer.returnRouteString != null)
                        startBookingClickAction(StartBookingClickAction.ReturnDateAction)
                    else {
                        startBookingClickAction(StartBookingClickAction.ShowInfoDialogAction(
                            StartBookingUserSelectionItem.ShowDialog(
                                ShowDialogInfoContainer(
                                    title = null,
                                    stringId = R.string.moby_error_no_route_selected,
                                    error = BookingCodes.ROUTE_ERRORCODE
                                )
                            )
                        ))
                    }
                }
            })
            datePicker.setFragmentManager(fragmentManager)
            // Arguments are the selectable departure dates, whether to show the going picker and
            // the current departure date, all taken from tripDateContainer.
            datePicker.setSelectableGoingDates(item.tripDateContainer.departureDatesList, item.tripDateContainer.showGoingDatePicker, item.tripDateContainer.departureDate)
            // The return-enabled flag is applied before the return dates are set, in the order
            // bind uses.
            datePicker.setReturnEnable(item.tripDateContainer.returnEnabled)
            // Return dates follow the same pattern as the departure dates: the selectable list,
            // the show flag and the current return date.
            datePicker.setSelectableReturnDates(item.tripDateContainer.returnDatesList, item.tripDateContainer.showReturnDatePicker, item.tripDateContainer.returnDate)


        }
    }
}
