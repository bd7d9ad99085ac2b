/*
 * Renders a seat-selection row: the delegate claims SeatSelection items, inflates the row layout
 * and hands binding to its view holder. bind fills a trip recap card from the Trip and passenger
 * count. It then writes the first seat map's HTML into a file and loads that file in a WebView
 * with JavaScript on. Once the page finishes loading, a bundled script is injected, and an
 * ItabusJavascriptReceiver bridge holds the holder weakly. urbiCallback and
 * urbiShowMustDeselectDialog turn calls on the holder into ItabusSeatSelectionAction values for
 * the click lambda, and bind must set tripId before urbiCallback runs.
 */
package co.fendetor.android.tripo.ui.itabus.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripRecap
import co.fendetor.android.tripo.ui.itabus.ItabusJavascriptReceiver
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.composeRouteTrip
import co.fendetor.android.tripo.util.formatDateForVoyageSelection
import co.fendetor.android.tripo.util.getVoyageDetails
import co.fendetor.android.tripo.util.toDate

import com.quaderio.android.designsystem.components.CardCardOverView
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Trip
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * The click lambda is passed unchanged to every view holder this delegate creates.
 */
internal class ItabusSeatSelectionDelegate(private val onCLick: (ItabusSeatSelectionAction) -> Unit) :
    AdapterDelegate<List<ItabusSeatSelectionItem>>() {

    override fun isForViewType(items: List<ItabusSeatSelectionItem>, position: Int): Boolean {
        return items[position] is ItabusSeatSelectionItem.SeatSelection
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.tripo_seat_selection_view_item,
            parent,
            false,
        )

        return ItabusSeatSelectionViewHolder(
            view,
            onCLick,
        )
    }

    /**
     * Payloads are ignored, so every bind, full or partial, rebuilds the card and reloads the
     * WebView.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onBindViewHolder(
        items: List<ItabusSeatSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        val item = items[position] as ItabusSeatSelectionItem.SeatSelection

        (holder as ItabusSeatSelectionViewHolder).apply {
            bind(item)
        }
    }

    class ItabusSeatSelectionViewHolder(val containerView: View, private val onClick: (ItabusSeatSelectionAction) -> Unit) : RecyclerView.ViewHolder(containerView) {

        private val tripRecap: CardCardOverView =
            containerView.findViewById(R.id.itabus_seat_selection_trip_recap)

        private val webView: WebView =
            containerView.findViewById(R.id.itabus_seat_selection_webview)

        /**
         * Set by bind and read by urbiCallback; it stays null until the first bind.
         */
        private var tripId: String? = null

        fun bind(
            seatSelectionItem: ItabusSeatSelectionItem.SeatSelection,
        ) {
            // Stored first, so a later urbiCallback reports the trip of the latest bind, even
            // after the holder is recycled.
            tripId = seatSelectionItem.seatMap.tripId
            setValueForTripCard(
                getHeaderInfo(
                    seatSelectionItem.seatMap.goingTrip,
                    seatSelectionItem.tripGroupId,
                    seatSelectionItem.seatMap.tripId,
                    containerView.context,
                    seatSelectionItem.trip
                ),
                getTotalPax(seatSelectionItem.paxAmount, containerView.context)
            )
            // Only the first seat map's layout is shown; first() throws NoSuchElementException
            // when seatMaps is empty.
            fillWebView(
                seatSelectionItem.seatMap.seatMap.seatMaps.first().layout,
                seatSelectionItem.seatMap.tripId,
            )
        }

        private fun getHeaderInfo(goingTrip: Boolean, tripGroupId: String?, tripId: String?, context: Context, trip: Trip?): TripRecap {
            val tripTimeText = DateUtils.getRouteDateAndTime(
                context.formatDateForVoyageSelection(trip?.departureTime.toDate()
                ),
                trip?.departureTime.toDate(),
                trip?.arrivalTime.toDate(),
            )

            val voyageText = getVoyageDetails(
                trip,
                context
            )

            // A missing departure or arrival name falls back to tripo_default_no_value before
            // composeRouteTrip joins the two sides.
            val tripRoute = (trip?.departureLocation?.name
                    ?: context.getString(R.string.tripo_default_no_value)).composeRouteTrip(trip?.arrivalLocation?.name
                    ?: context.getString(R.string.tripo_default_no_value))
            return TripRecap(
                voyageContainer = voyageText,
                tripRoute = tripRoute,
                travelTime = tripTimeText
            )
        }

        private fun getTotalPax(paxAmount: Int, context: Context): String {
            return paxAmount.toString()
        }

        /**
         * Sends a MustDeselectSeat action; the holder reaches ItabusJavascriptReceiver through the
         * WeakReference built in fillWebView.
         */
        fun urbiShowMustDeselectDialog() {
            onClick(ItabusSeatSelectionAction.MustDeselectSeat)
        }

        /**
         * Pairs the seat list with the bound tripId; the !! throws if this runs before any bind
         * has set it.
         */
        fun urbiCallback(seats: List<String>) {
            onClick(ItabusSeatSelectionAction.SeatSelected(seats, tripId!!))
        }

        /**
         * Reads the bundled script asset and appends it to the loaded page's HEAD as an inline
         * script element.
         */
        private fun injectScriptFile() {
            containerView.context?.let { ctx ->
                try {
                    ctx.assets.open("itabusSeatSelectionScript.js").apply {
                        val buffer = ByteArray(available()).apply {
                            read(this)
                            close()
                        }
                        // NO_WRAP keeps the Base64 text on one line so it fits inside the quoted
                        // string of the javascript: URL, where window.atob decodes it.
                        val jsString = Base64.encodeToString(buffer, Base64.NO_WRAP)
                        webView.loadUrl("javascript:(function (){var parent = document.getElementsByTagName(\"HEAD\")[0];var script = document.createElement(\"script\");script.type = \"text/javascript\";script.innerHTML = window.atob(\"$jsString\");parent.appendChild(script);})()")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Log.e("INJECTION", Unit.toString())
                }
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        private fun fillWebView(layout: String, tripId: String) {
            // Injection waits for onPageFinished so that the page's HEAD element exists when the
            // script is appended.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    this@ItabusSeatSelectionViewHolder.injectScriptFile()
                    super.onPageFinished(view, url)
                }
            }

            webView.settings.apply {
                javaScriptEnabled = true
                setSupportZoom(false)
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
            }
            // Registered before loadUrl so the bridge object is available to the page being
            // loaded; the holder is passed weakly, so the receiver does not keep it alive.
            webView.addJavascriptInterface(ItabusJavascriptReceiver(containerView.context, WeakReference(this)), "ItabusSeatSelectionJSReceiver")
            val webViewPath = saveHtmlFile(layout, tripId)
            webView.loadUrl(webViewPath)
        }

        /**
         * Writes the seat map html into the app files dir and returns its file URL.
         */
        private fun saveHtmlFile(htmlString: String, tripId: String): String {
            // Each trip gets its own file named tripId.html, so loading the same trip again
            // overwrites that file.
            val baseDir = this@ItabusSeatSelectionViewHolder.containerView.context.filesDir
            val htmlFile = File(baseDir, "$tripId.html")
            // A tripId such as "../x" resolves outside filesDir, fails this prefix check and
            // yields about:blank with nothing written.
            if (!htmlFile.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                return "about:blank"
            }
            try {
                // use closes the stream even when write throws; the HTML is encoded as UTF-8.
                FileOutputStream(htmlFile).use { fos ->
                    fos.write(htmlString.toByteArray())
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The file URL is returned whether or not the write succeeded.
            return "file://${htmlFile.canonicalPath}"
        }

        /**
         * A null recap hides the card, while a recap whose voyageContainer is null leaves the
         * card's visibility as it was.
         */
        private fun setValueForTripCard(recap: TripRecap?, pax: String?) {
            recap?.let { trip ->
                trip.voyageContainer?.let {
                    tripRecap.visible(true)
                    with(it) {
                        // The extra-changes count is shown as integer text and is styled bold only
                        // when moreChanges is present.
                        tripRecap.setVectorInfo(
                            logoOne,
                            vectorOne,
                            vectorTwo,
                            logoTwo,
                            moreChanges?.toInt()?.toString(),
                            if (moreChanges != null) R.style.Body_Bold_Uma else R.style.Body_Uto,
                        )
                        tripRecap.addTitle(trip.tripRoute)
                        tripRecap.addSubtitle(trip.travelTime)
                        tripRecap.addMoreInfo(
                            pax.orEmpty(),
                            R.drawable.ic_passenger,
                            tintImage = containerView.context.getColorIdFromAttr(R.attr.dsColorUto),
                        )
                    }
                }
            } ?: tripRecap.visible(false)
        }
    }
}
