package co.fendetor.android.evcharging.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.fendetor.android.evcharging.databinding.EvcBottomsheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class EVCActionBottomSheetDialog : BottomSheetDialogFragment() {
    private var binding: EvcBottomsheetDialogBinding? = null

    private var title: String? = null
    private var message: String? = null
    private var actionTitle: String? = null
    private var actionPressed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has no values and no action, so it closes instead of showing empty.
        if (savedInstanceState != null && actionPressed == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The fragment attaches the returned view itself, so inflation must not attach it to the
        // container.
        binding = EvcBottomsheetDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is null when no view exists, and then nothing is bound.
        binding?.let {
            it.titleText.text = title
            it.messageText.text = message
            it.actionButton.text = actionTitle

            // The action runs before the dialog closes. With no action set, the button only
            // dismisses.
            it.actionButton.setOnClickListener {
                actionPressed?.invoke()
                dismiss()
            }

            it.close.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Create an instance of the EVCActionBottomSheetDialog
         *
         * @param title The title text.
         * @param message The message text.
         * @param actionTitle The title of the primary action button.
         * @param actionPressed The lambda function to invoke when the primary action is pressed.
         * @return A new instance of EVCActionBottomSheetDialog.
         */
        fun newInstance(
            title: String,
            message: String,
            actionTitle: String,
            actionPressed: () -> Unit,
        ): EVCActionBottomSheetDialog {
            // The values are set on the instance, not in arguments, so they must be assigned
            // before the dialog is shown.
            return EVCActionBottomSheetDialog().apply {
                this.title = title
                this.message = message
                this.actionTitle = actionTitle
                this.actionPressed = actionPressed
            }
        }
    }
}
