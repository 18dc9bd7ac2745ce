/*
 * Room access to the cpm table keyed by customerUuid: fetching one plan, deleting by one uuid or
 * by many, or reading all plans.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class CpmEntityDao : BaseDao<CarePlanEntity>() {

    /**
     * LIMIT 1 keeps a single row if several share the uuid; the result is null when none match.
     */
    @Query("SELECT * FROM cpm WHERE customerUuid =:customerUuid LIMIT 1")
    abstract suspend fun getCpmByCustomerByUuid(customerUuid: String): CarePlanEntity?

    @Query("DELETE FROM cpm WHERE customerUuid =:customerUuid")
    abstract suspend fun delete(customerUuid: String)

    @Query("DELETE FROM cpm WHERE customerUuid in (:customerUuids)")
    abstract suspend fun delete(customerUuids: List<String>)

    @Query("SELECT * FROM cpm")
    abstract suspend fun getAll(): List<CarePlanEntity>
}
