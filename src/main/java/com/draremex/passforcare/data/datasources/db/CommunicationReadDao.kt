/*
 * Room access to communicationsRead rows that link a customer and a care worker, plus two raw SQL
 * entry points. observeRawQuery runs again whenever communication or communicationsRead changes,
 * so a query that joins both tables keeps emitting fresh results.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.DbCommunication
import app.data.DbCommunicationsRead
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

@Dao
interface CommunicationReadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbCommunicationsRead)

    @Update
    suspend fun update(item: DbCommunicationsRead)

    /**
     * Returns null when no row has this customer and careworker pair. If several rows match, only
     * the first is returned.
     */
    @Query("SELECT * FROM communicationsRead WHERE customerUUID = :customerUuid AND careworkerUUID = :careworkerUuid")
    suspend fun getByCustomerAndCareworker(customerUuid: String, careworkerUuid: String): DbCommunicationsRead?

    @RawQuery(observedEntities = [DbCommunication::class, DbCommunicationsRead::class])
    fun observeRawQuery(query: SimpleSQLiteQuery): Flow<Any>

    /**
     * Uses a strict less-than, so a row whose readDate equals dateTime is kept. The DateTime is
     * bound through the registered type converters and compared in its stored form.
     */
    @Query("DELETE FROM communicationsRead WHERE readDate < :dateTime AND officeBid = :officeBid")
    suspend fun deleteOlderThan(officeBid: String, dateTime: DateTime)

    @RawQuery()
    suspend fun executeRawQuery(query: SimpleSQLiteQuery): Any

}
