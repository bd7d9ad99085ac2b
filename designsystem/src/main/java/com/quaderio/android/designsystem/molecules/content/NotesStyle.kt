/*
 * Two fixed text-appearance choices for Notes, each holding a style id that defaults to one Micro
 * style.
 */
package com.quaderio.android.designsystem.molecules.content

import androidx.annotation.StyleRes
import com.quaderio.android.designsystem.R

sealed class NotesStyle {
    data class OnDarkAndColour(@StyleRes val styleId: Int = R.style.Micro_Ulisse) : NotesStyle()
    data class OnLight(@StyleRes val styleId: Int = R.style.Micro_Ughina) : NotesStyle()
}
