/*
 * Base fragment that forwards toolbar title, back-arrow and navigation requests to its host
 * activity. The host must implement TranspoFragmentListener. The listener is stored in onAttach,
 * and until then each forwarding call does nothing and returns null.
 */
package co.fendetor.android.transpo.common.ui

import android.content.Context
import androidx.fragment.app.Fragment
import co.fendetor.android.transpo.listener.TranspoFragmentListener

open class BaseTranspoFragment : Fragment() {

    private var listener: TranspoFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TranspoFragmentListener) {
            listener = context
        } else {
            // Fails at attach time rather than letting later navigation calls be dropped silently.
            throw RuntimeException("$context must implement FragmentListener")
        }
    }

    fun setToolbarTitle(title: String) = listener?.setTitle(title)

    fun showBack(show: Boolean) = listener?.showBack(show)

    /**
     * The tag defaults to the fragment's canonical class name, and the !! throws for classes that
     * have none, such as anonymous ones.
     */
    fun goTo(fragment: Fragment, addToBackStack: Boolean = false, replace: Boolean = true, tag: String = fragment.javaClass.canonicalName!!) =
            listener?.goTo(fragment, addToBackStack, replace, tag)

    open fun runOnbackPressed() {
        // override if needed
    }

    open fun backPressedManaged(): Boolean {
        return false
    }

}
