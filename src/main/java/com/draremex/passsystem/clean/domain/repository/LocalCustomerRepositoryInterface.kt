/*
 * Extends CustomerDataSource with local storage of customer records keyed by bid. It holds
 * per-customer and list ETags, last-sync times, modified markers, photo keys and a temporary
 * photo, along with communications, about-me data and medical-history data. A set of counters
 * returns Int totals, and getFilteredList builds CustomerForList rows from status and tag filters
 * plus three boolean flags. Three sync-time members override CustomerDataSource, so callers that
 * hold only that type still reach this storage.
 */
package com.draremex.passsystem.clean.domain.repository

import android.net.Uri
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import java.io.IOException
import org.joda.time.DateTime

interface LocalCustomerRepositoryInterface : CustomerDataSource {
    /**
     * Takes no bid, unlike setCustomerLastSync, which records a time for one customer.
     */
    override suspend fun markCustomerLastSync(): Unit
    suspend fun setHasNfcTagAssigned(customerBid: String, assigned: DateTime): Unit
    override suspend fun setCustomerLastSync(customerBid: String, syncInfoTime: DateTime): Unit
    /**
     * Has an overload taking a bid; both forms return a nullable DateTime.
     */
    suspend fun getCustomerLastSync(): DateTime?
    override suspend fun getCustomerLastSyncElapsed(): Long
    suspend fun getCustomerLastSync(customerBid: String): DateTime?
    suspend fun setCustomersListEtag(etag: String): Unit
    suspend fun getCustomersListEtag(): String?
    suspend fun updateCustomerBid(tmpBid: String, realBid: String): Unit
    suspend fun getCustomerDetailsEtag(customerBid: String): String?
    suspend fun getCustomerWithDocsEtag(customerBid: String): String?
    suspend fun setCustomerDetailsEtag(customerBid: String, eTag: String): Unit
    suspend fun setCustomerWithDocsEtag(customerBid: String, eTag: String): Unit
    suspend fun setModified(customerBid: String, modified: String?): Unit
    suspend fun getModified(bid: String): String?
    suspend fun setPhotoKey(customerBid: String, modified: String?): Unit
    suspend fun getPhotoKey(bid: String): String?
    suspend fun deleteTmpPhoto(tmpPhotoPath: String)
    @Throws(IOException::class)
    suspend fun setTmpPhoto(customerBid: String, tmpPhotoPath: Uri): String?

    suspend fun updateCommunicationVisibility(customerBid: String, commUuid: String, visibility: Visibility)
    suspend fun addCommunication(communication: CommunicationEntity)
    suspend fun updateCustomerAboutMe(customerBid: String, aboutMe: AboutMe)
    suspend fun getCustomerAboutMe(customerBid: String): AboutMe?
    suspend fun getTotalCount(): Int
    /**
     * Each of these counters returns a plain Int and takes no filter argument.
     */
    suspend fun getAllergiesCount(): Int
    suspend fun getAssessmentCount(): Int
    suspend fun getDolsCount(): Int
    suspend fun getDnrCount(): Int
    suspend fun getActiveCount(): Int
    suspend fun getInactiveCount(): Int
    suspend fun getFinishedCount(): Int
    suspend fun getBirthdayCount(): Int
    suspend fun updateMedicalHistory(customerBid: String, medHistory: MedHistory)

    suspend fun getCustomers(): List<CustomerEntity>

    /**
     * The last three arguments are positional Booleans, so naming them at call sites keeps them
     * from being swapped.
     */
    suspend fun getFilteredList(
        stateFilter: StatusType,
        tagFilter: TagType,
        sortByBirthDate: Boolean,
        sortByLocation: Boolean,
        manyEntitiesLinked: Boolean
    ): List<CustomerForList>

    suspend fun insertCustomerDetails(customerDetails: CustomerEntity): Unit
    /**
     * Takes a bid type string and a bid to store against one customer's medical history.
     */
    suspend fun updateMedicalHistoryId(customerBid: String, bidType: String, bid: String)

    /**
     * Returns null-able, so callers handle a bid with no stored customer.
     */
    suspend fun getCustomer(customerBid: String): CustomerEntity?

    suspend fun deleteCustomersByBids(customerBids: List<String>)
}
