/*
 * Shows a full-screen dialog listing the price details for either the outbound or the return trip,
 * chosen by a flag passed through the fragment arguments. The host activity must implement
 * MobyFragmentListener, because the shared CompositeDisposable is read lazily from it. onCreate
 * injects the dependencies, reads the flag and gets an activity-scoped view model through a custom
 * factory that uses those injected fields. onCreateView asks the view model for the price list and
 * hands it to PriceDetailsAdapter. The toolbar is set up in onActivityCreated, once the inflated
 * view exists.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.moby.adapters.PriceDetailsAdapter
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.MobyVoyageSolutionDetailsSelectionViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MobyPriceDetailsDialogFragment : DialogFragment() {

    @Inject
    lateinit var contextProvider: ContextProvider
    @Inject
    lateinit var remoteRepository: BookingRemote
    @Inject
    lateinit var localRepository: BookingLocal
    @Inject
    lateinit var reservationRepository: ReservationRepository
    /**
     * Read lazily from the host listener, so it must first be read after onAttach has set
     * fragmentListener. The same instance goes to both BookingRepositoryImpl and the view model.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        fragmentListener.getCompositeDisposable()
    }
    private lateinit var fragmentListener: MobyFragmentListener
    private lateinit var recyclerView: RecyclerView
    private lateinit var noItemsToShow: TextView
    private var priceDetailsAdapter: PriceDetailsAdapter? = null
    private var mobyVoyageSolutionDetailsSelectionViewModel: MobyVoyageSolutionDetailsSelectionViewModel? = null
    /**
     * Set from the arguments in onCreate and stays false when there are no arguments. It is used
     * both to build the view model and to ask it for the list.
     */
    internal var isReturnTrip: Boolean = false

    /**
     * Throws a RuntimeException when the host does not implement MobyFragmentListener, so every
     * later use of fragmentListener can assume it is set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MobyFragmentListener)
            fragmentListener = context
        else throw RuntimeException("$context must implement SelectedCityListener")
    }

    /**
     * Builds the dialog with the theme set through setStyle in onCreate, and makes the back button
     * dismiss the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireActivity(), theme) {

        override fun onBackPressed() {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the factory below, because create reads the injected lateinit fields.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        arguments?.let {
            isReturnTrip = it.getBoolean(RETURNTRIP)
        }
        activity?.let {
            // The provider is scoped to the activity, so if this view model class already exists
            // there, that instance is returned and create is not called. Its constructor flag then
            // comes from the first creation, while the list request below still passes the current
            // isReturnTrip.
            mobyVoyageSolutionDetailsSelectionViewModel = ViewModelProvider(it, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return MobyVoyageSolutionDetailsSelectionViewModel(
                        BookingRepositoryImpl(localRepository, remoteRepository, compositeDisposable),
                        reservationRepository,
                        contextProvider,
                        compositeDisposable,
                        isReturnTrip
                    ) as T
                }
            }).get(MobyVoyageSolutionDetailsSelectionViewModel::class.java)
        }
        // Called in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, getStyle())
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tripbooking_fragment_price_details, container, false)
        noItemsToShow = view.findViewById(R.id.no_item_to_show)
        recyclerView = view.findViewById(R.id.price_details_rv)
        // The view model is null only when there was no activity during onCreate. In that case the
        // list is hidden and the empty-state text is shown.
        if (mobyVoyageSolutionDetailsSelectionViewModel != null) {
            noItemsToShow.visibility = View.GONE
            val list = mobyVoyageSolutionDetailsSelectionViewModel!!.createListForPriceDetails(isReturnTrip)
            priceDetailsAdapter = PriceDetailsAdapter(list)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = priceDetailsAdapter

        } else {
            recyclerView.visibility = View.GONE
            noItemsToShow.visibility = View.VISIBLE
        }
        return view
    }

    /**
     * Needs the inflated view, which is why it runs from onActivityCreated. If the toolbar id is
     * missing from the layout, it throws a NullPointerException.
     */
    private fun configureToolbar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.price_details_toolbar)
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.widget.Toolbar")
        toolbar.title = getString(R.string.moby_price_detail).toUpperCase()
        toolbar.inflateMenu(R.menu.menu_cancel)
        // Returns false for every item, including action_cancel after it has dismissed the dialog.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_cancel -> dismiss()
            }
            false
        }
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    /**
     * Removes the host's new_search item while this fragment takes part in the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun getStyle(): Int {
        return R.style.DialogFragmentTheme
    }

    companion object {

        private const val RETURNTRIP = "RETURNTRIP"
        /**
         * Stores the flag under RETURNTRIP. For example, newInstance(true) makes onCreate set
         * isReturnTrip to true.
         */
        fun newInstance(isReturnTrip: Boolean): MobyPriceDetailsDialogFragment {
            val fragment = MobyPriceDetailsDialogFragment()
            val args = Bundle()
            args.putBoolean(RETURNTRIP, isReturnTrip)
            fragment.arguments = args
            return fragment
        }
    }
}
