/*
 * Equality and hashing use only value, while label is used for display.
 */
package com.quaderio.android.model.atm

data class DocType(
    var label: String,
    var value: String
) {
    override fun toString(): String {
        return label
    }

    override fun equals(other: Any?): Boolean {
        if(other !is DocType) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
