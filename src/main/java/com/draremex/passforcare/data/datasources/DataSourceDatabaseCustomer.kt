/*
 * Serves customer data from the local database; almost every method forwards to the customer DAO,
 * fetched from DaoProvider again on each call. The AboutMe record is stored as a JSON string.
 * Reads go through aboutMeStringToObject and writes through toAboutMeString, which both use the
 * shared Moshi instance and log the exceptions they catch instead of throwing. A picked photo is
 * decoded from its content URI and stored as Base64 PNG text. List queries fetch rows by status,
 * can narrow them to a birthday, then filter by a tag flag and sort in memory.
 */
package com.draremex.passforcare.data.datasources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.Base64
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.repositories.LoggerRepository
import app.data.DbCustomer
import com.squareup.moshi.JsonDataException
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.json.JSONException

/**
 * applicationContext is used only for its content resolver when decoding photos, and logger only
 * receives the AboutMe conversion errors.
 */
class DataSourceDatabaseCustomer(
    private val passforcareDatabase: DaoProvider,
    private val applicationContext: Context,
    private val logger: LoggerRepository,
) : IDataSourceDatabaseCustomer {

    override suspend fun getAllCustomers() = passforcareDatabase.getCustomerDao().getAllCustomers()

    override suspend fun countCustomers() = passforcareDatabase.getCustomerDao().getCustomerCount()

    override suspend fun deleteAll() = passforcareDatabase.getCustomerDao().deleteAll()

    override suspend fun deleteCustomersByBids(bids: List<String>) {
        passforcareDatabase.getCustomerDao().deleteCustomersByBids(bids)
    }

    /**
     * Clears the temporary photo through the same DAO call that setTmpPhoto uses to write it,
     * passing null as the value.
     */
    override suspend fun deleteTmpPhoto(bid: String) {
        passforcareDatabase.getCustomerDao().updateTmpPhoto(bid, null)
    }

    override suspend fun getCustomerUuid(bid: String) = passforcareDatabase.getCustomerDao().getUuidByBid(bid)

    override suspend fun getCustomerByUuid(uuid: String) = passforcareDatabase.getCustomerDao().getCustomerByUuid(uuid)

    override suspend fun getCustomerByBid(bid: String) = passforcareDatabase.getCustomerDao().getCustomerByBid(bid)

    /**
     * Returns null when there is no row or no stored string, and also when the stored JSON fails
     * to parse in the converter.
     */
    override suspend fun getCustomerAboutMe(bid: String): AboutMe? {
        val customer = passforcareDatabase.getCustomerDao().getCustomerAboutMe(bid) ?: return null
        return aboutMeStringToObject(customer, TAG)
    }

    /**
     * This and the two getters below load the whole row to read one field, so an unknown bid gives
     * null.
     */
    override suspend fun getCustomerDetailsEtag(bid: String) = passforcareDatabase.getCustomerDao().getCustomerByBid(bid)?.customerDetailsEtag

    override suspend fun getCustomerWithDocsEtag(bid: String) = passforcareDatabase.getCustomerDao().getCustomerByBid(bid)?.customerWithDocsEtag

    override suspend fun getModified(bid: String) = passforcareDatabase.getCustomerDao().getCustomerByBid(bid)?.modified

    /**
     * Each emitted string is parsed on its own, so a caught parse error emits null for that value
     * instead of ending the flow.
     */
    override fun observeAboutMe(bid: String) = passforcareDatabase.getCustomerDao().getCustomerAboutMeFlow(bid).map { aboutMeStringToObject(it, TAG) }

    override suspend fun getCustomersWithAllergies() = passforcareDatabase.getCustomerDao().getCustomersWithAllergies()

    override suspend fun setCustomerWithDocsEtag(bid: String, etag: String) {
        passforcareDatabase.getCustomerDao().setCustomerWithDocsEtag(etag = etag, bid = bid)
    }

    override suspend fun setModified(bid: String, modified: String) {
        passforcareDatabase.getCustomerDao().setModified(modified = modified, bid = bid)
    }

    override suspend fun setHasNfcTagAssigned(bid: String, date: DateTime) {
        passforcareDatabase.getCustomerDao().updateNfcAssignedTimestamp(bid, date)
    }

    /**
     * Writes the remote sync stamps and the status; the customer stays marked as fully synced.
     */
    override suspend fun updateModifiedWithStatus(
        bid: String,
        modified: String?,
        commsLastModified: String?,
        detailsModified: String?,
        cpVersion: Int?,
        status: CustomerStatus
    ) {
        // cpVersion is passed as text and stays null when null. The fourth argument is the same
        // fixed "1" that updateModified sends.
        passforcareDatabase.getCustomerDao().updateCustomerStatus(bid, modified, cpVersion?.toString(), "1", commsLastModified, detailsModified, status)
    }

    override suspend fun updateCustomerBid(bid: String, uuid: String) {
        passforcareDatabase.getCustomerDao().updateBidByUuid(bid, uuid)
    }

    override suspend fun getDnrCustomers() = passforcareDatabase.getCustomerDao().getCustomersByDnr()

    override suspend fun insertCustomer(customer: DbCustomer) {
        passforcareDatabase.getCustomerDao().insertCustomer(customer)
    }

    override fun observeCustomerByBid(bid: String) = passforcareDatabase.getCustomerDao().getCustomerFlow(bid)

    override suspend fun setPhotoKey(bid: String, photoKey: String?) = passforcareDatabase.getCustomerDao().updatePhotoKey(bid, photoKey)

    override suspend fun updateMedHistory(bid: String, medHistory: ArrayList<*>?) {
        passforcareDatabase.getCustomerDao().updateMedicalHistories(bid, medHistory)
    }

    override suspend fun updateModified(bid: String, modified: String?, commsLastModified: String?, detailsModified: String?, cpVersion: Int?) {
        // Performs the same write as updateModifiedWithStatus, only without a status.
        passforcareDatabase.getCustomerDao().updateCustomerSyncState(bid, modified, cpVersion?.toString(), "1", commsLastModified, detailsModified)
    }

    override suspend fun getDolsCustomers() = passforcareDatabase.getCustomerDao().getCustomersByDols()

    override suspend fun getPhotoKeyByBid(bid: String) = passforcareDatabase.getCustomerDao().getCustomerByBid(bid)?.photoKey

    override suspend fun setCustomerDetailsEtag(bid: String, etag: String) {
        passforcareDatabase.getCustomerDao().setCustomerDetailsEtag(etag = etag, bid = bid)
    }

    // Stores the picked image as a Base64-encoded PNG and returns that string
    override suspend fun setTmpPhoto(bid: String, uri: Uri): String {
        // Decoding errors are not caught here, so they reach the caller before anything is written
        // to the database.
        val bitmap = ImageDecoder.decodeBitmap(
            ImageDecoder.createSource(applicationContext.contentResolver, uri)
        )
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the platform ignores the quality value of 100. Base64.DEFAULT also
        // inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val byteArray = outputStream.toByteArray()
        val tmpPhotoString = Base64.encodeToString(byteArray, Base64.DEFAULT)
        passforcareDatabase.getCustomerDao().updateTmpPhoto(bid, tmpPhotoString)
        return tmpPhotoString
    }

    override suspend fun setCustomerAboutMe(aboutMe: AboutMe?, bid: String) {
        // If aboutMe is null or serialization fails, the method returns early and leaves the
        // stored string unchanged, so this method cannot clear the field.
        val string = toAboutMeString(aboutMe, TAG) ?: return
        passforcareDatabase.getCustomerDao().updateAboutMe(bid, string)
    }

    override suspend fun getAllDobsList(): List<DateTime> = passforcareDatabase.getCustomerDao().getAllDobs()

    /**
     * addNoStatus is passed straight to the query. The four sorted getters below always pass
     * false.
     */
    override suspend fun getCustomersByStatuses(cs: List<CustomerStatus>, addNoStatus: Boolean, dob: DateTime?): List<DbCustomer> {
        val res = passforcareDatabase.getCustomerDao().getCustomersWithStatuses(cs, addNoStatus)
        // The birthday filter runs in memory on the query result, not in SQL.
        return if (dob != null) {
            res.filterByDate(dob)
        } else {
            res
        }
    }

    /**
     * Turns a null result from the DAO into an empty string.
     */
    override suspend fun getBidsAlphabeticalSeparatedByComma(): String = passforcareDatabase.getCustomerDao().getConcatenatedBids() ?: ""

    // RepositoryCustomer calls these four by the position of the list's tag filter (CustomerFilter: DNACPR, DOLS,
    // ALLERFIES, ALL), so each keeps the customers with that tag.
    override suspend fun getSortedByName(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer> =
        getCustomersByStatuses(cs, false, dob).filter { it.dnr }.sortedWith(order(ascending) { it.firstName?.lowercase() })

    /**
     * Keeps only rows with the dols flag set and sorts them by surname, ignoring case.
     */
    override suspend fun getSortedByLastName(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer> =
        getCustomersByStatuses(cs, false, dob).filter { it.dols }.sortedWith(order(ascending) { it.surname?.lowercase() })

    /**
     * Keeps only rows with allergies. modified is a String, so rows are ordered by comparing its
     * text character by character.
     */
    override suspend fun getSortedByLastUpdated(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer> =
        getCustomersByStatuses(cs, false, dob).filter { it.hasAllergies }.sortedWith(order(ascending) { it.modified })

    /**
     * Applies no tag filter; it only sorts by postcode, ignoring case.
     */
    override suspend fun getSortedByPostcode(cs: List<CustomerStatus>, ascending: Boolean, dob: DateTime?): List<DbCustomer> =
        getCustomersByStatuses(cs, false, dob).sortedWith(order(ascending) { it.postcode?.lowercase() })

    /**
     * Only JSONException is caught here; any other exception thrown during serialization reaches
     * the caller.
     */
    override suspend fun toAboutMeString(aboutMe: AboutMe?, logTag: String): String? {
        return if (aboutMe != null) {
            try {
                val jsonString = NetworkMoshiFactory.moshi.adapter(AboutMe::class.java).toJson(aboutMe)
                return jsonString
            } catch (e: JSONException) {
                logger.logInfo(logTag, "Error serializing aboutMe to JSON: $e")
                return null
            }
        } else {
            null
        }
    }

    /**
     * A null input returns null without parsing. JSONException, JsonDataException and IOException
     * are each logged and turned into null.
     */
    override suspend fun aboutMeStringToObject(aboutMeString: String?, logTag: String): AboutMe? {
        return if (aboutMeString != null) {
            try {
                val jsonAdapter = NetworkMoshiFactory.moshi.adapter(AboutMe::class.java)
                jsonAdapter.fromJson(aboutMeString)
            } catch (e: JSONException) {
                logger.logInfo(logTag, "Error parsing aboutMe JSON: $e")
                null
            } catch (e: JsonDataException) {
                logger.logInfo(logTag, "Error parsing aboutMe JSON: $e")
                null
            } catch (e: IOException) {
                logger.logInfo(logTag, "Error parsing aboutMe JSON: $e")
                null
            }
        } else {
            null
        }
    }

    /**
     * order puts null keys last in both directions. Ascending uses nullsLast, and descending
     * reverses nullsFirst, which also moves nulls to the end. For example, names [null, "b", "a"]
     * sort as a, b, null ascending and b, a, null descending.
     */
    companion object {
        /**
         * Passed as the log tag for both AboutMe conversions.
         */
        private const val TAG = "DataSourceDatabaseCustomer"

        // Keeps only customers whose date of birth falls on the same day and month as the given date
        private fun order(ascending: Boolean, key: (DbCustomer) -> String?): Comparator<DbCustomer> =
            if (ascending) compareBy(nullsLast(), key) else compareByDescending(nullsFirst(), key)

        /**
         * Matches day and month but ignores the year. For example, a dob of 15 March 1990 keeps
         * customers born on 15 March in any year, and customers with a null dob are dropped.
         */
        private fun List<DbCustomer>.filterByDate(dob: DateTime) = filter { it.dob?.dayOfMonth == dob.dayOfMonth }
            .filter { it.dob?.monthOfYear == dob.monthOfYear }
    }
}
