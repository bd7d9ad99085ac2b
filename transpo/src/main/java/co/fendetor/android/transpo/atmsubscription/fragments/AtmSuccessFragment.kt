/*
 * Shows the closing message of the subscription flow from two arguments that newInstance puts in
 * the fragment's Bundle: a renewal flag and an expiry text. The flag picks the title, and a blank
 * expiry leaves the validity line empty. The button hands control back through listener.closeFlow;
 * onAttach sets the listener after checking that the host implements it.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentSuccessBinding
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.utils.configureToolbar

/**
 * Last screen of the flow, after the order is processed. Back is ignored here (ATMBaseActivity);
 * the button closes the flow.
 */
class AtmSuccessFragment : Fragment() {

    private lateinit var binding: TranspoAtmSubsFragmentSuccessBinding
    private lateinit var listener: ATMFragmentListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TranspoAtmSubsFragmentSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm), false)

        // Missing arguments fall back to false and "". A fragment made with the bare constructor
        // therefore shows the new-subscription title and no validity line.
        val renewal = arguments?.getBoolean(ARG_RENEWAL) ?: false
        val orderExpire = arguments?.getString(ARG_ORDER_EXPIRE) ?: ""
        binding.regTitleInfo.text = getString(if (renewal) R.string.atm_success_renewal else R.string.atm_success_title)
        binding.regTitleInfo2.text = getString(R.string.atm_success_info)
        // isBlank covers both a missing argument and whitespace: an orderExpire of " " gives an
        // empty line. Any other value is shown after the label and a space.
        binding.regTitleValidity.text = if (orderExpire.isBlank()) "" else "${getString(R.string.transpo_valid_until)} $orderExpire"
        binding.blueButton.setOnClickListener { listener.closeFlow() }

        UAnalyticsTracker.logScreenViewEvent("tpu_acquisto_completato", AtmSuccessFragment::class.simpleName.toString(), "tpu")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ATMFragmentListener) {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
        listener = context
    }

    companion object {
        private const val ARG_RENEWAL = "renewal"
        private const val ARG_ORDER_EXPIRE = "order_expire"

        /**
         * Values go through the arguments Bundle rather than fields, so they survive the fragment
         * being recreated.
         */
        fun newInstance(renewal: Boolean, orderExpire: String): AtmSuccessFragment {
            val fragment = AtmSuccessFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(ARG_RENEWAL, renewal)
                putString(ARG_ORDER_EXPIRE, orderExpire)
            }
            return fragment
        }
    }
}
