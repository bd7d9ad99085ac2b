/*
 * Holds the charging screen's data in one data class: the searched locations, the chosen
 * location's detail, the current response, the chosen connector, the reservation and the last
 * client command, all empty or null by default.
 */
package co.fendetor.android.evcharging.presentation.state

import com.quaderio.android.model.v3.OcpiClientCommand
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiSearchLocationDto

/**
 * copy() is shallow, so a copy shares the same evcLocations list; the list can still change in
 * place even though its reference is val.
 */
data class EVCState(
        val evcLocations: ArrayList<OcpiSearchLocationDto> = ArrayList(),
        var selectedLocationResponse: OcpiGetLocationResponse? = null,
        var current: OcpiCurrentResponse? = null,
        var selectedConnector: OcpiConnectorDto? = null,
        var reservation: OcpiReservationDto? = null,
        var lastCommand: OcpiClientCommand? = null
)
