/*
 * Identifies a chosen offer within a trip group, optionally tied to a service id.
 */
package com.quaderio.android.model.v3

data class TripOfferSelection(val offerId: String, val tripGroupId: String, val serviceId: String?)
