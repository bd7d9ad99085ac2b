/*
 * Bottom sheet that shows a title, a body and a confirm button, runs the given action on confirm
 * and then closes. newInstance fills the fields before the sheet is shown. onCreateView inflates
 * the binding, onViewCreated fills it and wires the close and confirm buttons, and onDestroy drops
 * the binding.
 */
package co.fendetor.android.taxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.fendetor.android.taxi.databinding.FragmentConfirmTaxiBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Create only through newInstance. The lateinit fields are assigned there and nowhere else, so a
 * sheet recreated by the system (rotation, process restore) has none and closes.
 */
class UrbiConfirmBottomDialFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and nulled in onDestroy. The !! in onViewCreated relies on
     * onCreateView having run first in the same lifecycle.
     */
    private var fragmentConfirmTaxiBinding: FragmentConfirmTaxiBinding? = null

    private lateinit var title: String
    private lateinit var body: String
    private lateinit var buttonText: String

    private lateinit var confirmSelect: () -> Unit

    companion object {
        private val LOG_TAG: String? = UrbiConfirmBottomDialFragment::class.java.canonicalName

        fun newInstance(
            title: String,
            body: String,
            buttonText: String,
            confirmClickListener: () -> Unit,
        ): UrbiConfirmBottomDialFragment {
            val fragment = UrbiConfirmBottomDialFragment()
            fragment.title = title
            fragment.body = body
            fragment.buttonText = buttonText
            // The caller's action is held directly by the fragment instance, which is why it
            // cannot survive recreation.
            fragment.confirmSelect = confirmClickListener

            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentConfirmTaxiBinding =
            FragmentConfirmTaxiBinding.inflate(inflater, container, false)
        return fragmentConfirmTaxiBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Its action can't be had again, so a recreated sheet closes rather than confirm nothing.
        if (!::confirmSelect.isInitialized) return dismiss()
        fragmentConfirmTaxiBinding!!.let { binding ->
            binding.titleText.setText(title)
            binding.bodyText.setText(body)
            binding.buttonPanel.setText(buttonText)
            // The close control only dismisses and never runs the action.
            binding.closeRidePannel.setOnClickListener { dismiss() }
            // The action runs before dismiss, so it executes while the sheet is still showing; if
            // it throws, the sheet stays open.
            binding.buttonPanel.setOnClickListener {
                confirmSelect.invoke()
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the binding here lets the inflated view hierarchy be collected once the
        // fragment is gone.
        fragmentConfirmTaxiBinding = null
    }
}
