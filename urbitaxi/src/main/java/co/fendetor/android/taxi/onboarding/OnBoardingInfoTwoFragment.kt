/*
 * Inflates the second static onboarding page from its layout. The info pager adds it only when
 * HelperKotlinNetwork.isUrbi() is true.
 */
package co.fendetor.android.taxi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.fendetor.android.taxi.R

class OnBoardingInfoTwoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_on_boarding_info_two, container, false)
    }

}
