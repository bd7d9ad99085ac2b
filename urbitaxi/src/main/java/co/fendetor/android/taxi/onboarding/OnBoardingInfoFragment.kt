/*
 * Shows the onboarding info pages in a view pager with a page indicator, and a button that leaves
 * the info screen. The host activity must implement FragmentListener. The button asks the host to
 * open the passenger form and then to record that onboarding was shown, so later launches skip the
 * pager.
 */
package co.fendetor.android.taxi.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.fendetor.android.taxi.databinding.FragmentOnBoardingInfoBinding
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class OnBoardingInfoFragment : OnBoardingBaseFragment() {

    private var fragmentOnBoardingInfoBinding : FragmentOnBoardingInfoBinding? = null
    private lateinit var fragmentListener: FragmentListener


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here ensures fragmentListener is initialised before any click; otherwise the
        // lateinit access would throw later, inside the click handler.
        if (context is FragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement fragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentOnBoardingInfoBinding = FragmentOnBoardingInfoBinding.inflate(inflater,container,false)
        return fragmentOnBoardingInfoBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragments = ArrayList<Fragment>()
        fragments.add(OnBoardingInfoOneFragment())
        // The pager holds one page, or two when HelperKotlinNetwork.isUrbi() returns true.
        if (HelperKotlinNetwork.isUrbi()) {
            fragments.add(OnBoardingInfoTwoFragment())
        }
        fragmentOnBoardingInfoBinding?.onboardingViewpager?.adapter = OnboardingInfoAdapter(
            fragments,
            childFragmentManager
        )
        fragmentOnBoardingInfoBinding?.onboardingIndicator?.setViewPager(fragmentOnBoardingInfoBinding?.onboardingViewpager)

        // showUserForm runs before setOnBoardingShown, so the flag is stored only after the host
        // has been asked to replace this fragment with the form.
        fragmentOnBoardingInfoBinding?.gotItButton?.setSafeOnClickListener {
            fragmentListener.showUserForm()
            fragmentListener.setOnBoardingShown()
        }

        configureToolBar()
    }


    private fun configureToolBar() {
        toolBarVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so the fragment no longer holds the view tree.
        fragmentOnBoardingInfoBinding = null
    }

}
