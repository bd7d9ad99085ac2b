/*
 * Shows a dialog listing a trip booking's price breakdown, taken from a view model shared with the
 * hosting activity. onCreate injects the factory and fetches the shared
 * VoyageDetailsSelectionViewModel. onCreateView then asks the model for its price items, turns
 * them into display rows through a Context extension, and binds them to a vertical RecyclerView.
 * Toolbar setup runs later, in onActivityCreated, once the view exists. The host activity must
 * implement TripoFragmentListener, and the toolbar navigation and back key both dismiss the
 * dialog.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.ui.common.adapters.TripBookingPriceDetailsAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageDetailsSelectionViewModel
import co.fendetor.android.tripo.util.createListForPriceDetails

import com.quaderio.android.model.utility.java.Helper

class PriceDetailsDialogFragment : DialogFragment() {

    /**
     * Left public so injection can set it; it must be assigned by the inject call in onCreate
     * before the model lookup, or reading the lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var model: VoyageDetailsSelectionViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var noItemsToShow: TextView
    private var priceDetailsAdapter: TripBookingPriceDetailsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time, so a host lacking the listener is caught before any view is built.
        if (context !is TripoFragmentListener) {
            throw RuntimeException("$context must implement fragmentListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // Overrides the back key so that it calls dismiss on this dialog.
        return object : Dialog(activity, theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)

        // Runs the library start check each time view state is restored.
        TripoStart.initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TripoDaggerWrapper.component?.inject(this)

        // Scoped to the activity, so this dialog reads the same model instance and state as other
        // screens of that activity.
        model = ViewModelProvider(requireActivity(), viewModelFactory).get(VoyageDetailsSelectionViewModel::class.java)

        if (arguments != null) {
            val args = requireArguments()

            if (args[GOINGTRIP] != null) {

                val goingTrip = args.getBoolean(GOINGTRIP)

            }
        }
        // Must run here, before onCreateDialog, because the theme property passed to the Dialog
        // there returns what setStyle stored.
        setStyle(STYLE_NORMAL, style)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tripo_fragment_price_details, container, false)
        noItemsToShow = view.findViewById(R.id.no_item_to_show)
        recyclerView = view.findViewById(R.id.price_details_rv)
        // The empty-state label is hidden, and the price list is built once here from the model's
        // current data rather than observed.
        noItemsToShow.visibility = View.GONE
        val listPriceDetails = requireContext().createListForPriceDetails(model.createListForPriceDetails())
        priceDetailsAdapter = TripBookingPriceDetailsAdapter(listPriceDetails)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = priceDetailsAdapter
        return view
    }


    private fun configureToolbar() {
        // Finds the toolbar in the inflated layout, so this must run after onCreateView has
        // returned a view.
        val myToolbar = view?.findViewById<View>(R.id.price_details_toolbar) as Toolbar
        // Upper-cases the localized title using the default locale.
        myToolbar.title = getString(R.string.tripo_price_detail).toUpperCase()
        myToolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes the host's new-search item while this dialog is shown and adds a close item in
        // its place.
        menu.removeItem(R.id.new_search)
        menuInflater.inflate(R.menu.tripo_menu_close, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Handle item selection
        when (menuItem.itemId) {
            R.id.action_close -> {
                // The close item pops the activity's back stack instead of calling dismiss.
                activity?.supportFragmentManager?.popBackStack()
                return true
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }


    /**
     * Always resolves to R.style.DialogFragmentTheme and is read by setStyle in onCreate.
     */
    private val style: Int
        get() {
            val styleNum: Int
            styleNum = R.style.DialogFragmentTheme

            return styleNum
        }

    companion object {

        private const val GOINGTRIP = "GOINGTRIP"

        /**
         * Stores the going-trip flag in the arguments bundle so it survives fragment recreation;
         * onCreate reads it back under the same key.
         */
        fun newInstance(isGoing: Boolean): PriceDetailsDialogFragment {
            val fragment = PriceDetailsDialogFragment()
            val args = Bundle()
            args.putBoolean(GOINGTRIP, isGoing)
            fragment.arguments = args
            return fragment
        }

    }
}
