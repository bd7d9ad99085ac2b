/*
 * Renders one leg of a trip as a recap row with departure and arrival times and stations, travel
 * time, train name, service icons and an optional change-time notice. The delegate claims only
 * TripDetail items and binds them through TripDetailViewHolder, which builds all strings first and
 * then writes them into views looked up by id. Service icons come from two sources chosen by
 * provider: for Itabus each trip note id is mapped by getFileName to a drawable name resolved at
 * runtime, and for Trenitalia the notes' raw image bytes are decoded into bitmaps. Other providers
 * get no icons.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageDetailItem
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.formatTime
import co.fendetor.android.tripo.util.toDate

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.v3.TripNote
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripDetailRecapDelegate() : AdapterDelegate<List<VoyageDetailItem>>() {

    override fun isForViewType(items: List<VoyageDetailItem>, i: Int): Boolean {
        val item = items[i]
        return item is VoyageDetailItem.TripDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = layoutInflater.inflate(R.layout.tripo_trip_recap, parent, false)
        return TripDetailViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        items: List<VoyageDetailItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds only because isForViewType admitted this position as a TripDetail item.
        val item = items[i] as VoyageDetailItem.TripDetail
        (holder as TripDetailViewHolder).bind(item)
    }

    class TripDetailViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: VoyageDetailItem.TripDetail
        ) {

            val departureTime = item.trip.trip.departureTime.toDate().formatTime(containerView.context
            )
            val arrivalTime = item.trip.trip.arrivalTime.toDate().formatTime(containerView.context
            )
            // travelTime is read as hours (first) and minutes (second): (2, 35) selects the string
            // with both values, while (3, 0) selects the no-minutes string with only "3".
            val travelTime =
                DateUtils.getTravelHours(item.trip.trip.departureTime, item.trip.trip.arrivalTime)

            val travelTimeString =
                if (travelTime.second != 0) containerView.context.getString(
                    R.string.tripo_travel_time_for_string,
                    travelTime.first.toString(),
                    travelTime.second.toString()
                )
                else containerView.context.getString(
                    R.string.tripo_travel_time_no_min_for_string,
                    travelTime.first.toString()
                )


            val departureStation = item.trip.trip.departureLocation.name
            val arrivalStation = item.trip.trip.arrivalLocation.name
            // With no departureTransportMean the name becomes "n/a", and a null classificationName
            // is passed to the format as an empty string.
            val trainName = containerView.context.getString(
                R.string.tripo_two_strings_simple,
                item.trip.trip.departureTransportMean?.name ?: "n/a",
                item.trip.trip.departureTransportMean?.classificationName ?: ""
            )

            // This list holds decoded bitmaps, one for each note that has imageData; it is filled
            // for every provider but read only in the Trenitalia branch.
            val serviceIds = mutableListOf<Bitmap>()
            item.trip.trip.tripNotes?.let {
                it.forEach {
                    it.imageData?.let { byte ->
                        serviceIds.add(BitmapFactory.decodeByteArray(byte, 0, byte.size))
                    }
                }
            }

            // waitingTime is destructured into hour and minutes to pick one of three strings: (0,
            // 25) gives the no-hour string with "25", (2, 0) gives the no-minutes string with "2",
            // and (1, 15) gives the full string with both; a null waitingTime leaves changeMinutes
            // null, which hides the change views below.
            val changeMinutes = item.trip.waitingTime?.let { (hour, minutes) ->
                if (hour == 0) {
                    containerView.context.getString(
                        R.string.tripo_change_time_no_hour_for_string,
                        minutes.toString()
                    )
                } else if (minutes == 0) {
                    containerView.context.getString(
                        R.string.tripo_change_time_no_min_for_string,
                        hour.toString()
                    )
                } else {
                    containerView.context.getString(
                        R.string.tripo_change_time_for_string,
                        hour.toString(), minutes.toString()
                    )
                }
            }


            containerView.findViewById<AppCompatTextView>(R.id.departure_time).text =
                departureTime
            containerView.findViewById<AppCompatTextView>(R.id.arrival_time).text = arrivalTime
            containerView.findViewById<AppCompatTextView>(R.id.travel_time).text =
                travelTimeString
            containerView.findViewById<AppCompatTextView>(R.id.departure_station).text =
                departureStation
            // Bold style is applied only to the departure station of a first leg and, below, to
            // the arrival station of a last leg.
            if ((item.trip.isFirst))
                containerView.findViewById<AppCompatTextView>(R.id.departure_station).setTextAppearance(containerView.context, R.style.Body_Bold)
            containerView.findViewById<AppCompatTextView>(R.id.arrival_station).text = arrivalStation
            if ((item.trip.isLast))
                containerView.findViewById<AppCompatTextView>(R.id.arrival_station).setTextAppearance(containerView.context, R.style.Body_Bold)
            containerView.findViewById<AppCompatTextView>(R.id.train_name).text = trainName

            // Cleared on every bind because icons are added rather than replaced and the holder is
            // recycled; without this, icons from earlier items would pile up.
            containerView.findViewById<LinearLayout>(R.id.service_images).removeAllViews()
            if (item.trip.provider == TripoProvider.Itabus) {
                item.trip.trip.tripNotes?.forEach {
                    // Notes whose id has no drawable mapping in getFileName are skipped.
                    val fileName = getFileName(it) ?: return@forEach
                    // Looks up the drawable by name in this app's package at runtime;
                    // getIdentifier returns 0 when no such resource exists.
                    val drawID =
                        containerView.resources.getIdentifier(
                            "${containerView.context.packageName}:drawable/$fileName",
                            null,
                            null
                        )
                    val imageView = ImageView(containerView.context)
                    // Each icon gets the same size and end margin, computed through getPx, and is
                    // tinted with the colour of the dsColorUma theme attribute.
                    val params = LinearLayout.LayoutParams(getPx(20), getPx(20))
                    params.marginEnd = getPx(4)
                    imageView.layoutParams = params
                    imageView.setImageResource(drawID)
                    imageView.setColorFilter(containerView.context.getColorFromAttr(R.attr.dsColorUma))
                    containerView.findViewById<LinearLayout>(R.id.service_images).addView(
                        imageView
                    )
                }
            } else if (item.trip.provider == TripoProvider.Trenitalia) {
                // Uses the bitmaps decoded earlier from the notes' imageData, in note order.
                serviceIds.forEach {
                    val imageView = ImageView(containerView.context)
                    val params = LinearLayout.LayoutParams(getPx(20), getPx(20))
                    params.marginEnd = getPx(4)
                    imageView.layoutParams = params
                    imageView.setImageBitmap(it)
                    imageView.setColorFilter(containerView.context.getColorFromAttr(R.attr.dsColorUma))
                    containerView.findViewById<LinearLayout>(R.id.service_images).addView(
                        imageView
                    )
                }
            }
            // Both change views are set on every bind: they are visible with the text when there
            // is a waiting time and INVISIBLE otherwise, which keeps their space in the layout.
            if (changeMinutes != null) {
                containerView.findViewById<AppCompatImageView>(R.id.change_icon).run {
                    visibility = View.VISIBLE
                }.also {
                    // The tint first resolves a colour resource id from the dsColorUma attribute
                    // and then turns it into a colour through ContextCompat.
                    containerView.findViewById<ImageView>(R.id.change_icon).setColorFilter(
                        ContextCompat.getColor(containerView.context, containerView.context.getColorIdFromAttr(R.attr.dsColorUma)))
                }

                containerView.findViewById<AppCompatTextView>(R.id.change_text).run {
                    visibility = View.VISIBLE
                    text = changeMinutes
                }
            } else {
                containerView.findViewById<AppCompatImageView>(R.id.change_icon).run {
                    visibility = View.INVISIBLE
                }
                containerView.findViewById<AppCompatTextView>(R.id.change_text).run {
                    visibility = View.INVISIBLE
                }
            }

        }

        // Maps a trip note id to the name of its drawable, if there is one
        private fun getFileName(tripNote: TripNote): String? = when (tripNote.id) {
            "VendingMachine" -> "ic_vendingmachine"
            "WC" -> "ic_wc"
            "USB" -> "ic_usb"
            "WIFI" -> "ic_wifi"
            "Outlets" -> null
            else -> null
        }
    }
}
