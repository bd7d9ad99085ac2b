/*
 * Builds and shows AlertDialogs on a shared custom layout, then reports the chosen button back
 * through listener callbacks. The public extensions pick the title, icon and button labels from
 * the action they receive. They wrap the callback in click listeners that dismiss the dialog first
 * and then forward the action. All of them go through the private createImageDialogforTripo, which
 * fills the title, message and image views, hides the empty ones and adds the buttons.
 * createListDialog uses a separate two-field layout and forwards the PopupAction bound to the
 * tapped field.
 */
package co.fendetor.android.tripo.util.dialog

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
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripoError
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.java.Helper
import java.util.Locale

fun Context.showInfoDialog(
    title: String, message: String,
    @DrawableRes image: Int? = null,
    showDialogListener: ShowDialogListener? = null,
    positiveAction: DialogAction? = null,
    negativeAction: DialogAction? = null
) {
    // The positive label comes from the action's type. MoreInfo and OpenWebSite get their own
    // strings, and any other action gives null, so the helper falls back to tripo_ok. For example,
    // Retry shows an OK button but still forwards Retry when tapped.
    createImageDialogforTripo(
            this, title.toUpperCase(Locale.ROOT), message,
            getColorIdFromAttr(R.attr.dsColorBrand),
            image ?: R.drawable.ic_dialogue_info, positiveTitle
            = if (positiveAction == null) null else if (positiveAction is DialogAction.MoreInfo) {
        getString(R.string.tripo_more_info)
    } else if (positiveAction is DialogAction.OpenWebSite) {
        getString(R.string.tripo_open_website)
    } else null,
            onClickPositive =  DialogInterface.OnClickListener { dialogInterface, _ ->
        dialogInterface.dismiss()
        // A tap with no listener or no positive action only closes the dialog.
        if (showDialogListener != null && positiveAction != null) {
            showDialogListener.onDialogDismissWithAction(positiveAction)
        }
    }, negativeTitle = if (negativeAction != null)
        if (negativeAction is DialogAction.MoreInfo)
            getString(R.string.tripo_more_info)
        else getString(R.string.tripo_cancel)
 else null,
            onClickNegative = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The negative button exists only when negativeAction is non-null, because the
                // helper needs a non-null title. It is labelled "more info" for MoreInfo and
                // "cancel" otherwise. JustDismiss closes the dialog silently, while any other
                // negative action is forwarded.
                if (showDialogListener != null && negativeAction != null &&
                        negativeAction != DialogAction.JustDismiss) {
                    showDialogListener.onDialogDismissWithAction(negativeAction)
                }
            }
    ).show()

}


/**
 * Displays a confirmation dialog with given title and message using <code>this</code> activity.
 * @see createImageDialogforTripo
 * @receiver activity to create alert dialog
 * @param [title] of the dialog
 * @param [message] of the dialog
 * @param [showDialogListener] to be triggered when the button on the dialog is clicked
 * @param [action] to be executed when user press ok
 */
fun Activity.showConfirmationDialog(
    title: String,
    message: String,
    showDialogListener: ShowDialogListener?,
    action: DialogAction?
) {
    // No positiveTitle is passed, so the single button reads tripo_ok. The icon is dropped when
    // HelperKotlinNetwork.isUrbi() returns true, and in that case the helper keeps the image view
    // gone.
    createImageDialogforTripo(this, title.toUpperCase(Locale.ROOT), message,
            getColorIdFromAttr(R.attr.dsColorBrand),
            if (HelperKotlinNetwork.isUrbi()) null else R.drawable.ic_dialogue_confirmation,
                onClickPositive =  DialogInterface.OnClickListener { dialogInterface, _ ->
        dialogInterface.dismiss()
        if (showDialogListener != null && action != null) {
            showDialogListener.onDialogDismissWithAction(action)
        }
    }).show()
}

/**
 * Displays an error dialog with the given message
 */
