/*
 * Wraps a Nationality so lists show its label, or empty text when the label is null.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.Nationality

data class TBNationalityUI(val nationality: Nationality) {
    override fun toString(): String {
        return nationality.label ?: ""
    }
}
