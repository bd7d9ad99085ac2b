/*
 * A bottom sheet lets the user pick one of seven days in a number picker and a time in a 24-hour
 * time picker. Saving merges both into the chosen day's Calendar and passes its epoch millis to
 * the activity-scoped UrbiRideSearchViewModel through addBookingTimeAction, then dismisses. The
 * day list is built lazily on its first read in onViewCreated, so each Calendar captures the clock
 * at that moment.
 */
package co.fendetor.android.taxi.scheduling

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.databinding.DialogBottomsheetTaxiScheduleTimeBinding
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.viewmodel.UrbiRideSearchViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Locale

class UrbiTaxiScheduleTimeDialog : BottomSheetDialogFragment() {

    private var binding: DialogBottomsheetTaxiScheduleTimeBinding? = null

    /**
     * Handed to the view model only when the factory actually creates it; if the activity already
     * holds one, this set is never passed in.
     */
    internal val disposables = CompositeDisposable()

    private val schedulingDays: ArrayList<ScheduleTime> by lazy { getDays() }

    /**
     * Scoped to the activity, so the instance is shared with other users of that activity and the
     * factory runs only once. Both component!! reads throw if the Dagger component is unset.
     */
    val viewModel: UrbiRideSearchViewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return UrbiRideSearchViewModel(
                        UrbiRideDaggerWrapper.component!!.rideSearchStateMachine(),
                        UrbiRideDaggerWrapper.component!!.androidScheduler(),
                        disposables
                    ) as T
                }
            }
            )[UrbiRideSearchViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomsheetTaxiScheduleTimeBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            time.setIs24HourView(true)

            // update day descriptions
            this.day.apply {
                minValue = 0
                // Seven entries give maxValue 6, so picker indexes map straight onto
                // schedulingDays.
                maxValue = schedulingDays.size - 1
                displayedValues = schedulingDays.map { it.description }.toTypedArray()
                value = 0
                // Starts on today and stops at the ends instead of wrapping from the last day back
                // to today.
                wrapSelectorWheel = false
            }

            saveButton.setOnClickListener {
                binding?.run {
                    // The stored Calendar is changed in place. Its seconds and millis stay from
                    // when the list was built: built at 10:15:42.300 and saved as 18:30, it gives
                    // 18:30:42.300.
                    val data = schedulingDays[day.value].data
                    // The hour and minute getters exist only from API 23 (M); older devices use
                    // the deprecated currentHour and currentMinute.
                    val hour = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        time.hour
                    } else {
                        time.currentHour
                    }
                    val minute = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        time.minute
                    } else {
                        time.currentMinute
                    }
                    data[Calendar.HOUR_OF_DAY] = hour
                    data[Calendar.MINUTE] = minute
                    viewModel.addBookingTimeAction(data.timeInMillis)
                    dismiss()
                }
            }
        }
    }

    private fun getDays(): ArrayList<ScheduleTime> {
        val days = arrayListOf<ScheduleTime>()
        // Each entry gets its own Calendar taken from now. Adding to DAY_OF_YEAR rolls over months
        // and years, so Dec 31 plus 1 gives Jan 1.
        var calendar = Calendar.getInstance()
        days.add(ScheduleTime(calendar, getString(R.string.taxi_schedule_today)))
        calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        days.add(ScheduleTime(calendar, getString(R.string.taxi_schedule_tomorrow)))
        // it runs 0..4, giving offsets 2..6 after today and tomorrow, seven days in all.
        repeat(5) {
            calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, it + 2)
            }
            // The label is the locale's full weekday name with its first letter title-cased, then
            // the day of month: "martes" on the 12th becomes "Martes 12".
            val description =
                "${calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                    Locale.getDefault())?.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                    }} ${calendar.get(Calendar.DAY_OF_MONTH)}"
            days.add(ScheduleTime(calendar, description))
        }
        return days
    }

    /**
     * Pairs the Calendar that gets the picked time with the label shown in the day picker.
     */
    private data class ScheduleTime(val data: Calendar, val description: String)
}
