/*
 * A DisposableEffect result that cancels the view model's composeJob while holding the view
 * model's monitor.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.DisposableEffectResult
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

class ViewModelJobDisposer(
    val viewModel: VisitViewModel
) : DisposableEffectResult {
    override fun dispose() {
        synchronized(viewModel) {
            viewModel.composeJob?.cancel()
        }
    }
}
