/*
 * Builds a scrolling task screen from a TaskListModel, whose attempts and optional dated sections
 * are laid out in a single LazyColumn and whose row clicks are reported as an id plus a TaskType.
 * The caller-owned LazyListState is shared by the load-more button, which reports the current
 * first visible index, and by a LaunchedEffect that scrolls back to scrolledPos. The caller is
 * expected to keep that index and pass it back in as scrolledPos.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypographyDefaults
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.containsItems
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.screens.task.list.TaskListModel

/**
 * Used only for the sticky date headers: 14sp, weight 600, in the app font family.
 */
val headerTextStyle = TextStyle(
	color = Color(0xFF968BAF),
	fontSize = 14.sp,
	fontWeight = FontWeight(600),
	fontStyle = FontStyle.Normal,
	fontFamily = AppTypographyDefaults.fontFamily,
	lineHeight = 20.sp
)

/**
 * Attempted tasks, then tasks grouped under sticky date headers, then a button to load more records.
 * Scrolls to [scrolledPos] (when not negative) whenever the list's item presence changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TaskList(
	taskSectionList: TaskListModel,
	listState: LazyListState,
	scrolledPos: Int,
	onLoadMoreRecords: (scrolledPos: Int) -> Unit,
	onTaskRecordClick: (String, TaskType) -> Unit
) {

	LazyColumn(
		modifier = Modifier.fillMaxHeight(),
		state = listState
	) {
		// Attempted tasks always come first, and AttemptedTaskItem receives the click callback
		// unchanged.
		items(taskSectionList.attempts) {
			AttemptedTaskItem(it, onTaskRecordClick)
			Spacer(modifier = Modifier.height(14.dp))
		}

		// A null sections list renders no headers, leaving only the attempts and the button.
		taskSectionList.sections.orEmpty().forEach {

			// Sticky headers need the ExperimentalFoundationApi opt-in, and the white background
			// hides rows scrolling underneath.
			stickyHeader {
				Column(
					modifier = Modifier
						.fillMaxWidth()
						.background(Color.White)
						.padding(horizontal = 16.dp)
				) {
					Text(it.date, style = headerTextStyle)
					Spacer(modifier = Modifier.height(14.dp))
				}
			}
			// Inside itemContent, `it` is the task and shadows the section.
			items(it.taskList, itemContent = {
				TaskItem(it) {
					// The completion state's id together with the task type identifies the record
					// that was clicked.
					onTaskRecordClick(
						it.completionState.id,
						it.information.taskType
					)
				}
				Spacer(modifier = Modifier.height(14.dp))
			})
		}

		item {
			// Passes the first visible row's index; the caller keeps it as scrolledPos to scroll back to after loading more.
			PurpleRoundedButton(
				buttonText = stringResource(id = R.string.retry_fetching_jobs),
				onClick = {
					onLoadMoreRecords(listState.firstVisibleItemIndex)
				}
			)
		}
	}

	// Restarts whenever the containsItems() result flips, so the scroll is retried once content
	// arrives; a negative scrolledPos skips it.
	LaunchedEffect(
		key1 = listState.containsItems(),
		block = {
			if (scrolledPos > -1) {
				// Jumps to the row without animation, running in the effect's coroutine.
				listState.scrollToItem(scrolledPos)
			}
		})
}
