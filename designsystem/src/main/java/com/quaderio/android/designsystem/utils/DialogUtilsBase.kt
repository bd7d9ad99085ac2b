/*
 * Builds and shows AlertDialogs in a few fixed shapes. Most helpers fill in defaults (the
 * dialog_error title, OK labels, the error drawable) and hand off to createImageDialog, which
 * inflates dialog_generic, fills the title, message and image views, and decides which buttons to
 * add. showModalDialog takes a separate path: it uses the component_modal layout and wires
 * DoubleChoice buttons that run the caller's View listener and then dismiss.
 * createSingleChoiceListAlertDialog shows a list of strings and passes the tapped item to an
 * UrbiDialogListener through its strData field before calling onClick.
 */
package com.quaderio.android.designsystem.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.DoubleChoice

class DialogUtilsBase {

    companion object {
        /**
         * Open listener with an empty onClick for callers to override.
         * createSingleChoiceListAlertDialog sets strData just before calling onClick, so inside
         * onClick it holds the text of the tapped list item.
         */
        open class UrbiDialogListener : DialogInterface.OnClickListener {
            var strData: String? = null
            override fun onClick(dialog: DialogInterface, which: Int) {
            }
        }

        fun showImageGenericErrorDialog(context: Context) {
            val titleStr = context.getString(R.string.dialog_error)
            val message = context.getString(R.string.dialog_error_message)

            showImageErrorDialog(context = context, title = titleStr, message = message)
        }

        /**
         * Shows an error dialog with only an OK button, which runs listener if given. The dialog
         * is built non-cancelable, so back presses and outside touches do not close it.
         */
        fun showImageErrorDialog(
            context: Context,
            title: String? = null,
            message: String,
            listener: DialogInterface.OnClickListener? = null,
        ) {

            // Only null falls back to the dialog_error string. An empty title passes through, and
            // createImageDialog then hides the title view.
            val titleStr = title ?: context.getString(R.string.dialog_error)

            createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                imageRes = R.drawable.ic_dialogue_error,
                cancelable = false,
                positiveLabel = context.getString(android.R.string.ok),
                positiveListener = listener,
                negativeLabel = null,
                negativeListener = null,
            ).show()
        }

