/*
 * Formats durations and byte counts as text and turns a Play services Task into a suspending call.
 * Also copies a SummaryModel into an AboutMe, throws a serialization MissingFieldException built
 * from a presence bitmask, and provides two small integer mappings. Every function is a standalone
 * static helper with no shared state.
 */
package app.util2

import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.SummaryModel
import com.google.android.gms.tasks.Task

import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.MissingFieldException

/**
 * Stateless utility methods.
 */
object AppHelpers {

    /**
     * Integer division drops partial seconds. For example, 125000 ms gives 125 s, which becomes "2
     * mins, 5 secs", and 60000 gives "1 mins". Inputs below 1000, and negative inputs, produce
     * "0".
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        return buildString {
            if (minutes > 0) append("$minutes mins")
            if (seconds > 0) {
                if (isNotEmpty()) append(", ")
                append("$seconds secs")
            }
        }.ifEmpty { "0" }
    }

    /**
     * Waits for a Task from a coroutine.
     * */
    @JvmStatic
    suspend fun <T> Task<T>.awaitTask(): T {
        // A task that has already completed is resolved without suspending. A stored exception
        // takes precedence over cancellation.
        if (isComplete) {
            val error = exception
            if (error != null) {
                throw error
            }
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            }
            return result
        }
        return suspendCancellableCoroutine { continuation ->
            // The listener runs directly on the thread that completes the task.
            addOnCompleteListener(Executor { it.run() }) {
                when {
                    exception != null -> continuation.resumeWithException(exception!!)
                    // Cancelling the continuation makes the awaiting caller receive a
                    // CancellationException.
                    isCanceled -> continuation.cancel()
                    else -> continuation.resume(result)
                }
            }
        }
    }


    /**
     * The unit index is the whole part of log base 1024 of the byte count. For example, 1536 gives
     * about 1.06, so index 1, printed as "1.5 KB".
     */
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        if (bytes <= 0) return "0 B"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        // The default locale decides the decimal separator in the formatted number.
        return String.format(
            Locale.getDefault(),
            "%.1f %s",
            bytes / 1024.0.pow(digitGroups.toDouble()),
            units[digitGroups],
        )
    }


    /**
     * Each property is copied by name into the new AboutMe.
     */
    @JvmStatic
    fun SummaryModel.toAboutMe(): AboutMe {
        return AboutMe(
            summary = this.summary,
            importantToMe = this.importantToMe,
            importantPeople = this.importantPeople,
            communication = this.communication,
            wellness = this.wellness,
            doAndDont = this.doAndDont,
            howToSupportMe = this.howToSupportMe,
            alsoWorthKnowing = this.alsoWorthKnowing,
            date = this.date,
            supportedBy = this.supportedBy,
        )
    }

    @JvmStatic
    fun throwMissingFields(
        seen0: Int,
        mask: Int,
        descriptor: kotlinx.serialization.descriptors.SerialDescriptor,
    ) {
        val missingFields = mutableListOf<String>()
        // Bits set in mask but clear in seen0 mark missing elements, and bit i maps to element
        // index i. For example, mask 0b101 with seen0 0b001 leaves 0b100, so element 2 is reported
        // missing. Using ushr shifts in zeros, so all 32 bits are checked once.
        var current = seen0.inv() and mask
        for (i in 0..31) {
            if ((current and 1) != 0) {
                missingFields.add(descriptor.getElementName(i))
            }
            current = current ushr 1
        }
        val serialName = descriptor.serialName
        // The wording is singular when exactly one field is missing and plural otherwise.
        val message =
            if (missingFields.size == 1) {
                "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
            } else {
                "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
            }
        throw MissingFieldException(missingFields, message, null)
    }


    // Maps a zero-based index to the matching value in 1..3; defaults to 1
    @JvmStatic
    fun Int.findMatchingValue(): Int {
        val ints: IntArray = intArrayOf(1, 2, 3)
        for (element in ints) {
            if (element - 1 == this) {
                return element // index + 1
            }
        }
        return 1
    }

    /**
     * Returns the value plus one for 0 through 13. For example, 13 gives 14, while 14 and -1 both
     * give 0.
     */
    @JvmStatic
    fun Int.nextOrdinalOrZero(): Int =
        when (this) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            10 -> 11
            11 -> 12
            12 -> 13
            13 -> 14
            else -> 0
        }


}
