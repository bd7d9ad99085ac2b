/*
 * Holds app-wide constants and stateless helpers for logging, toasts, soft-keyboard control, HTML
 * parsing, power-save and storage checks, dp conversion and SHA-256 hashing. The only mutable
 * state is the crash-report callback, which other code sets and later reads through its getter.
 * Every helper reads the system services or resources of the Context it is given, so none needs
 * calls made in a set order.
 */
package com.quaderio.android.model.utility.java

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import java.math.BigInteger
import java.security.MessageDigest

object Helper {

    const val STARDARD_PREFERENCE = "stardard_preference"
    const val ENCRYPTED_PREFERENCE = "encripted_preference"
    const val DISCOUNT_CODE = "DISCOUNT_CODE"
    const val PAYMENT_MODE = "PAYMENT_MODE"

    /**
     * Matches text that starts with a digit from 1 to 9, then more digits, any run of dots and
     * digits; "12.5" matches, while "0.5" and "abc" do not.
     */
    const val START_NUMERIC = "^[1-9]\\d*\\.*\\d*\$"

    /**
     * Nullable callback taking a message, the exception and optional extra key-value data; it
     * stays null until assigned, so callers must handle null. Java callers see the getter as
     * crashReportHandler().
     */
    @JvmStatic
    @get:JvmName("crashReportHandler")
    var crashReport:((String, Exception, HashMap<String, String>?)->Unit)? = null

    @JvmStatic
    fun getCrashReport() = crashReport


    /**
     * MULTIPLY mode darkens the image by multiplying its pixels with the colour; a null view makes
     * this a no-op.
     */
    fun setColor(view: ImageView?, color: Int) {
        view?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    const val ALPHA_PATTERN = ".*[a-zA-Z].*"
    const val NUMERIC_PATTERN = ".*[0-9].*"

    /**
     * The trace helpers only log when their flag is true, so callers decide per call whether
     * output appears.
     */
    @JvmStatic
    fun traceE(LOG_TAG: String, o: Any, isEnableE : Boolean){
        if(isEnableE)
            Log.e(LOG_TAG, o.toString() )
    }

    @JvmStatic
    fun traceD(LOG_TAG: String, o: Any, isEnableD : Boolean){
        if(isEnableD)
            Log.d(LOG_TAG, o.toString())
    }

    @JvmStatic
    fun traceV(LOG_TAG: String, o: Any, isEnableV : Boolean){
        if(isEnableV)
            Log.v(LOG_TAG, o.toString())
    }

    @JvmStatic
    fun traceW(LOG_TAG: String, o: Any, isEnableW : Boolean){
        if(isEnableW)
            Log.w(LOG_TAG, o.toString())
    }

    fun showToast(context: Context, o : Any, isShort: Boolean = false){
        val toast = Toast.makeText(context, o.toString(), if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
        toast?.show()
    }

    /**
     * API 24 and later take an explicit parsing mode; older releases only have the one-argument
     * form.
     */
    fun fromHtml(text: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    fun showKeyboard(context: Context, view: View){
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Toggles the keyboard without a target view, so it may also close a keyboard that is already
     * open.
     */
    fun showKeyBoardNoFocus(context: Context){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns false for a null context and on releases below Lollipop, which lack the power-save
     * query.
     */
    fun isPowerSafeModeEnabled(context: Context?) : Boolean{
        if(context == null)
            return false
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isPowerSaveMode
        }
        return false
    }

    fun dp2px(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        // The result is truncated, not rounded: 10 dp at density 2.625 gives 26.25 and returns 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    fun logThread(LOG_TAG: String, msg: String) {
        traceD(LOG_TAG, "[" + Thread.currentThread().name + "] " + msg, false)
    }

    fun hashStringSHA256(toHash: String): String {
        // The string is encoded as UTF-8 before hashing.
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(toHash.toByteArray())
        // The leading 1 makes the digest a positive number, and %064x pads with zeros to 64 hex
        // characters, so a digest that starts with zero bytes still keeps its full length.
        return String.format("%064x", BigInteger(1, bytes))
    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return true
        }
        return false
    }

    /* Checks if external storage is available to at least read */
    fun isExternalStorageReadable(): Boolean {
        // A read-only mount counts as readable but not as writable.
        return Environment.getExternalStorageState() in
            setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)
    }
}
