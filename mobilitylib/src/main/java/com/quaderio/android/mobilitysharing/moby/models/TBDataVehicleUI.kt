/*
 * Wraps a vehicle entry as a vehicle-type item. It is complete once plateNumber is non-null, and
 * the document check always passes.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.Trailer

data class TBDataVehicleUI(
    var code: String? = null,
    var plateNumber: String? = null,
    var resident: Boolean? = null,
    var isReturn: Boolean? = false,
    var trailer: Trailer? = null
) : TBDataItemUI(TBDataItemTypeUI.VEHICLE) {
    /**
     * A null code gives false.
     */
    fun isMoto() = code.equals("m", ignoreCase = true)
    override fun isComplete(): Boolean = this.plateNumber != null
    override fun isDocumentNumberRequiredAndFilled(): Boolean = true
}
