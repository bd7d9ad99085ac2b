/*
 * Provides Kotlin extension helpers for the design system that resolve theme attributes into
 * colors, fonts and typefaces, and apply them to views, text, images and drawables. Most helpers
 * work alone and go straight from a theme attribute or resource id to the platform or AndroidX
 * call that uses it. The color, alpha and font helpers build on getColorFromAttr,
 * getColorIdFromAttr, getFontIdFromAttr and getFontNameFromAttr. Other helpers cover the keyboard,
 * the toolbar, a styled Snackbar, dialog fragment display, circular reveal animations, input
 * errors and opening a web screen. The spannable helpers wrap text in one span each and join the
 * results with plus.
 */
package com.quaderio.android.designsystem.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.UrbiWebActivity
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Resolves the attribute through the current theme and returns the raw data, which is a packed
 * ARGB color when the attribute holds a color; references are followed by default, so an attribute
 * pointing to a color resource still yields the final color.
 */
fun Context.getColorFromAttr(
    @AttrRes attrId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrId, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Returns the resource id the attribute resolves to rather than its data, for callers that need to
 * look the color up themselves.
 */
fun Context.getColorIdFromAttr(
    @AttrRes attrId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrId, typedValue, resolveRefs)
    return typedValue.resourceId
}

fun Context.getColorAlpha(
    @AttrRes attrId: Int,
    percentage: Int,
    getColorAlpha: Boolean = true,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // With the flag set, the alpha is applied to the color taken directly from the resolved
    // attribute data. Otherwise the color is looked up by resource id through ContextCompat. In
    // both cases MoleculeUtil.getAlphaFromPercentage turns the percentage into the alpha
    // component.
    if (getColorAlpha)
        return ColorUtils.setAlphaComponent(getColorFromAttr(attrId), MoleculeUtil.getAlphaFromPercentage(percentage))
    return ColorUtils.setAlphaComponent(ContextCompat.getColor(this, getColorIdFromAttr(attrId)), MoleculeUtil.getAlphaFromPercentage(percentage))

}

fun Context.getFontIdFromAttr(
    @AttrRes attrId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrId, typedValue, resolveRefs)
    return typedValue.resourceId
}

fun Context.getFontNameFromAttr(
    @AttrRes attrId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): String {
    theme.resolveAttribute(attrId, typedValue, resolveRefs)
    // Keeps only what follows "font/" in the resource string, so "res/font/roboto.ttf" becomes
    // "roboto.ttf". If "font/" is absent, substringAfter returns the whole string.
    return resources.getString(typedValue.resourceId).substringAfter("font/")
}

fun Context.getTypeFaceFromAttr(@AttrRes attrId: Int): Typeface {
    // From API 26 the font is loaded from the font resource. Older versions load
    // assets/fonts/<name> by using the file name taken from the resource path.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        resources.getFont(getFontIdFromAttr(attrId))
    else
        Typeface.createFromAsset(this.assets, "fonts/${getFontNameFromAttr(attrId)}")
}

fun View.isVisible(): Boolean {
    return this.visibility == VISIBLE
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Routes clicks through SafeClickListener, which then calls the given lambda with the clicked
    // view.
    setOnClickListener(SafeClickListener {
        onSafeClick(it)
    })
}

fun TextView.setStyle(@StyleRes styleResId: Int) {
    TextViewCompat.setTextAppearance(this, styleResId)
}

/**
 * Maps the design system Visibility enum one to one onto the View visibility constants.
 */
fun View.setVisible(type: Visibility) {
    when (type) {
        Visibility.VISIBLE -> {
            visibility = VISIBLE
        }
        Visibility.INVISIBLE -> {
            visibility = INVISIBLE
        }
        Visibility.GONE -> {
            visibility = GONE
        }
    }
}

