package com.quaderio.android.model.v3

/**
 * Both fields may be null, so currentItems must be checked before iterating.
 */
data class AtmMilanoCurrentItemsResponse (
    val currentItems: ArrayList<AtmMilanoItem>?, // can actually be null
    val newItemsAllowed: Boolean?
)
