/*
 * Shows a dialog explaining seat selection, with a toolbar cancel action and a list item that
 * opens the seat option web page. The lifecycle sets the order of work: onCreate fixes the theme
 * and menu participation, onCreateDialog builds the themed dialog, onCreateView inflates the
 * layout and wires the list item, and onActivityCreated then finds the toolbar in that inflated
 * view.
 */
package co.fendetor.android.tripo.ui.trenitalia

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.util.BookingCodes
import co.fendetor.android.tripo.util.showWebActivity
import com.quaderio.android.designsystem.components.listitem.ListItem
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.java.Helper

class TrenitaliaSeatSelectionInfoDialogFragment : DialogFragment() {

    private val TRENITALIA_INFO_PAX_COSTS_URL = "https://www.trenitalia.com/it/informazioni/la_guida_del_viaggiatore/l--opzione-scelta-del-posto.html"

    private lateinit var moreInfo: ListItem

    /**
     * Called on every view creation, with or without saved state, so the init check runs for fresh
     * and restored dialogs alike.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- " + this + " - onViewStateRestored : ------------------------- ", true)
        TripoStart.initCheckIsOk(activity)
    }

    /**
     * setStyle() makes it possible to set the [android.app.Dialog]'s style, theme,
     * and whether or not it's cancelable with a single method call.
     *
     * You can get the currently provided style and theme by using [.getStyle] and [ ][.getTheme].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL; this must run before onCreateDialog, which reads the chosen
        // theme through the theme property.
        setStyle(0, style)
        // Without this the fragment's options menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    private val style: Int
        get() =
            R.style.DialogFragmentTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create the Dialog here
        return object : Dialog(requireActivity(), theme) {
            /**
             * Replaces the default back handling, which cancels only when the dialog is
             * cancelable; dismiss closes it either way and skips cancel listeners.
             */
            override fun onBackPressed() {
                dismiss() // dismiss the dialog...
            }
        }
    }

    /**
     * Inflates the seat selection info layout
     *
     * @param inflater           A [LayoutInflater].
     * @param container          A [ViewGroup].
     * @param savedInstanceState A [Bundle].
     * @return A [View].
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.tripo_trenitalia_fragment_seat_selection_info, container, false)
        moreInfo = view.findViewById(R.id.more_info)
        moreInfo.setSafeOnClickListener {
            showWebInfo()
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureToolbar()
    }


    /**
     * Runs from onActivityCreated, after onCreateView, so view is set; it still throws if the
     * layout has no seat_selection_info_toolbar.
     */
    private fun configureToolbar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.seat_selection_info_toolbar)
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.widget.Toolbar")
        // toUpperCase uses the device's default locale.
        toolbar.setTitle(getString(R.string.tripo_seat_selection_info_title).toUpperCase())
        toolbar.inflateMenu(R.menu.tripo_menu_cancel)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_cancel -> {
                    dismiss()
                }
            }
            // Returns false, marking the click unhandled, even after dismissing.
            false
        }
    }

    override fun onCreateOptionsMenu(
            menu: Menu,
            menuInflater:
            MenuInflater) {
        // Removes new_search from the shared options menu while this fragment contributes to it.
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_faq -> {
                // action_faq pops the host activity's fragment back stack instead of dismissing
                // this dialog.
                activity?.supportFragmentManager?.popBackStack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showWebInfo() {
        // The cast throws if the fragment is no longer attached to an activity.
        showWebActivity(activity as Activity, TRENITALIA_INFO_PAX_COSTS_URL, BookingCodes.TRAIN_PAX_COST_SELECTION, getString(R.string.tripo_train_pax_info_title), "")
    }
}
