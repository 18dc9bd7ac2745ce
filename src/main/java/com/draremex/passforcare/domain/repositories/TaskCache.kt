/*
 * Keyed store of ExtractedTask; key and list parameters and both lookups' results are nullable.
 */
package com.draremex.passforcare.domain.repositories

import java.util.ArrayList

interface TaskCache {
    fun addAll(tasks: List<ExtractedTask?>?)
    fun get(taskKey: String?): ExtractedTask?
    fun getTasksForKey(potentialKey: String?): ArrayList<ExtractedTask?>?
    fun remove(taskKey: String?)
    fun clear()
}
