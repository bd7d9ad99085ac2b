/*
 * Shows a full-screen dialog that collects invoice data in a RecyclerView. The user picks an
 * invoice kind, fills its fields or looks a profile up by VAT number, and saves. A button click
 * validates through the view model and starts either a VAT lookup or a save. The results come back
 * through LiveData observed in manageObservers, which show progress, fill the CheckVat fields,
 * save and dismiss, or show an error dialog. setView rebuilds the list and the toolbar menu for
 * the chosen type each time. The view model is shared at activity scope, so its profile is reset
 * whenever the dialog closes.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceFieldType
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.InvoiceAdapter
import co.fendetor.android.tripo.ui.common.invoice.InvoiceType
import co.fendetor.android.tripo.ui.common.viewmodel.InvoiceDataViewModel
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.hideKeyboardFrom

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.InvoiceProfile

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Implements ShowDialogListener so the network-error dialogs it opens can report their closing
 * action back to onDialogDismissWithAction.
 */
class InvoiceDialogFragment : DialogFragment(), ShowDialogListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var recyclerview: RecyclerView
    private lateinit var invoiceButton: StandardButton
    private lateinit var progressBar: ProgressBar

    private lateinit var toolbar: Toolbar

    /**
     * Obtained in onActivityCreated from the activity's ViewModelProvider, so it is shared with
     * the host and keeps state between openings of this dialog.
     */
    lateinit var model: InvoiceDataViewModel
    private var localInvoiceProfile: InvoiceProfile? = null
    /**
     * Decides which field list setView builds and which branch the save button takes. The initial
     * SearchVat is replaced by setView(null) in buildLayout.
     */
    var choosenType: InvoiceType = InvoiceType.SearchVat
        private set

    private lateinit var listener: DialogInterface.OnDismissListener
    private lateinit var invoiceListener: InvoiceDialogListener
    private lateinit var fragmentListener: TripoFragmentListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press goes through dismissAndReset, so it reports the switch as off and clears the
        // profile, like the toolbar's navigation icon.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismissAndReset()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is kept as fragmentListener, which onDialogDismissWithAction later uses to
        // navigate to the entry point.
        if (context !is TripoFragmentListener) {
            throw RuntimeException("$context must implement SelectedCityListener")
        } else {
            fragmentListener = context
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)

        TripoStart.initCheckIsOk(activity)
    }

    companion object {

        /**
         * The listeners and profile are set only here, not through arguments. A fragment recreated
         * by the framework has no listeners, so dismissing or saving it skips them.
         */
        fun newInstance(
            insertDataListener: DialogInterface.OnDismissListener,
            invoiceDialogListener: InvoiceDialogListener,
            profile: InvoiceProfile?
        ): InvoiceDialogFragment {
            val result = InvoiceDialogFragment()
            result.listener = insertDataListener
            result.invoiceListener = invoiceDialogListener
            result.localInvoiceProfile = profile
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If component is null, injection is skipped and viewModelFactory stays uninitialized, so
        // reading it in onActivityCreated would throw.
        TripoDaggerWrapper.component?.inject(this)
        setStyle(DialogFragment.STYLE_NORMAL, getStyle())

        // Needed so that onCreateOptionsMenu runs and can remove the host's new_search item while
        // the dialog is shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.tripo_invoice_insert_data, container, false)
        recyclerview = view.findViewById(R.id.tripbooking_invoice_rv)
        toolbar = view.findViewById(R.id.insert_invoice_data_toolbar)
        invoiceButton = view.findViewById(R.id.invoiceButton)
        progressBar = view.findViewById(R.id.tripbooking_set_invoice_progressbar)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        model =
            ViewModelProvider(requireActivity(), viewModelFactory).get(InvoiceDataViewModel::class.java)

        // Seeds the shared model with the profile passed to newInstance. A framework-recreated
        // fragment has a null profile, so this step is skipped.
        localInvoiceProfile?.let {
            model.setInvoiceProfileFromInitasLocal(it)
        }

        buildLayout()
        configureToolbar()
        manageObservers()
    }

    override fun onResume() {
        super.onResume()
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // within the 500 ms delay.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            model.setInvoiceDataOutcome.call()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whatever path closed the dialog. The listener is called only
        // when newInstance set it.
        model.resetInvoiceProfile()
        if (::listener.isInitialized) listener.onDismiss(dialog)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun getStyle(): Int {
        val style: Int
        style = R.style.DialogFragmentTheme

        return style
    }

    private fun buildLayout() {

        invoiceButton.setSafeOnClickListener {

            context?.let {
                hideKeyboardFrom(it, invoiceButton)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                delay(200L)
                // CheckVat skips field validation. For any other type, a failed checkIfFieldsAreOK
                // redraws the same type. Valid SearchVat starts a lookup, and every other valid
                // type (CheckVat included) is saved through setInvoiceProfile.
                if (choosenType != InvoiceType.CheckVat && !model.checkIfFieldsAreOK(requireContext().getString(R.string.tripo_mandatory_field))) {
                    setView(choosenType)
                } else {
                    if (choosenType == InvoiceType.SearchVat) {

                        val piva = model.retrievePiva()

                        // The SearchVat list is redrawn before the lookup. If retrievePiva returns
                        // null or its value is null, no request is made.
                        setView(InvoiceType.SearchVat)
                        piva?.value?.let { value ->

                            model.getInvoiceProfileFromVatNumber(value)
                        }
                    } else {
                        model.setInvoiceProfile(choosenType)
                    }

                }
            }

        }

        // The first render passes null, so the model's retriveInvoiceType(null) picks the starting
        // type.
        setView(null)

    }

    private fun configureToolbar() {
        toolbar.title = getString(R.string.tripo_invoice_title)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            dismissAndReset()
        }
    }

    private fun dismissAndReset() {

        // Reports the invoice switch as off, because the user left without saving.
        dismiss()
        if (::invoiceListener.isInitialized) invoiceListener.saveInvoiceSwitchState(false)
        model.resetInvoiceProfile()
    }

    private fun manageObservers() {

        model.setInvoiceDataOutcome.observe(viewLifecycleOwner, Observer { outcome ->
            try {
                // For a Progress outcome the bar is shown. On Success the switch is reported on,
                // and the profile is taken from the response or, if absent, built locally for
                // choosenType. It is then handed to the listener and the model before dismissing.
                // Exceptions are logged and swallowed.
                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                } else if (outcome is Outcome.Success) {
                    showProgressbar(false)

                    if (::invoiceListener.isInitialized) invoiceListener.saveInvoiceSwitchState(true)

                    val ip =
                        outcome.data.invoiceProfile ?: model.createInvoiceProfileFromLocalVariable(
                            choosenType
                        )

                    if (::invoiceListener.isInitialized) invoiceListener.saveLocalInvoiceProfile(ip)
                    model.saveInvoice(ip)

                    dismiss()

                } else if (outcome is Outcome.FailureEx) {
                    showProgressbar(false)

                    // If the fragment is already detached, no error dialog is shown.
                    val act = activity ?: return@Observer
                    val dialg = outcome.data.manageError(act, model.provider.provider)
                    // Passing this as listener routes the error dialog's action to
                    // onDialogDismissWithAction.
                    act.showDialogForNetError(dialg, this)

                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })

        model.getInvoiceProfileFromVatNumberOutcome.observe(viewLifecycleOwner, Observer { outcome ->
            try {


                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                } else if (outcome is Outcome.Success) {
                    showProgressbar(false)
                    // On a successful lookup, every field of the CheckVat list gets its value from
                    // the response through getValueForType, and then the CheckVat list is shown
                    // for the user to confirm.
                    model.clearTempFieldList()

                    val listTemp = ArrayList(mutableListOf<InvoiceFieldType>())
                    listTemp.addAll(InvoiceType.CheckVat.list)

                    listTemp.forEach {
                        val value = it.getValueForType(outcome.data)
                        model.updateField(it, value)

                    }
                    setView(InvoiceType.CheckVat)

                } else if (outcome is Outcome.FailureEx) {
                    showProgressbar(false)

                    val exc = outcome.data.cause

                    // A 404 means the VAT number was not found. The model is switched to its piva
                    // list with no error dialog. Any other failure opens the network-error dialog.
                    if (exc is HttpException && exc.code() == 404) {
                        model.setPivaListAfterNotFoundError()
                    } else {
                        val act = activity ?: return@Observer

                        val dialg = outcome.data.manageError(act, model.provider.provider)
                        act.showDialogForNetError(dialg, this)

                    }


                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })

        // Lets the model request a redraw. A null type is resolved by retriveInvoiceType(null)
        // inside setView.
        model.setViewLiveData.observe(viewLifecycleOwner, Observer {
            setView(it)
        })

    }

    fun setView(type: InvoiceType?) {
        // The adapter and all child views are cleared first, so rows of the previous type don't
        // remain while the new adapter is attached.
        recyclerview.adapter = null
        recyclerview.removeAllViews()
        recyclerview.removeAllViewsInLayout()

        choosenType = type ?: model.retriveInvoiceType(null)
        if (choosenType == InvoiceType.CheckVat) {
            // The edit menu is inflated only once; after that its hidden item is shown again. Its
            // action goes back to the VAT search list.
            val editItem = toolbar.menu.findItem(R.id.action_edit)
            if (editItem == null) {
                toolbar.inflateMenu(R.menu.tripo_menu_edit)

            } else {
                editItem.isVisible = true
            }
            toolbar.setOnMenuItemClickListener {
                model.setTempListForSearchVat()
                true
            }

        } else {
            // Only reached once the menu has visible items, which hides the edit action and drops
            // its click handler outside CheckVat.
            if (toolbar.menu.hasVisibleItems()) {

                toolbar.menu.findItem(R.id.action_edit).isVisible = false
                toolbar.setOnMenuItemClickListener(null)
            }
        }

        // The list is rebuilt from the model for the resolved type. Row actions come back through
        // getAdapterActionDone.
        val invoiceList = model.createInvoiceList(choosenType)


        val adapter = InvoiceAdapter(invoiceList) { getAdapterActionDone(it) }
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = adapter

    }

    private fun getAdapterActionDone(invoiceAction: InvoiceAction){
        when(invoiceAction){
            is InvoiceAction.InvoiceTypeAction -> {
                // Picking a different invoice kind clears the model's profile, so values from the
                // previous kind don't carry over, and then redraws with the new kind.
                val infoType = model.retriveInvoiceType(invoiceAction.selection)
                choosenType = infoType
                model.resetInvoiceProfile()
                setView(infoType)
            }
            is InvoiceAction.InvoiceFieldAction -> {
                // Field edits are written to the model as they happen and trigger no redraw.
                // checkIfFieldsAreOK later reads them.
                model.updateField(invoiceAction.type, invoiceAction.value)
            }
        }
    }


    private fun showProgressbar(show: Boolean) {
        // The host must be a TripoActivity. Its view is locked for exactly as long as the progress
        // bar is visible.
        progressBar.visible(show)

        (activity as TripoActivity).lockView(show)
    }

    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            // Closes this dialog, then asks the model's gotoProvider for the entry point and
            // navigates there through the host listener. Every other action is ignored.
            DialogAction.GotoEntryPoint -> {
                dismiss()
                val point = model.gotoProvider.getPointOfEntrance()
                point.goto(fragmentListener)
            }
            else -> Unit

        }
    }
}
