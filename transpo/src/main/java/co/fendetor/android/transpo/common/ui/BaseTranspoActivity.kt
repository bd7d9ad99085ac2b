/*
 * Base activity that places fragments in a container whose id each subclass supplies, and can
 * block touch input. changeFragment passes that id to a FragmentManager extension, and lockView
 * sets the flag that dispatchTouchEvent checks.
 */
package co.fendetor.android.transpo.common.ui

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import co.fendetor.android.transpo.util.changeFragment

abstract class BaseTranspoActivity : AppCompatActivity() {

    companion object {
        private val LOG_TAG = BaseTranspoActivity::class.java.canonicalName ?: "BaseAtmActivity"
    }

    /**
     * Runs during construction, so vector drawables from resources are enabled before onCreate
     * inflates any view.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    var locked = false
        private set

    abstract fun getFragmentContainerId(): Int

    fun changeFragment(f: Fragment, addToBackStack: Boolean, replace: Boolean, tag: String) = supportFragmentManager.changeFragment(f, addToBackStack, replace, tag, getFragmentContainerId())

    fun lockView(isLocked: Boolean) {
        locked = isLocked
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (locked) {
            // Returning true marks the event as consumed, so no view receives touches while
            // locked.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
