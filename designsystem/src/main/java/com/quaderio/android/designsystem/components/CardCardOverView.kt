/*
 * Shows an overview card built on a RelativeLayout that inflates its own layout. Setters fill a
 * title, a subtitle, an extra-info row with icon and text, and a CardHeader holding two vectors.
 * Each setter finds its child by id and changes only that part, so calls can come in any order.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.CardHeader

class CardCardOverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_card_cardoverview, this, true)
    }

    /**
     * A textStyle of -1 keeps the text appearance from the layout; any other value is applied as a
     * style resource. drawable is a drawable id, and tintImage is a color resource id. When
     * tintImage is null, the tint is left as it was. useTintImageWithColorFilter chooses a color
     * filter instead of an image tint list.
     */
    fun addMoreInfo(text:String, drawable:Int, textStyle:Int = -1, tintImage:Int?, useTintImageWithColorFilter: Boolean = false){
        findViewById<AppCompatTextView>(R.id.moreInfoText).apply{
            visibility = View.VISIBLE
        }
        findViewById<AppCompatImageView>(R.id.moreInfoImg).apply{
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(context, drawable))
        }
        findViewById<AppCompatTextView>(R.id.moreInfoText).apply{
            this.text = text
        }
            if (textStyle != -1)
        TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.moreInfoText), textStyle)

        if (useTintImageWithColorFilter)
            setTintImageColorFilter(tintImage)

        else
            setTintImage(tintImage)
    }

    /**
     * Tints the icon through its image tint list, resolving the color id with ContextCompat.
     */
    private fun setTintImage(tintImage: Int?) {
        tintImage?.let{
            findViewById<AppCompatImageView>(R.id.moreInfoImg).also {
                ImageViewCompat.setImageTintList(
                    it,
                    ColorStateList.valueOf(ContextCompat.getColor(context,
                        tintImage)))
            }}
    }
    /**
     * Recolors the icon with the view's color filter instead of its tint list.
     */
    private fun setTintImageColorFilter(tintImage: Int?) {
        tintImage?.let{
            findViewById<AppCompatImageView>(R.id.moreInfoImg).apply{
                setColorFilter(ContextCompat.getColor(context, tintImage))
            }}
    }

    fun addTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.bodyText).apply {
            text = title
        }
    }


    fun addSubtitle(subtitle: String) {
        findViewById<AppCompatTextView>(R.id.bodyBoldText).apply {
            text = subtitle
        }
    }

    fun setVectorInfo(
        imgOne: Int?,
        firstDescriptionText: String?,
        secondDescriptionText: String?,
        imgTwo: Int?,
        remainingChange: String?,
        styleRemaining: Int
    ) {
        // Passes the values to the header unchanged; the caller chooses the style for
        // remainingChange.
        findViewById<CardHeader>(R.id.header).apply {
            addLogosAndTexts(
                imgOne,
                firstDescriptionText,
                secondDescriptionText,
                imgTwo,
                remainingChange, styleRemaining
                )
            }
    }

    /**
     * Clears only the header. The title, subtitle and extra-info row keep their content.
     */
    fun resetVectorInfo(){
        findViewById<CardHeader>(R.id.header).resetInfo()
    }

}
