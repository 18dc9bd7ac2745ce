/*
 * Room access to PpeStockLevel, whose queries treat it as one stored row. It offers a replacing
 * insert, a full wipe, separate updates of the office and user stock columns, and a read capped at
 * one row.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.models.DbPpeStock

@Dao
interface PpeStockDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbPpeStockLevel) : Unit

    @Query("DELETE FROM PpeStockLevel")
    suspend fun deleteAll() : Unit

    /**
     * There is no WHERE clause, so every row gets the new value and an empty table stays empty.
     * updateUserStock below works the same way.
     */
    @Query("UPDATE PpeStockLevel SET officePpeStock = :officePpeStock")
    suspend fun updateOfficeStock(officePpeStock: DbPpeStock)

    @Query("UPDATE PpeStockLevel SET userPpeStock = :userPpeStock")
    suspend fun updateUserStock(userPpeStock: DbPpeStock)

    /**
     * Returns a list of at most one row; an empty list means nothing is stored.
     */
    @Query("SELECT * FROM PpeStockLevel LIMIT 1")
    suspend fun getStockLevel() : List<DbPpeStockLevel>

}
