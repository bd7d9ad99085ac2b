/*
 * Wraps a nullable string value in its own distinct type.
 */
package co.fendetor.android.tripo.models.init

data class TripBookingJwt(val value: String?)
