/*
 * Pairs a vehicle with a mode string, both required.
 */
package com.quaderio.android.model.v3

data class ResponseGoogleDirection(val vehicle: Vehicle, val mode: String)