fun TextView.setAlignement(alignement: Int) {
    // Only 0, 1 and 2 are mapped, to start, end and center. Any other value leaves textAlignment
    // unchanged.
    when (alignement) {
        0 -> textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        1 -> textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        2 -> textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
}

fun Context.showKeyboardImplicit(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (inputMethodManager != null) {
        // The request is posted on a Handler bound to the calling thread's Looper and runs 200 ms
        // later. Nothing happens when no input method service is returned.
        Handler().postDelayed({
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view: View? = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.configureToolbar(
    toolbar: Toolbar,
    title: String,
    displayHomeAsUp: Boolean
) {
    // The cast throws ClassCastException unless the receiver is an AppCompatActivity. The toolbar
    // must be set as the support action bar before supportActionBar is read.
    val activity = this as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    val supportActionBar = activity.supportActionBar
    supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
    supportActionBar?.title = title
}

fun Context.showSnackbar(
    view: View,
    message: String,
    actionText: String? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
    action: (() -> Unit)? = null,
    @AttrRes backgroundAttr: Int = R.attr.dsColorTertiary,
    @StyleRes messageStyle: Int = R.style.Body_Ulisse,
    @StyleRes actionStyle: Int = R.style.Button_Ulisse,
    addNewLine: Boolean = false
) {
    // When addNewLine is true, a trailing line break is appended to the message, so "Saved" is
    // shown as "Saved\n".
    val snackbar =
        Snackbar.make(
            view,
            "${message}${if (addNewLine) "\n" else ""}",
            duration
        )

    // The snackbar root view gets an 8-unit margin on every side from the space8 dimension, plus a
    // drawable background and an elevation of 5.
    snackbar.view.apply {
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(
                this@showSnackbar.resources.getDimensionPixelSize(R.dimen.space8),
                this@showSnackbar.resources.getDimensionPixelSize(R.dimen.space8),
                this@showSnackbar.resources.getDimensionPixelSize(R.dimen.space8),
                this@showSnackbar.resources.getDimensionPixelSize(R.dimen.space8)
            )
            this@apply.layoutParams = this
        }
        setBackgroundResource(R.drawable.ds_background_snackbar)
        elevation = 5f
    }

    // An action button is added only when actionText is non-null. Tapping it invokes action if one
    // was given.
    actionText?.let { text -> snackbar.setAction(text) { action?.invoke() } }
    snackbar.view.setBackgroundColor(getColorFromAttr(backgroundAttr))

    // The message and action views are located by the Material snackbar ids. The safe casts leave
    // them null if they are not TextViews, and then their styling is skipped.
    val textView =
        snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
    val actionView =
        snackbar.view.findViewById<View>(MaterialR.id.snackbar_action) as? TextView

    textView?.apply {
        TextViewCompat.setTextAppearance(this, messageStyle)
        // Allows messages of up to five lines.
        this.maxLines = 5
    }

    actionView?.let {
        TextViewCompat.setTextAppearance(it, actionStyle)
    }
    snackbar.show()
}


fun AppCompatImageView.setTintImage(@ColorRes colorResId: Int) {
    // -1 is treated as "no color", and the current tint is then left unchanged.
    if (colorResId != -1) {
        ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
        )
    }
}

fun AppCompatImageView.setColorFilterImage(@ColorRes colorResId: Int) {
    if (colorResId != -1) {
        this.setColorFilter(
            ContextCompat.getColor(
                context,
                colorResId
            )
        )
    }
}

fun Drawable.setColorFilter(
    context: Context,
    @ColorRes colorId: Int
) {
    // From Android Q the filter is a BlendModeColorFilter. Older versions use the PorterDuff
    // overload. SRC_ATOP recolors only the pixels the drawable already draws and keeps its alpha.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(
            ContextCompat.getColor(
                context,
                colorId
            ), BlendMode.SRC_ATOP
        )
    } else {
        setColorFilter(
            ContextCompat.getColor(
                context,
                colorId
            ), PorterDuff.Mode.SRC_ATOP
        )
    }
}

/**
 * toInt truncates, so 3dp at density 1.5 gives 4.5 and then 4 px.
 */
fun Context.dp2px(dp: Float): Int = TypedValue
    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun FragmentManager.showBottomSheetDialogFragment(
    dialogFragment: DialogFragment
): DialogFragment {
    val fragmentTransaction: FragmentTransaction =
        this.beginTransaction()
    // The tag is the dialog's canonical class name, so an earlier instance of the same class is
    // removed in the same transaction that shows the new one.
    val fragmentPrev: Fragment? =
        this.findFragmentByTag(dialogFragment.javaClass.canonicalName)
    if (fragmentPrev != null) {
        fragmentTransaction.remove(fragmentPrev)
    }
    // Adding to the back stack lets a back press pop the dialog together with the removal of the
    // previous one.
    fragmentTransaction.addToBackStack(null)

        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    // show adds the fragment under the same tag and commits the transaction built above.
    dialogFragment.show(fragmentTransaction, dialogFragment.javaClass.canonicalName)
    return dialogFragment
}

fun FragmentManager.showDialogFragmant(
    dialogFragment: DialogFragment
): DialogFragment {
    val fragmentTransaction: FragmentTransaction =
        this.beginTransaction()
    val fragmentPrev: Fragment? =
        this.findFragmentByTag(dialogFragment.javaClass.canonicalName)
    if (fragmentPrev != null) {
        fragmentTransaction.remove(fragmentPrev)
    }
    fragmentTransaction.addToBackStack(null)
    // The custom animations apply to this transaction, which slides the dialog in from the top and
    // out to the bottom.
    fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom)
    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    dialogFragment.show(fragmentTransaction, dialogFragment.javaClass.canonicalName)
    return dialogFragment
}

