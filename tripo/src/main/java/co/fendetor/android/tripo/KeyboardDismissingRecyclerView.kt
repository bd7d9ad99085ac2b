/*
 * A RecyclerView that hides the soft keyboard and clears focus when the user starts dragging it. A
 * scroll listener built in init is added on attach and removed on detach. It calls hideKeyboard at
 * most once between idle states, and hideKeyboard also notifies an optional RecyclerViewListener
 * so the host can clear focus elsewhere.
 */
package co.fendetor.android.tripo

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class KeyboardDismissingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : RecyclerView(context, attrs, defStyle) {
    private var onKeyboardDismissingScrollListener: OnScrollListener? = null
    private var cachedInputMethodManager: InputMethodManager? = null
    /**
     * Looked up from the context on first access and cached afterwards.
     */
    val inputMethodManager: InputMethodManager get() {
        if (cachedInputMethodManager == null) {
            cachedInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        return cachedInputMethodManager!!
    }
    private var recyclerViewListener: RecyclerViewListener? = null

    // Hides the keyboard once per drag gesture
    private fun setOnKeyboardDismissingListener() {
        onKeyboardDismissingScrollListener = object : OnScrollListener() {
            private var isKeyboardDismissedByScroll: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Returning to idle rearms the flag; settling after a fling changes nothing,
                    // so a drag followed by a fling hides the keyboard once.
                    SCROLL_STATE_IDLE -> isKeyboardDismissedByScroll = false
                    SCROLL_STATE_DRAGGING -> if (!isKeyboardDismissedByScroll) {
                        hideKeyboard()
                        isKeyboardDismissedByScroll = !isKeyboardDismissedByScroll
                    }
                }
            }
        }
    }

    init {
        setOnKeyboardDismissingListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener exists from init onward, and pairing this add with the remove on detach
        // keeps repeated attaches from stacking copies.
        addOnScrollListener(onKeyboardDismissingScrollListener!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnScrollListener(onKeyboardDismissingScrollListener!!)
    }
    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
        this.clearFocus()
        if (recyclerViewListener != null) {
            recyclerViewListener!!.clearFocusWhileScroll()
        }
    }

    fun setListener(listener: RecyclerViewListener) {
        this.recyclerViewListener = listener
    }

    interface RecyclerViewListener {
        fun clearFocusWhileScroll()
    }
}
