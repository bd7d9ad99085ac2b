/*
 * Picks which divider style and title a list header shows.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

sealed class AtmHeaderType {
    object White : AtmHeaderType()
    object Grey : AtmHeaderType()
}
