package com.draremex.passsystem.ui.screens.booking

import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.SaveImageError

// Writes the callback's argument into the state; mode selects the expected argument type.
class StateSetterCallback(private val state: MutableState<Any?>?, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(newValue: Any?) {
        when (mode) {
            0 -> state!!.value = newValue as Boolean
            1 -> state!!.value = newValue as SaveImageError
            else -> {
                val flag = newValue as Boolean
                state?.value = flag
            }
        }
    }
}
