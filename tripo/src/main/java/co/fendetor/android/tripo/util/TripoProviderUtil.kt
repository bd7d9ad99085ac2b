/*
 * Maps a TripoProvider to its drawable. Trenitalia, Unknown and any unlisted provider share one
 * image, while Terravision and Itabus each get their own.
 */
package co.fendetor.android.tripo.util

import androidx.annotation.DrawableRes

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.conf.TripoProvider

@DrawableRes
fun resolveProviderImage(provider: TripoProvider): Int {
    return when (provider) {
        TripoProvider.Trenitalia -> R.drawable.ic_35_b
        TripoProvider.Unknown -> R.drawable.ic_35_b
        TripoProvider.Terravision -> R.drawable.ic_airport
        TripoProvider.Itabus -> R.drawable.ic_bus_generic
        else -> R.drawable.ic_35_b
    }
}
