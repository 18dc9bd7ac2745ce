/*
 * Room queries over the communication table, scoped by ownerBid: clearing all rows, clearing or
 * reading one owner's rows, reading the subset not limited to managers, and changing one row's
 * visibility.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class CommunicationEntityDao : BaseDao<CommunicationEntity>() {

    @Query("DELETE from communication")
    abstract suspend fun deleteAll()

    @Query("DELETE from communication WHERE ownerBid =:ownerBid")
    abstract suspend fun deleteCustomerComms(ownerBid: String)

    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid")
    abstract suspend fun getCustomerComms(ownerBid: String): List<CommunicationEntity>

    /**
     * The != test also drops rows whose visibility is NULL, because a comparison with NULL is
     * never true in SQL.
     */
    @Query("SELECT * FROM communication WHERE ownerBid =:ownerBid AND visibility != 'Managers'")
    abstract suspend fun getCustomersCareworkerOnlyVisibleComms(ownerBid: String): List<CommunicationEntity>

    /**
     * Matches on both ownerBid and id, so a row with that id under a different owner is left
     * untouched.
     */
    @Query("UPDATE communication SET visibility =:visibility WHERE ownerBid =:ownerBid AND id =:id")
    abstract suspend fun updateCommunicationVisibility(ownerBid: String, id: String, visibility: Visibility)

}
