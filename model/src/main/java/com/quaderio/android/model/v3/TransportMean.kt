/*
 * Names a transport mean; its classification and operator fields may be null.
 */
package com.quaderio.android.model.v3

data class TransportMean(
        val name: String,
        val classificationName: String?,
        val operatorId: String?,
        val operatorName: String?
)
