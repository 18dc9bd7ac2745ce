package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.LocalDatabase
import entities.TagRecord
import kotlinx.coroutines.flow.Flow

/**
 * TagRecord access through notificationDao; it implements PendingItemDataSource, and every call
 * hands its arguments to the DAO unchanged.
 */
class TagDataSource(
    private val passforcareDatabase: LocalDatabase,
) : PendingItemDataSource {

    override fun observeAll(): Flow<List<TagRecord>> =
        passforcareDatabase.notificationDao().observeAll()

    override suspend fun list(): List<TagRecord> =
        passforcareDatabase.notificationDao().list()

    /**
     * Null when no TagRecord has this id.
     */
    override suspend fun getById(id: String): TagRecord? =
        passforcareDatabase.notificationDao().getById(id)

    override suspend fun insert(tag: TagRecord) {
        passforcareDatabase.notificationDao().insert(tag)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.notificationDao().deleteAll()
    }
}
