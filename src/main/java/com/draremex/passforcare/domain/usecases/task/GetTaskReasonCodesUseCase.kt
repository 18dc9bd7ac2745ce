/*
 * Returns the task reason codes from the settings of the current user's office. Unless the sync
 * task's JSON sets allowRetry, the two refusal codes are removed by exact label. A missing office
 * bid throws, while a failed settings fetch returns ReasonCodesMissing.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.json.JSONObject

class GetTaskReasonCodesUseCase(
    private val repositorySettings: SyncItemRepository,
    private val userRepository: LocalUserRepositoryInterface,
) {
    suspend fun get(
        syncTaskBid: String,
    ): Either<TaskError, List<SettingsResponse.Settings.TaskReasonCode>> {
        val officeBid =
            userRepository.getOfficeBid() ?: throw RuntimeException("No office bid found")

        // The argument is parsed as a JSON object, so text that is not valid JSON throws
        // JSONException. A missing allowRetry reads as false.
        val syncTask = JSONObject(syncTaskBid)
        val allowRetry = syncTask.optBoolean("allowRetry")

        val reasonCodes = when (val reasonCodes = repositorySettings.getSettings2(officeBid)) {
            is Either.Right -> {
                if (allowRetry) {
                    reasonCodes.value.taskReasonCodes
                } else {
                    // Refusal codes are only offered when a retry is allowed
                    reasonCodes.value.taskReasonCodes.filter {
                        // Labels are compared exactly, so any change in wording or letter case
                        // lets a refusal code through.
                        it.label.let { label ->
                            label != REFUSED_WILL_RETRY_LABEL &&
                                label != REFUSED_WILL_NOT_RETRY_LABEL
                        }
                    }
                }
            }

            else -> return Either.Left(
                TaskError.ReasonCodesMissing
            )
        }
        return Either.Right(
            reasonCodes
        )
    }

    companion object {
        /**
         * These strings must match the labels in the settings response exactly for the filter to
         * remove them.
         */
        private const val REFUSED_WILL_RETRY_LABEL = "Refused, will retry"
        private const val REFUSED_WILL_NOT_RETRY_LABEL = "Refused, will not be retried"
    }
}
