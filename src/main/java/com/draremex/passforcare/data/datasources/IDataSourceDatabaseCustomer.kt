/*
 * Lists the reads, writes and observers the repositories use on stored customers, keyed mostly by
 * bid, with a uuid as a second key. Suspend calls return one snapshot, while the two observe calls
 * return Flows for watching a customer or their about-me data. Besides row access, it carries etag
 * and modified markers, photo keys, and conversion between AboutMe and its stored string form.
 */
package com.draremex.passforcare.data.datasources

import android.net.Uri
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.domain.entities.AboutMe
import app.data.DbCustomer
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * The customer table as the repositories see it (implemented by DataSourceDatabaseCustomer).
 */
interface IDataSourceDatabaseCustomer {
    suspend fun getAllCustomers(): List<DbCustomer>
    suspend fun countCustomers(): Int
    suspend fun deleteAll(): Int
    suspend fun deleteCustomersByBids(bids: List<String>)
    suspend fun deleteTmpPhoto(bid: String)
    suspend fun getCustomerUuid(bid: String): String?
    suspend fun getCustomerByUuid(uuid: String): DbCustomer?
    suspend fun getCustomerByBid(bid: String): DbCustomer?
    suspend fun getCustomerAboutMe(bid: String): AboutMe?
    suspend fun getCustomerDetailsEtag(bid: String): String?
    suspend fun getCustomerWithDocsEtag(bid: String): String?
    suspend fun getModified(bid: String): String?
    fun observeAboutMe(bid: String): Flow<AboutMe?>
    suspend fun getCustomersWithAllergies(): List<DbCustomer>
    suspend fun setCustomerWithDocsEtag(bid: String, etag: String)
    suspend fun setModified(bid: String, modified: String)
    suspend fun setHasNfcTagAssigned(bid: String, date: DateTime)
    /**
     * This call takes the same nullable markers as updateModified below, plus a non-null status.
     */
    suspend fun updateModifiedWithStatus(
        bid: String,
        modified: String?,
        commsLastModified: String?,
        detailsModified: String?,
        cpVersion: Int?,
        status: CustomerStatus
    )
    suspend fun updateModified(bid: String, modified: String?, commsLastModified: String?, detailsModified: String?, cpVersion: Int?)
    suspend fun updateCustomerBid(bid: String, uuid: String)
    suspend fun getDnrCustomers(): List<DbCustomer>
    suspend fun insertCustomer(customer: DbCustomer)
    fun observeCustomerByBid(bid: String): Flow<DbCustomer?>
    /**
     * setPhotoKey accepts a null key and returns an Int.
     */
    suspend fun setPhotoKey(bid: String, photoKey: String?): Int
    suspend fun updateMedHistory(bid: String, medHistory: ArrayList<*>?)
    suspend fun getDolsCustomers(): List<DbCustomer>
    suspend fun getPhotoKeyByBid(bid: String): String?
    suspend fun setCustomerDetailsEtag(bid: String, etag: String)
    /**
     * setTmpPhoto takes a Uri and returns a String, while deleteTmpPhoto clears by bid alone.
     */
    suspend fun setTmpPhoto(bid: String, uri: Uri): String
    suspend fun setCustomerAboutMe(aboutMe: AboutMe?, bid: String)
    suspend fun getAllDobsList(): List<DateTime>
    /**
     * This call and the four getSorted calls below all take a status list and an optional date of
     * birth. Only this one takes addNoStatus, and the sorted ones take ascending instead.
     */
    suspend fun getCustomersByStatuses(cs: List<CustomerStatus>, addNoStatus: Boolean, dob: DateTime?): List<DbCustomer>
    suspend fun getBidsAlphabeticalSeparatedByComma(): String
    suspend fun getSortedByName(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer>
    suspend fun getSortedByLastName(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer>
    suspend fun getSortedByLastUpdated(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer>
    suspend fun getSortedByPostcode(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer>
    /**
     * toAboutMeString and aboutMeStringToObject form a nullable pair for the stored form of
     * AboutMe, and each takes a logTag string.
     */
    suspend fun toAboutMeString(aboutMe: AboutMe?, logTag: String): String?
    suspend fun aboutMeStringToObject(aboutMeString: String?, logTag: String): AboutMe?
}