fun Activity.showErrorDialog(
    message: String,
    showDialogListener: ShowDialogListener? = null,
    action: DialogAction? = null
) {
    // Only Retry changes the button label. Any other non-null action is still forwarded, but from
    // a button labelled tripo_ok.
    createImageDialogforTripo(
            this, getString(R.string.tripo_error_title).toUpperCase(Locale.ROOT), message,
            getColorIdFromAttr(R.attr.dsColorBrand),
            R.drawable.ic_dialogue_error,
            positiveTitle = if (action is DialogAction.Retry) getString(R.string.tripo_retry) else null,
            onClickPositive =  DialogInterface.OnClickListener { dialogInterface, _ ->
        dialogInterface.dismiss()
        if (showDialogListener != null && action != null) {
            showDialogListener.onDialogDismissWithAction(action)
        }
    }
    ).show()

}

/**
 * Display error in case of network error
 */
fun Activity.showDialogForNetError(error: TripoError, listener: ShowDialogListener) {
    createImageDialogforTripo(
            this, getString(R.string.tripo_error_title).toUpperCase(Locale.ROOT), error.getThisErrorMessage(),
            getColorIdFromAttr(R.attr.dsColorBrand),
            R.drawable.ic_dialogue_error,
            positiveTitle = null,
            onClickPositive = DialogInterface.OnClickListener { dialogInterface, _ ->
        dialogInterface.dismiss()
        // Each error type gets its own handling: ErrorAndBack sends GotoEntryPoint to the
        // listener, and ErrorAndQuit finishes this activity without notifying the listener. Any
        // other TripoError just dismisses the dialog.
        if (error is TripoError.ErrorAndBack){
            listener.onDialogDismissWithAction(DialogAction.GotoEntryPoint)
        } else if ( error is TripoError.ErrorAndQuit) {
            finish()
        }
    }
    ).show()
}

/**
 * Shared builder for the info, confirmation, error and image dialogs. A colour of 0 means no
 * colour is applied, and a null imageRes hides the image. cancelable defaults to false, so back or
 * an outside tap cannot close the dialog and a button must be used. The returned dialog is not
 * shown yet.
 */
private fun createImageDialogforTripo(
        context: Context, title: String, message: CharSequence,
        @ColorRes titleColor: Int, @DrawableRes imageRes: Int?,
        @ColorRes imageColor: Int = 0,
        cancelable: Boolean = false,
        positiveTitle: String? = null, onClickPositive:
        DialogInterface.OnClickListener?,
        negativeTitle: String? = null, onClickNegative:
        DialogInterface.OnClickListener? = null): AlertDialog {
    val builder = AlertDialog.Builder(
            context, R.style.AppCompatAlertDialogStyle)
    val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.tripo_dialog_generic, null)
    val titleView = view.findViewById<TextView>(R.id.textDialogSuccTitle)
    val desc = view.findViewById<TextView>(R.id.textDialogSuccDesc)
    val image = view.findViewById<ImageView>(R.id.imageDialogSuccess)

    // Title
    val isTitleNotEmpty = !TextUtils.isEmpty(title)
    titleView.visibility = if (isTitleNotEmpty) View.VISIBLE else View.GONE
    // All-caps is set even when the title is hidden, so a visible title always renders uppercase
    // whatever the caller passed.
    titleView.isAllCaps = true
    if (isTitleNotEmpty) {
        titleView.text = title
    }
    // ContextCompat.getColor runs only for a non-zero id, so callers can pass 0 to keep the
    // layout's own colour.
    if (titleColor != 0) {
        titleView.setTextColor(
                ContextCompat.getColor(context, titleColor))
    }

    // Desc
    val isMessageNotEmpty = !TextUtils.isEmpty(message)
    desc.visibility = if (isMessageNotEmpty) View.VISIBLE else View.GONE
    if (isMessageNotEmpty) {
        desc.text = message
    }

    // Image
    image.visibility = View.GONE
    // The image is hidden first and made visible only for a non-null resource, so a null imageRes
    // never leaves an old or default drawable showing.
    if (imageRes != null) {
        image.visibility = View.VISIBLE
        image.setImageResource(imageRes)
    }
    // The tint is skipped for the default of 0. createImageAlertDialog passes 0 explicitly, so its
    // images are never tinted here.
    if (imageColor != 0) {
        Helper.setColor(image,
                ContextCompat.getColor(context, imageColor))
    }

    builder.setCancelable(cancelable)
    builder.setView(view)

    val isPositiveTitleNotEmpty = positiveTitle != null && !positiveTitle.isEmpty()
    // The negative button needs both a listener and a non-empty title. A title without a listener,
    // or a listener without a title, adds no negative button.
    val isNegativeTitleNotEmpty = onClickNegative != null && negativeTitle != null &&
            !negativeTitle.isEmpty()
    if (!isPositiveTitleNotEmpty && !isNegativeTitleNotEmpty) {
        // placeholder positive button, replaced right below
        builder.setPositiveButton(R.string.tripo_ok, null)
    }
    val positive = if (!positiveTitle.isNullOrEmpty()) positiveTitle else context.getString(R.string.tripo_ok)
    // This call always runs, so every dialog built here has a positive button. A null or empty
    // positiveTitle makes it read tripo_ok, and a null onClickPositive lets the button close the
    // dialog with no callback.
    builder.setPositiveButton(positive, onClickPositive)

    if (isNegativeTitleNotEmpty) {
        val negative = if (!negativeTitle.isNullOrEmpty()) negativeTitle else context.getString(R.string.tripo_cancel)
        builder.setNegativeButton(negative, onClickNegative)
    }
    return builder.create()
}

