package com.draremex.passforcare.domain.usecases.recordbreak

import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime
import org.joda.time.LocalDate

class CanRecordBreakUseCase(
    private val repositoryJournal: JournalRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository
) {

    /**
     * Use this function to check if the app can record a break from the user for selected
     * [localDate].
     *
     * @param localDate The local date for which we want to check if we can record a break.
     *
     * @return A pair where the first boolean object is the decision and the second is the
     * [DateTime] that we should record the break for. In case break recording is disabled
     * the decision is false and the current time is returned.
     */
    suspend fun run(localDate: LocalDate): Pair<Boolean, DateTime> {

        val loggedMessage = StringBuilder()
        val isCategoryEnabled = repositoryJournal.recordBreaksEnabled()
        loggedMessage.appendLine("Break recording enabled: $isCategoryEnabled")

        if (!isCategoryEnabled) {
            loggedMessage.append("Decision: Not showing record break to user.")
            logger.logWarning(LOG_TAG, loggedMessage.toString())
            return false to DateTime.now()
        }

        val lastBreakPrompt = localUserRepositoryInterface.getLastBreakPromptDate()
        loggedMessage.appendLine("stored lastBreak is: $lastBreakPrompt")
        // Joda resolves midnight in the default time zone.
        val today = localDate.toDateTimeAtStartOfDay()
        loggedMessage.appendLine("""'today' is: $today""")

        // Recording is allowed when no prompt date is stored or the stored one falls strictly
        // before midnight of the day before localDate; a break stored for that day or later
        // blocks it.
        val canRecord = (lastBreakPrompt == null) || (lastBreakPrompt.isBefore(today.minusDays(1)))
        // The break is always recorded for the start of the previous day, never for the stored
        // date, which is already recorded.
        val breakDate = today.minusDays(1)

        loggedMessage.append("Decision | canRecord: $canRecord | breakDate: $breakDate")
        logger.logWarning(LOG_TAG, loggedMessage.toString())
        return canRecord to breakDate
    }

    companion object {
        /** The TAG for logging. **/
        private const val LOG_TAG = "CanRecordBreakUseCase"
    }
}
