/*
 * Holds a postal address as nullable, mutable strings that all default to null, and implements
 * Serializable so it can be serialized whole.
 */
package com.quaderio.android.mobilitysharing.moby.models

import java.io.Serializable

data class AddressUI(
        var city: String? = null,
        var country: String? = null,
        var province: String? = null,
        var street: String? = null,
        var streetNumber: String? = null,
        var zip: String? = null
) : Serializable