fun createListDialog(
        context: Context, title: String,
        fieldOne: String, fieldTwo: String,
        actionFieldOne: PopupAction,
        actionFieldTwo: PopupAction,
        listener: ListDialogListener): AlertDialog {
    val builder = AlertDialog.Builder(
            context, R.style.AppCompatAlertDialogStyle)
    val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(
            R.layout.tripo_dialog_list, null)

    val titleView = view.findViewById<TextView>(R.id.title)
    val first = view.findViewById<TextView>(R.id.field_one)
    val second = view.findViewById<TextView>(R.id.field_two)

    // The click lambdas below capture this variable before it is assigned. It is set at the end,
    // before the dialog is returned, so clicks after show() always find it initialised.
    lateinit var dialog: AlertDialog

    titleView.isAllCaps = true
    titleView.text= title
    first.text = fieldOne
    first.setSafeOnClickListener {
        // The dialog is dismissed before the listener runs, so the callback can open another
        // dialog without this one still on screen.
        dialog.dismiss()
        listener.onFieldClicked(actionFieldOne)
    }
    second.text = fieldTwo
    second.setSafeOnClickListener {
        dialog.dismiss()
        listener.onFieldClicked(actionFieldTwo)
    }

    // Unlike the image dialogs, this one can be cancelled by back or an outside tap. That closes
    // it without calling onFieldClicked.
    builder.setCancelable(true)

    builder.setView(view)

    dialog =  builder.create()

    return dialog
}

fun createImageAlertDialog(
        context: Context, title: CharSequence,
        message: CharSequence,
        @DrawableRes imageRes: Int, cancelable: Boolean,
        positiveTitle: String, positiveAction: DialogInterface.OnClickListener?,
        negativeTitle: String, negativeAction: DialogInterface.OnClickListener?
): AlertDialog {
    // The title is turned into a String, which drops any span styling, while the message stays a
    // CharSequence. An empty positiveTitle falls back to tripo_ok. An empty negativeTitle or a
    // null negativeAction leaves out the negative button.
    return  createImageDialogforTripo(
        context,title.toString(),message,
            context.getColorIdFromAttr(R.attr.dsColorBrand),
                imageRes, 0, cancelable, positiveTitle, positiveAction, negativeTitle, negativeAction
        )
}
