/*
 * Presents a dialog where the user sets add-on quantities for one trip group and confirms them
 * through a view model shared with the host activity. newInstance keeps the listener in memory and
 * puts the direction flag and group id in the arguments. onCreate reads those back before
 * onCreateView fills the list, wires the confirm button and starts observing the result. Row
 * changes go straight to the view model. Backing out resets the group's selection. A successful
 * response closes the dialog, and loading shows a progress bar while locking the host activity.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.databinding.TripoAddonSelectionDialogFragmentBinding
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnSelectionAction
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.delegate.addon.AddOnAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.AddOnViewModel
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.model.utility.java.Helper
import java.util.Locale
import javax.inject.Inject

class AddOnDialogFragment : DialogFragment(), ShowDialogListener {

    private lateinit var dismissListener: AddOnDismissListener
    /**
     * Also the fallback when the arguments lack the flag, so a missing value is treated as true.
     */
    private var isGoingTrip: Boolean = true
    /**
     * Assigned only when arguments exist; setView, back press and toolbar navigation all read it.
     */
    private lateinit var tripGroupId: String

    // ViewModel
    private lateinit var model: AddOnViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val style: Int
        get() = R.style.DialogFragmentTheme

    companion object {
        private const val GOINGTRIP = "GOINGTRIP"
        private const val TRIPGROUPID = "TRIPGROUPID"

        fun newInstance(listener: AddOnDismissListener, isGoingTrip: Boolean, tripGroupId: String) =
            AddOnDialogFragment().apply {
                this.dismissListener = listener
                arguments = Bundle().apply {
                    putBoolean(GOINGTRIP, isGoingTrip)
                    putString(TRIPGROUPID, tripGroupId)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme that setStyle set in onCreate. Back press is overridden so it resets the
        // selection before closing, the same as toolbar navigation.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                model.resetAddonSelection(tripGroupId)
                dismiss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)
        TripoStart.initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the ViewModelProvider call below, which reads viewModelFactory.
        TripoDaggerWrapper.component?.inject(this)
        arguments?.let {
            isGoingTrip = it.getBoolean(GOINGTRIP, true)
            tripGroupId = it.getString(TRIPGROUPID, "")
        }

        // Scoped to the activity, so selections outlive this dialog and any other request for
        // AddOnViewModel on the same activity gets this instance.
        model = ViewModelProvider(requireActivity(), viewModelFactory).get(AddOnViewModel::class.java)

        // setStyle only takes effect before the dialog is created, which onCreate precedes.
        setStyle(STYLE_NORMAL, style)
        setHasOptionsMenu(true)
    }

    private lateinit var binding: TripoAddonSelectionDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            co.fendetor.android.tripo.databinding.TripoAddonSelectionDialogFragmentBinding.inflate(inflater, container, false)

        // configureToolbar, setView and manageObserver all read binding, so they must follow the
        // inflate above.
        configureToolbar()

        setView()

        manageObserver()

        return binding.root
    }

    private fun setView() {
        // A null list becomes an empty one, so the adapter shows no rows.
        val addonList = model.getAddonList(isGoingTrip, tripGroupId) ?: emptyList()
        val adapter = AddOnAdapter(addonList) { getActionDone(it) }

        binding.addOnSelectionRV.layoutManager = LinearLayoutManager(context)
        binding.addOnSelectionRV.adapter = adapter

        // The confirm result is not returned here. It arrives later through selectAddonLiveData,
        // handled in manageObserver.
        binding.button.setSafeOnClickListener {
            model.selectAddons(isGoingTrip)
        }
    }

    private fun manageObserver() {
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        model.selectAddonLiveData.observe(
            viewLifecycleOwner,
            Observer {
                try {
                    when (it) {
                        is SelectTripResponseData.Error -> {
                            showProgressbar(false)
                            activity?.run {
                                // The error is turned into a message using the activity and the
                                // model's provider. This fragment is passed as listener, so a
                                // JustDismiss action comes back to onDialogDismissWithAction.
                                val errorMsg = it.error.manageError(this, model.provider.provider)
                                showDialogForNetError(errorMsg, this@AddOnDialogFragment)
                            }
                        }
                        is SelectTripResponseData.Response -> {
                            showProgressbar(false)

                            // Closing runs onDismiss, which notifies the listener.
                            dismiss()
                        }
                        SelectTripResponseData.Loading -> {
                            showProgressbar(true)
                        }
                    }.exhaustive
                } catch (e: Exception) {
                    // Any exception while handling a state is logged and swallowed, leaving the
                    // dialog open in its current state.
                    Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
                }
            }
        )
    }

    private fun getActionDone(action: AddOnSelectionAction) {
        // Only quantity changes reach the view model; every other action from a row is ignored.
        if (action is AddOnSelectionAction.QuantityMod) {
            model.setAddonSelection(action.quantity, action.item)
        }
    }

    /**
     * Every close path ends here: back press, toolbar navigation, a successful selection, and the
     * JustDismiss dialog action. The listener is set only by newInstance, so a dialog recreated by
     * the framework has none and skips it, as the seat dialogs do.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::dismissListener.isInitialized) dismissListener.onAddOnSelectionDismiss()
    }

    private fun configureToolbar() {
        binding.toolbar.title = getString(R.string.tripo_addon_title).uppercase(Locale.getDefault())
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener {
            model.resetAddonSelection(tripGroupId)
            dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Drops the new_search entry from the options menu while this dialog is showing.
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun showProgressbar(show: Boolean) {
        if (show) {
            // The cast requires the host to be a TripoActivity. Its view stays locked until a
            // non-loading state hides the bar again.
            binding.progressBar.setVisible(Visibility.VISIBLE)
            (activity as TripoActivity).lockView(true)
        } else {
            binding.progressBar.setVisible(Visibility.GONE)
            (activity as TripoActivity).lockView(false)
        }
    }

    /**
     * Implemented by whoever opens the dialog through newInstance; called once per dismissal.
     */
    interface AddOnDismissListener {
        fun onAddOnSelectionDismiss()
    }

    /**
     * Only JustDismiss closes the dialog; any other action from the error dialog leaves it open.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            is DialogAction.JustDismiss -> {
                dismiss()
            }
            else -> {
            }
        }
    }
}
