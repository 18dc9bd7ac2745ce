package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import entities.TaskRecord

/**
 * Implements AdhocTaskDao by forwarding every call unchanged to the DAO from getFilterDao(), which
 * is looked up again on each call rather than held in a field.
 */
class TaskDatabaseDataSource(passforcareDatabase: DaoProvider) : AdhocTaskDao {
    private val database = passforcareDatabase

    /**
     * Takes ArrayList, not List, so a read-only list has to be copied before it is passed in.
     */
    override suspend fun insertAll(tasks: ArrayList<TaskRecord>) {
        database.getFilterDao().insertAll(tasks)
    }

    override suspend fun getAllTasks(): List<TaskRecord> {
        return database.getFilterDao().getAllTasks()
    }

    override suspend fun deleteAll() {
        database.getFilterDao().deleteAll()
    }

    override suspend fun deleteOfficeAdhocTasks() {
        database.getFilterDao().deleteOfficeAdhocTasks()
    }

    override suspend fun getTaskById(taskId: String) : Any? {
        return database.getFilterDao().getTaskById(taskId)
    }

    override suspend fun deleteByIds(taskIds: List<String>) {
        database.getFilterDao().deleteByIds(taskIds)
    }

    override suspend fun getTasksFiltered(
        uids: List<String>,
        triggeredByDate: String
    ): List<TaskRecord> {
        return database.getFilterDao().getTasksFiltered(uids, triggeredByDate)
    }

    override suspend fun upsertTask(task: TaskRecord) {
        database.getFilterDao().upsertTask(task)
    }

    /**
     * Untyped result passed straight through; callers cast.
     */
    override suspend fun loadTasks(visibleIds: List<String?>) : Any? {
        return database.getFilterDao().loadTasks(visibleIds)
    }

    override suspend fun countTasks() : Any? {
        return database.getFilterDao().countTasks()
    }

    override suspend fun deleteTaskById(id: String) {
        database.getFilterDao().deleteTaskById(id)
    }

    override suspend fun removeTasks(ids: List<String>) {
        database.getFilterDao().removeTasks(ids)
    }
}
