package com.draremex.passsystem.ui.screens.booking

import androidx.activity.result.ActivityResult

// Forwards the received value to the callback; the last kind unwraps an activity result first.
class CallbackAdapter(private val callback: (Any) -> Unit, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // kind fixes the expected type, and a value of another type throws ClassCastException.
        // Kinds 1 and 2 behave identically.
        when (kind) {
            0 -> { // BookingUiModel.StartClick
                val o = p1 as BookingUiModel.StartClick
                callback(o)
            }
            1 -> { // String
                val o = p1 as String
                callback(o)
            }
            2 -> { // String
                val o = p1 as String
                callback(o)
            }
            else -> { // ActivityResult
                val result = p1 as ActivityResult
                // Nothing is forwarded unless the result carries a DATA_KEY string extra.
                result.data?.extras?.getString("DATA_KEY")?.let { documentId ->
                    callback(documentId)
                }
            }
        }
    }
}
