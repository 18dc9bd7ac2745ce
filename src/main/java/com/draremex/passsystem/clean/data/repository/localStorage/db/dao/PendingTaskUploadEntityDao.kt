/*
 * Room DAO for queued task uploads. It can read every queued row or one row by ID, and it can
 * delete one row by ID or empty the table; it extends BaseDao typed to PendingTaskUploadEntity.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.PendingTaskUploadEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class PendingTaskUploadEntityDao : BaseDao<PendingTaskUploadEntity>() {

    /**
     * This is not a suspend function, so callers must run it off the main thread unless the
     * database allows main-thread queries.
     */
    @Query("SELECT * FROM PENDING_TASK_UPLOAD_ENTITY_TABLE")
    abstract fun getAll(): List<PendingTaskUploadEntity>

    /**
     * Returns null when no row has this ID.
     */
    @Query("SELECT * FROM PENDING_TASK_UPLOAD_ENTITY_TABLE WHERE ID =:taskId")
    abstract fun getById(taskId: String): PendingTaskUploadEntity?

    @Query("delete from PENDING_TASK_UPLOAD_ENTITY_TABLE where ID =:taskId")
    abstract suspend fun delete(taskId: String): Int

    /**
     * Has no WHERE clause, so it removes every queued upload.
     */
    @Query("delete FROM PENDING_TASK_UPLOAD_ENTITY_TABLE")
    abstract suspend fun clear()
}
