/*
 * Base fragment that re-runs the Tripo init check whenever its view state is restored, and
 * forwards toolbar title and back-icon requests to an optional ToolbarListener.
 */
package co.fendetor.android.tripo

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.ui.ToolbarListener
import com.quaderio.android.model.utility.java.Helper

open class BaseFragment : Fragment() {
    private var toolbarListener: ToolbarListener? = null



    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK : " + this.toString() + " - onViewStateRestored : ------------------------- ", true)
        TripoStart.initCheckIsOk(activity)
    }

    /**
     * By default back presses are reported as not handled; subclasses override this and
     * runOnbackPressed to take them over.
     */
    open fun backPressedManaged(): Boolean {
        return false
    }

    open fun runOnbackPressed() {}

    fun setFragmentToolbarListener(listener: ToolbarListener) {
        this.toolbarListener = listener
    }

    /**
     * Both toolbar calls do nothing until setFragmentToolbarListener has been called.
     */
    fun setToolbarTitle(title: String) {
        if (toolbarListener != null) {
            toolbarListener!!.setTitle(title)
        }
    }

    fun showBack(showBackIcon: Boolean) {
        if (toolbarListener != null) {
            toolbarListener!!.showBack(showBackIcon)
        }
    }
}
