/*
 * Maps a Location to an IconTextButtonObj, passing its iata and googlePlaceId and a drawable id
 * that ImageUtil resolves from its image name.
 */
package co.fendetor.android.search

import android.content.Context

import com.quaderio.android.designsystem.components.IconTextButtonObj
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.ImageUtil

internal fun Location.toIconButtonTextObj(context: Context): IconTextButtonObj {
    return IconTextButtonObj(
        iata,
        googlePlaceId,
        ImageUtil.getIdentifierDrawableByNameOrIc(image, context, 0),
        false,
        true
    )
}
