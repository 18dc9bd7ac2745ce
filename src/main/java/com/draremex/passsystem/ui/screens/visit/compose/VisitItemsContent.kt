package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewCallbacks
import com.draremex.passsystem.ui.screens.task.list.compose.taskItem2
import com.draremex.passsystem.ui.utils.Throttler2
import documents.DocumentTemplateDaoItem
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import documents.DocumentTemplateValue
import kotlinx.coroutines.flow.StateFlow

class VisitItemsContent(
	private val isReadOnly: Boolean,
	private val visitData: VisitUiModel,
	private val taskIdsFlow: StateFlow<List<String>>,
	private val navigator: Throttler2,
	private val onVisitClick: (DocumentTemplateDaoItem<DocumentTemplateEntity, DocumentTemplateValue>) -> Unit,
	private val expandedState: MutableState<Boolean>
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
		index: Int
	) {
		// When read-only, index 0 is reserved for notes. If the notes are null or empty, that slot
		// emits nothing but still takes the index.
		if (index == 0 && isReadOnly) {
			val notes = visitData.visitResult?.notes
			if (notes != null && notes.length > 0) {
				Spacer(modifier = Modifier.height(8.dp))
				visitNotes2(notes)
				Spacer(modifier = Modifier.height(8.dp))
			}
		} else {
			// When the notes entry is shown it takes the first index
			val taskIndex = if (isReadOnly) index - 1 else index
			Spacer(modifier = Modifier.height(14.dp))
			Column(
				modifier = Modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			)  {
				// get throws when taskIndex is out of range. When read-only, the list must have
				// tasks.size + 1 items; for example, index 3 maps to tasks[2].
				val task: DocumentTemplateDaoItem<DocumentTemplateEntity, DocumentTemplateValue> = visitData.tasks.get(taskIndex)
				// On first composition taskIds is the empty list, so isEnabled is false until a
				// collected value arrives.
				val taskIds by taskIdsFlow.collectAsState(emptyList())
				val isEnabled = taskIds.contains(
					element = task.entity.id
				)
				val isShowTimings = visitData.timings != null
				// The callback object is reused across recompositions until navigator,
				// onVisitClick or task changes.
				val onClick = remember(navigator, onVisitClick, task) {
					MfaReviewCallbacks(navigator, onVisitClick, task, 4)
				}
				taskItem2(
					task,
					isEnabled,
					isShowTimings,
					onClick
				)
				Spacer(modifier = Modifier.height(10.dp))
				VisitDetails(expandedState, task, visitData, onVisitClick)
			}
		}
	}
}
