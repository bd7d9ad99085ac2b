/*
 * Carries one location search result with an identifier, name, address, coordinates and two
 * boolean flags, all of them non-null.
 */
package com.quaderio.android.model.v3

data class OcpiSearchLocationDto(val address: String,
                                 val coordinates: Coordinates,
                                 val hasAvailableEvse: Boolean,
                                 val hasFastCharger: Boolean,
                                 val id: OcpiLocationRecordId,
                                 val name: String)
