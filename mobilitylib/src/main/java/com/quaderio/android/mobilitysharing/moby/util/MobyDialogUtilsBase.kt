/*
 * Builds an AlertDialog from a custom layout holding a title, a message and an image, and gives it
 * up to two buttons. The one companion function inflates the layout, fills each view or hides it
 * when its input is empty, and then picks the buttons from the text and listener pairs. For the
 * colour and drawable arguments, 0 means "not set". The dialog is created but not shown, so the
 * caller must show it.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.utility.java.Helper

@SuppressLint("SetTextI18n", "InflateParams")
class MobyDialogUtilsBase {

    companion object {

        /**
         * imageRes has no default but comes after defaulted parameters, so a caller that skips
         * textColor must name the arguments that follow it. textColor falls back to the theme's
         * dsColorUma attribute.
         */
        fun createImageDialog(
            context: Context,
            title: String,
            message: CharSequence,
            @ColorRes textColor: Int = context.getColorIdFromAttr(R.attr.dsColorUma),
            @DrawableRes imageRes: Int,
            @ColorRes bannerColor: Int = 0,
            cancelable: Boolean,
            positiveText: String?,
            positiveListener: DialogInterface.OnClickListener?,
            negativeText: String?,
            negativeListener: DialogInterface.OnClickListener?
        ): AlertDialog {

            val builder =
                AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The layout is inflated with a null root because the builder receives it through
            // setView, so any layout params on the layout's root element are not applied.
            val layout = inflater.inflate(R.layout.tripbooking_dialog_generic, null)

            val titleText = layout.findViewById(R.id.textDialogSuccTitle) as TextView
            val descrText = layout.findViewById(R.id.textDialogSuccDesc) as TextView
            val imageView = layout.findViewById(R.id.imageDialogSuccess) as ImageView

            val isTitleValid = !TextUtils.isEmpty(title)
            titleText.visibility = if (isTitleValid) VISIBLE else GONE
            // All-caps is set even when the title is hidden, so a title shown later through this
            // view is also upper-cased.
            titleText.isAllCaps = true
            if (isTitleValid) titleText.text = title
            // The colour is resolved and applied even when the title is empty and hidden.
            if (textColor != 0) titleText.setTextColor(ContextCompat.getColor(context, textColor))

            val isDescriptionValid = !TextUtils.isEmpty(message)
            descrText.visibility = if (isDescriptionValid) VISIBLE else GONE
            if (isDescriptionValid) descrText.text = message

            val isImageResValid = imageRes != 0
            imageView.visibility = if (isImageResValid) VISIBLE else GONE
            if (isImageResValid) imageView.setImageResource(imageRes)
            // The banner colour is resolved to a colour int before it is passed on. A value of 0
            // skips the call, and it does not depend on whether the image is shown.
            if (bannerColor != 0) Helper.setColor(imageView, ContextCompat.getColor(context, bannerColor))

            builder.setCancelable(cancelable)
            builder.setView(layout)

            // A button counts as present if it has either a listener or a text. For example, the
            // text "Retry" with a null listener gives a button that only dismisses the dialog.
            val hasPositiveButton: Boolean = positiveListener != null || !TextUtils.isEmpty(positiveText)
            val hasNegativeButton: Boolean = negativeListener != null || !TextUtils.isEmpty(negativeText)

            // With no button requested, a plain OK button is added so the dialog can still be
            // closed when cancelable is false.
            if (!hasPositiveButton && !hasNegativeButton) {
                builder.setPositiveButton(android.R.string.ok, null)
            }

            if (hasPositiveButton) {
                val text = when {
                    // A listener given without text falls back to the platform OK label.
                    positiveText.isNullOrEmpty() -> context.getString(android.R.string.ok)
                    else -> positiveText
                }

                builder.setPositiveButton(text, positiveListener)
            }

            if (hasNegativeButton) {
                val text = when {
                    // In the same way, a negative listener without text gets the platform Cancel
                    // label.
                    negativeText.isNullOrEmpty() -> context.getString(android.R.string.cancel)
                    else -> negativeText
                }

                builder.setNegativeButton(text, negativeListener)
            }

            return builder.create()
        }
    }

}
