/*
 * Device model, name, OS version and API level, nested in Info.model.
 */
package com.quaderio.android.model.info

data class Model(
    val apiLevel: Int,
    val model: String,
    val name: String,
    val osVersion: String
)
