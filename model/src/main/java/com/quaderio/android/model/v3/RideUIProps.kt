/*
 * Optional display strings for a ride, all null by default; Serializable for Java serialization,
 * with statusTitle the only mutable field.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class RideUIProps(
		val infoPrimary: String? = null,
		val infoSecondary: String? = null,
		val status: String? = null,
		val statusIcon: String? = null,
		val statusSubtitle: String? = null,
		var statusTitle: String? = null,
		val taxiExtra: String? = null,
		val taxiInfo: String? = null,
		val taxiNumber: String? = null,
		val taxiPaymentSelected: String? = null
) : Serializable
