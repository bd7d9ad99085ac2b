/*
 * Shows a booking card for one journey. The card is a CardView that inflates its layout into
 * itself once; each setter then finds child views by id and fills or restyles them. Callers can
 * set the header, times, station names, prices, price subtitle and number of changes on their own,
 * in any order, and can connect two click targets through a listener. The price's size and
 * typeface are saved right after inflation, so the price setters can undo the smaller style used
 * for the no-price message. resetInfo clears only the header, the changes row and the real-time
 * departure; every other field keeps its value until its setter runs again.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.CardHeader
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setStyle
import com.quaderio.android.designsystem.utils.setVisible

class CardBooking @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {


    /**
     * Inflation must run before the property initializers below, because they look up
     * voyage_price. Kotlin runs init blocks and initializers in declaration order, so if this
     * block moved below them, the lookup would find no view and construction would fail.
     */
    init {
        // attachToRoot true puts the inflated hierarchy under this CardView, so every findViewById
        // in the class searches it.
        LayoutInflater.from(context).inflate(R.layout.components_card_booking, this, true)
    }

    // The price's size and font from the layout: the no-price message takes Micro_Uma, and a price
    // shown on the card afterwards gets them back.
    private val priceTextSize = findViewById<AppCompatTextView>(R.id.voyage_price).textSize
    private val priceTypeface = findViewById<AppCompatTextView>(R.id.voyage_price).typeface

    /**
     * Fills the header with the two vectors; remainingChange, when present, is shown in bold.
     */
    fun addImagesAndTextForHeader(headerItem: CardHeaderItem.Vectors) {
        findViewById<CardHeader>(R.id.header).apply {
            // The arguments go in the order image, name, name, image. The last argument picks the
            // style for remainingChange.
            addLogosAndTexts(
                headerItem.imgOneId,
                headerItem.vectorOneName,
                headerItem.vectorTwoName,
                headerItem.imgTwoId,
                headerItem.remainingChange,
                if (headerItem.remainingChange != null) R.style.Body_Bold_Uma else R.style.Body_Uto
            )
        }
    }


    /**
     * framework:= ora del treno a DEVIATION (viene mandata se non è null)
     * departureTime:= ora di partenza (ora programmata)
     * travelTime:= tempo di viaggio
     * arrivalTime:= ora di arrivo (ora programmata)
     */
    fun setTimeWithRT(departureTime: String, travelTime: String, arrivalTime: String, framework: String?, deviation: Boolean, nextDay: String?) {
        // The scheduled times and the travel time are written exactly as given, with no formatting
        // or parsing.
        findViewById<AppCompatTextView>(R.id.voyage_departure_time).text = departureTime
        findViewById<AppCompatTextView>(R.id.voyage_arrive_time).text = arrivalTime
        findViewById<AppCompatTextView>(R.id.voyage_travel_time).text = travelTime

        // A non-null framework shows the real-time departure, styled Micro_Error when deviation is
        // true and Micro_Success otherwise. A null framework leaves this view as the last call or
        // resetInfo left it.
        framework?.also {
            findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).text = it
            if (deviation)
                findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).setStyle(R.style.Micro_Error)
            else findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).setStyle(R.style.Micro_Success)
        }
        // A null nextDay hides this view.
        nextDay?.also {
            findViewById<AppCompatTextView>(R.id.voyage_nextday).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.voyage_nextday).text = it
        } ?: findViewById<AppCompatTextView>(R.id.voyage_nextday).setVisible(Visibility.GONE)
    }

    fun setStationsName(
        from: String,
        to: String
    ) {
        // from goes to the departure place and to goes to the arrival place, with no fallback for
        // empty text.
        findViewById<AppCompatTextView>(R.id.voyage_departure_place).text = from
        findViewById<AppCompatTextView>(R.id.voyage_arrive_place).text = to
    }

    /**
     * La priorità d'uso è:
     * - price con priceNoDiscount -> mostro entrambi, priceNoDiscount barrato e sfondo colorato su price
     * - price da solo            -> mostro price
     * - no price                 -> mostro un messaggio d'errore:
     *   - isDisponible -> tb_not_available
     *   - altrimenti   -> tb_not_available_or_not_compatible
     */
    fun setPrices(
        price: String?, priceNoDiscount: String?, isDisponible: Boolean
    ) {
        // Price No Discount
        priceNoDiscount?.also {
            // This branch runs whenever priceNoDiscount is non-null, whatever price holds. Size
            // and typeface are restored from the fields saved at construction, because an earlier
            // no-price call may have applied Micro_Uma.
            findViewById<AppCompatTextView>(R.id.voyage_price).text = price
            findViewById<AppCompatTextView>(R.id.voyage_price).setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
            findViewById<AppCompatTextView>(R.id.voyage_price).typeface = priceTypeface
            findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).text = priceNoDiscount
            findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).setVisible(Visibility.VISIBLE)
            // The strike-through flag is added to the existing paint flags on this view.
            findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).paintFlags =
                findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            this.findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).visibility =
                View.VISIBLE
            // Example: price "19,90" with priceNoDiscount "25,00" shows 25,00 struck through, next
            // to 19,90 drawn in dsColorUlisse on a dsColorUma fill.
            this.findViewById<TextView>(R.id.voyage_price).setBackgroundColor(
                context.getColorFromAttr(R.attr.dsColorUma)
            )
            this.findViewById<TextView>(R.id.voyage_price).setTextColor(
                context.getColorFromAttr(R.attr.dsColorUlisse)
            )
        } ?:
        // Just Price
        price?.also {
            // This runs only when priceNoDiscount is null. also returns its non-null receiver, so
            // the elvis chain stops at the first branch that runs. The struck-through view is
            // hidden, and the colored fill set by the discounted branch is replaced with a
            // transparent one.
            findViewById<AppCompatTextView>(R.id.voyage_price).apply {
                text = price
                setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
                typeface = priceTypeface
            }

            findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).setVisible(Visibility.GONE)
            this.findViewById<TextView>(R.id.voyage_price).setBackgroundColor(
                context.getColorFromAttr(R.attr.dsColorTransparent)
            )
            this.findViewById<TextView>(R.id.voyage_price).setTextColor(
                context.getColorFromAttr(R.attr.dsColorUma)
            )
        }
        // No Price
        ?: findViewById<AppCompatTextView>(R.id.voyage_price).apply {
            // When both prices are null, the price view shows a message instead: tb_not_available
            // when isDisponible is true, and tb_not_available_or_not_compatible otherwise.
            text = context.getString(
                if (isDisponible) R.string.tb_not_available else R.string.tb_not_available_or_not_compatible
            )
            // The label is needed here: inside apply, a bare findViewById would search the price
            // TextView itself instead of the card.
            this@CardBooking.findViewById<AppCompatTextView>(R.id.voyage_price_no_discount).setVisible(Visibility.GONE)
            setBackgroundColor(context.getColorFromAttr(R.attr.dsColorTransparent))
            setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
            // Micro_Uma replaces the price's size and typeface. The two branches above restore the
            // values saved in priceTextSize and priceTypeface.
            TextViewCompat.setTextAppearance(this, R.style.Micro_Uma)
        }
    }

    /**
     * Mostra il testo sotto al prezzo.
     */
    fun setPriceSubtitle(textToShow: String) {
        // Nothing in this class hides the subtitle again, so a reused card keeps the last subtitle
        // until this is called with new text.
        this.findViewById<AppCompatTextView>(R.id.user_points).setVisible(Visibility.VISIBLE)
        this.findViewById<AppCompatTextView>(R.id.user_points).text = textToShow
    }

    /**
     * setChanges(null, ..) -> non posso ottenere info sui cambi
     * setChanges(0-N, ..) -> numero di cambi in scalo
     */
    fun setChanges(perscrNumChanges: Int?, shouldExpand: Boolean) {
        // Expand arrow
        val detailArrow = findViewById<AppCompatImageView>(R.id.detail_arrow)
        // The row is shown first so the arrow setting takes effect. INVISIBLE keeps the arrow's
        // space, so the row does not shift when shouldExpand is false.
        findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(com.quaderio.android.designsystem.utils.Visibility.VISIBLE)
        detailArrow.setVisible(if (shouldExpand) com.quaderio.android.designsystem.utils.Visibility.VISIBLE else com.quaderio.android.designsystem.utils.Visibility.INVISIBLE)

        // Null means no change information is available. The row shown just above is hidden again,
        // and icon, label and tints are left untouched.
        if (perscrNumChanges == null) {
            findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(Visibility.GONE)
            return
        }
        when {
            // The count picks a branch. 0 or any negative value shows the generic detail label in
            // dsColorUghina. Exactly 1 shows one_change. 2 or more formats more_changes with the
            // count, so 3 passes 3 into the string. In each branch, the icon and the detail arrow
            // share the same tint.
            perscrNumChanges < 1 -> {
                // No changes
                findViewById<TextView>(R.id.change_number).apply {
                    setTextColor(context.getColorFromAttr(R.attr.dsColorUghina))
                }
                findViewById<AppCompatImageView>(R.id.change_icon).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ds_ic_change))
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorUghina)
                            )
                        )
                    )
                }
                findViewById<AppCompatTextView>(R.id.change_number).text =
                    resources.getString(R.string.detail)
                findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(Visibility.VISIBLE)
                findViewById<AppCompatImageView>(R.id.detail_arrow).also {
                    ImageViewCompat.setImageTintList(
                        it,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorUghina)
                            )
                        )
                    )
                }
            }

            // Only the value 1 reaches this branch, since values below 1 were taken by the branch
            // above. The icon and arrow switch to dsColorPrimary, and the label uses dsColorUma.
            perscrNumChanges < 2 -> {
                // 1 change
                findViewById<TextView>(R.id.change_number).apply {
                    setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
                }
                findViewById<AppCompatImageView>(R.id.change_icon).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ds_ic_change))
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorPrimary)
                            )
                        )
                    )
                }
                findViewById<AppCompatTextView>(R.id.change_number).text =
                    resources.getString(R.string.one_change)
                findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(Visibility.VISIBLE)
                findViewById<AppCompatImageView>(R.id.detail_arrow).also {
                    ImageViewCompat.setImageTintList(
                        it,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorPrimary)
                            )
                        )
                    )
                }
            }

            else -> {
                // More than 1 change
                findViewById<TextView>(R.id.change_number).apply {
                    setTextColor(context.getColorFromAttr(R.attr.dsColorUma))
                }
                findViewById<AppCompatImageView>(R.id.change_icon).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ds_ic_change))
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorPrimary)
                            )
                        )
                    )
                }
                // The count is passed as the format argument of more_changes, so the string
                // resource decides how the number appears.
                findViewById<AppCompatTextView>(R.id.change_number).text =
                    resources.getString(R.string.more_changes, perscrNumChanges)
                findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(Visibility.VISIBLE)
                findViewById<AppCompatImageView>(R.id.detail_arrow).also {
                    ImageViewCompat.setImageTintList(
                        it,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.getColorIdFromAttr(R.attr.dsColorPrimary)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Callbacks for the card's two click targets, connected by setListener.
     */
    interface CardBookingListener {
        fun onVoyageClicked()
        fun onChangeDetailsClicked()
    }

    fun setListener(listener: CardBookingListener?) {
        if (listener != null) {
            // The details row reports onChangeDetailsClicked, and the outer voyage_layout reports
            // onVoyageClicked. The listener is captured in both lambdas, so a later call replaces
            // both handlers.
            findViewById<ConstraintLayout>(R.id.voyage_details_layout).setSafeOnClickListener {
                listener.onChangeDetailsClicked()
            }
            findViewById<CardView>(R.id.voyage_layout).setSafeOnClickListener {
                listener.onVoyageClicked()
            }
        } else {
            // Passing null removes both handlers.
            findViewById<ConstraintLayout>(R.id.voyage_details_layout).setOnClickListener(null)
            findViewById<CardView>(R.id.voyage_layout).setOnClickListener(null)
        }
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor, not a color value. It
     * paints the inner items layout, not the card itself. The Int parameter makes this an
     * overload, separate from View.setBackground(Drawable).
     */
    fun setBackground(color: Int) {
        findViewById<LinearLayout>(R.id.card_booking_items_layout).setBackgroundColor(
            ContextCompat.getColor(context, color)
        )
    }

    /**
     * Clears the header, the changes row and the real-time departure. Times, stations, prices,
     * subtitle and the next-day label keep their values.
     */
    fun resetInfo() {
        findViewById<CardHeader>(R.id.header).resetInfo()
        findViewById<AppCompatTextView>(R.id.change_number).text = ""
        findViewById<ConstraintLayout>(R.id.change_details_layout).setVisible(Visibility.GONE)
        findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).text = ""
        findViewById<AppCompatTextView>(R.id.voyage_departure_time_rt).setVisible(Visibility.GONE)
    }

}
