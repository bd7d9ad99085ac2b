/*
 * Shows the taxi options of the city holding a location as a list, either as a dialog or as a
 * plain fragment. newInstance stores the location and the flag in the arguments, which survive a
 * recreation, but keeps the listener only in a field; after a recreation onAttach falls back to
 * the host context. onCreate injects the factory and reads the arguments, and only then can
 * onViewCreated build the view model and fill the adapter with its rows. Closing from the toolbar
 * or dismissing the dialog ends at the listener.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.InfoTaxiDelegate
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.SectionTitleDelegate
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.TaxiAlVoloInfoDelegate
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.TaxiCompanyDelegate
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.TaxiCompanyInfoDelegate
import co.fendetor.android.taxi.onboarding.taxilistoptions.delegate.TitleDelegate
import com.quaderio.android.model.entity.Location
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The taxi options of the city holding the location: providers and how to pay a hailed taxi.
 * Closing it reaches the listener given to newInstance, or the host activity after a recreation.
 */
class TaxiListDialogFragment : DialogFragment() {

    /**
     * Set by the inject call in onCreate and read in onViewCreated, so it must be filled before
     * the view is created.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Not saved in the Bundle, so after a recreation it is null until onAttach runs.
     */
    private var listener: DialogInterface.OnDismissListener? = null
    private lateinit var location: Location
    private var showTaxiAlVolo = false

    companion object {
        fun newInstance(
            listener: DialogInterface.OnDismissListener,
            location: Location,
            showTaxiAlVolo: Boolean
        ): TaxiListDialogFragment {
            val fragment = TaxiListDialogFragment()
            // A listener cannot go into the arguments, so a fragment the system rebuilds with the
            // no-argument constructor starts with this field null.
            fragment.listener = listener
            // These keys must match the ones read in onCreate.
            fragment.arguments = Bundle().apply {
                putSerializable("location", location)
                putBoolean("showTaxiAlVolo", showTaxiAlVolo)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only fills the gap newInstance left; if the host does not implement the interface, as?
        // gives null and closing notifies no one.
        if (listener == null) listener = context as? DialogInterface.OnDismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips injection when no component exists.
        UrbiRideDaggerWrapper.component?.inject(this)
        // requireArguments throws if the fragment was not made with arguments, as newInstance
        // makes it.
        location = requireArguments().getSerializable("location") as Location
        showTaxiAlVolo = requireArguments().getBoolean("showTaxiAlVolo")
        // The style has to be set before the dialog is built, hence here in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fragment_taxi_list_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model comes back after a rotation; the rows
        // are still rebuilt on each view creation.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(TaxiListDialogViewModel::class.java)
        // Six delegates, one for each of the six TaxiListOptions row kinds.
        val adapter = ListDelegationAdapter<List<TaxiListOptions>>(
            TitleDelegate(), SectionTitleDelegate(), InfoTaxiDelegate(), TaxiCompanyDelegate(),
            TaxiCompanyInfoDelegate(), TaxiAlVoloInfoDelegate()
        )
        // An empty list when no configured city holds the location, so the list then stays blank.
        adapter.items = viewModel.getTaxiOptions(requireContext(), location, showTaxiAlVolo)
        view.findViewById<RecyclerView>(R.id.taxi_list_options_recycler).adapter = adapter
        view.findViewById<Toolbar>(R.id.taxi_list_options_toolbar).setNavigationOnClickListener {
            // As a dialog, dismiss leads to onDismiss, which notifies the listener; embedded
            // without a dialog, the listener is called directly and gets the null dialog.
            if (showsDialog) dismiss() else listener?.onDismiss(dialog)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the fragment is already on its way out when the
        // listener reacts.
        listener?.onDismiss(dialog)
    }
}
