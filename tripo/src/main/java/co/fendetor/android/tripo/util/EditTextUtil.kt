/*
 * Adds a text watcher so that any change to the field clears the error on the given
 * TextInputLayout; it is called infix, as field resetErrorWhenUserType layout.
 */
package co.fendetor.android.tripo.util

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

infix fun TextInputEditText.resetErrorWhenUserType(inputEditText: TextInputLayout) {
    return this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on every change, deletions included, and sets an empty message rather than
            // null.
            inputEditText.error = ""
        }

    })
}
