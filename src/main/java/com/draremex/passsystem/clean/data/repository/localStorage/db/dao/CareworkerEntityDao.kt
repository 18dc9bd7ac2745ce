/*
 * Room queries for the care_worker table, mostly keyed by bid: clearing and reading the whole
 * table, a batch delete by bid list, single-row reads and updates of the photo and etag columns,
 * and role statistics. The role queries can be used as a pair: getRoles names each distinct
 * non-null role, and getRoleSize counts the rows for one of them.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class CareworkerEntityDao : BaseDao<CareWorkerEntity>() {

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM care_worker")
    abstract fun deleteAll(): Int

    @Query("SELECT * FROM care_worker")
    abstract fun getCareWorkers(): List<CareWorkerEntity>

    @Query("DELETE from care_worker WHERE bid IN (:bids)")
    abstract fun deleteCareWorkersByBids(bids: List<String>)

    @Query("SELECT photoKey FROM care_worker WHERE bid = :bid")
    abstract fun getPhotoKey(bid: String): String

    /**
     * Both updates return the number of rows changed, so 0 means no worker has that bid.
     */
    @Query("UPDATE care_worker SET tmpPhoto = :photo WHERE bid = :bid")
    abstract fun setTmpPhoto(bid: String, photo: String): Int

    @Query("UPDATE care_worker SET photoKey = :photoKey WHERE bid = :bid")
    abstract fun updatePhotoKey(bid: String, photoKey: String): Int

    @Query("SELECT * FROM care_worker WHERE bid =:bid")
    abstract fun getCareWorkerByBid(bid: String): CareWorkerEntity

    @Query("UPDATE care_worker SET careWorkerWithDocsEtag= :etag WHERE bid= :bid")
    abstract fun setCareWorkerWithDocsEtag(bid: String, etag: String)

    @Query("SELECT careWorkerWithDocsEtag FROM care_worker WHERE bid =:bid")
    abstract fun getCareWorkerWithDocsEtag(bid: String): String?

    @Query("SELECT DISTINCT role FROM care_worker WHERE role IS NOT NULL")
    abstract suspend fun getRoles(): List<String>

    /**
     * Counts rows whose role equals the argument; NULL roles are never counted, which matches
     * getRoles skipping them.
     */
    @Query("SELECT COUNT(*) FROM care_worker WHERE role = :role")
    abstract suspend fun getRoleSize(role: String): Int

}
