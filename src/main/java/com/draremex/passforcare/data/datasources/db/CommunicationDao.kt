/*
 * Room access to the communication table, keyed by ownerBid. It offers single and bulk replacing
 * inserts, one-shot reads and Flows of one owner's rows, deletes by owner or of everything, and a
 * per-row visibility update. The "visible" reads and Flows leave out rows whose visibility is
 * stored as MANAGERS.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.data.DbCommunication
import com.draremex.passforcare.data.models.Visibility
import kotlinx.coroutines.flow.Flow

@Dao
interface CommunicationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbCommunication)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: ArrayList<DbCommunication>)

    @Update
    suspend fun update(item: DbCommunication)

    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid")
    suspend fun getCustomerComms(ownerBid: String): List<DbCommunication>

    /**
     * Only rows whose visibility is exactly MANAGERS are meant to be dropped. A row with NULL
     * visibility is also dropped, because != against NULL is never true in SQL.
     */
    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid AND visibility != 'MANAGERS'")
    suspend fun getVisibleByOwner(ownerBid: String): List<DbCommunication>

    /**
     * Emits a new list each time the communication table is written, including writes to other
     * owners' rows.
     */
    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid AND visibility != 'MANAGERS'")
    fun observeVisibleByOwner(ownerBid: String): Flow<List<DbCommunication>>

    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid")
    fun observeByOwner(ownerBid: String): Flow<List<DbCommunication>>

    @Query("DELETE from communication WHERE ownerBid =:ownerBid")
    suspend fun deleteCustomerComms(ownerBid: String)

    /**
     * An empty list matches no rows and deletes nothing.
     */
    @Query("DELETE from communication WHERE ownerBid IN (:ownerBids)")
    suspend fun deleteByOwnerBids(ownerBids: List<String>)

    @Query("DELETE from communication")
    suspend fun deleteAll()

    /**
     * The row is picked by both ownerBid and id, so an id given with the wrong owner changes
     * nothing.
     */
    @Query("UPDATE communication SET visibility =:visibility WHERE ownerBid =:ownerBid AND id =:id")
    suspend fun updateVisibility(ownerBid: String, id: String, visibility: Visibility)

}
