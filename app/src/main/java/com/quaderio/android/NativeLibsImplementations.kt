/*
 * Groups one instance of each native library interface for passing around.
 */
package com.quaderio.android

data class NativeLibsImplementations(
    val search: Search,
    val tripo: Tripo,
    val urbiPay: Urbipay,
    val urbiTaxi: Urbitaxi,
    val urbiScan: Urbiscan,
    val evclib: Evclib,
    val transpo: Transpo,
)
