/*
 * Draws the task screen header: a status-bar-height strip in the screen's background color above a
 * Toolbar. A nullable flow of TimeSpan feeds the toolbar's time state. The back action goes
 * through BackPressHandler, and collapse forwards straight to the finish callback.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.FragmentActivity
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.TimeSpan
import kotlinx.coroutines.flow.Flow

class TaskScreenTopBar(
    private val tasksFlow: Flow<TimeSpan>?,
    private val title: String,
    private val onBack: () -> Unit,
    private val activity: FragmentActivity,
    private val onFinished: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column {
            // The strip's height follows the status bar insets, so the toolbar starts below the
            // system bar area.
            Box(modifier = Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(colorResource(id = R.color.c_f0f0f0)))

            // Without a flow, a remembered state that stays null stands in, so Toolbar always
            // receives a State of the same type. With a flow, the state is null until the first
            // value is emitted.
            val timeState = tasksFlow?.collectAsState(initial = null) ?: remember {
                androidx.compose.runtime.mutableStateOf(null)
            }

            Toolbar(
                title = title,
                state = timeState,
                onBackClick = remember(onBack, activity) { { BackPressHandler(onBack, activity, 1).invoke(); Unit } },
                onCollapse = onFinished
            )
        }
    }
}
