/*
 * Room DAO for the supporting_data table. It reads every row or the row for one task ID, and it
 * can clear the table.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.SupportingDataEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class SupportingDataEntityDao : BaseDao<SupportingDataEntity>() {

    @Query("SELECT * FROM supporting_data")
    abstract fun getSupportingData(): List<SupportingDataEntity>

    /**
     * Returns null when no row has this taskId. The call is not a suspend function, so run it off
     * the main thread.
     */
    @Query("SELECT * FROM supporting_data WHERE taskId =:taskId")
    abstract fun getSupportingDataById(taskId: String): SupportingDataEntity?

    @Query("delete from supporting_data")
    abstract fun deleteAll(): Int
}
