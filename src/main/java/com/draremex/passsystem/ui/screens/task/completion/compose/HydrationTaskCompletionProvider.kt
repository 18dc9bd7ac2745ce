/*
 * Builds hydration preview states by reusing each state from TaskStateModelPreviewProvider. Each
 * action is wrapped in a HydrationCompletionModel with fixed flags, so these previews follow the
 * base provider's cases.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.HydrationCompletionModel

/**
 * Preview provider for hydration task completion states
 */
internal class HydrationTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, HydrationCompletionModel>> {
    /**
     * This value is set once at construction. Because map on a Sequence is lazy, base entries
     * become HydrationTask objects only when the sequence is iterated, one per base entry.
     */
    override val values: Sequence<TaskStateModel.HydrationTask> =
        TaskStateModelPreviewProvider()
            .values
            .map {
                // Information passes through unchanged. Every entry gets isoCode and
                // countryOfOrigin true and animalNumbers false, so previews differ only by the
                // base action.
                TaskStateModel.HydrationTask(
                    information = it.information,
                    action = HydrationCompletionModel(
                        action = it.action,
                        isoCode = true,
                        countryOfOrigin = true,
                        animalNumbers = false
                    )
                )
            }
}
