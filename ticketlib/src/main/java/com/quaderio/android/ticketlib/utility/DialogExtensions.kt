/*
 * Shows error dialogs from an Activity. Both public functions pass createImageDialog a
 * brand-coloured, uppercased error title, an error icon and a positive-button click handler.
 * createImageDialog inflates a shared layout, hides empty parts and adds buttons. The handler
 * first dismisses the dialog, then notifies the listener or, in showDialogForNetError, acts on the
 * error's subtype.
 */
package com.quaderio.android.ticketlib.utility

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.ticketlib.R

import java.util.Locale

fun Activity.showErrorDialog(
    message: String,
    listener: ShowErrorDialogListener?
) {
    // The dialog is not cancelable, so it closes only through its button. No button text is given,
    // so the button falls back to the system OK label.
    createImageDialog(
        this, getString(R.string.error_title).uppercase(Locale.getDefault()), message,
        getColorIdFromAttr(R.attr.dsColorBrand), R.drawable.ic_dialogue_error, 0, false, null,
        { dialog, _ ->
            dialog.dismiss()
            listener?.onErrorDialogDismiss()
        }, null, null
    ).show()
}

fun Activity.showDialogForNetError(
    error: TicketLibError,
    listener: ShowErrorDialogListener? = null
) {
    createImageDialog(
        this, getString(R.string.error_title).uppercase(Locale.getDefault()), error.thisErrorMessage,
        getColorIdFromAttr(R.attr.dsColorBrand), R.drawable.ic_dialogue_error, 0, false, null,
        { dialog, _ ->
            dialog.dismiss()
            // ErrorAndBack only closes the dialog, ErrorAndQuit also finishes the Activity, and
            // Error is handed to the listener if there is one.
            when (error) {
                is TicketLibError.ErrorAndBack -> {
                }
                is TicketLibError.ErrorAndQuit -> finish()
                is TicketLibError.Error -> listener?.onErrorDialogDismissWithError(error)
            }
        }, null, null
    ).show()
}

/**
 * Zero for titleColor, imageId or imageColor means not set: the title keeps its default colour,
 * the image is hidden, or no tint is applied.
 */
private fun createImageDialog(
    context: Context, title: String?, message: CharSequence?,
    @ColorRes titleColor: Int,
    @DrawableRes imageId: Int,
    @ColorRes imageColor: Int,
    cancelable: Boolean,
    positiveBtnText: String?,
    positiveClick: DialogInterface.OnClickListener?,
    negativeBtnText: String?,
    negativeClick: DialogInterface.OnClickListener?
): AlertDialog {
    val builder = AlertDialog.Builder(
        context,
        R.style.AppCompatAlertDialogStyle
    )
    val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Inflated with no parent because the AlertDialog takes it as its content through setView.
    val dialogView: View = inflater.inflate(R.layout.dialog_generic, null)

    //set Title
    val textTitle: TextView = dialogView.findViewById(R.id.textDialogSuccTitle)
    val textDesc: TextView = dialogView.findViewById(R.id.textDialogSuccDesc)
    val imageView: ImageView = dialogView.findViewById(R.id.imageDialogSuccess)
    // The title and message views are hidden when their text is null or empty.
    val isTitleOn = !TextUtils.isEmpty(title)
    textTitle.visibility = if (isTitleOn) View.VISIBLE else View.GONE
    textTitle.isAllCaps = true
    if (isTitleOn) {
        textTitle.text = title
    }
    if (titleColor != 0) {
        textTitle.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    //set Desc
    val isDescOn = !TextUtils.isEmpty(message)
    textDesc.visibility = if (isDescOn) View.VISIBLE else View.GONE
    if (isDescOn) {
        textDesc.text = message
    }

    //set Image
    val isImageOn = imageId != 0
    imageView.visibility = if (isImageOn) View.VISIBLE else View.GONE
    if (isImageOn) {
        imageView.setImageResource(imageId)
    }
    if (imageColor != 0) {
        Helper.setColor(imageView, ContextCompat.getColor(context, imageColor))
    }

    //set view
    builder.setCancelable(cancelable)
    builder.setView(dialogView)

    //button
    val isPositiveBtnOn = positiveClick != null || !TextUtils.isEmpty(positiveBtnText)
    val isNegativeBtnOn = negativeClick != null || !TextUtils.isEmpty(negativeBtnText)
    // With neither button configured, an OK button with no listener is added, so the dialog always
    // shows at least one button.
    if (!isPositiveBtnOn && !isNegativeBtnOn) {
        builder.setPositiveButton(android.R.string.ok, null)
    }
    // A button is shown when it has a listener or text. Missing text falls back to the system OK
    // or Cancel label.
    if (isPositiveBtnOn) {
        builder.setPositiveButton(
            if (!TextUtils.isEmpty(positiveBtnText)) positiveBtnText else context.getString(
                android.R.string.ok
            ),
            positiveClick
        )
    }
    if (isNegativeBtnOn) {
        builder.setNegativeButton(
            if (!TextUtils.isEmpty(negativeBtnText)) negativeBtnText else context.getString(
                android.R.string.cancel
            ),
            negativeClick
        )
    }
    return builder.create()
}
