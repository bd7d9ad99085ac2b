/*
 * Passenger record with all ten fields nullable; birthDate is a mutable Int list that copy()
 * shares rather than duplicates.
 */
package com.quaderio.android.model.v3

import java.util.ArrayList

data class Passenger(
    val assistance: Boolean?,
    val birthDate: ArrayList<Int>?,
    val birthPlace: String?,
    val documentNumber: String?,
    val documentType: String?,
    val gender: String?,
    val name: String?,
    val nationalityCode: String?,
    val surname: String?,
    val type: String?
)
