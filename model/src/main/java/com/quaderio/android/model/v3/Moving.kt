package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * This class will be used for vehicle moving
 * */
data class Moving(
    val amount: Int,
    val unit: String,
    val offer: String?,
    var customUnit: CustomUnit?
) : Serializable
