/*
 * Supplies preview data for a visit list item: copies of defaultVisitInfo for each completion
 * status except InProgress, with no duration and with "8h 30m", plus one long-titled visit that is
 * not the user's own.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus
import com.draremex.passsystem.ui.screens.visit.VisitInfo
import kotlinx.coroutines.flow.MutableStateFlow

class VisitListItemPreviewParameter : PreviewParameterProvider<VisitInfo> {
    override val values: Sequence<VisitInfo>
        get() = valuesLazy.value

    /**
     * Builds the list once, so every read of values walks the same list.
     */
    private val valuesLazy = lazy {
        val values = mutableListOf<VisitInfo>()
        // With N statuses left after the filter, this loop adds 2N items.
        listOf(null, "8h 30m").forEach { duration ->
            values += VisitCompletionStatus.values()
                .filter { it != VisitCompletionStatus.InProgress }
                .map { visitCompletionStatus ->
                    defaultVisitInfo.copy(
                        duration = duration,
                        status = visitCompletionStatus,
                        profileImage = MutableStateFlow(EntityProfileImage.Loading)
                    )
                }
        }
        // Added after the loop, so it is always the last preview value.
        values += defaultVisitInfo.copy(
            title = "Visit 1 in the afternoon with longer name",
            isMyVisit = false,
            status = VisitCompletionStatus.None,
            profileImage = MutableStateFlow(EntityProfileImage.Loading)
        )
        values.asSequence()
    }
}
