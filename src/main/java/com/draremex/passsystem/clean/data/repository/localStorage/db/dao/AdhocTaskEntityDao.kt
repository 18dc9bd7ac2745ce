/*
 * Room access to the adhoc_task table, limited to two whole-table operations: one removes every
 * row and the other reads them all back, giving an empty list when there are none.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class AdhocTaskEntityDao : BaseDao<AdhocTaskEntity>() {

    @Query("DELETE FROM adhoc_task ")
    abstract fun deleteAll()

    @Query("SELECT * FROM adhoc_task ")
    abstract fun list(): List<AdhocTaskEntity>

}
