/*
 * A LinearLayout that shows one trip date and time (outgoing or return) and lets the user edit
 * them through Material date and time picker dialogs. setListener and setFragmentManager must be
 * called before setDate, and setDate must run before any click, because it fills the lateinit
 * fields that the click handlers and setDateText read. Each picker callback writes into the shared
 * localDate Calendar, redraws the texts through setDateText and reports the new Date with the
 * isReturn flag to the listener. setDateText picks between a formatted date, the current time and
 * placeholder texts, depending on isReturn and whether a date is present.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.convertDay
import com.quaderio.android.mobilitysharing.moby.util.formatNumber
import com.quaderio.android.mobilitysharing.moby.util.getDayOfMonthFromDate
import com.quaderio.android.mobilitysharing.moby.util.getHourStringFromDate
import com.quaderio.android.mobilitysharing.moby.util.getMinuteStringFromDate
import com.quaderio.android.mobilitysharing.moby.util.getMonthValueFromDate
import com.quaderio.android.mobilitysharing.moby.util.getYearFromDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@Suppress("Deprecation")
class ChooseDateTimeCustomViewNewDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /* Views */
    private lateinit var dateTextView: TextView
    private lateinit var dateLabelTextView: TextView

    /**
     * Read on every picker selection, and by setDateText when an outgoing view gets no date, so it
     * must be set before setDate.
     */
    private lateinit var onDateTimeSelectedListener: OnDateTimeSelectedListener

    /**
     * The Calendar both pickers edit; setFirstDay creates it, so a tap before setDate fails with
     * an uninitialized-property error.
     */
    private lateinit var localDate: Calendar

    private lateinit var fragmentManager: FragmentManager
    private lateinit var chooseDateContext: Context
    /**
     * Lower bound for the date picker, taken from setDate's minimumDate.
     */
    private lateinit var minDate: Calendar

    /**
     * Chooses the label and the fallback text, and is passed through to the listener.
     */
    private var isReturn: Boolean = false

    private lateinit var dateLayout: View
    private lateinit var dateLabel: TextView

    private lateinit var timeLayout: View
    private lateinit var timeTextView: TextView

    init {
        // attachToRoot is true, so the inflated children belong to this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.tripbooking_choose_date_time_layout, this, true)
        dateTextView = findViewById(R.id.date_textview)
        dateLabelTextView = findViewById(R.id.date_label_textview)

        dateLayout = findViewById(R.id.date_layout)
        // Binds the same view as dateLabelTextView; setDateText writes the label through this
        // reference.
        dateLabel = findViewById(R.id.date_label_textview)

        timeLayout = findViewById(R.id.time_layout)
        timeTextView = findViewById(R.id.time_textview)

        chooseDateContext = context

        // localDate is read at tap time, so the picker opens on the Calendar that the latest
        // setDate created.
        dateLayout.setSafeOnClickListener {
            showDatePicker(localDate)
        }

        timeLayout.setSafeOnClickListener {
            showTimePicker(localDate)
        }
    }

    /**
     * Starts from the current time and replaces it with date when one is given, so a null date
     * leaves localDate at now; it assigns a new Calendar object instead of changing the old one.
     */
    private fun setFirstDay(date: Date?) {
        val localDate = Calendar.getInstance()

        date?.let(localDate::setTime)

        this.localDate = localDate
    }

    /**
     * The month is shifted down by one because the picker, like Calendar, counts months from zero;
     * for example, a month value of 3 opens on index 2.
     */
    private fun showDatePicker(date: Calendar) {
        val datePicker = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                localDate.set(year, monthOfYear, dayOfMonth)

                // set(year, month, day) leaves hour and minute as they were, so an earlier time
                // choice survives a date change; the view is redrawn before the listener sees the
                // new Date.
                setDateText(localDate)
                onDateTimeSelectedListener.onDateSelected(localDate.time, isReturn)
                setDateText(date)
            },
            date.time.getYearFromDate(),
            date.time.getMonthValueFromDate() - 1,
            date.time.getDayOfMonthFromDate()
        )

        datePicker.run {
            setTitle("DATA")
            firstDayOfWeek = Calendar.MONDAY

            this@ChooseDateTimeCustomViewNewDatePicker.context?.let {
                // The accent tint comes from the theme's dsColorBrand attribute.
                accentColor = ContextCompat.getColor(it, it.getColorIdFromAttr(R.attr.dsColorBrand))
            }

            // Days before minDate cannot be picked.
            this.minDate = this@ChooseDateTimeCustomViewNewDatePicker.minDate
            show(this@ChooseDateTimeCustomViewNewDatePicker.fragmentManager, "DATEPICKER")
        }
    }

    private fun showTimePicker(date: Calendar) {

        // The dialog opens on the current hour and minute; the last argument puts it in 24-hour
        // mode.
        val tpd = TimePickerDialog.newInstance(
            { _, hourOfDay, minuteOfHour, secondOfMinute ->
                localDate.set(
                    localDate.get(Calendar.YEAR),
                    localDate.get(Calendar.MONTH),
                    localDate.get(Calendar.DAY_OF_MONTH),
                    hourOfDay,
                    minuteOfHour,
                    secondOfMinute
                )

                setDateText(date)
                TimeUnit.MILLISECONDS.toSeconds(10000L)
                // date is the Calendar passed when the dialog opened, which is localDate at tap
                // time.
                onDateTimeSelectedListener.onDateSelected(date.time, isReturn)

                setDateText(date)
            },
            date[Calendar.HOUR_OF_DAY],
            date[Calendar.MINUTE],
            true
        )

        tpd.title = "ORARIO"

        tpd.show(fragmentManager, "TIMEPICKER")
    }

    fun setListener(listener: OnDateTimeSelectedListener) {
        onDateTimeSelectedListener = listener
    }

    /**
     * A return view with no date shows the one-way texts, while an outgoing view with no date
     * falls back to now.
     */
    private fun setDateText(date: Calendar?) {
        if (isReturn) {
            dateLabel.text = resources.getString(R.string.moby_return_date)
        } else {
            dateLabel.text = resources.getString(R.string.moby_outgoing_date)
        }

        if (!isReturn && date == null) {
            val msDate = Calendar.getInstance()
            setText(msDate)
            // Reports the current time with isReturn false, so the caller gets an outgoing date
            // even when it passed none.
            onDateTimeSelectedListener.onDateSelected(msDate.time, false)
        } else if (isReturn && date == null) {
            setReturnDefaultText()
        } else if (date != null) {
            setText(date)
        } else {
            setNoText()
        }
    }

    /**
     * Calendar.MONTH is zero-based, so index 2 is shown as month 3; the weekday name from
     * convertDay comes before day/month/year.
     */
    private fun setText(date: Calendar) {
        val month = date[Calendar.MONTH]
        val day = date[Calendar.DAY_OF_MONTH]
        val year = date[Calendar.YEAR]

        val newMonth: String = formatNumber(month + 1)
        val newDay: String = formatNumber(day)
        dateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
        dateTextView.text = context.convertDay(date[Calendar.DAY_OF_WEEK]) + " " + newDay + "/" + newMonth + "/" + year

        timeTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
        timeTextView.text = resources.getString(
            R.string.moby_time_selected,
            date.time.getHourStringFromDate(), date.time.getMinuteStringFromDate()
        )
    }

    /**
     * Texts use the dsColorUto color, which setText replaces with dsColorUma once a date exists.
     */
    private fun setReturnDefaultText() {
        dateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
        dateTextView.text = resources.getString(R.string.moby_only_going_label)
        timeTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
        timeTextView.text = resources.getString(R.string.moby_default_no_value)
    }

    private fun setNoText() {
        dateTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
        dateTextView.text = resources.getString(R.string.moby_default_no_value)
        timeTextView.setTextColor(context.getColorFromAttr(R.attr.dsColorUto))
        timeTextView.text = resources.getString(R.string.moby_default_no_value)
    }

    /**
     * Needed before either dialog can be shown.
     */
    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * isReturn is stored first because setDateText reads it, and minDate is built before the
     * optional picker so that the bound applies.
     */
    fun setDate(date: Date?, isReturn: Boolean, forceOpenPicker: Boolean, minimumDate: Date) {
        this.isReturn = isReturn
        var msDate: Calendar? = null
        if (date != null) {
            msDate = Calendar.getInstance()
            msDate.time = date
        }

        minDate = Calendar.getInstance().apply {
            time = minimumDate
        }

        setFirstDay(date)
        setDateText(msDate)

        // Opens the date dialog right away on the Calendar that setFirstDay just built.
        if (forceOpenPicker) { showDatePicker(localDate) } // Show calendar
    }

    interface OnDateTimeSelectedListener {
        fun onDateSelected(date: Date, isReturn: Boolean)
    }
}
