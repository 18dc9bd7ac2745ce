/*
 * Suspend operations to read the stored tasks as an untyped result, insert one task, or call
 * deleteAll.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.Task

/**
 * Local cache abstraction for tasks.
 */
interface TaskLocalStore {
    suspend fun getAllTasks(): Any
    suspend fun insertTask(task: Task): Unit
    suspend fun deleteAll(): Unit
}
