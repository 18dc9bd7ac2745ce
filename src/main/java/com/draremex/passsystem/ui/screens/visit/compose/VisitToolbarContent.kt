/*
 * Builds the visit top bar: a status-bar-height spacer tinted with the dark primary colour,
 * stacked above a toolbar titled with the visit name. The toolbar shows an optional time span
 * taken from the task flow. Back presses go to onClose and collapse presses go to the
 * focused-visit callbacks.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.task.compose.Toolbar
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import kotlinx.coroutines.flow.Flow

@Composable
fun VisitToolbarContent(
    visitUiState: VisitUiModel,
    taskViewModel: FocusedVisitCallbacks,
    taskFlow: Flow<TimeSpan>?,
    onClose: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Status bar required to prevent content appearing under status bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(colorResource(R.color.dark_primary_color)),
        )
        // collectAsState holds null until the flow first emits. When no flow is given, a
        // remembered state holding null is used instead, so Toolbar always receives a State and
        // its time span stays empty.
        val timeSpan = taskFlow?.collectAsState(
            initial = null,
        ) ?: remember {
            mutableStateOf<TimeSpan?>(null)
        }
        Toolbar(
            title = visitUiState.visitName,
            state = timeSpan,
            onBackClick = onClose,
            onCollapse = taskViewModel::onToolbarCollapsePressed,
        )
    }
}
