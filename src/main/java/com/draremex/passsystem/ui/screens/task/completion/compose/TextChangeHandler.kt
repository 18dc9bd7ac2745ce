package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.MutableState

/**
 * Stores a chosen value in selectedOption, forwards it to onTextChanged, then sets expanded to
 * false, in that order.
 */
class TextChangeHandler constructor(
    val onTextChanged: (String) -> Unit,
    val selectedOption: MutableState<String>,
    val expanded: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        selectedOption.value = value
        onTextChanged(value)
        expanded.value = false
    }
}
