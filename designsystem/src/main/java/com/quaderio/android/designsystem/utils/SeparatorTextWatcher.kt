package com.quaderio.android.designsystem.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Groups the typed text in blocks of [interval] characters split by [separator]
 * (e.g. ' ' and 4 give "1234 5678 9"). When the text changes, [onAfterTextChanged] receives the
 * regrouped text; text already grouped is not handed on again, so setting it stops the loop.
 */
abstract class SeparatorTextWatcher(private val separator: Char, private val interval: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val grouped = format(text)
        if (grouped != text) {
            onAfterTextChanged(grouped)
        }
    }

    private fun format(text: String): String =
        text.filter { it != separator }.chunked(interval).joinToString(separator.toString())

    abstract fun onAfterTextChanged(text: String)
}
