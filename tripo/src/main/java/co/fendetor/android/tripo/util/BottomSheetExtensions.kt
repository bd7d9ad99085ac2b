/*
 * Extensions that hide a bottom sheet or toggle it between collapsed and hidden, leaving the state
 * unchanged whenever hiding is needed but the sheet is not hideable.
 */
package co.fendetor.android.tripo.util

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.hide() {
  if (isHideable) {
    state = BottomSheetBehavior.STATE_HIDDEN
  }
}

fun BottomSheetBehavior<*>.show(visible: Boolean) {
  if (visible) {
    state = BottomSheetBehavior.STATE_COLLAPSED
  } else if (isHideable) {
    state = BottomSheetBehavior.STATE_HIDDEN
  }
}
