/*
 * Holds one traveler's details, where only providerId is non-null.
 */
package co.fendetor.android.tripo.models

data class TripoMainTraveler(
    val name: String?,
    val surname: String?,
    val birthDate: ArrayList<Int>?,
    val loyaltyCard: String?,
    val email: String?,
    val phone: String?,
    val providerId: String
)
