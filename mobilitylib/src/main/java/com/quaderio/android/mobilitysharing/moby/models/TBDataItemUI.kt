/*
 * Base for tagged UI data items; subclasses fix dataType and implement both checks.
 */
package com.quaderio.android.mobilitysharing.moby.models

import java.io.Serializable

abstract class TBDataItemUI(var dataType: TBDataItemTypeUI) : Serializable {
    abstract fun isComplete() : Boolean
    abstract fun isDocumentNumberRequiredAndFilled(): Boolean
}
