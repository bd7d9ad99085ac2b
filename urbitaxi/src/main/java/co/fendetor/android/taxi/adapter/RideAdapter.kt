/*
 * Shows ride offers in a RecyclerView, with one three-label list item per ride. Each bind fills in
 * the provider title and car icon, the payment mode, an arrival or schedule line, and a price
 * label. Tapping a row passes its ride to selectAction. selectPosition stores a new selection and
 * rebinds every row, so the highlight moves.
 */
package co.fendetor.android.taxi.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.util.TaxiHelper
import co.fendetor.android.taxi.util.useMilliseconds

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.v3.Cost
import com.quaderio.android.model.v3.Ride

class RideAdapter(
    var items: List<Ride>,
    val context: Context,
    private var selectedRide: Ride? = null,
    val selectAction: (Ride) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebinds all rows because the highlight is decided per row by comparing providers, and both
     * the old and the new selected rows must be redrawn.
     */
    fun selectPosition(ride: Ride) {
        selectedRide = ride
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.taxi_ride_search_list_item, parent, false)
        return RideViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // This cast holds because onCreateViewHolder only ever creates RideViewHolder instances.
        val rideHolder = holder as RideViewHolder
        with(rideHolder.item) {
            setTitle(item.provider ?: "No Value")
            // The start icon comes from the car service's object for this ride's provider, which
            // may be null here.
            QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(
                item.provider
            ).let { root ->
                root.getCarImage(this@RideAdapter.context).let { drawable ->
                    setImageStart(drawable)
                }
            }
            setOnClickListener { selectAction(item) }

            // The match is by provider, not by ride, so every ride sharing the selected provider
            // is highlighted. With no selection, a ride whose provider is null matches and is
            // highlighted too.
            if (item.provider == selectedRide?.provider) {
                // Selected rows get the primary color at 15 percent alpha, and other rows get the
                // dsColorUlisse color, so reused holders never keep a stale background.
                ColorUtils.setAlphaComponent(
                    this@RideAdapter.context.getColorFromAttr(R.attr.dsColorPrimary),
                    MoleculeUtil.getAlphaFromPercentage(15)
                )
                    .also { color ->
                        rideHolder.item.setBackgroundColor(color)
                    }
            } else {
                this@RideAdapter.context.getColorFromAttr(R.attr.dsColorUlisse).also { color ->
                    rideHolder.item.setBackgroundColor(color)
                }
            }

            // The check ignores case, and a null paymentType never matches, so it shows the
            // automatic-payment label.
            if (item.paymentType.equals(Ride.PaymentType.manual.name, true)) {
                setMicro(this@RideAdapter.context.getString(R.string.taxi_manual_payment))
            } else {
                setMicro(this@RideAdapter.context.getString(R.string.taxi_automatic_payment))
            }
            // Body starts empty; only a positive delay writes it, zero or negative leaves it empty.
            setBody("")
            item.delay?.let { delay ->
                if (delay.toLong() > 0)
                    setBody(
                        this@RideAdapter.context.getString(
                            R.string.taxi_min_away, HelperJava.secondsToMinutes(delay.toInt())
                        ))
            }

            // When a booking time is present, this runs after the delay step and replaces any
            // minutes-away text with the scheduled arrival.
            item.bookingTime?.useMilliseconds()?.let { fulfillment ->
                // a booking that is "today" one day earlier falls on tomorrow
                val formattingBookingTime = when {
                    DateUtils.isToday(fulfillment) -> "${this@RideAdapter.context.getString(R.string.taxi_schedule_today)} ${
                        HelperJava.formatLongTime(fulfillment, "HH:mm")
                    }"
                    // For a booking tomorrow at 09:00, subtracting 86,400,000 ms gives today at
                    // 09:00, so the label is the tomorrow string plus 09:00. Anything further away
                    // gets a full date.
                    DateUtils.isToday(fulfillment - 1000 * 60 * 60 * 24) -> "${this@RideAdapter.context.getString(R.string.taxi_schedule_tomorrow)} ${
                        HelperJava.formatLongTime(fulfillment, "HH:mm")
                    }"
                    else -> HelperJava.formatLongTime(fulfillment, "dd/MM/yyyy HH:mm")
                }
                setBody(this@RideAdapter.context.getString(R.string.taxi_schedule_arrives, formattingBookingTime))
            }

            (item.costEstimate?.amount?.let { amount ->
                item.costEstimate?.pricingType.run {
                    when (this) {
                        Cost.PricingType.maxPrice -> this@RideAdapter.context.getString(
                            R.string.taxi_label_max_price,
                            TaxiHelper.transformDecimal(amount.toDouble() / 100)
                        )
                        Cost.PricingType.range -> this@RideAdapter.context.getString(
                            R.string.taxi_label_range_price,
                            TaxiHelper.transformDecimal(amount.toDouble() / 100)
                        )
                        else -> this@RideAdapter.context.getString(R.string.taxi_label_empty_price)
                    }
                }
            } ?: this@RideAdapter.context.getString(R.string.taxi_label_empty_price))
                .also { setTitleEnd(it) }

        }
    }

    inner class RideViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Looked up once when the holder is created, then reused on every bind.
         */
        val item: ListItemThreeLabel =
            rootView.findViewById(R.id.iconLabelRide)
    }
}
