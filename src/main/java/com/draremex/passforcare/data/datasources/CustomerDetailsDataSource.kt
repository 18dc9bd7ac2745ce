/*
 * Declares the customer store: customer records, About Me, address, NFC key, temporary photo and
 * per-customer sync metadata such as last sync, etags and last-modified. Network data comes in
 * through syncCustomers and the three update variants, each given the sync time, and readers watch
 * changes through observeCustomer or observeCustomerFlow.
 */
package com.draremex.passforcare.data.datasources

import android.net.Uri
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.domain.entities.AboutMe
import app.data.DbCustomer
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.io.IOException

interface CustomerDetailsDataSource {
    suspend fun insertAboutMe(aboutMe: AboutMe, customerBid: String)
    suspend fun updateAboutMe(aboutMe: AboutMe, customerUuid: String)
    suspend fun syncCustomers(updated: List<String>, retryFlag: Boolean, dateSyncStarted: DateTime): List<DbCustomer>
    /**
     * The three update variants share the lastSync flag and thisSyncTime; they differ in which
     * network shape they accept: plain, with docs, or with details.
     */
    suspend fun updateCustomers(customerList: List<NetCustomer>, lastSync: Boolean, thisSyncTime: DateTime)
    suspend fun updateCustomersWithDocs(customerWithDocsList: List<NetCustomerWithDocs>, lastSync: Boolean, thisSyncTime: DateTime)
    suspend fun updateCustomersWithDetails(customerDetailsList: List<NetCustomerWithDetails>, lastSync: Boolean, thisSyncTime: DateTime)
    /**
     * Returns a List<DbCustomer>, whereas deleteAll returns an Int.
     */
    suspend fun deleteAllCustomers(): List<DbCustomer>
    suspend fun getCustomers()
    suspend fun countCustomers(): Int
    suspend fun deleteAll(): Int
    suspend fun deleteCustomersByBids(bids: List<String>)
    suspend fun deleteTmpPhoto(customerBid: String)
    suspend fun getTmpPhoto(customerBid: String): String
    suspend fun getCustomer(uuid: String): DbCustomer?
    suspend fun getCustomerNfc(uuid: String)
    suspend fun getCustomerAboutMe(customerUuid: String): AboutMe
    /**
     * Both etag getters return a non-null String; their setters are setCustomerDetailsEtag and
     * setCustomerWithDocsEtag.
     */
    suspend fun getCustomerDetailsEtag(customerBid: String): String
    suspend fun getCustomerWithDocsEtag(customerBid: String): String
    /**
     * Nullable, unlike the etag getters; the matching setter is setModified.
     */
    suspend fun getModified(customerBid: String): String?
    fun observeCustomerFlow(customerBid: String): CustomerFeed
    suspend fun deleteNotSynced(): kotlin.Unit
    suspend fun setLastSync(customerBid: String, lastSync: DateTime)
    suspend fun updateCustomerDetails(customerUuid: String, backgroundImageUrl: String, statusNote: String, statusNoteLastUpdated: String, caveats: Int?, status: CustomerStatus?)
    suspend fun setCustomerNfcId(customerBid: String, nfcKey: String)
    suspend fun insertCustomer(customer: DbCustomer)
    fun observeCustomer(customerBid: String): Flow<DbCustomer?>
    suspend fun countByUuid(customerBid: String, carerUid: String): Int
    suspend fun updateCustomersLastSync(carerUuid: String, lastSurgeried: ArrayList<String>)
    suspend fun updateCustomerAddress(customerUuid: String, lat: String, lng: String, address: String, code: Int?)
    suspend fun getCustomerBids()
    suspend fun getCustomersToSync()
    suspend fun setCustomerDetailsEtag(customerBid: String, etag: String)
    suspend fun setCustomerWithDocsEtag(customerBid: String, etag: String)
    suspend fun setModified(customerBid: String, lastModified: String)
    @Throws(IOException::class)
    suspend fun setTmpPhoto(customerBid: String, photoUri: Uri): String?
    suspend fun getLastSyncTimes(): List<DateTime>
    suspend fun getCustomerUuid(strCustomerBid: String): String
    suspend fun setNfcAssigned(customerUuid: String, nfcKey: String)
}
