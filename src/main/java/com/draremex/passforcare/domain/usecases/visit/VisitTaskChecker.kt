/*
 * Judges visit tasks by the result object inside their stored JSON. The static check inspects one
 * task in memory, while the instance check suspends until the repository's filtered task flow
 * emits once. It then scans that list for another VISIT task linked to the visit whose result
 * names the care worker.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class VisitTaskChecker(val repositoryTask: TaskRepository) {

    companion object {
        /**
         * Returns true when a result exists and either names a different care worker or carries
         * leadVisitInfo; for example, careworkerBid "B2" against current "B1" gives true, and a
         * task with no result gives false.
         */
        fun needsResultReview(visitTask: Task, currentCareworkerBid:String) : Boolean {
            val result = false
            if(JSONObject(visitTask.json).has("result")){
                val jsonObject = JSONObject(visitTask.json).getJSONObject("result")
                if(jsonObject.optString("careworkerBid") != currentCareworkerBid ){
                   return true
                }
                if(jsonObject.has("leadVisitInfo")){
                    return true
                }
            }
            return result
        }

    }

    /**
     * True when the care worker already has a support visit task for this visit: another VISIT task
     * linked to it whose result names the care worker.
     */
    suspend fun hasAlreadySupportedCheck(visitTaskId: String, currentCareworkerBid: String): Boolean =
        repositoryTask.observeTasks(
            EntityTaskFilters(
                taskType = Filter.Selected(TaskType.VISIT),
                taskVisitId = Filter.Selected(visitTaskId)
            )
        ).first().any { task ->
            task.id != visitTaskId &&
                JSONObject(task.json).optJSONObject("result")?.optString("careworkerBid") == currentCareworkerBid
        }

}
