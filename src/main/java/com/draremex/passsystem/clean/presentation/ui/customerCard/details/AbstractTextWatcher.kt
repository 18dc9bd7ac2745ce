/*
 * Adapts TextWatcher to a single callback: onTextChanged passes the current text to onChange,
 * while the before and after hooks do nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that only reports the new text, after each change.
 */
class AbstractTextWatcher(private val onChange: (CharSequence?) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onChange(s)
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
