/*
 * One callback type serving two visit-screen jobs, chosen by kind. With kind 0 it runs as a
 * DisposableEffect body; with any other kind it forwards start-visit details to the view model.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.DisposableEffectScope
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

class VisitEffectHandler(
    private val viewModel: VisitViewModel,
    private val kind: Int,
) : (Any?) -> Any {
    override operator fun invoke(value0: Any?): Any = when (kind) {
        // Disposable effect: notify launch and hand back the dispose callback
        0 -> with(value0 as DisposableEffectScope) {
            viewModel.onComposeLaunched()
            // The DisposableEffectResult from onDispose is the return value, so onComposeDisposed
            // runs when the effect leaves composition.
            onDispose { viewModel.onComposeDisposed() }
        }
        else -> {
            viewModel.onStartVisitClicked(value0 as StartingVisitDetails)
            // Unit is returned explicitly because invoke must return Any.
            Unit
        }
    }
}
