/*
 * Draws the departure row or the return row of the booking form, each with a date label and a time
 * label that can be tapped. bind turns the item's three flags, isReturn, isGoingAndReturn and
 * isTripHourSelectable, into a DateTimeContainer of texts and styles. It then hands these to a
 * ListItemButtonColumn together with a listener. Taps come back through the constructor callback
 * as DateSelectedAction or TimeSelectedAction, tagged with isReturn so the receiver knows which
 * leg was touched.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.DateTimeContainer
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import co.fendetor.android.tripo.util.convertDay
import co.fendetor.android.tripo.util.formatNumber
import co.fendetor.android.tripo.util.getHourStringFromDate
import co.fendetor.android.tripo.util.getMinuteStringFromDate
import com.quaderio.android.designsystem.components.listitem.ListItemButtonColumn
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import java.util.Calendar

class TripBookingStartDateTimeSelectorDelegate(private val tripBookingStartAction: (TripBookingStartAction) -> Unit) :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean =
        items[position] is TripBookingStart.DateTimeSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DateTimeSelectorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_date_time_item, parent, false)
        )

    /**
     * The casts rely on isForViewType having matched a DateTimeSelector. Payloads are ignored, so
     * every bind rebuilds both the texts and the listener.
     */
    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {

        (holder as DateTimeSelectorViewHolder).bind(items[position] as TripBookingStart.DateTimeSelector, tripBookingStartAction)
    }

    class DateTimeSelectorViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingStart.DateTimeSelector, tripBookingStartAction: (TripBookingStartAction) -> Unit) {
            val dateTimeSelectorView = containerView.findViewById<ListItemButtonColumn>(R.id.tripbooking_date_time_selector)

            // A new listener is made on each bind and captures this item, so its isReturn flag is
            // the one sent. The position argument of both callbacks is unused.
            val listener = object : ListItemButtonColumn.ListItemButtonColumnListener {
                override fun onDoubleLabelOneClicked(position: Int) {
                    tripBookingStartAction(
                        TripBookingStartAction.DateSelectedAction(item.isReturn)
                    )
                }

                override fun onDoubleLabelTwoClicked(position: Int) {
                    // A time tap is dropped when the hour can't be chosen, which matches the empty
                    // time title and value set for that case.
                    if (item.isTripHourSelectable) tripBookingStartAction(
                        TripBookingStartAction.TimeSelectedAction(item.isReturn)
                    )
                }
            }

            // For the return row, isGoingAndReturn decides whether a real date is shown. When it
            // is false, the date shows a return placeholder string, the time shows a no-value
            // string if hours can be chosen, and the title uses the Uto style instead of Uma.
            val dateTimeContainer = if (item.isReturn) {
                DateTimeContainer(
                    dateTitle = containerView.context.getString(R.string.tripo_date_return_label),
                    dateValue = if (item.isGoingAndReturn) {
                        getDateText(item.dateCalendar)
                    } else {
                        containerView.context.getString(R.string.tripo_return_label)
                    },
                    timeTitle = if (item.isTripHourSelectable) {
                        containerView.context.getString(R.string.tripo_time_label)
                    } else {
                        ""
                    },
                    timeValue = if (item.isTripHourSelectable) {
                        if (item.isGoingAndReturn) getTimeText(item.dateCalendar) else containerView.context.getString(R.string.tripo_default_no_value)
                    } else {
                        ""
                    },
                    titleStyle = if (item.isGoingAndReturn) R.style.Body_Bold_Uma else R.style.Body_Bold_Uto,
                    subTitleStyle = R.style.Small_Uto,
                    isReturn = true
                )
            } else {
                // The departure row always shows dateCalendar. Its time is left empty only when
                // the hour can't be chosen.
                DateTimeContainer(
                    dateTitle = containerView.context.getString(R.string.tripo_date_departure_label),
                    dateValue = getDateText(item.dateCalendar),
                    timeTitle = if (item.isTripHourSelectable) {
                        containerView.context.getString(R.string.tripo_time_label)
                    } else {
                        ""
                    },
                    timeValue = if (item.isTripHourSelectable) {
                        getTimeText(item.dateCalendar)
                    } else {
                        ""
                    },
                    titleStyle = R.style.Body_Bold_Uma,
                    subTitleStyle = R.style.Small_Uto,
                    isReturn = false
                )
            }

            dateTimeSelectorView.run {
                // setTexts passes the container's six values in date title, date value, time
                // title, time value, title style, subtitle style order. Any reordering must match
                // the parameters of ListItemButtonColumn.
                setListener(listener)
                setTexts(
                    dateTimeContainer.dateTitle,
                    dateTimeContainer.dateValue,
                    dateTimeContainer.timeTitle,
                    dateTimeContainer.timeValue,
                    dateTimeContainer.titleStyle,
                    dateTimeContainer.subTitleStyle
                )
            }
        }

        /**
         * The hour and minute strings both come from calendar.time and are put into the
         * tripo_time_selected format string, which sets how they are joined.
         */
        private fun getTimeText(calendar: Calendar): String =
            containerView.context.getString(
                R.string.tripo_time_selected,
                containerView.context.getHourStringFromDate(calendar.time),
                containerView.context.getMinuteStringFromDate(calendar.time)
            )

        /**
         * Builds "weekday day/month/year". Calendar.MONTH starts at zero, so 1 is added: MONTH 2
         * gives formatNumber(3). Day and month go through formatNumber, while the year is printed
         * as the raw integer.
         */
        private fun getDateText(item: Calendar): String =
            "${containerView.context.convertDay(item.get(Calendar.DAY_OF_WEEK))} ${item.get(Calendar.DAY_OF_MONTH).formatNumber()}/${(item.get(Calendar.MONTH) + 1).formatNumber()}/${item.get(
                Calendar.YEAR
            )}"
    }
}
