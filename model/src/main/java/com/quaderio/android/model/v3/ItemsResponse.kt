package com.quaderio.android.model.v3

/**
 * This class will be used for Items Response
 * */
data class ItemsResponse(
    val location: String,
    val vehicles: List<Vehicle>,
    val models: HashMap<String, Any>,
    val prices: HashMap<String, Any>
)
