package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.content.res.Resources

/**
 * Density-independent pixels to screen pixels, with the device's display density.
 */
internal fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
