/*
 * Turns a trip option into the display data for a voyage row: logos, change count, transport name,
 * a place title and a timing subtitle. getVoyageDetails picks one of three icon layouts from the
 * shape of the groups. It then reads the first trip of the first group and the last trip of the
 * last group to get departure, arrival and duration. The smaller helpers check sellability, count
 * trips in the last group and flatten groups across options.
 */
package co.fendetor.android.tripo.util

import android.content.Context

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripBookingVectors
import co.fendetor.android.tripo.models.VoyageContainer

import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOption

/**
 * True when no group is unsellable, so an option with no groups counts as sellable.
 */
fun TripOption.isSellable() = this.tripGroups.none { !it.isSellable() }

// Trip count of the last group, -1 when there are no groups
fun TripOption.countChangesAndSetView() = this.tripGroups.map { it.trips.size }.lastOrNull() ?: -1
/**
 * Flattens the groups of every option into one list, keeping option order and then group order
 * within each option.
 */
fun ArrayList<TripOption>.toSimpleTripGroupList(): List<TripGroup> = ArrayList<TripGroup>().also {
    this.forEach { option ->
        option.tripGroups.forEach { group ->
            it.add(group)
        }
    }
}

/**
 * A null receiver skips all work and returns nulls for logos, changes and transport name, with the
 * default no-value text as title and subtitle. A non-null option needs at least one group whose
 * first trip exists, since first() throws on an empty list.
 */
fun TripOption?.getVoyageDetails(context: Context, providerIndex: Int): VoyageContainer {

    var firstImageResId: Int? = null
    var secondImageResId: Int? = null
    var thirdImageResId: Int? = null
    var changes: Int? = null
    var transportName: String? = null
    var title: String = context.getString(R.string.tripo_default_no_value)
    var subtitle: String = context.getString(R.string.tripo_default_no_value)

    this?.let {option ->


        /**
         * TODO Fixare per avere un prospetto più chiaro di determinare quante e quali icone ci
         * saranno.
         * */
        when {
            /**
             * Più di una soluzione per gruppo
             * */
            option.tripGroups.first().trips.size > 1 -> transportName = null.also {
                // When the first group holds several trips, the two logos come from its first and
                // second trips, and the assigned transport name stays null.
                firstImageResId = option.tripGroups.first().trips.first().departureTransportMean.let {
                    TripBookingVectors.revolveImageIdByString(
                        it.operatorName,
                        it.classificationName
                    )
                }
                secondImageResId = option.tripGroups.first().trips[1].departureTransportMean.let {
                    TripBookingVectors.revolveImageIdByString(
                        it.operatorName,
                        it.classificationName
                    )
                }
                // For example, a single group with three trips gives changes = 3.
                changes = option.countChangesAndSetView()
            }

            /**
             * Una sola soluzione per questo gruppo
             * */
            option.tripGroups.size <= 1 -> {
                // Reached when the first group has one trip and there is at most one group, giving
                // one logo plus the trimmed transport name. name!! throws if the name is null.
                firstImageResId = option.tripGroups.first().trips.first().departureTransportMean.let {
                    TripBookingVectors.revolveImageIdByString(
                        it.operatorName,
                        it.classificationName
                    )
                }
                changes = null
                transportName = option.tripGroups.first().trips.first().departureTransportMean.name!!.trim()
            }
            else -> {
                // Several groups whose first has a single trip: the logos come from the first trip
                // of the first group and of the second group.
                firstImageResId = option.tripGroups.first().trips.first().departureTransportMean.let {
                    TripBookingVectors.revolveImageIdByString(
                        it.operatorName,
                        it.classificationName
                    )
                }
                secondImageResId = option.tripGroups[1].trips.first().departureTransportMean.let {
                    TripBookingVectors.revolveImageIdByString(
                        it.operatorName,
                        it.classificationName
                    )
                }
                // For example, three groups whose last one holds two trips gives changes = 2.
                changes = option.countChangesAndSetView()
                transportName = null
            }
        }

        // Both times use the same format resource with hour and minute parts. Departure comes from
        // the very first trip, and arrival from the very last trip across all groups.
        val departureHour = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(option.tripGroups.first().trips.first().departureTime.toDate()
            ),
            context.getMinuteStringFromDate(option.tripGroups.first().trips.first().departureTime.toDate()
            )
        )
        val arrivalHour = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(option.tripGroups.last().trips.last().arrivalTime.toDate()
            ),
            context.getMinuteStringFromDate(option.tripGroups.last().trips.last().arrivalTime.toDate()
            )
        )
        val durationHours = DateUtils.getTravelHours(
            option.tripGroups.first().trips.first().departureTime,
            option.tripGroups.last().trips.last().arrivalTime
        )

        // The pair is read as hours, then minutes, as the branch comments state. For example, (2,
        // 15) uses the full format, (0, 40) the minutes-only one, and (3, 0) falls to the
        // hours-only one. (0, 0) also falls there and shows 0 hours.
        val durationString =
            when {
                durationHours.first != 0 && durationHours.second != 0 -> // il viaggio dura più di 1h (in ore)
                    context.getString(
                        R.string.tripo_travel_time_for_string,
                        durationHours.first.toString(),
                        durationHours.second.toString()
                    )
                durationHours.first == 0 && durationHours.second != 0 -> // il viaggio dura al massimo 59 min
                    context.getString(
                        R.string.tripo_travel_time_no_hour_for_string,
                        durationHours.second.toString()
                    )
                else -> // il viaggio dura di ore precise
                    context.getString(
                        R.string.tripo_travel_time_no_min_for_string,
                        durationHours.first.toString()
                    )
            }

        // The subtitle reads as departure date, then departure - arrival, then the duration in
        // parentheses. The title joins the first departure place name and the last arrival place
        // name.
        subtitle = "${context.formatDateForVoyageSelection(option.tripGroups.first().trips.first().departureTime.toDate())}, $departureHour - $arrivalHour ($durationString)"
        title = "${option.tripGroups.first().trips.first().departureLocation.name} - ${option.tripGroups.last().trips.last().arrivalLocation.name}"

    }

    // providerIndex passes through as paxNumber, and vectorTwo is always null here.
    return VoyageContainer(
        logoOne = firstImageResId,
        logoTwo = secondImageResId,
        vectorTwo = null,
        moreChanges = changes,
        paxNumber = providerIndex,
        vectorOne = transportName,
        places = title,
        timeTravelInfo = subtitle
    )
}
