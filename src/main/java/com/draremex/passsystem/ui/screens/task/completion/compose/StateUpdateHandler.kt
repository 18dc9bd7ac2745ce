/*
 * Writes one field of a general task state, chosen by mode: 0 sets the reason, 1 the witness name,
 * and anything else the signature.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.graphics.Bitmap
import app.information.TaskStateModel.GeneralTaskState

internal class StateUpdateHandler(
    private val onUpdate: (GeneralTaskState) -> Unit,
    private val state: GeneralTaskState,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        val onUpdate = onUpdate
        val state = state
        when (mode) {
            0 -> onUpdate(state.copy(selectedReason = item as String?))
            // Casting to a non-null String means a null item throws here, unlike mode 0.
            1 -> onUpdate(state.copy(witnessName = item as String))
            else -> onUpdate(state.copy(signature = item as Bitmap?, signatureUrl = null))
        }
    }
}
