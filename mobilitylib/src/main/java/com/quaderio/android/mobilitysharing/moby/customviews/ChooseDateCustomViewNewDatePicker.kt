/*
 * Compound view with a departure and a return date field, each opening a material date picker
 * dialog limited to host-supplied selectable days, with choices reported through
 * OnDateSelectedListener. Tapping a field only notifies the listener; the host then calls
 * setSelectableGoingDates or setSelectableReturnDates with showDialog true to open the picker. A
 * departure pick updates localDepartureDate and returnMinDate, which the return picker reads for
 * its start date and lower bound. setListener and setFragmentManager must run before any tap,
 * picker or setReturnEnable call, because both fields are lateinit and would throw if read unset.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.convertDay
import com.quaderio.android.mobilitysharing.moby.util.formatNumber
import com.quaderio.android.mobilitysharing.moby.util.getDayOfMonthFromDate
import com.quaderio.android.mobilitysharing.moby.util.getMonthValueFromDate
import com.quaderio.android.mobilitysharing.moby.util.getYearFromDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date

class ChooseDateCustomViewNewDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var goingDateTexView: TextView
    private var returnDateTextView: TextView
    private var goingDateView: View
    private var returnDateView: View
    private lateinit var chooseDateContext: Context
    private lateinit var today: Calendar
    /**
     * At init the same Calendar instance is stored here and in today, returnMinDate and
     * localDepartureDate.
     */
    private var goingSelectedDay: Calendar? = null
    private var localReturnDate: Calendar? = null
    private var localDepartureDate: Calendar? = null
    private var goingSelectableDays: Array<Calendar> = arrayOf<Calendar>()
    private var returnSelectableDays: Array<Calendar> = arrayOf<Calendar>()
    private lateinit var onDateSelectedListener: OnDateSelectedListener
    private lateinit var fragmentManager: FragmentManager
    private lateinit var returnMinDate: Calendar

    interface OnDateSelectedListener {
        fun onGoingDateSelected(date: Date)
        fun onReturnDateSelected(date: Date?)
        fun onGoingDateClicked()
        fun onReturnDateClicked()
    }

    /**
     * Sets the default departure to the current moment and shows it.
     */
    private fun setFirstDay() {
        val defaultDate = Calendar.getInstance()
        setText(defaultDate, true)
        today = defaultDate
        goingSelectedDay = defaultDate
        returnMinDate = defaultDate
        localDepartureDate = defaultDate
    }

    private fun getTomorrow(): Calendar {
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
        return tomorrow
    }

    /**
     * Opens the departure picker on the given date, or on now when it is null, and shows that
     * start date in the field before anything is chosen.
     */
    private fun showDepartureDatePicker(date: Date?) {
        val calendar = Calendar.getInstance()
        var initialYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so it is shifted to 1-based here and shifted back when
        // passed to the dialog.
        var initialMonth = calendar.get(
            Calendar.MONTH
        ) + 1
        var initialDay = calendar.get(Calendar.DAY_OF_MONTH)
        if (date != null) {
            initialYear = date.getYearFromDate()
            initialMonth = date.getMonthValueFromDate()
            initialDay = date.getDayOfMonthFromDate()
            calendar.time = date
            setText(calendar, true)
        } else {
            setText(calendar, true)
        }
        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[year, monthOfYear] = dayOfMonth
                setText(calendar, true)
                onDateSelectedListener.onGoingDateSelected(calendar.time)
                // returnMinDate and localDepartureDate now point at this same Calendar object, so
                // the return picker's bound and start follow this choice.
                returnMinDate = calendar
                localDepartureDate = calendar
            },
            initialYear,
            initialMonth - 1,
            initialDay
        )
        dpd.setTitle("ANDATA")
        if (context != null) {
            dpd.setAccentColor(
                ContextCompat.getColor(
                    context,
                    context.getColorIdFromAttr(R.attr.dsColorBrand)
                )
            )
        }
        dpd.firstDayOfWeek = Calendar.MONDAY
        // today is fixed when the view is created, so days before that stay disabled even if the
        // view lives past midnight.
        dpd.setMinDate(today)
        dpd.selectableDays = goingSelectableDays
        dpd.show(fragmentManager, "GOINGDATEPICKER")
    }

    /**
     * Linear scan that returns the first entry, in array order, strictly later than selectedDate
     * by full timestamp, or null when none is or the array is empty. With sorted days 10, 12, 15
     * and departure on 12 at the same time, the result is 15.
     */
    private fun findFirstReturnDateAvailable(selectedDate: Calendar): Calendar? {
        var closerDate: Calendar? = null
        for (existingDate in returnSelectableDays) {
            if (existingDate.compareTo(selectedDate) > 0) {
                closerDate = existingDate
                break
            }
        }
        return closerDate
    }

    /**
     * Picks a start date for the return dialog, shows it and reports it to the listener before the
     * user chooses, then opens the dialog bounded by returnMinDate.
     */
    fun showReturnDatePicker(date: Date?) {
        val calendar = Calendar.getInstance()
        var initialYear = calendar.time.getYearFromDate()
        var initialMonth = calendar.time.getMonthValueFromDate()
        var initialDay = calendar.time.getDayOfMonthFromDate()
        // localDepartureDate is set at init and never cleared, so this branch runs; it replaces
        // localReturnDate with the first return day after departure, discarding any value set by
        // setSelectableReturnDates.
        localDepartureDate?.let { local ->
            localReturnDate = findFirstReturnDateAvailable(local)
            localReturnDate?.let {
                date?.let {
                    // A requested return before the departure falls back to the first available
                    // return day; otherwise the requested date is kept.
                    if (date < local.time) {
                        initialYear = localReturnDate!!.time.getYearFromDate()
                        initialMonth =
                            localReturnDate!!.time.getMonthValueFromDate()
                        initialDay =
                            localReturnDate!!.time.getDayOfMonthFromDate()
                        calendar.time = localReturnDate!!.time
                    } else {
                        initialYear = date.getYearFromDate()
                        initialMonth = date.getMonthValueFromDate()
                        initialDay = date.getDayOfMonthFromDate()
                        calendar.time = date
                    }
                } ?: run {
                    // No date passed in: start from the first available return date
                    initialYear = it.time.getYearFromDate()
                    initialMonth = it.time.getMonthValueFromDate()
                    initialDay = it.time.getDayOfMonthFromDate()
                    calendar.time = it.time
                }
            }
        }
        // If no later return day exists, calendar still holds now, and that is what is shown and
        // reported here.
        setText(calendar, false)
        onDateSelectedListener.onReturnDateSelected(calendar.time)
        val listener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar[year, monthOfYear] = dayOfMonth
                setText(calendar, false)
                onDateSelectedListener.onReturnDateSelected(calendar.time)
            }
        val dpd = DatePickerDialog.newInstance(
            listener,
            initialYear,
            initialMonth - 1,
            initialDay
        )
        dpd.setTitle("RITORNO")
        context?.let { ctx ->
            dpd.setAccentColor(
                ContextCompat.getColor(
                    ctx,
                    ctx.getColorIdFromAttr(R.attr.dsColorBrand)
                )
            )
        }
        dpd.selectableDays = returnSelectableDays

        dpd.firstDayOfWeek = Calendar.MONDAY
        // The lower bound is the picked departure, or the init-time Calendar when no departure was
        // picked in the dialog.
        dpd.setMinDate(returnMinDate)
        dpd.show(fragmentManager, "RETURNDATEPICKER")
    }

    fun setListener(listener: OnDateSelectedListener) {
        onDateSelectedListener = listener
    }

    /**
     * Writes "weekday dd/mm/yyyy" into the departure or return field with the filled-value color,
     * or the no-value placeholder with the muted color when date is null. For a Calendar on 5
     * March, MONTH is 2, so formatNumber receives 3.
     */
    private fun setText(date: Calendar?, departureDate: Boolean) {
        if (date != null) {
            val monthValue = date.get(Calendar.MONTH)
            val dayValue = date.get(Calendar.DAY_OF_MONTH)
            val year = date.get(Calendar.YEAR)
            val month = formatNumber(monthValue + 1)
            val day = formatNumber(dayValue)

            if (departureDate) {
                goingDateTexView.setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
                goingDateTexView.text =
                    context.convertDay(date.get(Calendar.DAY_OF_WEEK)) + " " + day + "/" + month + "/" + year
            } else {
                returnDateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
                returnDateTextView.text =
                    context.convertDay(date.get(Calendar.DAY_OF_WEEK)) + " " + day + "/" + month + "/" + year
            }
        } else {
            if (departureDate) {
                goingDateTexView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
                goingDateTexView.text = resources.getString(R.string.moby_default_no_value)
            } else {
                returnDateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
                returnDateTextView.text = resources.getString(R.string.moby_default_no_value)
            }
        }
    }

    /**
     * Enabling restores only clickability; the only-going label stays until a date is written
     * again. Disabling also tells the listener the return date is now null.
     */
    fun setReturnEnable(isEnable: Boolean) {
        if (isEnable) {
            returnDateView.isClickable = true
        } else {
            returnDateView.isClickable = false
            returnDateTextView.text = resources.getString(R.string.moby_only_going_label)
            returnDateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
            onDateSelectedListener.onReturnDateSelected(null)
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Stores the selectable departure days; the shown date and localDepartureDate change only when
     * the array is non-empty and a date is given. returnMinDate is left unchanged here.
     */
    fun setSelectableGoingDates(
        dates: Array<Calendar>,
        showDialog: Boolean,
        currentSelectedData: Date?
    ) {
        goingSelectableDays = dates
        if (dates.isNotEmpty() && currentSelectedData != null) {
            val calendar = Calendar.getInstance()
            calendar.time = currentSelectedData
            setText(calendar, true)
            localDepartureDate = calendar
        }
        if (showDialog) {
            showDepartureDatePicker(currentSelectedData)
        }
    }

    /**
     * Stores the selectable return days and, under the same condition, shows the given date;
     * localReturnDate is recomputed once the picker opens.
     */
    fun setSelectableReturnDates(
        dates: Array<Calendar>,
        showDialog: Boolean,
        currentSelectedData: Date?
    ) {
        returnSelectableDays = dates
        if (dates.isNotEmpty() && currentSelectedData != null) {
            val calendar = Calendar.getInstance()
            calendar.time = currentSelectedData
            setText(calendar, false)
            localReturnDate = calendar
        }
        if (showDialog) {
            showReturnDatePicker(currentSelectedData)
        }
    }

    init {
        // Inflated with attachToRoot true, so the layout's children become this LinearLayout's
        // children and findViewById below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.tripbooking_choose_date_layout, this, true)
        goingDateTexView = findViewById<AppCompatTextView>(R.id.date_going_textview)
        returnDateTextView = findViewById<AppCompatTextView>(R.id.date_return_textview)
        goingDateView = findViewById<RelativeLayout>(R.id.date_going_layout)
        returnDateView = findViewById<RelativeLayout>(R.id.date_return_layout)
        chooseDateContext = context
        // These handlers read the lateinit listener, so a tap before setListener throws.
        goingDateView.setSafeOnClickListener {
            onDateSelectedListener.onGoingDateClicked()
        }
        returnDateView.setSafeOnClickListener {
            onDateSelectedListener.onReturnDateClicked()
        }
        // Today is the default departure date
        setFirstDay()
    }
}
