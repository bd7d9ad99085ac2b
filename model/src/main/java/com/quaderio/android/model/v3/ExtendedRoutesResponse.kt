package com.quaderio.android.model.v3

/**
 * The ferry routes on sale.
 */
data class ExtendedRoutesResponse(
    val routes: List<ExtendedRoute>
)
