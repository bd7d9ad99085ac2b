/*
 * Builds SearchData for the origin or destination field: the place name or a placeholder label, a
 * from/to label, null, a bold style when a name exists, and a micro style.
 */
@file:JvmName("LocationsKt")

package co.fendetor.android.tripo.models

import android.content.Context

import co.fendetor.android.tripo.R

import com.quaderio.android.designsystem.components.SearchData

fun Locations.getSearchData(isOrigin: Boolean, context: Context) =
    if (isOrigin)
        SearchData(
            this.origin?.name ?: context.getString(R.string.tripo_origin_place_label),
            context.getString(R.string.tripo_from_label),
            null,
            if (this.origin?.name != null) R.style.Body_Bold_Uma else R.style.Body_Uto,
            R.style.Micro_Uto
        )
    else SearchData(
        this.destination?.name ?: context.getString(R.string.tripo_arrival_label),
        context.getString(R.string.tripo_to_label),
        null,
        if (this.destination?.name != null) R.style.Body_Bold_Uma else R.style.Body_Uto,
        R.style.Micro_Uto
    )
