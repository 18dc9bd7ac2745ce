package com.draremex.passsystem.clean.presentation.ui

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.clean.data.network.NetworkEnvironment

/**
 * Ids 0 to 5 map to fixed defaults; any other id yields Unit.
 */
class DefaultValueProvider(
    @JvmField val id: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            // The no-op default callback of MedHistoryUpdateReceiver.
            0 -> Unit
            // A new state object is made on every call.
            1 -> mutableStateOf(false)
            2 -> Unit
            // Id 3 has no default and throws.
            3 -> error("LocalBottomSheetContent needs a default value")
            4 -> NetworkEnvironment.Type.LIVE
            5 -> Unit
            else -> Unit
        }
    }
}