        /**
         * With cancelable true, the Cancel button gets no listener, so tapping it only closes the
         * dialog. The dialog itself is still built non-cancelable.
         */
        fun showImageErrorDialog(
            context: Context,
            title: String? = null,
            message: String,
            cancelable: Boolean = true,
            listener: DialogInterface.OnClickListener? = null,
        ) {

            val titleStr = title ?: context.getString(R.string.dialog_error)

            // "cancelable" only controls whether a cancel button is shown
            createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                imageRes = R.drawable.ic_dialogue_error,
                cancelable = false,
                positiveLabel = context.getString(android.R.string.ok),
                positiveListener = listener,
                negativeLabel = if (cancelable == false) null else context.getString(android.R.string.cancel),
                negativeListener = null,
            ).show()
        }

        /**
         * Same buttons as the overload above, but the dialog is returned unshown, so the caller
         * decides when to show it.
         */
        fun createImageErrorDialog(
            context: Context,
            title: String? = null,
            message: String,
            cancelable: Boolean = true,
            listener: DialogInterface.OnClickListener? = null,
        ): AlertDialog {

            val titleStr = title ?: context.getString(R.string.dialog_error)

            return createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                imageRes = R.drawable.ic_dialogue_error,
                cancelable = false,
                positiveLabel = context.getString(android.R.string.ok),
                positiveListener = listener,
                negativeLabel = if (cancelable == false) null else context.getString(android.R.string.cancel),
                negativeListener = null,
            )
        }

        /**
         * Error dialog with a single button whose caption the caller can replace.
         */
        fun showImageErrorNoCancelDialog(
            context: Context,
            title: String? = null,
            message: String,
            positiveLabel: String? = null,
            listener: DialogInterface.OnClickListener? = null,
        ) {

            val titleStr = title ?: context.getString(R.string.dialog_error)

            createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                imageRes = R.drawable.ic_dialogue_error,
                cancelable = false,
                positiveLabel = when {
                    // Only null becomes OK here. An empty label also ends up as OK: with a
                    // listener, createImageDialog swaps in OK, and without one it adds its default
                    // OK button.
                    positiveLabel == null -> context.getString(android.R.string.ok)
                    else -> positiveLabel
                },
                positiveListener = listener,
                negativeLabel = null,
                negativeListener = null,
            ).show()
        }

        /**
         * The message is a CharSequence, so styled text can be shown. The title color uses the
         * dsColorUma attribute, the same value as createImageDialog's default.
         */
        fun showImageErrorSupportDialog(context: Context, message: CharSequence) {
            val titleStr = context.getString(R.string.dialog_error)
            createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                colorRes = context.getColorIdFromAttr(R.attr.dsColorUma),
                imageRes = R.drawable.ic_dialogue_error,
                cancelable = false,
                positiveLabel = context.getString(android.R.string.ok),
                positiveListener = null,
                negativeLabel = null,
                negativeListener = null,
            ).show()
        }

        /**
         * Generic alert with no image and no tint, whose cancelability comes from the caller.
         */
        fun createCustomAlertDialog(
            context: Context,
            title: String,
            message: CharSequence,
            cancelable: Boolean,
            positiveLabel: String?,
            positiveListener: DialogInterface.OnClickListener?,
            negativeLabel: String? = null,
            negativeListener: DialogInterface.OnClickListener? = null,
        ): AlertDialog {
            var titleStr = title
            // title is non-null here, so only the empty string triggers the app_name fallback.
            if (TextUtils.isEmpty(title)) {
                titleStr = context.getString(R.string.app_name)
            }
            val colorRes = context.getColorIdFromAttr(R.attr.dsColorUma)

            // Arguments are positional and must match createImageDialog's order: colorRes,
            // imageRes 0 (image hidden), tintRes 0 (no color filter). Reordering those Int
            // parameters would silently swap their meaning here.
            return createImageDialog(
                context,
                titleStr,
                message,
                colorRes,
                0,
                0,
                cancelable,
                positiveLabel,
                positiveListener,
                negativeLabel,
                negativeListener,
            )
        }

        /**
         * Core builder. colorRes and tintRes are color resource IDs resolved with
         * ContextCompat.getColor, and 0 in either one, or in imageRes, skips that step. The result
         * is created but not shown.
         */
        fun createImageDialog(
            context: Context,
            title: String,
            message: CharSequence,
            colorRes: Int = context.getColorIdFromAttr(R.attr.dsColorUma),
            imageRes: Int,
            tintRes: Int = 0,
            cancelable: Boolean,
            positiveLabel: String?,
            positiveListener: DialogInterface.OnClickListener?,
            negativeLabel: String?,
            negativeListener: DialogInterface.OnClickListener?,
        ): AlertDialog {
            val builder =
                AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with a null root because the builder hosts the view through setView.
            val dialogView = inflater.inflate(R.layout.dialog_generic, null)
            val textViewDialogSuccessTitle =
                dialogView.findViewById<View>(R.id.textDialogSuccTitle) as TextView
            val textViewDialogSuccessDescription =
                dialogView.findViewById<View>(R.id.textDialogSuccDesc) as TextView
            val imageViewDialogSuccess =
                dialogView.findViewById<View>(R.id.imageDialogSuccess) as ImageView

            // Title
            textViewDialogSuccessTitle.visibility =
                if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            // Set for every dialog, so the title is shown in upper case whatever case the caller
            // passes.
            textViewDialogSuccessTitle.isAllCaps = true
            if (!TextUtils.isEmpty(title)) {
                textViewDialogSuccessTitle.text = title
            }
            // With 0, the title keeps the text color from the layout.
            if (colorRes != 0) {
                textViewDialogSuccessTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        colorRes,
                    ),
                )
            }

            // Message
            textViewDialogSuccessDescription.visibility =
                if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(message)) {
                textViewDialogSuccessDescription.text = message
            }

            // An imageRes of 0 hides the image view, so a zero ID is never passed to
            // setImageResource.
            imageViewDialogSuccess.visibility = if (imageRes != 0) View.VISIBLE else View.GONE
            if (imageRes != 0) imageViewDialogSuccess.setImageResource(imageRes)

            if (tintRes != 0) {
                // MULTIPLY multiplies the drawable's colors by the tint, which darkens it rather
                // than replacing it.
                imageViewDialogSuccess.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        tintRes,
                    ),
                    PorterDuff.Mode.MULTIPLY,
                )
            }

            builder.setCancelable(cancelable)
            builder.setView(dialogView)

            // A button counts as custom when it has a listener or a non-empty label. For example,
            // label "Retry" with a null listener still gets a button that only dismisses.
            val customPositive = positiveListener != null || !TextUtils.isEmpty(positiveLabel)
            val customNegative = negativeListener != null || !TextUtils.isEmpty(negativeLabel)

            // When neither button is custom, a plain OK with no listener is added, so the dialog
            // always has a way to close.
            if (!customPositive && !customNegative) {
                builder.setPositiveButton(
                    android.R.string.ok,
                    null,
                )
            }
            // An empty label with a listener falls back to OK text.
            if (customPositive) {
                builder.setPositiveButton(
                    when (TextUtils.isEmpty(positiveLabel)) {
                        true -> context.getString(android.R.string.ok)
                        else -> positiveLabel
                    },
                    positiveListener,
                )
            }
            // Same rule for the negative side: an empty label with a listener becomes Cancel.
            if (customNegative) {
                builder.setNegativeButton(
                    when (TextUtils.isEmpty(negativeLabel)) {
                        true -> context.getString(android.R.string.cancel)
                        else -> negativeLabel
                    },
                    negativeListener,
                )
            }

            return builder.create()
        }

        /**
         * Plain dialog with no image and a single OK button. A null title becomes the dialog_error
         * string.
         */
        fun showDialog(
            context: Context,
            title: String?,
            message: String,
        ) {
            val titleStr = title ?: context.getString(R.string.dialog_error)

            val alertDialog = createImageDialog(
                context = context,
                title = titleStr,
                message = message,
                imageRes = 0,
                cancelable = false,
                positiveLabel = context.getString(android.R.string.ok),
                positiveListener = null,
                negativeLabel = null,
                negativeListener = null,
            )
            alertDialog.show()
        }

        /**
         * Listeners are View.OnClickListener and receive the tapped button view, not the
         * DialogInterface. The dialog is dismissed after each of them runs.
         */
        fun showModalDialog(
            context: Context,
            title: String,
            message: String,
            imageRes: Int? = null,
            positiveLabel: String? = null,
            negativeLabel: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeListener: View.OnClickListener? = null,
            cancelable: Boolean = true,
        ) {
            val builder = AlertDialog.Builder(context, R.style.DSModalStyle)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.component_modal, null)

            val titleTextView = dialogView.findViewById<AppCompatTextView>(R.id.modal_title)
            val messageTextView = dialogView.findViewById<AppCompatTextView>(R.id.modal_message)
            val imageImageView = dialogView.findViewById<AppCompatImageView>(R.id.modal_image)
            val doubleChoice = dialogView.findViewById<DoubleChoice>(R.id.modal_buttons)

            titleTextView.text = title
            messageTextView.text = message
            // Only null hides the image view. Any non-null value, including 0, leaves it visible.
            if (imageRes != null) {
                imageImageView.visibility = View.VISIBLE
                imageImageView.setImageResource(imageRes)
            } else {
                imageImageView.visibility = View.GONE
            }

            builder.setCancelable(cancelable)
            builder.setView(dialogView)

            // The dialog is created before the buttons are wired because the click lambdas capture
            // it to call dismiss.
            val dialog = builder.create()

            // The end button is set up only when positiveListener is non-null. A positiveLabel
            // given alone is ignored.
            if (positiveListener != null) {
                doubleChoice.visibility = View.VISIBLE
                val label = when (positiveLabel) {
                    null -> context.getString(android.R.string.ok)
                    else -> positiveLabel
                }
                doubleChoice.setLabelEnd(label)
                // The caller's listener runs before the dismiss.
                doubleChoice.setOnClickListenerEnd {
                    positiveListener.onClick(it)
                    dialog.dismiss()
                }
            }

            // A negative label without a listener still yields a start button that only dismisses.
            if (negativeListener != null || negativeLabel != null) {
                doubleChoice.visibility = View.VISIBLE
                val label = when (negativeLabel) {
                    null -> context.getString(android.R.string.cancel)
                    else -> negativeLabel
                }
                doubleChoice.setLabelStart(label)
                doubleChoice.setOnClickListenerStart {
                    negativeListener?.onClick(it)
                    dialog.dismiss()
                }
            } else {
                // This branch runs whenever no start button is set up, even when the end button is
                // also absent. In that case this code leaves doubleChoice visibility as inflated.
                doubleChoice.setOneButton()
            }

            dialog.show()
        }

        /**
         * The listener can be null; tapping an item then calls nothing.
         */
        fun createSingleChoiceListAlertDialog(
            context: Context,
            title: String,
            items: Array<String>,
            listener: UrbiDialogListener?,
        ): AlertDialog {
            val arrayAdapter = ArrayAdapter<String>(
                context,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
            )
            // The items are copied into the adapter in array order, so the index passed to onClick
            // matches the position in items.
            arrayAdapter.addAll(*items)

            val builder =
                AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            builder.setTitle(title)

            builder.setAdapter(arrayAdapter) { di, i ->
                listener?.let {
                    listener.strData = arrayAdapter.getItem(i)
                    listener.onClick(di, i)
                }
            }
            // With a listener the button reads Cancel, and without one it reads OK. Example:
            // listener null shows the list with an OK button.
            val label = when (listener != null) {
                true -> context.getString(android.R.string.cancel)
                else -> context.getString(android.R.string.ok)
            }

            // The null listener means the button only closes the dialog.
            builder.setNegativeButton(label, null)
            return builder.create()
        }
    }
}
