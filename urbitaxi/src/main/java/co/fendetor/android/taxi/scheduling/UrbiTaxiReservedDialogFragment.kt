/*
 * Shows the taxi-reserved dialog layout in the DialogFragmentTheme style, where the OK button
 * closes the dialog. Any dismissal then runs the optional callback that was handed to newInstance.
 */
package co.fendetor.android.taxi.scheduling

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.databinding.DialogFragmentTaxiReservedBinding

internal class UrbiTaxiReservedDialogFragment : DialogFragment() {

    private var binding: DialogFragmentTaxiReservedBinding? = null

    /**
     * Set only through newInstance and not stored in the fragment arguments, so an instance the
     * system recreates has it null and runs nothing on dismiss.
     */
    private var onDismissAction: (() -> Unit?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentTaxiReservedBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            okButton?.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the dialog is already closing. It runs on every dismissal path,
        // such as back press or an outside tap, not only the OK button.
        onDismissAction?.invoke()
    }

    companion object {
        fun newInstance(onDismissAction: (() -> Unit?)?) =
            UrbiTaxiReservedDialogFragment().apply { this.onDismissAction = onDismissAction }
    }

}
