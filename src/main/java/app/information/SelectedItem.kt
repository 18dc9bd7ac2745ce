package app.information

import com.draremex.passforcare.domain.repositories.DoneTasksSource

/**
 * When the task was last completed: where the done tasks came from and the text shown for it
 * (null when there is nothing to show).
 */
data class SelectedItem(
    val source: DoneTasksSource,
    val label: String?
)
