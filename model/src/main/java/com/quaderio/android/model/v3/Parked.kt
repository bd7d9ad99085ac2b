/*
 * Holds a nullable amount, unit and offer; the class is Serializable, and every field type is
 * serializable too.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class Parked(val amount: Int?,
                  val unit: String?,
                  val offer: String?) : Serializable
