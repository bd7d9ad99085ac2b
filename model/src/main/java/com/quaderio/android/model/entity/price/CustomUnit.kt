package com.quaderio.android.model.entity.price

import com.quaderio.android.model.v3.After
import java.io.Serializable

/**
 * A custom tariff unit: the first `minutes` are charged at the base price, then as `after` says.
 */
class CustomUnit(
    var after: After? = null,
    var minutes: Int? = null
) : Serializable
