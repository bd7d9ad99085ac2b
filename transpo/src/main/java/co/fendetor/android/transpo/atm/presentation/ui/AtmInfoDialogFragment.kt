/*
 * Shows an info dialog whose toolbar back arrow closes it and whose header is titled with the name
 * given to newInstance.
 */
package co.fendetor.android.transpo.atm.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.databinding.TranspoDialogFragmentAtmInfoBinding
import com.quaderio.android.designsystem.utils.getColorFromAttr

class AtmInfoDialogFragment : DialogFragment() {
    lateinit var binding: TranspoDialogFragmentAtmInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The style is set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TranspoDialogFragmentAtmInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = getString(R.string.info)
        binding.toolbar.setNavigationIcon(R.drawable.ds_abc_ic_ab_back_material)
        // The tint uses the brand color resolved from the current theme's attribute, so it follows
        // the active theme.
        binding.toolbar.navigationIcon?.setTint(requireContext().getColorFromAttr(R.attr.dsColorBrand))

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // When no name or a null name was passed, the header keeps the title from its layout.
        arguments?.getString(NAME_ARG)?.let {
            binding.header.setTitle(it)
        }
    }

    companion object {
        private const val NAME_ARG = "NAME_ARG"
        private val TAG = AtmInfoDialogFragment::class.java.canonicalName ?: "AtmInfoDialogFragment"

        /**
         * The name goes into the arguments Bundle so it is still available if the system recreates
         * the fragment.
         */
        fun newInstance(name: String?): AtmInfoDialogFragment {
            return AtmInfoDialogFragment().apply {
                val args = Bundle()
                args.putString(NAME_ARG, name)
                arguments = args
            }
        }
    }
}
