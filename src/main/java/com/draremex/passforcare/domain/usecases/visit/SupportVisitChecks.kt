package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.TaskRepository
import org.json.JSONObject

/**
 * Checks whether a visit can be joined as a support visit.
 */
class SupportVisitChecks(
    private val repositoryTask: TaskRepository,
) {

    /**
     * Returns `true` when [visitTask] holds a result recorded by another carer (or a lead visit) and the task
     * repository does not report it as taken for [currentCareworkerBid]; `false` otherwise.
     */
    suspend fun supportVisitAvailableForUser(visitTask: Task, currentCareworkerBid: String): Boolean {
        // a visit result by another carer or with lead visit info is required
        if (hasConflictingVisitResult(visitTask, currentCareworkerBid)) {
            // Only reached once a conflicting result exists; a null task id throws here.
            return !repositoryTask.isVisitTakenByOther(
                visitTaskId = visitTask.id!!,
                supporterCareworkerBid = currentCareworkerBid
            )
        }
        return false
    }

    companion object {
        /**
         * Returns `true` when the task's JSON has a `result` whose `careworkerBid` differs from
         * [currentCareworkerBid] or which holds `leadVisitInfo`; `false` when there is no `result`.
         *
         * @param visitTask The visit task being checked.
         * @param currentCareworkerBid Bid of the current carer.
         */
        fun hasConflictingVisitResult(visitTask: Task, currentCareworkerBid: String): Boolean {
            val hasExtraResult = JSONObject(visitTask.json).has("result")
            // No recorded result means there is nothing to support, so the JSON is not read
            // further.
            if (!hasExtraResult) return false
            val result = JSONObject(visitTask.json).getJSONObject("result")
            // A result without careworkerBid is read through optString's default rather than
            // throwing; leadVisitInfo alone is enough to return true.
            return result.optString("careworkerBid") != currentCareworkerBid || result.has("leadVisitInfo")
        }
    }
}
