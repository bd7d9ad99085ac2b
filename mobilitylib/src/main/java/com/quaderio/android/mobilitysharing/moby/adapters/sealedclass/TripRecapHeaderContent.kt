/*
 * Holds the immutable values for a trip recap header.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

/**
 * routeDateTime is the only parameter that must be given and cannot be null.
 */
data class TripRecapHeaderContent(val company: Int?, val vectorName:String?, val routeLabel:String?, val routeDateTime:String, val paxNumber:Int = 0, val secondCompanyId:Int?=null, val totalChanges:Int = 0)
