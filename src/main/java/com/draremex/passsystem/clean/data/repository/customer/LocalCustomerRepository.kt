/*
 * Keeps customer records on the device, serving reads and writes for the customer and
 * communication tables through two data sources and sync bookkeeping through a preferences store.
 * Database rows become domain entities on the way out, with the about-me data rebuilt from its
 * stored string form, and it is turned back into that form before a row is written. The
 * customer-list etag, the global and per-customer last-sync times and an elapsed value live in
 * preferences under the companion keys, while per-customer etags and modified markers go through
 * the customer data source. Count queries fetch matching lists and return their sizes.
 */
package com.draremex.passsystem.clean.data.repository.customer

import android.net.Uri
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.repository.toDbCommunication
import com.draremex.passsystem.clean.data.repository.toDbVisibility
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import app.mapping.DateTimeUtils.now
import app.data.DbMedHistory
import java.io.IOException
import org.joda.time.DateTime

/**
 * Implements both LocalCustomerRepositoryInterface and CustomerDataSource, so callers of either
 * contract reach the same storage. systemClock is read only when a sync is marked.
 */
class LocalCustomerRepository(
    private val dataSourceDatabaseCustomer: IDataSourceDatabaseCustomer,
    private val dataSourceDatabaseCommunication: CommunicationDataSource,
    private val prefs: SyncEtagPreferences,
    private val logger: LoggerRepository,
    private val systemClock: ExpiryTracker
) : LocalCustomerRepositoryInterface, CustomerDataSource {

    override suspend fun addCommunication(communication: CommunicationEntity) {
        dataSourceDatabaseCommunication.insertComm(communication.toDbCommunication())
    }

    override suspend fun deleteCustomersByBids(bids: List<String>) {
        dataSourceDatabaseCustomer.deleteCustomersByBids(bids)
    }

    override suspend fun deleteTmpPhoto(customerBid: String) {
        dataSourceDatabaseCustomer.deleteTmpPhoto(customerBid)
    }

    override suspend fun getActiveCount(): Int {
        // Loads the whole matching list just to take its size, so the cost grows with the number
        // of stored customers; the other list-based counts below work the same way.
        return dataSourceDatabaseCustomer.getCustomersByStatuses(listOf(CustomerStatus.ACTIVE), false, null).size
    }

    override suspend fun getAllergiesCount(): Int {
        return dataSourceDatabaseCustomer.getCustomersWithAllergies().size
    }

    override suspend fun getAssessmentCount(): Int {
        return dataSourceDatabaseCustomer.getCustomersByStatuses(
            listOf(CustomerStatus.ASSESSMENT_BOOKED, CustomerStatus.ASSESSMENT_COMPLETED),
            false,
            null
        ).size
    }

    override suspend fun getBirthdayCount(): Int {
        // now is captured once, and only day and month are compared, so the year is ignored. A
        // date of birth of 14 March 1950 counts on any 14 March. A null list gives 0 and null
        // dates are dropped.
        val now = now()
        return dataSourceDatabaseCustomer.getAllDobsList()?.filterNotNull()
            ?.filter { it.dayOfMonth == now.dayOfMonth }?.filter { it.monthOfYear == now.monthOfYear }?.size ?: 0
    }

    override suspend fun getCustomer(customerBid: String): CustomerEntity? {
        val customer = dataSourceDatabaseCustomer.getCustomerByBid(customerBid)
        // The conversion also runs when no customer exists, with a null string. Its result is used
        // only inside the let, so a missing bid still returns null.
        val aboutMe = dataSourceDatabaseCustomer.aboutMeStringToObject(customer?.aboutMe, TAG)
        return customer?.let { it.toCustomerEntity(aboutMe) }
    }

    override suspend fun getCustomerAboutMe(bid: String): AboutMe? {
        return dataSourceDatabaseCustomer.getCustomerAboutMe(bid)
    }

    override suspend fun getCustomerDetailsEtag(bid: String): String? {
        return dataSourceDatabaseCustomer.getCustomerDetailsEtag(bid)
    }

    override suspend fun getCustomerLastSync(customerBid: String): DateTime? {
        // The per-customer key is the global key plus an underscore and the bid. For bid "abc"
        // that is "LocalCustomerRepository.KEY_CUSTOMER_LAST_SYNC_abc". The stored text is parsed
        // back with DateTime.parse, matching the toString form written by setCustomerLastSync.
        return prefs.getString("${CUSTOMER_LAST_SYNC}_$customerBid")?.let { DateTime.parse(it) }
    }

    override suspend fun getCustomerLastSyncElapsed(): Long {
        // Returns 0 until markCustomerLastSync has stored a value.
        return prefs.getLong(CUSTOMER_LAST_SYNC_ELAPSED, 0L)
    }

    override suspend fun getCustomerWithDocsEtag(bid: String): String? {
        return dataSourceDatabaseCustomer.getCustomerWithDocsEtag(bid)
    }

    override suspend fun getCustomers(): List<CustomerEntity> {
        return dataSourceDatabaseCustomer.getAllCustomers()
            .map {
                // Each row's stored about-me string is converted separately before mapping, the
                // same way getCustomer does it.
                val aboutMe = dataSourceDatabaseCustomer.aboutMeStringToObject(it.aboutMe, TAG)
                it.toCustomerEntity(aboutMe)
            }
    }

    /**
     * Customers of the chosen status and tag, sorted by first name; by postcode when grouped by
     * location with visits shown. sortByBirthDate keeps only those whose birthday is today.
     */
    override suspend fun getFilteredList(
        stateFilter: StatusType,
        tagFilter: TagType,
        sortByBirthDate: Boolean,
        sortByLocation: Boolean,
        manyEntitiesLinked: Boolean
    ): List<CustomerForList> {
        // An exhaustive when over StatusType. ALL_CUSTOMERS passes every CustomerStatus value,
        // including FINISHED, which no other filter selects.
        val statuses = when (stateFilter) {
            StatusType.ACTIVE -> listOf(CustomerStatus.ACTIVE)
            StatusType.INACTIVE -> listOf(CustomerStatus.INACTIVE)
            StatusType.ASSESSMENT -> listOf(CustomerStatus.ASSESSMENT_BOOKED, CustomerStatus.ASSESSMENT_COMPLETED)
            StatusType.ALL_CUSTOMERS -> CustomerStatus.values().toList()
        }
        // Postcode order is used only when sortByLocation and manyEntitiesLinked are both true.
        // sortByLocation alone still falls back to name order.
        val customers = if (sortByLocation && manyEntitiesLinked) {
            dataSourceDatabaseCustomer.getSortedByPostcode(statuses, true, null)
        } else {
            dataSourceDatabaseCustomer.getSortedByName(statuses, true, null)
        }
        // A single timestamp is used for every row, so all customers are compared against the same
        // day even across midnight.
        val now = now()
        return customers
            .filter {
                // Tag filtering happens in memory after the status query. ALL keeps every row.
                when (tagFilter) {
                    TagType.DNRCPR -> it.dnr
                    TagType.DOLS -> it.dols
                    TagType.ALLERGIES -> it.hasAllergies
                    TagType.ALL -> true
                }
            }
            .filter {
                // When the birthday flag is off, every row passes. When it is on, a null dob makes
                // both comparisons false, so customers without a birth date are excluded. A dob of
                // 3 July passes only on a 3 July.
                !sortByBirthDate ||
                    (it.dob?.dayOfMonth == now.dayOfMonth && it.dob?.monthOfYear == now.monthOfYear)
            }
            .map { it.toCustomerForList() }
    }

    override suspend fun getCustomersListEtag(): String? {
        return prefs.getString(KEY_CUSTOMERS_ETAG)
    }

    override suspend fun getDnrCount(): Int {
        return dataSourceDatabaseCustomer.getDnrCustomers().size
    }

    override suspend fun getDolsCount(): Int {
        return dataSourceDatabaseCustomer.getDolsCustomers().size
    }

    override suspend fun getFinishedCount(): Int {
        return dataSourceDatabaseCustomer.getCustomersByStatuses(listOf(CustomerStatus.FINISHED), false, null).size
    }

    override suspend fun getInactiveCount(): Int {
        return dataSourceDatabaseCustomer.getCustomersByStatuses(listOf(CustomerStatus.INACTIVE), false, null).size
    }

    override suspend fun getModified(bid: String): String? {
        return dataSourceDatabaseCustomer.getModified(bid)
    }

    override suspend fun getPhotoKey(bid: String): String? {
        return dataSourceDatabaseCustomer.getPhotoKeyByBid(bid)
    }

    override suspend fun getTotalCount(): Int {
        return dataSourceDatabaseCustomer.countCustomers()
    }

    override suspend fun insertCustomerDetails(customerEntity: CustomerEntity) {
        // Insert about me
        val aboutMeId = dataSourceDatabaseCustomer.toAboutMeString(customerEntity.aboutMe, TAG)

        // Insert customer
        dataSourceDatabaseCustomer.insertCustomer(customerEntity.toDbCustomer(aboutMeId))
    }

    override suspend fun markCustomerLastSync() {
        // Writes the global key, which has no bid suffix, so it never clashes with the
        // per-customer entries. The wall-clock text pairs with the value from
        // systemClock.getTtl(), which getCustomerLastSyncElapsed reads back.
        prefs.insert(CUSTOMER_LAST_SYNC, DateTime.now().toString())
        prefs.insert(CUSTOMER_LAST_SYNC_ELAPSED, systemClock.getTtl())
    }

    override suspend fun setCustomerDetailsEtag(bid: String, etag: String) {
        dataSourceDatabaseCustomer.setCustomerDetailsEtag(bid, etag)
    }

    override suspend fun setCustomerLastSync(customerBid: String, lastUpdatedTime: DateTime) {
        // Stored with DateTime.toString so that getCustomerLastSync(bid) can parse it back.
        prefs.insert("${CUSTOMER_LAST_SYNC}_$customerBid", lastUpdatedTime.toString())
    }

    override suspend fun setCustomerWithDocsEtag(bid: String, etag: String) {
        dataSourceDatabaseCustomer.setCustomerWithDocsEtag(bid, etag)
    }

    override suspend fun setCustomersListEtag(etag: String) {
        prefs.insert(KEY_CUSTOMERS_ETAG, etag)
    }

    override suspend fun setHasNfcTagAssigned(customerBid: String, nfcAssignedTimeStamp: DateTime) {
        dataSourceDatabaseCustomer.setHasNfcTagAssigned(customerBid, nfcAssignedTimeStamp)
    }

    override suspend fun setModified(customerBid: String, modified: String?) {
        // A null modified value becomes an empty string before it reaches the data source.
        // setPhotoKey, by contrast, passes null straight through.
        dataSourceDatabaseCustomer.setModified(customerBid, modified ?: "")
    }

    override suspend fun setPhotoKey(customerBid: String, photoKey: String?) {
        dataSourceDatabaseCustomer.setPhotoKey(customerBid, photoKey)
    }

    /**
     * Declared for Java callers. The returned string comes unchanged from the data source's
     * setTmpPhoto.
     */
    @Throws(IOException::class)
    override suspend fun setTmpPhoto(customerBid: String, tmpPhoto: Uri): String {
        return dataSourceDatabaseCustomer.setTmpPhoto(customerBid, tmpPhoto)
    }

    override suspend fun updateCommunicationVisibility(
        customerBid: String,
        uuid: String,
        communicationVisibility: Visibility
    ) {
        dataSourceDatabaseCommunication.updateCommunicationVisibility(
            customerBid,
            uuid,
            communicationVisibility.toDbVisibility()
        )
    }

    override suspend fun updateCustomerAboutMe(bid: String, aboutMe: AboutMe) {
        // Merges field by field. A non-null incoming field wins, and a null one keeps the stored
        // value, or null when nothing is stored. With an incoming summary of null and wellness
        // "x", the stored summary is kept and wellness becomes "x". So this method cannot clear a
        // field to null. The arguments are positional and must stay in AboutMe's constructor
        // order.
        val localAboutMe = getCustomerAboutMe(bid)
        val updatedAboutMe = AboutMe(
            aboutMe.summary ?: localAboutMe?.summary,
            aboutMe.importantToMe ?: localAboutMe?.importantToMe,
            aboutMe.importantPeople ?: localAboutMe?.importantPeople,
            aboutMe.communication ?: localAboutMe?.communication,
            aboutMe.wellness ?: localAboutMe?.wellness,
            aboutMe.doAndDont ?: localAboutMe?.doAndDont,
            aboutMe.howToSupportMe ?: localAboutMe?.howToSupportMe,
            aboutMe.alsoWorthKnowing ?: localAboutMe?.alsoWorthKnowing,
            aboutMe.date ?: localAboutMe?.date,
            aboutMe.supportedBy ?: localAboutMe?.supportedBy
        )
        dataSourceDatabaseCustomer.setCustomerAboutMe(updatedAboutMe, bid)
    }

    override suspend fun updateCustomerBid(bid: String, uuid: String) {
        dataSourceDatabaseCustomer.updateCustomerBid(bid, uuid)
    }

    override suspend fun updateMedicalHistory(customerBid: String, medicalHistory: MedHistory) {
        // Works as an upsert. Entries whose id matches are replaced in place, and other entries
        // keep their order. If nothing matched, the new entry is appended at the end. When the
        // customer or its list is missing, the written list holds only the new entry. If ids
        // repeat, every match is replaced.
        var replaced = false
        val updatedList = ArrayList<DbMedHistory>()

        dataSourceDatabaseCustomer.getCustomerByBid(customerBid)?.medHistory?.let {
            it.forEach { value ->
                if (value.id == medicalHistory.id) {
                    replaced = true
                    updatedList.add(medicalHistory.toMedHistory())
                } else {
                    updatedList.add(value)
                }
            }
        }
        if (!replaced) {
            updatedList.add(medicalHistory.toMedHistory())
        }
        dataSourceDatabaseCustomer.updateMedHistory(customerBid, updatedList)
    }

    override suspend fun updateMedicalHistoryId(customerBid: String, originalId: String, responseId: String) {
        val newId = responseId
        val updatedList = ArrayList<DbMedHistory>()

        // Renames entries with originalId to responseId, copying diagnosis, date and notes and
        // setting the last field to false. If nothing matches, the list is written back unchanged.
        // If the customer is missing, an empty list is written.
        dataSourceDatabaseCustomer.getCustomerByBid(customerBid)?.medHistory?.let {
            it.forEach { value ->
                if (value.id == originalId) {
                    val refreshed = DbMedHistory(
                        newId,
                        value.diagnosis,
                        value.dateOfDiagnosis,
                        value.notes,
                        false
                    )
                    updatedList.add(refreshed)
                } else {
                    updatedList.add(value)
                }
            }
        }
        dataSourceDatabaseCustomer.updateMedHistory(customerBid, updatedList)
    }

    override suspend fun getCustomerLastSync(): DateTime? {
        // Reads the global timestamp written by markCustomerLastSync, as opposed to the
        // per-customer overload above.
        return prefs.getString(CUSTOMER_LAST_SYNC)?.let { DateTime.parse(it) }
    }

    /**
     * Preference keys are prefixed with the class name. CUSTOMER_LAST_SYNC doubles as the stem for
     * per-customer sync keys. TAG is passed into every about-me conversion.
     */
    companion object {
        const val KEY_MEDICAL_HISTORY_ID = "LocalCustomerRepository.KEY_MEDICAL_HISTORY_ID"
        const val KEY_MEDICAL_HISTORY_DIAGNOSIS = "LocalCustomerRepository.KEY_MEDICAL_HISTORY_DIAGNOSIS"
        const val KEY_MEDICAL_HISTORY_DATE = "LocalCustomerRepository.KEY_MEDICAL_HISTORY_DATE"
        const val KEY_MEDICAL_HISTORY_AFFECTS = "LocalCustomerRepository.KEY_MEDICAL_HISTORY_AFFECTS"
        const val CUSTOMER_LAST_SYNC = "LocalCustomerRepository.KEY_CUSTOMER_LAST_SYNC"
        const val CUSTOMER_LAST_SYNC_ELAPSED = "LocalCustomerRepository.KEY_CUSTOMER_LAST_SYNC_ELAPSED"
        const val KEY_CUSTOMERS_ETAG = "LocalCustomerRepository.KEY_CUSTOMERS_ETAG"
        const val KEY_CUSTOMER_BID = "LocalCustomerRepository.KEY_CUSTOMER_BID"
        const val KEY_CUSTOMER_BID_HASH = "LocalCustomerRepository.KEY_CUSTOMER_BID_HASH"
        const val TAG = "LocalCustomerRepository"
    }
}
