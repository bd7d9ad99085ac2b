/*
 * Selects which of two section-divider looks and titles a Header row shows.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

sealed class HeaderType {
    object White : HeaderType()
    object Grey : HeaderType()
}
