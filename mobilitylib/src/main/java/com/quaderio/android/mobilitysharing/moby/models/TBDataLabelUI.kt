/*
 * Carries a label string, defaulting to "RITORNO", as a LABEL item whose two checks always return
 * true.
 */
package com.quaderio.android.mobilitysharing.moby.models

data class TBDataLabelUI(
        var label: String? = "RITORNO"
): TBDataItemUI(TBDataItemTypeUI.LABEL){
    override fun isComplete(): Boolean {
        return true
    }

    override fun isDocumentNumberRequiredAndFilled(): Boolean {
        return true
    }
}
