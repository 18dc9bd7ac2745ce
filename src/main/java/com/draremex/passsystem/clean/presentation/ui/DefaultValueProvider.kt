package com.draremex.passsystem.clean.presentation.ui

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult
import com.draremex.passsystem.shared.utils.view.DialogFactory

/**
 * Ids 0 to 5 map to fixed defaults; any other id yields DialogFactory.unitResultNoArgs().
 */
class DefaultValueProvider(
    @JvmField val id: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> MedHistoryUpdateReceiver.defaultResult()
            // A new state object is made on every call.
            1 -> mutableStateOf(false)
            2 -> Unit
            // Id 3 has no default and throws.
            3 -> error("LocalBottomSheetContent needs a default value")
            4 -> NetworkEnvironment.getDefaultType()
            5 -> MessageDialogWithResult.noOpUnitHandler()
            else -> DialogFactory.unitResultNoArgs()
        }
    }
}
