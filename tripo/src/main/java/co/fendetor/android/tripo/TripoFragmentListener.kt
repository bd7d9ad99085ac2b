package co.fendetor.android.tripo

import androidx.fragment.app.Fragment

/**
 * Navigation of the Tripo screens: the host activity shows the given fragment in its container.
 */
interface TripoFragmentListener {
    fun goTo(fragment: Fragment, addToBackStack: Boolean = true, replace: Boolean = true, tag: String = "")
}
