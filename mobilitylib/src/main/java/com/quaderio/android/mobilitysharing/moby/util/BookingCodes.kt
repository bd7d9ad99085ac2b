/*
 * Groups booking constants in one companion object: default counts, company codes, Y/N flags,
 * passenger and service-type codes, error keys and port area names, all held as strings or ints.
 */
package com.quaderio.android.mobilitysharing.moby.util

class BookingCodes {
    /**
     * Entries marked const are compile-time constants inlined where used; the plain val entries
     * are properties, read from Java through the companion's getters.
     */
    companion object {
        // BIKE AND PAX AMOUNT
        val DEFAULT_BIKE_AMOUNT = 0
        val DEFAULT_PAX_AMOUNT = 0


        //CODES DEFINITION
        const val MOBYCODE = "MOBY"
        const val TIRRENIACODE = "TIRRENIA"
        const val TOREMARCODE = "TOREMAR"
        const val TUTTI = "TUTTI"
        const val NO = "N"
        const val YES = "Y"


        //CODES DOCUMENTS
        const val DOC_EXTRAUE = "EXTRA_UE"

        //CODES PASSENGERS
        val ADULTCODE = "0"
        /**
         * Passenger types are digit strings from "0" to "8", so an Int 0 never equals ADULTCODE.
         */
        val CHILDRENCODE = "1"
        val INFANTSCODE = "2"
        val NEWBORNCODE = "3"
        val PETCODE = "4"
        val BIKECODE = "5"
        val RESIDENT = "6"
        val RESIDENTADULTCODE = "7"
        val RESIDENTCHILDRENCODE = "8"


        //CODES BILLS TICKET
        // ServiceType Details
        val CABINCODE = "CABIN"
        val CARCODE = "SA"
        val SCOOTERCODE = "M"
        val SEATCODE = "F"
        val VEHICLECODE = "VEI"

        val CABINRESOURCE = "CAB"

        val OFFERCODE = "PAK"

        val ESTIMATEBASECODE = "_0"
        val ESTIMATERETURNBASECODE = "_1"

        val NOVEHICLECODE = "NOVEHICLE"

        //AUTHORIZATION ENDPOINTS CODES
        val PASSENGER_ERRORCODE = "PASSENGER_ERRORCODE"
        val ROUTE_ERRORCODE = "ROUTE_ERRORCODE"
        val CABIN_ERORRCODE = "CABIN_ERROSCODE"
        val VEHICLE_ERRORCODE = "VEHICLE_ERORRCODE"
        val PREFERRED_GOING_TRIP = "moby_pref_departure_trip"


        //BOOKING ERRORS
        val ROUTENORESIDENT = "ROUTENORESIDENT"

        //DEFAULT AMOUNT
        val DEFAULT_ADULT_AMOUNT = 1
        /**
         * Nine is the highest default count here; adults start at 1, while bikes and pax start at
         * 0.
         */
        val DEFAULT_MAX_AMOUNT = 9

        //PORTS NAME AND TYPE
        val CONTINENTE = "CONTINENTE"
        val CAPRAIA = "CAPRAIA"
        val CORSICA = "CORSICA"
        val ELBA = "ELBA"
        val GIGLIO = "GIGLIO"
        val PIANOSA = "PIANOSA"
        val SARDEGNA = "SARDEGNA"
        val SICILIA = "SICILIA"
        val TREMITI = "TREMITI"
        val MALTA = "MALTA"
    }
}
