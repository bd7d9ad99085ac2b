/*
 * Shows a static information screen inside the host's fragment container. It sets the toolbar
 * title to the info string and turns on the back arrow. It also takes part in the options menu,
 * removing the detail action and sending the home arrow to the host activity's back handling.
 */
package co.fendetor.android.transpo.atac.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtacBitInfoBinding

internal class AtacBitInfoDialogFragment : BaseTranspoFragment() {

    companion object {
        /**
         * Falls back to the literal name when the class has no canonical name.
         */
        private val TAG: String = AtacBitInfoDialogFragment::class.java
            .canonicalName ?: "AtacBitInfoDialogFragment"

        fun newInstance(): AtacBitInfoDialogFragment = AtacBitInfoDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the fragment receives neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAtacBitInfoBinding.inflate(layoutInflater)
        configureToolbar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the toolbar setup again once the view exists.
        configureToolbar()
    }

    private fun configureToolbar() {
        setToolbarTitle(getString(R.string.transpo_info))
        showBack(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow behaves exactly like a system back press on the host.
                activity?.onBackPressed()
                return true
            }
        }
        super.onOptionsItemSelected(item)
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The detail action is dropped for this screen; removing an id that is not present does
        // nothing.
        menu.removeItem(R.id.transpo_action_detail)
        super.onCreateOptionsMenu(menu, menuInflater)
    }
}
