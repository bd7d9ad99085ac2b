/*
 * Holds header data: company and route date-time are required, while vector name and route label
 * may be null.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

data class HeaderContent(val company: String, val vectorName: String?, val routeLabel: String?, val routeDateTime: String)
