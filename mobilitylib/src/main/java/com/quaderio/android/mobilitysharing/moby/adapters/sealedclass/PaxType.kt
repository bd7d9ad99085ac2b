/*
 * Fixed set of singleton passenger categories; since the class is sealed, a when over PaxType that
 * covers every object needs no else branch.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

sealed class PaxType {
    object Owner : PaxType()
    object Adult : PaxType()
    object Child : PaxType()
    object Infant : PaxType()
    object NewBorn : PaxType()
    object ResidentAdult : PaxType()
    object ChildResident : PaxType()
    object Pet : PaxType()
    object Other : PaxType()
    object Vehicle : PaxType()
}
