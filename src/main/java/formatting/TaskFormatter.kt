package formatting

import com.draremex.passsystem.domain.tasks.TimeSpan
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

object TaskFormatter {
    // The span from startMillis to currentMillis; a start after the current time gives 0.
    fun timeSpan(currentMillis: Long, startMillis: Long?): TimeSpan =
        TimeSpan(
            startMillis = startMillis,
            currentMillis = currentMillis,
            elapsedMillis = (currentMillis - (startMillis ?: currentMillis)).coerceAtLeast(0L)
        )

    // The current time as an ISO-8601 string, for log lines.
    fun timestamp(): String = DateTime.now().toString()

    // Elapsed time as H:mm, or H:mm:ss with showSeconds.
    fun formatDuration(timeSpan: TimeSpan, showSeconds: Boolean): String {
        val hours = TimeUnit.MILLISECONDS.toHours(timeSpan.elapsedMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeSpan.elapsedMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeSpan.elapsedMillis) % 60
        return if (showSeconds) "%d:%02d:%02d".format(hours, minutes, seconds)
        else "%d:%02d".format(hours, minutes)
    }
}
