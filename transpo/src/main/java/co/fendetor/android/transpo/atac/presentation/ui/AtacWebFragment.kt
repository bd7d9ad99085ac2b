/*
 * Shows the page at the url argument in a WebView and asks the activity-scoped AtacViewModel for a
 * ticket token when confirm is pressed. It renders the view model's states as they arrive: a token
 * pops this fragment off the back stack, and an error shows a snackbar. The progress bar is driven
 * both by page loads and by the pending token request. The state collection starts in
 * onViewCreated and is cancelled in onDestroyView.
 */
package co.fendetor.android.transpo.atac.presentation.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.presentation.state.AtacUiState
import co.fendetor.android.transpo.atac.presentation.viewmodel.AtacViewModel
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtacWebBinding
import com.google.android.material.snackbar.Snackbar
import com.quaderio.android.designsystem.utils.showSnackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The ATAC purchase page: the ticket is chosen and paid on the page at the purchase URL. The
 * confirm button then asks the SDK for the ticket token of the order; once it arrives the screen
 * goes back to the home, which downloads the purchased tickets.
 */
internal class AtacWebFragment : BaseTranspoFragment() {

    private lateinit var binding: FragmentAtacWebBinding
    private lateinit var viewModel: AtacViewModel
    /**
     * Kept so onDestroyView can stop the collection.
     */
    private var renderJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAtacWebBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this fragment shares its instance and
        // states with the other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(AtacViewModel::class.java)
        // lifecycleScope lives as long as the fragment, not its view, so without the cancel in
        // onDestroyView the collection would keep rendering into a binding whose views are gone.
        renderJob = lifecycleScope.launch {
            viewModel.uiStateShare.onEach { renderUIState(it) }.collect()
        }
        setToolbarTitle(getString(R.string.transpo_new_ticket))
        showBack(true)

        // The lint warning for enabling JavaScript is suppressed on this method. DOM storage is
        // enabled together with JavaScript.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The progress bar is visible from the start of each page load until it finishes.
                showLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                showLoading(false)
            }
        }
        // Without a url argument the WebView loads nothing.
        arguments?.getString(ARG_URL)?.let { binding.webview.loadUrl(it) }

        binding.confirmWebButton.setOnClickListener {
            // The progress bar stays visible until a token or an error state hides it again.
            showLoading(true)
            viewModel.getTicketToken()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        renderJob?.cancel()
    }

    private fun renderUIState(state: AtacUiState) {
        when (state) {
            is AtacUiState.ObtainedPurchasingTicketToken -> {
                showLoading(false)
                // Returns to the fragment below this one once the token has arrived.
                parentFragmentManager.popBackStack()
            }
            is AtacUiState.ErrorMessage -> {
                showLoading(false)
                // The snackbar is anchored to the fragment's own container and shows the message
                // the state carries.
                requireContext().showSnackbar(binding.viewContainer, state.message, duration = Snackbar.LENGTH_LONG)
            }
            else -> Unit
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.atacWebProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so the literal name is the
         * fallback.
         */
        val TAG: String = AtacWebFragment::class.java.canonicalName ?: "AtacWebFragment"
        private const val ARG_URL = "url"

        /**
         * The url is stored in the arguments Bundle, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(url: String): AtacWebFragment = AtacWebFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
