/*
 * Builds a card header from up to three texts and two logos joined by plus separators inside a
 * LinearLayout. addLogosAndTexts only ever turns children visible and never hides them, so
 * resetInfo, which hides every child, has to run first when a header is refilled with fewer parts.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R

class CardHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_card_header, this, true)
    }

    /**
     * For example img1=logoA, text1="A", text2="B", img2=null shows only image1 and "A": text2 is
     * shown only together with img2, and a null text3 leaves plus2 and text3 untouched.
     */
    fun addLogosAndTexts(
        @DrawableRes img1: Int?,
        text1: String?,
        text2: String?,
        @DrawableRes img2: Int?,
        text3: String?,
        style: Int
    ) {
        // A null text leaves its view as it was, so a text hidden by resetInfo stays hidden.
        if (text1 != null) {
            findViewById<AppCompatTextView>(R.id.text1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.text1).text = text1
        }
        // image1 is shown even when img1 is null, and in that case it keeps whatever drawable it
        // had before.
        findViewById<AppCompatImageView>(R.id.image1).visibility = View.VISIBLE
        img1?.let {
            findViewById<AppCompatImageView>(R.id.image1).setImageDrawable(
                ContextCompat.getDrawable(context, it)
            )
        }
        if (img2 != null) {
            if (text2 != null) {
                findViewById<AppCompatTextView>(R.id.text2).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.text2).text = text2
            }
            // The plus separator is shown only when img2 is given, whatever text1 holds.
            findViewById<AppCompatTextView>(R.id.plus).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.image2).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.image2).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    img2
                )
            )
        }
        if (text3 != null) {
            findViewById<AppCompatTextView>(R.id.plus2).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.text3).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.text3).text = text3
            // style is applied as a text appearance resource to text3 only.
            TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.text3), style)
        }
    }

    /**
     * Hides all children, including image3, which addLogosAndTexts never shows.
     */
    fun resetInfo() {
        findViewById<AppCompatTextView>(R.id.text1).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.text2).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.text3).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.image1).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.image2).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.image3).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.plus).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.plus2).visibility = View.GONE
    }
}
