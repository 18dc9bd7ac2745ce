/*
 * Declares Room access to the customer table: overwriting inserts, lookups by bid or uuid,
 * single-column updates keyed by bid, observable Flows and status filtering. Most reads and writes
 * key on bid, while getCustomerByUuid, getUuidByBid and updateBidByUuid link the two keys. The
 * status-filter helpers have default bodies that load every customer and then filter in memory,
 * not in SQL.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draremex.passforcare.data.models.CustomerStatus
import app.data.DbCustomer as CustomerRecord
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

@Dao
interface CustomerDao {
    /**
     * With REPLACE, a row with the same primary key is deleted and the new record written whole.
     * Any value held only in the old row is lost, including values set by the single-column
     * updates below.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: CustomerRecord)

    @Query("SELECT * FROM customer")
    suspend fun getAllCustomers(): List<CustomerRecord>

    /**
     * Returns one value per customer row, in no guaranteed order because there is no ORDER BY.
     */
    @Query("SELECT dob FROM customer")
    suspend fun getAllDobs(): List<DateTime>

    /**
     * Returns null when no row has this uuid.
     */
    @Query("SELECT * FROM customer WHERE uuid =:uuid")
    suspend fun getCustomerByUuid(uuid: String): CustomerRecord?

    @Query("SELECT GROUP_CONCAT(bid, \",\") FROM (SELECT bid FROM customer ORDER BY bid ASC)")
    suspend fun getConcatenatedBids(): String?

    @Query("SELECT COUNT(*) FROM customer")
    suspend fun getCustomerCount(): Int

    /**
     * Returns null when no customer has this bid.
     */
    @Query("SELECT * FROM customer WHERE bid =:bid")
    suspend fun getCustomerByBid(bid: String): CustomerRecord?

    @Query("UPDATE customer SET nfcAssignedTimestamp= :nfcAssignedTimestamp WHERE bid= :bid")
    suspend fun updateNfcAssignedTimestamp(bid: String, nfcAssignedTimestamp: DateTime?)

    @Query("UPDATE customer SET aboutMe= :aboutMe WHERE bid= :bid")
    suspend fun updateAboutMe(bid: String, aboutMe: String)

    /**
     * Returns the number of rows changed, so 0 means no customer has that bid. A null tmpPhoto
     * writes NULL.
     */
    @Query("UPDATE customer SET tmpPhoto = :tmpPhoto WHERE bid = :bid")
    suspend fun updateTmpPhoto(bid: String, tmpPhoto: String?): Int

    @Query("UPDATE customer SET photoKey = :photoKey WHERE bid = :bid")
    suspend fun updatePhotoKey(bid: String, photoKey: String?): Int

    /**
     * Rewrites the bid of the row found by uuid; after this, bid-keyed methods find that row only
     * under the new value.
     */
    @Query("UPDATE customer SET bid= :bid WHERE uuid= :uuid")
    suspend fun updateBidByUuid(bid: String, uuid: String)

    /**
     * This is not suspend. Room re-runs the query each time the customer table changes and emits
     * the row, or null while no row has that bid.
     */
    @Query("SELECT * FROM customer WHERE bid =:bid")
    fun getCustomerFlow(bid: String): Flow<CustomerRecord?>

    /**
     * Returns the number of rows deleted, which is 0 for an empty table.
     */
    @Query("DELETE FROM customer")
    suspend fun deleteAll(): Int

    /**
     * An empty bids list deletes nothing.
     */
    @Query("DELETE from customer WHERE bid IN (:bids)")
    suspend fun deleteCustomersByBids(bids: List<String>)

    @Query(
        "UPDATE customer SET modified=:modified, cpVersion=:cpVersion, " +
                "hasSyncedCareplan=:hasCustomerCareplanVersionSynced, commsLastModified=:commsLastModified, " +
                "detailsModified=:detailsModified WHERE bid = :bid"
    )
    /**
     * All five columns are overwritten together, so passing null for one writes NULL rather than
     * keeping its current value. Returns the number of rows changed.
     */
    suspend fun updateCustomerSyncState(
        bid: String,
        modified: String?,
        cpVersion: String?,
        hasCustomerCareplanVersionSynced: String?,
        commsLastModified: String?,
        detailsModified: String?
    ): Int

    @Query(
        "UPDATE customer SET modified=:modified, cpVersion=:cpVersion, " +
                "hasSyncedCareplan=:hasCustomerCareplanVersionSynced, commsLastModified=:commsLastModified, " +
                "detailsModified=:detailsModified, status=:status WHERE bid = :bid"
    )
    /**
     * Writes the same five columns as updateCustomerSyncState, plus status, in one statement so
     * they change together.
     */
    suspend fun updateCustomerStatus(
        bid: String,
        modified: String?,
        cpVersion: String?,
        hasCustomerCareplanVersionSynced: String?,
        commsLastModified: String?,
        detailsModified: String?,
        status: CustomerStatus
    ): Int

    @Query("SELECT uuid FROM customer WHERE bid=:bid")
    suspend fun getUuidByBid(bid: String): String?

    @Query("SELECT * FROM customer WHERE hasAllergies = :hasAllergies")
    suspend fun getCustomersWithAllergies(hasAllergies: Boolean = true): List<CustomerRecord>

    /**
     * Emits again on any change to the customer table. It emits null when no row matches or
     * aboutMe is NULL.
     */
    @Query("SELECT aboutMe FROM customer WHERE bid = :bid")
    fun getCustomerAboutMeFlow(bid: String): Flow<String?>

    @Query("UPDATE customer SET medHistory= :medicalHistories WHERE bid= :bid")
    suspend fun updateMedicalHistories(bid: String, medicalHistories: ArrayList<*>?)

    /**
     * The default of true makes a no-argument call return the customers with dnr set.
     */
    @Query("SELECT * FROM customer WHERE dnr = :dnr")
    suspend fun getCustomersByDnr(dnr: Boolean = true): List<CustomerRecord>

    @Query("SELECT * FROM customer WHERE dols = :dols")
    suspend fun getCustomersByDols(dols: Boolean = true): List<CustomerRecord>

    /**
     * The etag comes first and the bid second, the reverse of most methods here.
     */
    @Query("UPDATE customer SET customerDetailsEtag= :etag WHERE bid= :bid")
    suspend fun setCustomerDetailsEtag(etag: String, bid: String)

    @Query("UPDATE customer SET customerWithDocsEtag= :etag WHERE bid= :bid")
    suspend fun setCustomerWithDocsEtag(etag: String, bid: String)

    @Query("UPDATE customer SET modified= :modified WHERE bid= :bid")
    suspend fun setModified(modified: String?, bid: String)

    @Query("SELECT aboutMe FROM customer WHERE bid = :bid")
    suspend fun getCustomerAboutMe(bid: String): String?

    suspend fun getCustomersWithStatuses(
        customerStatusFilters: List<CustomerStatus>, includeAll: Boolean
    ): List<CustomerRecord> = if (includeAll) getAllCustomers()
    else getCustomersForStatuses(customerStatusFilters, includeAll)

    /**
     * Keeps a row when its status is in the list or includeAll is true. For example, statuses [A]
     * with includeAll false keeps only A rows, and an empty list with includeAll false gives an
     * empty result.
     */
    suspend fun getCustomersForStatuses(
        statuses: List<CustomerStatus>, includeAll: Boolean
    ): List<CustomerRecord> = getAllCustomers().filter { it.status in statuses || includeAll }

    /**
     * Same logic as getCustomersWithStatuses: includeAll returns every row without filtering.
     */
    suspend fun getCustomerListWithStatuses(
        customerStatusFilters: List<CustomerStatus>, includeAll: Boolean
    ): List<CustomerRecord> = if (includeAll) getAllCustomers()
    else getCustomerListForStatuses(customerStatusFilters, includeAll)

    suspend fun getCustomerListForStatuses(
        statuses: List<CustomerStatus>, includeAll: Boolean
    ): List<CustomerRecord> = getAllCustomers().filter { it.status in statuses || includeAll }
}
