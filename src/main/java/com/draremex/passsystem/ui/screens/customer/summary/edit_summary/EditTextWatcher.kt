/*
 * Relays each edit of an EditText to a callback as a plain String; the before and after hooks are
 * left empty.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EditTextWatcher(
    private val textCallback: (String) -> Unit,
    private val editText: EditText
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        textCallback.invoke(s.toString())
        // Scrolls after the callback so the selection end, which is the caret while typing, stays
        // on screen.
        editText.bringPointIntoView(editText.selectionEnd)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
