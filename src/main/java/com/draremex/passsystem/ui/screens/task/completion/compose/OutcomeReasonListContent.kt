/*
 * Renders the outcome's statements as a star-rating widget and reports each pick as a new outcome
 * state. Each statement maps to one rating detail with a shared colour. The selection callback is
 * remembered, so it is rebuilt only when onSelect or state changes.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.information.TaskDetails.Outcome
import app.information.TaskStateModel.OutcomeTaskState
import app.compose.wrappers.StarRatingDetail
import app.compose.wrappers.StarRatingItem
import com.draremex.passsystem.ui.screens.widget.StarRating
import com.draremex.passsystem.R

internal class OutcomeReasonListContent(
    private val reasons: Outcome,
    private val maxLines: Int,
    private val onSelect: (OutcomeTaskState) -> Unit,
    private val state: OutcomeTaskState
) {

    @Composable
    operator fun invoke() {
        StarRating(
            data = StarRatingItem(
                ArrayList(reasons.statements.map {
                    // Name and score are copied from the statement unchanged.
                    StarRatingDetail(
                        it.name,
                        it.score,
                        // colour resource id
                        R.color.color_outcome_reason_list_color
                    )
                }),
                maxLines
            ),
            onIndexChanged = remember(onSelect, state) { ReasonSelectAction(onSelect, state) }
        )
    }
}
