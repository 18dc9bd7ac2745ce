/*
 * Room DAO for the PPE stock-level table, which holds an office stock and a user stock column. The
 * table is meant to hold one row: insertPpeStockLevels creates that row and the two setters
 * overwrite one column each. The setters have no WHERE clause, so they change every row. On an
 * empty table they change nothing, so the insert must run first.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class PpeStockLevelEntityDao : BaseDao<PpeStockLevels>() {

    @Query("DELETE FROM ppeStockLevels")
    abstract suspend fun deleteAll()

    /**
     * The list holds at most one element because of LIMIT 1, and it is empty when the table has no
     * rows.
     */
    @Query("SELECT * FROM ppeStockLevels LIMIT 1")
    abstract suspend fun getPpeStockLevels(): List<PpeStockLevels?>

    @Query("INSERT INTO ppeStockLevels (officePpeStock, userPpeStock) VALUES (:officePpeStock, :userPpeStock)")
    abstract suspend fun insertPpeStockLevels(officePpeStock: PpeStock, userPpeStock: PpeStock)

    /**
     * Leaves userPpeStock unchanged.
     */
    @Query("UPDATE ppeStockLevels SET officePpeStock=:officePpeStock")
    abstract suspend fun setOfficePpeStockLevels(officePpeStock: PpeStock)

    @Query("UPDATE ppeStockLevels SET userPpeStock=:userPpeStock")
    abstract suspend fun setUserPpeStockLevels(userPpeStock: PpeStock)
}
