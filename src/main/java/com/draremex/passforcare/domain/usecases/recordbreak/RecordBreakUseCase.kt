package com.draremex.passforcare.domain.usecases.recordbreak

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PostJournalRequest
import com.draremex.passforcare.domain.repositories.EntityJournalEntry
import com.draremex.passforcare.domain.repositories.JournalCategory
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime

/**
 * This [RecordBreakUseCase] is responsible for recording a break for a specific [DateTime].
 *
 * @property repositoryJournal The [JournalRepository] instance. This instance will be used for
 * recording the new journal entry that is related to the break.
 * @property localUserRepositoryInterface The [LocalUserRepositoryInterface] instance. This instance will be used
 * in order to store the fact that the break for a specific [DateTime] has been recorded
 * successfully.
 */
class RecordBreakUseCase(
    private val repositoryJournal: JournalRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository
) {

    /**
     * Call this function to record the break for [targetDate].
     * @param isBreakTaken Whether or not the break was taken.
     * @param recordDate  The date and time that this break was created.
     * @param breakNotes The notes for this break.
     * @param targetDate The [DateTime] in which the break refers to.
     */
    suspend fun run(isBreakTaken: Boolean, recordDate: DateTime, breakNotes: String, targetDate: DateTime) {
        try {
            // A missing user field throws here and is caught below, so nothing is posted and the
            // stored prompt date stays unchanged.
            val userName = localUserRepositoryInterface.getUserName() ?: throw IllegalStateException("UserName is null")
            val userUuid =  localUserRepositoryInterface.getUserUuid() ?: throw IllegalStateException("UserUuid is null")
            val officeBid = localUserRepositoryInterface.getOfficeBid() ?: throw IllegalStateException("officeBid is null")
            // The taken marker is replaced first, so a literal "<<BT>>" typed into breakNotes
            // stays untouched. Example: true and "late" give "Break taken: Yes" and "Notes: late"
            // on two lines, since trimIndent strips the shared indent.
            val notes = BREAK_NOTE_TEMPLATE
                .replace(BREAK_TAKEN_SUBSTR, if (isBreakTaken) "Yes" else "No")
                .replace(BREAK_NOTE_SUBSTR, breakNotes)
            val entityJournalEntry =
                EntityJournalEntry(
                    category = JournalCategory.BREAK,
                    createdOverride = recordDate,
                    date = targetDate,
                    itemDetails = notes,
                    minRead = "manager",
                    minWrite = "admin"
                )
            val localJournalRequest = PostJournalRequest(
                username = userName, userUuid = userUuid, officeBid = officeBid, requestData = entityJournalEntry
            )
            val status = repositoryJournal.recordBreak(isBreak = isBreakTaken, request = localJournalRequest)

            when (status) {
                is Either.Left -> { logger.logInfo(LOG_TAG, "Error adding break journal to queue: ${status.value}") }
                is Either.Right -> {
                    // The prompt date advances only after a successful post and is stored as
                    // targetDate, so a failed post leaves CanRecordBreakUseCase allowing another
                    // attempt for that day.
                    val storeBreakStatus = localUserRepositoryInterface.setLastBreakPromptDate(targetDate)
                    logger.logError(LOG_TAG, "$storeBreakStatus")
                }
            }

        } catch (e: Exception) {
            // Every exception is logged and swallowed, so callers cannot tell success from
            // failure.
            logger.logInfo(LOG_TAG, "Exception in 'run': $e")
        }
    }

    companion object {
        /** The tag for logging. **/
        private const val LOG_TAG = "RecordBreakUseCase"

        /** The text that we are going to replace in [BREAK_NOTE_TEMPLATE]. */
        private const val BREAK_TAKEN_SUBSTR = "<<BT>>"

        /** The text that we are going to replace in [BREAK_NOTE_TEMPLATE].  */
        private const val BREAK_NOTE_SUBSTR = "<<BN>>"

        /** The break note template that will be used. **/
        private val BREAK_NOTE_TEMPLATE = """
               Break taken: $BREAK_TAKEN_SUBSTR
               Notes: $BREAK_NOTE_SUBSTR
            """
                .trimIndent()
    }
}
