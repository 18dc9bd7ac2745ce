/*
 * Stores, finds and deletes care plans in the Room `careplan` table, keyed by customer uuid or
 * bid; each lookup returns at most one row, with no ORDER BY deciding which if several match, or
 * null when none does.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbCareplan as CarePlanEntity

@Dao
interface CarePlanDao {

    /**
     * REPLACE means a row that clashes on a unique key is deleted and the new one written in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(carePlan: CarePlanEntity)

    @Query("SELECT * FROM careplan WHERE customerUuid =:customerUuid LIMIT 1")
    suspend fun findByCustomerUuid(customerUuid: String): CarePlanEntity?

    @Query("SELECT * FROM careplan WHERE customerBid =:customerBid LIMIT 1")
    suspend fun findByCustomerBid(customerBid: String): CarePlanEntity?

    @Query("DELETE FROM careplan WHERE customerUuid =:customerUuid")
    suspend fun deleteByCustomerUuid(customerUuid: String)

    @Query("DELETE FROM careplan WHERE customerUuid in (:customerUuids)")
    suspend fun deleteByCustomerUuids(customerUuids: List<String>)

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM careplan")
    suspend fun deleteAll():Int

    @Query("SELECT * FROM careplan")
    suspend fun list():List<CarePlanEntity>
}
