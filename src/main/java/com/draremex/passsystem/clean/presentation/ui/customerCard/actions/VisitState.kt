/*
 * A closed hierarchy of visit outcomes. Some subclasses carry the visit item, tag-in record or
 * task ids they need, and the rest are plain singletons. Because the class is sealed, an
 * exhaustive when over it must handle every subclass.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn

sealed class VisitState {
    class ShowVisitNotesForCompletion(
        val visitListItemModel: VisitListItemModel,
        val displayFeedbackRequest: Boolean = false,
    ) : VisitState()

    class ShowDialogOverDue(
        val isOverDue: Boolean,
        val visitTaggedIn: VisitTaggedIn,
        val visitListItemModel: VisitListItemModel,
    ) : VisitState()

    /**
     * TagOut is the only data class here, so two TagOut values with the same customerBid compare
     * equal. The other subclasses compare by identity.
     */
    data class TagOut(
        val customerBid: String,
    ) : VisitState()

    class ShowDialogLeadSelection(
        val visitTaggedIn: VisitTaggedIn,
        val visitListItemModel: VisitListItemModel,
    ) : VisitState()

    class OpenTask(val taskId: String, val visitTaskId: String?, val taskType: TaskType) : VisitState()

    object VisitFeedback : VisitState()
    object GoBack : VisitState()
    object ShowDialogPointOfNoReturn : VisitState()
    object ShowDialogVisitTasksIncomplete : VisitState()
}
