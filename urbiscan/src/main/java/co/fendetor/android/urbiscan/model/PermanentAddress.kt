/*
 * Serializable address holder whose street, city and province stay null until set.
 */
package co.fendetor.android.urbiscan.model

import java.io.Serializable

data class PermanentAddress(
    var street : String? = null,
    var city : String? = null,
    var province : String? = null
): Serializable
