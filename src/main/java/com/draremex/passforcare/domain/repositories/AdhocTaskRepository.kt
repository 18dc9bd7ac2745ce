/*
 * Suspend contract to save an ad hoc task with an entity bid, fetch the stored ones, and clear
 * them.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.AdhocTask

interface AdhocTaskRepository {
    suspend fun saveAdhocTask(adhocTask: AdhocTask, entityBid: String)
    suspend fun getAdhocTasks(): Any
    suspend fun clearAdhocTasks()
}
