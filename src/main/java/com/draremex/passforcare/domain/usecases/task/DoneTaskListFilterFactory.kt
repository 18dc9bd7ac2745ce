/*
 * Builds the filter for requesting a task's done-task list. The filter key depends on the kind of
 * specific task: general, outcome and hydration tasks use the care plan task bid, medication tasks
 * use the snomed code, and observation tasks use a template bid or the task's schema.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ExtractedTask

internal object DoneTaskListFilterFactory {
    fun buildFilter(extractedTask: ExtractedTask): DoneTaskListRequestFilterType {
        val filterBuilder = DoneTaskListRequestFilterType.Builder()
        val (task, specificTask, _) = extractedTask
        return when (specificTask) {
            is EntityBaseSpecificTask.EntityGeneralTask,
            is EntityBaseSpecificTask.EntityOutcomeTask,
            is EntityBaseSpecificTask.EntityHydrationTask,
            -> return filterBuilder.taskBid(task.careplanInfo?.taskBid!!)
            is EntityBaseSpecificTask.EntityMedicationTask -> {
                // A medication task with no snomed code falls back to the task bid, which requires
                // careplanInfo and its taskBid to be non-null, as in the first branch.
                specificTask.snomedCode?.let {
                    filterBuilder.snomedCode(it)
                } ?: filterBuilder.taskBid(task.careplanInfo?.taskBid!!)
            }
            is EntityBaseSpecificTask.EntityObservationTask -> {
                // Only tasks whose schema is exactly OBSERVATION filter by template. Any other
                // schema filters by schema, and a null schema is sent as UNKNOWN.
                val filterType = if (task.schema == TaskType.OBSERVATION) {
                    filterBuilder.templateBid(
                        specificTask.templateId ?: ""
                    )
                } else {
                    filterBuilder.schema(task.schema ?: TaskType.UNKNOWN)
                }
                return filterType
            }
        }
    }
}
