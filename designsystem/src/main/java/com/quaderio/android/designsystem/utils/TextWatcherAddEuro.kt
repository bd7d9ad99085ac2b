/*
 * Keeps a leading euro sign on an EditText while the user types, by rewriting the text inside
 * onTextChanged.
 */
package com.quaderio.android.designsystem.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextWatcherAddEuro(private val editText: EditText) : TextWatcher {
    private var ignoreChanges = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // setText below fires this callback again, and the flag stops that nested call from
        // rewriting the text a second time.
        if (ignoreChanges) return

        ignoreChanges = true

        // The first character is always replaced by €. "€12" stays "€12", and pasting "12" into an
        // empty field gives "€2".
        if (s!!.length > 1) {
            editText.setText("€" + s.subSequence(1, s.length).toString())
        } else if (s.length == 1 && s.toString() != "€") {
            editText.setText("€$s")
        } else {
            editText.setText("")
        }

        // Moves the cursor to the end, because setText resets the selection.
        editText.setSelection(editText.text.length)

        ignoreChanges = false
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
