/*
 * Builds Compose preview inputs by pairing each task state from TaskStateModelPreviewProvider
 * whose submission state is None with both tagged-in flags, computing the list once on the first
 * read of values.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel

class TaggedInFocusedVisitItemTaskCompletionProvider :
    PreviewParameterProvider<FocusedVisitItemState> {
    override val values: Sequence<FocusedVisitItemState>
        get() = valuesLazy.value

    private val valuesLazy = lazy {
        // Because the outer loop runs over the flag, all tagged-in entries come first; the cast to
        // General throws if a provided state has another completion type.
        listOf(true, false).flatMap { taggedIn ->
            TaskStateModelPreviewProvider().values.filter { TaskSubmissionState.None == (it.completion as TaskCompletionStateModel.General).submissionState }
                .map { taskStateModel ->
                    FocusedVisitItemState(taskStateModel, taggedIn)
                }.toList()
        }.asSequence()
    }

}
