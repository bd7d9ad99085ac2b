/*
 * Hosts fragments in a single container and swaps them through changeFragment. It blocks all touch
 * input while locked and passes activity results to a fragment listener registered through
 * setUrbiFragmentListner.
 */
package co.fendetor.android.tripo

import android.content.Intent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class BaseTripoActivity : AppCompatActivity(), UrbiBaseGenericListner {
    init {
        // Enables vector drawables from resources for AppCompat; the flag is static, so it applies
        // process-wide once any subclass is constructed.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    abstract fun getFragmentContainerId(): Int
    private var urbiFragmentListne: UrbiFragmentListner? = null
    var locked = false
        private set

    fun changeFragment(f: Fragment, clear: Boolean = false, addToStack: Boolean=true, tag: String = "") {
        val transaction = supportFragmentManager.beginTransaction()
        // Clearing and committing both happen only while state is not saved; otherwise the
        // transaction is built but never committed, so the new fragment is not shown.
        if (clear && !supportFragmentManager.isStateSaved) {
            clearBackStack()
        }
        if (addToStack) {
            transaction.addToBackStack(null)
        }
        transaction.replace(getFragmentContainerId(), f, tag)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        }
    }

    open fun clearBackStack() {
        val manager = supportFragmentManager
        if (manager.backStackEntryCount > 0) {
            val first = manager.getBackStackEntryAt(0)
            // Popping the first entry inclusively empties the stack: with entries A, B and C,
            // popping to A inclusive removes all three.
            manager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun lockView(l: Boolean) {
        locked = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning true consumes every touch, so no child view receives one while locked.
        if (locked) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun setUrbiFragmentListner(l: UrbiFragmentListner) {
        urbiFragmentListne = l
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (urbiFragmentListne != null && null != urbiFragmentListne) {
            urbiFragmentListne!!.onActivityResultFragment(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
