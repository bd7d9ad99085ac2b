/*
 * Compile-time string and int constants for the booking screens: page addresses, preference file
 * names with the keys grouped beside them, and int codes. Being const val, each value is inlined
 * where it is used, so changing one means recompiling its callers.
 */
package com.quaderio.android.mobilitysharing.moby.util

/**
 * Constant names, keys and int codes.
 */
object TecCodes {
    const val TEC_MOBY_URL = "https://booking-pages.example/trip-booking/tec_moby.html"

    const val PREFS_PET_INFO_FILENAME = "tripbooking_pet_pref"
    const val PET_SHOWN = "pet_shown"

    const val PREFS_INFO_SEAT_COSTS_INFO_FILENAME = "tripbooking_seat_cost_pref"
    const val PREFS_INFO_CARTA_FRECCIA_FILENAME = "tripbooking_cartafreccia_pref"

    const val SEAT_COST_SHOWN = "seat_cost_shown"
    const val CARTAFRECCIA_SHOWN = "cartafreccia_shown"

    const val PREFS_RESIDENT_INFO_FILENAME = "tripbooking_resident_pref"
    const val RESIDENT_SHOWN = "resident_shown"

    /**
     * The int codes 999, 998, 996 and 995 are all different, so a check against any one of them
     * matches only that code.
     */
    const val PET_INFO_CODE = 999
    const val RESIDENT_INFO_CODE = 998
    const val TRAIN_PAX_COST_SELECTION = 996

    const val TEC_ACCEPTED_CODE = 995
    const val PET_URL = "https://booking-pages.example/trip-booking/moby-pet.html"
    const val RESIDENT_URL = "https://booking-pages.example/trip-booking/moby-residents.html"
    const val TRENITALIA_INFO_PAX_COSTS_URL = "https://www.trenitalia.com/it/informazioni/la_guida_del_viaggiatore/l--opzione-scelta-del-posto.html"
}
