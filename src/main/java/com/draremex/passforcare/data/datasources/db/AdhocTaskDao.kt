/*
 * Declares the Room queries for the AdhocTask table. It has bulk and single inserts that overwrite
 * rows with a clashing key, full reads, and reads and deletes scoped by customerBid, adhocTaskType
 * or docTypeBid. Rows whose customerBid is NULL are the only ones the methods named for office
 * tasks read or delete, so a task's customerBid decides which group of methods sees it.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbAdhocTask

@Dao
interface AdhocTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdhocTasks(newTasks: ArrayList<DbAdhocTask>)

    @Query("SELECT * FROM AdhocTask ")
    suspend fun getAllAdhocTasks(): List<DbAdhocTask>

    @Query("DELETE FROM AdhocTask")
    suspend fun deleteAll()

    /**
     * IS null is required here because customerBid = NULL never matches in SQL.
     */
    @Query("DELETE FROM AdhocTask WHERE customerBid IS null")
    suspend fun deleteOfficeAdhocTasks()

    /**
     * The equality test never matches rows with a NULL customerBid, so office tasks are never
     * returned here.
     */
    @Query("SELECT * FROM AdhocTask where customerBid = :customerBid")
    suspend fun getAdhocTasksByCustomerBid(customerBid: String): List<DbAdhocTask>

    @Query("DELETE FROM AdhocTask WHERE customerBid = :customerBid")
    suspend fun deleteAdhocTasksByCustomerBid(customerBid: String)

    @Query("DELETE from AdhocTask WHERE customerBid IN (:customerBids)")
    suspend fun deleteAdhocTasksByCustomerBids(customerBids: List<String>)

    @Query("DELETE from AdhocTask WHERE docTypeBid IN (:templateBids)")
    suspend fun deleteAdhocTasksByTemplateBids(templateBids: List<String>)

    /**
     * Both conditions must hold. An empty taskTypes list gives an IN () that matches no row, so
     * the result is empty.
     */
    @Query("SELECT * FROM AdhocTask where adhocTaskType IN (:taskTypes) AND customerBid = :customerBid")
    suspend fun getAdhocTasksByTypesAndCustomer(
        taskTypes: List<String>, customerBid: String
    ): List<DbAdhocTask>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdhocTask(task: DbAdhocTask)

    @Query("SELECT * FROM AdhocTask WHERE customerBid IS null AND adhocTaskType IN (:taskTypes)")
    suspend fun getOfficeAdhocTasksByTypes(taskTypes: List<String>): List<DbAdhocTask>

    @Query("SELECT * FROM AdhocTask WHERE customerBid IS null")
    suspend fun getOfficeAdhocTasks(): List<DbAdhocTask>
}
