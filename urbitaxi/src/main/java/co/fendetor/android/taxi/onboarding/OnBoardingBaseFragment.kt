/*
 * Lets onboarding fragments show or hide the host's toolbar through a listener the activity sets
 * on attach; calls made before that do nothing.
 */
package co.fendetor.android.taxi.onboarding

import androidx.fragment.app.Fragment

open class OnBoardingBaseFragment : Fragment() {
    private var toolbarListener: ToolbarListener? = null

    fun setFragmentToolbarListener(listener: ToolbarListener) {
        toolbarListener = listener
    }

    fun toolBarVisible(visible: Boolean) {
        toolbarListener?.toolBarVisible(visible)
    }
}
