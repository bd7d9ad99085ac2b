/*
 * Shows a full-screen support dialog for EV charging. newInstance packs the provider, phone and
 * optional code into the arguments, onCreate reads them back into fields, and onViewCreated builds
 * the UI from those fields. If a support code is present, a code card lets the user copy the code
 * or call the phone; otherwise an info card opens a web form or starts a call. Three FAQ rows open
 * fixed web pages. A screen-view analytics event tagged with the provider is logged at the end of
 * onViewCreated.
 */
package co.fendetor.android.evcharging.presentation.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.databinding.EvcSupportDialogFragmentBinding
import co.fendetor.android.evcharging.utils.callExternal
import co.fendetor.android.evcharging.utils.webExternal

import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.components.CardCodeListener
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.utility.java.visible

class EVCSupportDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView. If it is null, onViewCreated skips all view setup but still logs
     * analytics.
     */
    private var binding: EvcSupportDialogFragmentBinding? = null
    /**
     * Null when newInstance received no code, because the key is then left out of the bundle.
     * Whether it is null decides which card is shown.
     */
    private var supportCode: String? = null
    /**
     * May hold either a phone number or a web address, which the info card tells apart.
     */
    private var supportPhone: String? = null
    /**
     * Stays empty when the arguments or the key are missing. It is added to the web form campaign
     * and sent as partner_name.
     */
    private var providerAnalytics: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default value makes getString return "" instead of null when the key is absent.
            providerAnalytics = it.getString(ARG_PROVIDER, "")
            supportCode = it.getString(ARG_CODE)
            supportPhone = it.getString(ARG_PHONE)
        }
        // The style must be set before the dialog is created, which is why this call sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own inflater and no parent, so the binding root becomes the
        // dialog content.
        binding = EvcSupportDialogFragmentBinding.inflate(getLayoutInflater())
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            with(binding!!) {
                toolbar.title = getString(R.string.evc_support_title)
                toolbar.setNavigationIcon(R.drawable.ds_abc_ic_ab_back_material)
                toolbar.navigationIcon?.setTint(
                        requireContext().getColorFromAttr(R.attr.dsColorBrand)
                )
                toolbar.setNavigationOnClickListener { dismiss() }
                // With a code, only the code card is shown; without one, only the info card.
                if (supportCode != null) {
                    cardCode.visible(true)
                    cardInfo.visible(false)
                    // The elvis operator only satisfies the type, because a mutable property can't
                    // be smart-cast after the null check.
                    cardCode.setCodeText(supportCode ?: "")
                    cardCode.setCardCodeListener(object : CardCodeListener {
                        override fun onLinkActionclick() {
                            val clipboard =
                                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // Copies the raw code text. The toast below confirms the copy to the
                            // user.
                            val clip = ClipData.newPlainText("support code", supportCode)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                    requireContext(),
                                    getString(R.string.evc_pasted),
                                    Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onButtonActionClick() {
                            // Falls back to an empty string when no phone was supplied.
                            cardCode.context.callExternal(supportPhone ?: "")
                        }

                    })
                } else {
                    cardCode.visible(false)
                    cardInfo.visible(true)
                    cardInfo.setActionClick {
                        // When supportPhone is null, the click does nothing.
                        supportPhone?.let { phone ->
                            // The support contact may be a web form link instead of a phone number
                            if (phone.contains("http")) {
                                cardInfo.context.webExternal(
                                        "$phone?utm_source=app&utm_medium=ric_el&utm_campaign=form_$providerAnalytics"
                                )
                            } else {
                                cardInfo.context.callExternal(phone)
                            }
                        }
                    }
                }
                // The all-FAQ row gets both a leading icon and a tinted trailing disclosure icon.
                // The question rows below get only the trailing icon.
                allFaq.setTitle(allFaq.context.getString(R.string.evc_show_all_faq))
                allFaq.setTitleStyle(R.style.Title_Uma)
                allFaq.setImage(imageId = R.drawable.ds_ic_how_to)
                allFaq.setImageTwo(
                        imageId = R.drawable.ds_ic_disclosure,
                        color = allFaq.context.getColorIdFromAttr(R.attr.dsColorUghina)
                )
                allFaq.setOnClickListener {
                    requireContext().webExternal(
                            "https://www.evcharging.example/it/supporto/domande-frequenti?topic=servizio-ricarica-elettrica&utm_source=app&utm_medium=ric_el&utm_campaign=faq"
                    )
                }
                // Each question row opens the FAQ page with its own faq parameter, so it lands on
                // one specific answer.
                question1.setTitle(question1.context.getString(R.string.evc_question_1))
                question1.setTitleStyle(R.style.Title_Uma)
                question1.setImageTwo(
                        imageId = R.drawable.ds_ic_disclosure,
                        color = question1.context.getColorIdFromAttr(R.attr.dsColorUghina)
                )
                question1.setOnClickListener {
                    requireContext().webExternal(
                            "https://www.evcharging.example/it/supporto/domande-frequenti?topic=servizio-ricarica-elettrica&faq=come-funziona-servizio-ricarica-elettrica&utm_source=app&utm_medium=ric_el&utm_campaign=faq"
                    )
                }
                question2.setTitle(question2.context.getString(R.string.evc_question_2))
                question2.setTitleStyle(R.style.Title_Uma)
                question2.setImageTwo(
                        imageId = R.drawable.ds_ic_disclosure,
                        color = question2.context.getColorIdFromAttr(R.attr.dsColorUghina)
                )
                question2.setOnClickListener {
                    requireContext().webExternal(
                            "https://www.evcharging.example/it/supporto/domande-frequenti?topic=servizio-ricarica-elettrica&faq=come-avviare-ricarica&utm_source=app&utm_medium=ric_el&utm_campaign=faq"
                    )
                }
            }
        }
        // Runs even when the binding is null. The screen class is this fragment's simple class
        // name.
        UAnalyticsTracker.logScreenViewEvent(
            screenName = "ricarica_el_aiuto_contatti",
            screenClass = this::class.simpleName.toString(),
            moduleName = "ricarica_elettrica", mapParams = mapOf(PARTNER_NAME to providerAnalytics)
        )
    }

    companion object {

        private const val ARG_PROVIDER = "provider"
        private const val ARG_PHONE = "phone"
        private const val ARG_CODE = "code"
        private const val PARTNER_NAME = "partner_name"

        /**
         * The provider and phone are always stored. The code is stored only when non-null, which
         * makes the dialog fall back to the info card.
         */
        fun newInstance(
                provider: String,
                supportPhone: String,
                code: String?
        ): EVCSupportDialogFragment {
            val args = Bundle()
            val fragment = EVCSupportDialogFragment()
            args.putString(ARG_PROVIDER, provider)
            args.putString(ARG_PHONE, supportPhone)
            code?.let {
                args.putString(ARG_CODE, it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
