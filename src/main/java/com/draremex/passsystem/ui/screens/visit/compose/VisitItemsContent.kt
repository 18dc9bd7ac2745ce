/*
 * Draws one row of a lazy visit list, chosen by index. In read-only mode index 0 is kept for the
 * visit's notes, which are drawn between two 8 dp spacers only when present and non-empty. Later
 * indexes are shifted down by one to reach the task list. Each task row maps its task to a display
 * state through an injected TaskStateMapper. It then draws the task item and its details, and
 * routes clicks through navigator.run.
 */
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
import androidx.compose.runtime.produceState
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItem
import com.draremex.passsystem.ui.utils.EventThrottler
import kotlinx.coroutines.flow.StateFlow
import org.koin.compose.koinInject

class VisitItemsContent(
	private val isReadOnly: Boolean,
	private val visitData: VisitUiModel,
	private val taskIdsFlow: StateFlow<List<String>>,
	private val navigator: EventThrottler,
	private val onVisitClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
	private val expandedState: MutableState<Boolean>
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
		index: Int
	) {
		// Example: read-only with index 0 shows notes; read-only with index 3 draws tasks[2]; when
		// not read-only, index 0 draws tasks[0]. A read-only row 0 with null or empty notes draws
		// nothing.
		if (index == 0 && isReadOnly) {
			val notes = visitData.visitResult?.notes
			if (notes != null && notes.length > 0) {
				Spacer(modifier = Modifier.height(8.dp))
				VisitNotes(notes)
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
				// get throws IndexOutOfBoundsException when taskIndex falls outside tasks.
				val extractedTask = visitData.tasks.get(taskIndex)
				val taskIds by taskIdsFlow.collectAsState(emptyList())
				val isEnabled = taskIds.contains(
					element = extractedTask.task.id
				)
				// The task's display state is mapped once per task; nothing is drawn until it is
				// ready, or when the mapper gives none.
				val taskStateMapper = koinInject<TaskStateMapper>()
				// The state starts at null and the mapping block runs again only when
				// extractedTask changes.
				val information = produceState<InformationState<*, *>?>(null, extractedTask) {
					value = taskStateMapper.map(extractedTask, false)
				}.value
				// Because of type erasure, the cast checks only that the value is an
				// InformationState, not its type arguments.
				@Suppress("UNCHECKED_CAST")
				val task = information as? InformationState<TaskDetails, TaskStateModel> ?: return@Column
				// The click lambda is kept across recompositions and rebuilt only when navigator,
				// onVisitClick or task changes.
				val onClick = remember(navigator, onVisitClick, task) {
					{ navigator.run { onVisitClick(task) } }
				}
				TaskItem(
					task,
					onClick
				)
				Spacer(modifier = Modifier.height(10.dp))
				// Every row drawn by this instance shares the same expandedState, so they all read
				// and write one expanded flag.
				TaskDetails(expandedState, task, visitData, onVisitClick)
			}
		}
	}
}
