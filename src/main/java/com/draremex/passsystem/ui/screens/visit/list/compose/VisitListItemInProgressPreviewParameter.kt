package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus
import com.draremex.passsystem.ui.screens.visit.VisitInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Supplies twelve in-progress VisitInfo variants for previews. Each is a copy of AppShapes with
 * status InProgress and a new MutableStateFlow holding EntityProfileImage.Loading. The list is
 * built once, on the first read of values, by nesting duration (null, then "8h 30m"), isMyVisit
 * (true, then false) and a visitType suffix ("", " - Lead", " - Support"). That gives 2 × 2 × 3 =
 * 12 entries in that order. The care worker name is "me" for the viewer's own visits and a fixed
 * other name otherwise.
 */
internal class VisitListItemInProgressPreviewParameter : PreviewParameterProvider<VisitInfo> {
    private val valuesLazy = lazy {
        with(AppShapes) {
            buildList {
                listOf(null, "8h 30m").forEach {
                    addAll(listOf(true, false).flatMap { isMyVisit ->
                        listOf("", " - Lead", " - Support").map { careWorkerNameSuffix ->
                            copy(
                                    visitType = visitType + careWorkerNameSuffix,
                                    visitDuration = it,
                                    isMyVisit = isMyVisit,
                                    careWorkerName = if (isMyVisit) "me" else "Mickey Mouse",
                                    status = VisitCompletionStatus.InProgress,
                                    profileImage = MutableStateFlow(EntityProfileImage.Loading)
                            )
                        }
                    })
                }
            }
        }.asSequence()
    }
    override val values: Sequence<VisitInfo>
        get() = valuesLazy.value
}
