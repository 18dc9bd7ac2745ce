package app.information

import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passsystem.ui.utils.DateFormatter

/**
 * Turns a task's done tasks into its "last completed" item: the latest completion time of the
 * done tasks, formatted relative to today (null label when none has a result).
 */
class DoneTaskTimeParser(private val dateFormatter: DateFormatter) {
    fun parseItem(summary: DoneTasksSummary): SelectedItem {
        val lastCompleted = summary.tasks.mapNotNull { it.taskResult?.end }.maxOrNull()
        return SelectedItem(
            source = summary.source,
            label = lastCompleted?.let { dateFormatter.formatRelativeTime(it.millis) }
        )
    }
}
