/*
 * Builds and shows the app's alert dialogs: plain and image dialogs, item lists, a prompt to open
 * notification settings, a prompt to open location settings, and a dialog with one validated text
 * field. Most factories pass their arguments to DialogUtilsBase.createImageDialog, adding the
 * theme color, default titles and button wiring. The list and edit-text factories use
 * AlertDialog.Builder directly. Results reach callers through DialogInterface.OnClickListener, or
 * through UrbiDialogListener, whose strData is filled with the chosen item or entered text just
 * before its onClick runs. TextWatcherAddEuro keeps a euro prefix on the edit-text field when
 * euroFormat is requested.
 */
package com.quaderio.android.mobilitysharing.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import co.fendetor.android.search.util.UtilSearch

import com.quaderio.android.core.R as CoreR
import com.quaderio.android.designsystem.R as DesignR
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava

/**
 * Holds no instance state; every factory lives in the companion object and is called as
 * DialogUtilsMobility.name(...).
 */
class DialogUtilsMobility {
    companion object {

        fun createCustomAlertDialog(context: Context,
                                    title: String,
                                    message: CharSequence,
                                    cancelable: Boolean,
                                    positiveTitle: String?,
                                    positiveListener: DialogInterface.OnClickListener?,
                                    negativeTitle: String? = null,
                                    negativeListener: DialogInterface.OnClickListener? = null): AlertDialog {
            // An empty title falls back to the app name, so the dialog header is never blank.
            val titleString = if (TextUtils.isEmpty(title)) context.getString(CoreR.string.app_name) else title
            // Tinted with the color resolved from the dsColorUma theme attribute; both image
            // arguments are 0, so no image is shown.
            return DialogUtilsBase.createImageDialog(
                context, titleString, message, context.getColorIdFromAttr(R.attr.dsColorUma), 0, 0, cancelable,
                positiveTitle, positiveListener, negativeTitle, negativeListener)
        }

        /**
         * Shows the dialog at once with the error icon and a single OK button; a null title
         * becomes the generic "attention" string.
         */
        fun showImageAlertDialog(context: Context, message: String, title: String? = null) {
            var alert: AlertDialog? = null
            if (title == null) {
                // The listener is null, so OK only closes the dialog.
                val builder = createAlertDialog(context, DesignR.drawable.ic_dialogue_error,
                    context.getString(CoreR.string.attention), SpannableStringBuilder(message),
                    context.getString(android.R.string.ok), null, null)
                alert = builder
            } else {
                alert = createAlertDialog(context, DesignR.drawable.ic_dialogue_error, title,
                    SpannableStringBuilder(message), context.getString(android.R.string.ok), null, null)
            }
            alert?.show()
        }

        /**
         * One-button image dialog tinted with dsColorUma; the second image argument is always 0.
         */
        fun createImageAlertDialog(context: Context, title: CharSequence, message: CharSequence,
                                   imageResId: Int, cancelable: Boolean, positiveTitle: String,
                                   positiveListener: DialogInterface.OnClickListener?): AlertDialog {
            return DialogUtilsBase.createImageDialog(
                context, title.toString(), message, context.getColorIdFromAttr(R.attr.dsColorUma), imageResId, 0,
                cancelable, positiveTitle, positiveListener, null, null)

        }

        /**
         * Same as the one-button overload, with a negative button and its own listener added.
         */
        fun createImageAlertDialog(context: Context, title: CharSequence, message: CharSequence,
                                   imageResId: Int, cancelable: Boolean, positiveTitle: String,
                                   positiveListener: DialogInterface.OnClickListener?, negativeTitle: String,
                                   negativeListener: DialogInterface.OnClickListener?): AlertDialog {
            return DialogUtilsBase.createImageDialog(
                context, title.toString(), message, context.getColorIdFromAttr(R.attr.dsColorUma), imageResId,
                0, cancelable, positiveTitle,
                positiveListener, negativeTitle, negativeListener)
        }

        /**
         * Does nothing when notifications are enabled; otherwise offers a shortcut to the app's
         * notification settings.
         */
        fun showNotificationIfDisabled(context: Context) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // Both buttons have titles, so this overload gives the same listener to both;
                    // the which check below lets only the settings button act.
                    createAlertDialog(context, 0, context.getString(CoreR.string.attention),
                        SpannableStringBuilder(context.getString(CoreR.string.notification_enable)),
                        context.getString(CoreR.string.action_settings),
                        context.getString(CoreR.string.cancel),
                        DialogInterface.OnClickListener { _, which ->
                            if (which != DialogInterface.BUTTON_POSITIVE) return@OnClickListener
                            try {
                                // On Oreo and later the standard package and channel extras open
                                // the default notification channel's settings page.
                                if (HelperJava.hasOreo()) {
                                    val intent =
                                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                            putExtra(
                                                Settings.EXTRA_APP_PACKAGE,
                                                "com.quaderio.android.mobilitysharing"
                                            )
                                            putExtra(
                                                Settings.EXTRA_CHANNEL_ID,
                                                context.getString(CoreR.string.default_notification_channel_id)
                                            )
                                        }
                                    context.startActivity(intent)
                                } else {
                                    // On older releases the same action is sent with the
                                    // "app_package" and "app_uid" extras, added only from Lollipop
                                    // on.
                                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    if (HelperJava.hasLollipop()) {
                                        intent.putExtra(
                                            "app_package",
                                            "com.quaderio.android.mobilitysharing"
                                        )
                                        intent.putExtra("app_uid", context.applicationInfo.uid)
                                    }
                                    context.startActivity(intent)
                                }
                            } catch (ex: Exception) {
                                // If the settings screen can't be started, for example because no
                                // activity handles the intent, the error is logged and the dialog
                                // simply closes.
                                HelperNetwork.traceE(
                                    "showNotificationIfDisabled",
                                    Log.getStackTraceString(ex)
                                )
                            }

                        }).show()
            }
        }

        /**
         * Shows a dialog with a title, an HTML message, an optional image and one text field whose
         * value is checked before the positive listener gets it. Validation runs in a button
         * handler installed when the dialog is shown. By default the value must be a number no
         * greater than 999; checkPrice, checkHouseNumber and allowAnyNumber tighten or relax this
         * rule. The created dialog is returned whether or not it was shown.
         */
        fun createEditTextAlertNumberDialog(fragmentActivity: FragmentActivity, title: String, message: String,
                                            imageResId: Int, editTextVisible: Boolean, number: String,
                                            inputType: Int? = null, hint: String? = null, positiveTitle: String? = null,
                                            negativeTitle: String? = null, checkPrice: Boolean = false,
                                            euroFormat: Boolean = false,
                                            positiveListener: UrbiDialogListener,
                                            negativeListener: UrbiDialogListener? = null,
                                            checkHouseNumber: Boolean = false, allowAnyNumber: Boolean = false,
                                            showDialog: Boolean = true): AlertDialog {
            val alertDialog = AlertDialog.Builder(
                fragmentActivity, DesignR.style.AppCompatAlertDialogStyle)
            val inflater = fragmentActivity.layoutInflater
            val dialogView = inflater.inflate(R.layout.mobilitylib_dialog_recovers_password, null)
            val img: ImageView = dialogView.findViewById(R.id.imageDialogAlert)
            val oggetto = dialogView.findViewById<TextView>(R.id.titeIdDialog)
            val testo: TextView = dialogView.findViewById<TextView>(R.id.textViewSoonRecive)
            val nameDialog = dialogView.findViewById<EditText>(R.id.recoveryPasswordEdit)
            val phoneField = dialogView.findViewById<EditText>(R.id.phoneNumber)

            // The phone field in the shared layout is shown read-only.
            phoneField.isEnabled = false

            // With no inputType given, the field uses a numeric keypad.
            if (inputType != null) {
                nameDialog.inputType = inputType
            } else {
                nameDialog.inputType = InputType.TYPE_CLASS_NUMBER
            }
            // A null or empty hint falls back to the street-number hint.
            if (TextUtils.isEmpty(hint)) {
                nameDialog.setHint(CoreR.string.registration_street_number)
            } else {
                nameDialog.hint = hint
            }
            nameDialog.setHintTextColor(ContextCompat.getColor(fragmentActivity,
                fragmentActivity.getColorIdFromAttr(DesignR.attr.dsColorUto)))
            if (!TextUtils.isEmpty(number)) {
                nameDialog.setText(number)
            }
            if (!editTextVisible) {
                nameDialog.visibility = View.GONE
            }
            if (imageResId == 0) {
                img.visibility = View.GONE
            } else {
                img.setImageResource(imageResId)
            }
            oggetto.text = title
            testo.text = Helper.fromHtml(message)
            alertDialog.setView(dialogView)
            // The positive click listener is null here because AlertDialog dismisses on its own
            // listener; the real handler is set in onShow so that invalid input keeps the dialog
            // open.
            alertDialog.setPositiveButton(
                if (TextUtils.isEmpty(positiveTitle)) fragmentActivity.getString(android.R.string.ok)
                else positiveTitle,
                null)
            val negString = if (TextUtils.isEmpty(negativeTitle)) fragmentActivity.getString(CoreR.string.cancel)
                            else negativeTitle
            // The default negative action only hides the keyboard; the dialog closes through
            // AlertDialog's normal button handling.
            if (negativeListener == null) {
                alertDialog.setNegativeButton(negString,
                    DialogInterface.OnClickListener { _, _ ->
                        Helper.hideKeyboard(fragmentActivity, nameDialog)
                    })
            } else {
                alertDialog.setNegativeButton(negString, negativeListener)
            }
            // Back and outside taps don't close the dialog; only the buttons do.
            alertDialog.setCancelable(false)
            val dialog  = alertDialog.create()
            if (euroFormat) {
                nameDialog.addTextChangedListener(TextWatcherAddEuro(nameDialog))
            }
            // getButton returns null until the dialog has been shown, so the positive handler is
            // replaced here, and again on each later show.
            dialog.setOnShowListener {
                // Puts the cursor after any prefilled text.
                nameDialog.setSelection(nameDialog.text.length)
                (dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                    .setOnClickListener(
                        View.OnClickListener { //Dismiss once everything is OK.
                            // An empty field shows the mandatory-field error and the dialog stays
                            // open.
                            if (TextUtils.isEmpty(nameDialog.text)) {
                                nameDialog.error = fragmentActivity.getString(CoreR.string.error_registration_field_mandatory)
                                return@OnClickListener
                            }
                            var name: String = nameDialog.text.toString()
                            // With euroFormat a leading prefix added by TextWatcherAddEuro is
                            // dropped, so "€12.5" is checked as "12.5".
                            // A lone "€" leaves an empty string, which fails the later number
                            // checks.
                            if (euroFormat && name.startsWith("€")) {
                                name = nameDialog.text.subSequence(1, nameDialog.length()).toString()
                            }

                            // The regex needs a first digit from 1 to 9, then digits, dots and
                            // digits. "12.50" passes, while "0.5" and ".5" fail. "1..5" passes the
                            // regex but has no Double value, so it is also rejected.
                            if (checkPrice) {
                                val match = Regex("^[1-9]\\d*\\.*\\d*\$").matches(name)
                                if (!match || name.toDoubleOrNull() == null) {
                                    nameDialog.error = fragmentActivity.getString(R.string.taxi_digit_error_price_zero)
                                    return@OnClickListener
                                }
                                val num = name.toDoubleOrNull()
                                if (num!! < 1.0) {
                                    nameDialog.error = fragmentActivity.getString(R.string.taxi_digit_error_price_zero)
                                    return@OnClickListener
                                }
                            }
                            // Special punctuation is rejected only when checkHouseNumber is set.
                            // After that, unless allowAnyNumber is set, the text must parse as a
                            // number no greater than 999: "999" and "12.5" pass, but "1000" fails.
                            // This also applies after the price check.
                            if (checkHouseNumber && UtilSearch.containSpecialPunct(name)) {
                                nameDialog.error = fragmentActivity.getString(R.string.taxi_digit_error_house_number)
                            } else if (!allowAnyNumber &&
                                (name.toDoubleOrNull() == null || name.toDouble() > 999)) {
                                nameDialog.error = fragmentActivity.getString(R.string.taxi_digit_error_house_number)
                            } else {
                                Helper.hideKeyboard(fragmentActivity, nameDialog)
                                // strData is set before onClick so the listener can read the
                                // accepted text, with any euro prefix already removed.
                                positiveListener.strData = name
                                positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE)
                                dialog.dismiss()
                            }
                        })
            }
            // With showDialog false the caller shows the dialog later, and the onShow handler
            // still installs validation then.
            if (showDialog) {
                dialog.show()
            }

            // The keyboard is requested whenever the field is visible, even if the dialog has not
            // been shown.
            if (editTextVisible) {
                Helper.showKeyBoardNoFocus(fragmentActivity)
            }
            return dialog
        }

        private var dialogueStatusTaxi: AlertDialog? = null

        /**
         * Click listener that carries data: strData is filled in by the edit-text and
         * single-choice factories just before onClick. The base onClick does nothing, so
         * subclasses override it.
         */
        open class UrbiDialogListener : DialogInterface.OnClickListener {
            var strData: String? = null
            var intData: Int = 0
            override fun onClick(dialog: DialogInterface, which: Int) {}
        }

        /**
         * Creates a dialog with no buttons.
         */
        fun createAlertDialog(context: Context, imageResId: Int, title: String,
                              description: SpannableStringBuilder): AlertDialog {
            return createAlertDialog(context, imageResId, title, description,
                null, null, null)
        }


        /**
         * One listener serves both buttons and tells them apart by which. A button without a title
         * gets no listener. The dialog is cancelable and has no tint color.
         */
        fun createAlertDialog(context: Context, imageResId: Int, title: String,
                              description: SpannableStringBuilder,
                              positiveTitle: String?, negativeTitle: String?,
                              listener: DialogInterface.OnClickListener?): AlertDialog {
            return DialogUtilsBase.createImageDialog(
                context, title, description, 0, imageResId, 0, true,
                positiveTitle, if (positiveTitle != null) listener else null,
                negativeTitle, if (negativeTitle != null) listener else null)
        }

        /**
         * Same as the single-listener overload, but each button has its own listener.
         */
        fun createAlertDialog(context: Context, imageResId: Int, title: String,
                              description: SpannableStringBuilder,
                              positiveTitle: String?, negativeTitle: String?,
                              positiveListener: DialogInterface.OnClickListener?,
                              negativeListener: DialogInterface.OnClickListener?
                              ): AlertDialog {
            return DialogUtilsBase.createImageDialog(
                context, title, description, 0, imageResId, 0, true,
                positiveTitle, positiveListener, negativeTitle, negativeListener)
        }

        /**
         * The caller must show the returned dialog. Tapping an item puts its text in strData and
         * passes its index as which.
         */
        fun createSingleChoiceListAlertDialog(context: Context, title: String,
                                              items: Array<String>, listener: UrbiDialogListener?): AlertDialog {
            val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1)
            arrayAdapter.addAll(*items)
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(context, DesignR.style.AppCompatAlertDialogStyle)
            builder.setTitle(title)
            builder.setAdapter(arrayAdapter,
                DialogInterface.OnClickListener { dia, i ->
                    if (listener != null) {
                        listener.strData = arrayAdapter.getItem(i)
                        listener.onClick(dia, i)
                    }
                })
            // With a listener the button reads Cancel; without one the list only displays items,
            // so it reads OK. Either way the button just closes the dialog.
            val negativeTitle = if (listener != null)context.getString(CoreR.string.cancel) else context.getString(android.R.string.ok)
            builder.setNegativeButton(negativeTitle, null)
            dialog = builder.create()
            return dialog
        }

        /**
         * The listener receives the tapped item's index as which.
         */
        fun createStringListAlertDialog(context: Context, title: String,
                                              items: Array<String>, listener: DialogInterface.OnClickListener,
                                              negativeTitle: String?, negativeListener: DialogInterface.OnClickListener?): AlertDialog {
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(context, DesignR.style.AppCompatAlertDialogStyle)
            val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1)
            arrayAdapter.addAll(*items)
            builder.setTitle(title)
            builder.setAdapter(arrayAdapter, listener)
            // The button appears if negativeTitle is non-empty or negativeListener is given; its
            // label is always the cancel string.
            if (!TextUtils.isEmpty(negativeTitle) || negativeListener != null) {
                builder.setNegativeButton(context.getString(CoreR.string.cancel), negativeListener)
            }
            dialog = builder.create()
            return dialog
        }

        /**
         * Shows a non-cancelable dialog asking the user to enable location and returns it.
         */
        fun showGPSDisabledAlert(activity: Context,
                                 listener: DialogInterface.OnClickListener?,
                                 listenerNo: DialogInterface.OnClickListener?): AlertDialog {
            // Opens the location settings screen first, then notifies the caller, then cancels the
            // dialog.
            val gpsOptionsListener = DialogInterface.OnClickListener { dialog, id ->
                val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(settingsIntent)
                listener?.onClick(dialog, id)
                dialog?.cancel()
            }
            // Cancels the dialog first, then notifies the caller.
            val yesNo = DialogInterface.OnClickListener { dialog, id ->
                dialog?.cancel()
                listenerNo?.onClick(dialog, id)
            }
            // The empty title makes createCustomAlertDialog use the app name.
            val alert = createCustomAlertDialog(activity, "",
                activity.getString(CoreR.string.message_gps_alert), false,
                activity.getString(CoreR.string.positive_button_gps_alert),
                gpsOptionsListener, activity.getString(CoreR.string.no), yesNo)
            alert.show()
            return alert
        }

        /**
         * Keeps a single "€" in front of the field's text by rewriting the text after every edit.
         */
        class TextWatcherAddEuro constructor(val editText: EditText) : TextWatcher {
            /**
             * setText inside onTextChanged triggers onTextChanged again synchronously, and this
             * flag stops that nested call from rewriting the text a second time.
             */
            private var mIgnoreChanges = false
            private var latestChangeStart: Int = 0
            private var latestInsertionSize: Int = 0

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
                latestChangeStart = start
                latestInsertionSize = after
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (mIgnoreChanges)
                    return

                mIgnoreChanges = true
                // With two or more characters, the first one is replaced by "€": "€12" plus a
                // typed "3" becomes "€123". A single non-"€" character gets the prefix ("5"
                // becomes "€5"). A lone "€" or empty text clears the field.
                if (sequence!!.length > 1) {
                    editText.setText("€" + sequence.subSequence(1, sequence.length).toString())
                } else if (sequence.length == 1 && sequence.toString() != "€" ) {
                    editText.setText("€" + sequence.toString())
                } else {
                    editText.setText("")
                }
                // Keeps the cursor at the end after each rewrite.
                editText.setSelection(editText.text.length)
                mIgnoreChanges = false
            }

        }


    }


}
