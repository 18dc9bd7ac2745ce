package com.draremex.passforcare.data.datasources

import app.data.DbPendingTaskUpload
import com.draremex.passforcare.data.datasources.db.PassforcareDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Pending task uploads through the PendingTaskUploadDao; it implements PendingItemDataSource, and every call
 * hands its arguments to the DAO unchanged.
 */
class TagDataSource(
    private val passforcareDatabase: PassforcareDatabase,
) : PendingItemDataSource {

    override fun observeAll(): Flow<List<DbPendingTaskUpload>> =
        passforcareDatabase.getPendingTaskUploadDao().observeAll()

    override suspend fun list(): List<DbPendingTaskUpload> =
        passforcareDatabase.getPendingTaskUploadDao().getAll()

    /**
     * Null when no DbPendingTaskUpload has this id.
     */
    override suspend fun getById(taskId: String): DbPendingTaskUpload? =
        passforcareDatabase.getPendingTaskUploadDao().getByTaskId(taskId)

    override suspend fun insert(pendingItem: DbPendingTaskUpload) {
        passforcareDatabase.getPendingTaskUploadDao().insert(pendingItem)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.getPendingTaskUploadDao().deleteAll()
    }

    override suspend fun delete(taskId: String) {
        passforcareDatabase.getPendingTaskUploadDao().deleteByTaskId(taskId)
    }
}
