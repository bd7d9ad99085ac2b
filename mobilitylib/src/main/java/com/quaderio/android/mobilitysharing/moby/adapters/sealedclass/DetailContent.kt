/*
 * Holds one detail row: a required title, a code that may be null, and a price and subtitle that
 * default to null.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

data class DetailContent(val detailCode: Int?, val detailTitle: String, val detailPrice: String? = null, val detailSubtitle: String? = null)
