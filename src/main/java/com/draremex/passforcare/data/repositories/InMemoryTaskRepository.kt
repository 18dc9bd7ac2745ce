/*
 * Keeps extracted tasks in an in-memory map keyed by task id, so adding a task whose id is already
 * present replaces the earlier one. Get and remove look up the id directly, while getTasksForKey
 * scans every stored task to collect the non-visit tasks that share a visit task id.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.TaskCache

class InMemoryTaskRepository : TaskCache {

    /**
     * The key is nullable, so all tasks with a null id share one entry.
     */
    private val tasksById = mutableMapOf<String?, ExtractedTask>()

    override fun addAll(list: List<ExtractedTask?>?) {
        // A null list and null elements are skipped silently.
        list?.filterNotNull()?.forEach { tasksById[it.task.id] = it }
    }

    override fun getTasksForKey(visitTaskId: String?): ArrayList<ExtractedTask?> {
        val result = arrayListOf<ExtractedTask?>()
        for (extractedTask in tasksById.values) {
            // A null visitTaskId matches stored tasks whose visitTaskId is also null. Results
            // follow the map's insertion order.
            if (extractedTask.task.visitTaskId == visitTaskId && extractedTask.task.schema != TaskType.VISIT) {
                result.add(extractedTask)
            }
        }
        return result
    }

    override fun remove(taskKey: String?) {
        tasksById.remove(taskKey)
    }

    @Synchronized
    override fun clear() {
       tasksById.clear()
    }

    override fun get(taskKey: String?): ExtractedTask? {
        return tasksById[taskKey]
    }
}