fun View.circularRevealHide(
    cx: Double = 0.0,
    cy: Double = 0.0,
    radius: Float,
    actionAtEnd: (() -> Unit)? = null
) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The circle shrinks from the given radius to 0 around (cx, cy). The coordinates are
        // truncated to whole pixels.
        val anim =
            ViewAnimationUtils.createCircularReveal(this, cx.toInt(), cy.toInt(), radius, 0f)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The view is made invisible only after the animation ends, so it stays on screen
                // while the circle shrinks. Then the optional callback runs.
                visibility = INVISIBLE
                actionAtEnd?.invoke()
            }
        })
        anim.start()
    } else {
        visibility = INVISIBLE
    }
}

fun View.circularRevealShow(
    cx: Double = 0.0,
    cy: Double = 0.0,
    radius: Float
) {
    try {
        // The circle grows from 0 to the given radius. The view is made visible before start so
        // the reveal can be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Check if the runtime version is at least Lollipop

            val anim = ViewAnimationUtils.createCircularReveal(this, cx.toInt(), cy.toInt(), 0f, radius)

            // make the view visible and start the animation
            visibility = VISIBLE
            anim.start()
        } else {
            // make the view visible without a circular reveal animation below Lollipop
            visibility = VISIBLE
        }
    } catch (anim: Exception) {
        // Any exception, such as the one thrown for a view that is not attached, is logged, and
        // the view is still shown without animation.
        Log.e("circularRevealShow", Log.getStackTraceString(anim))
        visibility = VISIBLE
    }
}

fun TextInputEditText.addErrorAndFocus(context: Context, message: String? = null) {
    // A null message falls back to the mandatory-parameter error string. The field then requests
    // focus so the user sees the error.
    this.error = message ?: context.getString(R.string.error_mandatory_param)
    this.requestFocus()
}

fun TextInputLayout.addErrorAndFocus(context: Context, message: String? = null) {

    this.error = message ?: context.getString(R.string.error_mandatory_param)
    this.requestFocus()
}

fun Context.openWebActivity(
    url: String,
    zoom: Boolean = false,
    title: String? = null,
    download: Boolean = false
) {
    val intent = Intent(this, UrbiWebActivity::class.java)
        .putExtra(UrbiWebActivity.ARG_URL, url)
    // The title extra is set only when a title is given. Zoom and download are always sent with
    // their default or given values.
    if (title != null)
        intent.putExtra(UrbiWebActivity.EXTRA_PARAM_TITLE, title)

    this.startActivity(
        intent.putExtra(UrbiWebActivity.EXTRA_PARAM_ZOOM, zoom)
            .putExtra(UrbiWebActivity.EXTRA_PARAM_DOWNLOAD, download)
    )
}


// Wraps the text in a SpannableString carrying the given span over its whole length
private fun span(s: CharSequence, span: Any) =
    when (s) {
        is String -> SpannableString(s)
        is SpannableString -> s
        else -> SpannableString("")
    }.apply {
        // The span covers the whole text. Any CharSequence that is neither a String nor a
        // SpannableString results in an empty text carrying the span.
        setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * TextUtils.concat keeps the spans of both parts, and the result is wrapped in a new
 * SpannableString.
 */
operator fun SpannableString.plus(s: SpannableString): SpannableString =
    SpannableString(TextUtils.concat(this, s))

operator fun SpannableString.plus(s: String): SpannableString =
    SpannableString(TextUtils.concat(this, s))

fun bold(s: CharSequence) = span(s, StyleSpan(Typeface.BOLD))

fun underline(s: CharSequence) = span(s, UnderlineSpan())

/**
 * The factor is relative to the current text size, so size(1.5f, "x") draws "x" at one and a half
 * times that size.
 */
fun size(f: Float, s: CharSequence) = span(s, RelativeSizeSpan(f))

// Turns a `when` statement into an expression so the compiler checks it is exhaustive
val <T> T.exhaustive: T
    get() = this
