package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * This class will be used for Vehicle Model
 * */
data class Model(
    val imageId: String?,
    val model: String?,
    val seats: Double?,
    val transmission: String?,
    val brand: String?
) : Serializable
