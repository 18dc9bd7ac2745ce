/*
 * Room access to the customer table, plus helpers that build a list query at run time. Fixed
 * queries read and update single columns keyed by bid. The list path runs through
 * selectListColumns, which picks address columns by the isDomiciliary flag. It then goes through
 * the string overloads of getFilteredCount and getFilteredCustomers, which wrap caller-built SQL
 * in SimpleSQLiteQuery for the @RawQuery methods. ColumnName holds the column names that this
 * built SQL uses.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.ACCESS_KEY
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.ADDRESS_1
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.ADDRESS_2
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.ALLERGIES
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.BID
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.BUILDING
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.CITY
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.DNR
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.DNR_DETAILS
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.DOB
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.DOLS
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.DOLS_DETAILS
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.FIRST_NAME
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.FLOOR
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.HAS_ALLERGIES
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.LOCATION
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.NICKNAME
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.PHOTO_KEY
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.POSTCODE
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.ROOM
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.SEX
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.STATUS
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.SURNAME
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.TITLE
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.CustomerEntityDao.ColumnName.UUID
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory

import org.joda.time.DateTime

/**
 * Most methods here take a nullable bid; a null bid matches no row, because bid = NULL is never
 * true in SQLite, so such calls find or change nothing.
 */
@Dao
abstract class CustomerEntityDao : BaseDao<CustomerEntity>() {

    /**
     * selectListColumns and addressColumns draw on a subset of these names, so a column renamed in
     * the entity needs its constant changed too, or the built SQL names a missing column.
     */
    object ColumnName {
        const val ACCESS_KEY = "accessKey"
        const val ADDRESS_1 = "address1"
        const val ADDRESS_2 = "address2"
        const val ADMISSION_HEIGHT = "admissionHeight"
        const val ADMISSION_WEIGHT = "admissionWeight"
        const val ALLERGIES = "allergies"
        const val BID = "bid"
        const val BUILDING = "building"
        const val CITY = "city"
        const val COUNTRY = "country"
        const val COUNTY = "county"
        const val CP_REVIEW_DATE = "cpReviewDate"
        const val DNR = "dnr"
        const val DNR_DETAILS = "dnrDetails"
        const val DOB = "dob"
        const val DOCTOR = "doctor"
        const val DOLS = "dols"
        const val DOLS_DETAILS = "dolsDetails"
        const val EMAIL = "email"
        const val FLOOR = "floor"
        const val FIRST_NAME = "firstName"
        const val HAS_ALLERGIES = "hasAllergies"
        const val INTEGRATIONS = "integrations"
        const val INTERNAL_TEL = "internalTel"
        const val NFC_ASSIGNED = "nfcAssigned"
        const val NFC_ID = "nfcId"
        const val LATITUDE = "latitude"
        const val LOCATION = "location"
        const val LONGITUDE = "longitude"
        const val MOBILE = "mobile"
        const val NEXT_OF_KIN = "nextOfKin"
        const val NEXT_OF_KIN_TEL = "nextOfKinTel"
        const val NHS_NUMBER = "nhsNumber"
        const val NICKNAME = "nickname"
        const val OTHER = "other"
        const val PHOTO_KEY = "photoKey"
        const val POSTCODE = "postcode"
        const val ROOM = "room"
        const val SEX = "sex"
        const val START_DATE = "startDate"
        const val STATUS = "status"
        const val SUMMARY = "summary"
        const val SURGERY = "surgery"
        const val SURGERY_TEL = "surgeryTel"
        const val SURNAME = "surname"
        const val TEL = "tel"
        const val TITLE = "title"
        const val TMP_PHOTO = "tmpPhoto"
        const val UUID = "uuid"
    }

    /**
     * Returns null when no row has that bid, including when bid is null.
     */
    @Query("SELECT * FROM customer WHERE bid =:bid")
    abstract suspend fun getCustomerByBid(bid: String?): CustomerEntity?

    @Query("SELECT * FROM customer")
    abstract suspend fun getCustomers(): List<CustomerEntity>

    /**
     * Reads the stored details etag for one customer; null when the row is absent or the column
     * holds NULL.
     */
    @Query("SELECT customerDetailsEtag FROM customer WHERE bid =:bid")
    abstract fun getCustomerDetailsEtag(bid: String): String?

    @RawQuery
    abstract fun getFilteredCount(query: SupportSQLiteQuery): Int

    /**
     * Room maps each result column to a CustomerForList property by name, so the raw SQL must
     * select columns named after those properties.
     */
    @RawQuery
    abstract fun getFilteredCustomers(query: SupportSQLiteQuery): List<CustomerForList>

    /**
     * The only update keyed by uuid: it gives a row its bid, so a row found by uuid can then be
     * reached by the bid-keyed methods.
     */
    @Query("UPDATE customer SET bid= :bid WHERE uuid= :uuid")
    abstract suspend fun setCustomerBid(bid: String?, uuid: String?)

    @Query("UPDATE customer SET modified= :modified WHERE bid= :bid")
    abstract suspend fun setModified(bid: String?, modified: String?)

    /**
     * Room stores the Boolean as 1 or 0.
     */
    @Query("UPDATE customer SET nfcAssigned= :nfcAssigned WHERE bid= :bid")
    abstract suspend fun setHasNfcTagAssigned(bid: String?, nfcAssigned: Boolean)

    @Query("UPDATE customer SET detailsModified= :detailsModified WHERE bid= :bid")
    abstract suspend fun setDetailsModified(bid: String?, detailsModified: String?)

    @Query("SELECT modified FROM customer WHERE bid =:bid")
    abstract suspend fun getModified(bid: String): String?

    @Query("SELECT photoKey FROM customer WHERE bid =:bid")
    abstract suspend fun getPhotoKeyByBid(bid: String): String?

    fun getFilteredCount(query: String): Int {
        // Runs the text exactly as given with no bind arguments, so any filter values must already
        // be written into the string; the first column of the first row becomes the count.
        return getFilteredCount(SimpleSQLiteQuery(query))
    }

    fun getFilteredCustomers(query: String): List<CustomerForList> {
        // Same wrapping as getFilteredCount; returns an empty list when nothing matches.
        return getFilteredCustomers(SimpleSQLiteQuery(query))
    }

    fun selectListColumns(isDomiciliary: Boolean): String {
        // Passes the address columns first, then 18 fixed columns, to select. For isDomiciliary =
        // true that is address1, address2, postcode and city plus the 18, giving 22 names; for
        // false it is building, room and floor plus the 18, giving 21.
        return select(
                addressColumns(isDomiciliary) + listOf(ACCESS_KEY, ALLERGIES, BID, UUID, DNR, DNR_DETAILS, DOB, DOLS, DOLS_DETAILS, FIRST_NAME, HAS_ALLERGIES,
                        LOCATION, NICKNAME, PHOTO_KEY, SEX, STATUS, SURNAME, TITLE))
    }

    @VisibleForTesting
    fun addressColumns(isDomiciliary: Boolean): List<String> {
        // The two lists share no column, so a list query carries one address shape or the other,
        // never both.
        return if (isDomiciliary) listOf(ADDRESS_1, ADDRESS_2, POSTCODE, CITY) else listOf(BUILDING, ROOM, FLOOR)
    }

    /**
     * Overwrites summary for the matching bid; a null summary sets the column to NULL.
     */
    @Query("UPDATE customer SET summary= :summary WHERE bid= :bid")
    abstract suspend fun setCustomerSummary(bid: String?, summary: String?)

    /**
     * Writes the whole medical history list into the medHistory column in one step, replacing what
     * was there rather than appending.
     */
    @Query("UPDATE customer SET medHistory= :medicalHistories WHERE bid= :customerBid")
    abstract suspend fun setCustomerMedicalHistory(customerBid: String?, medicalHistories: List<MedHistory?>?)

    /**
     * Returns one dob per customer row, with null entries for rows that have none, so the list
     * size equals the customer count.
     */
    @Query("SELECT dob FROM customer")
    abstract fun getBdays(): List<DateTime?>?

    @Query("UPDATE customer SET customerDetailsEtag= :etag WHERE bid= :bid")
    abstract fun setCustomerDetailsEtag(bid: String?, etag: String?)

    /**
     * Returns the number of rows updated, which is 0 when no customer has that bid.
     */
    @Query("UPDATE customer SET photoKey = :photoKey WHERE bid = :bid")
    abstract fun updatePhotoKey(bid: String?, photoKey: String?): Int

    /**
     * Returns how many customers were removed.
     */
    @Query("DELETE FROM customer")
    abstract fun deleteAll(): Int

    /**
     * This etag lives in its own column, separate from customerDetailsEtag, so each can be set
     * without touching the other.
     */
    @Query("SELECT customerWithDocsEtag FROM customer WHERE bid =:bid")
    abstract suspend fun getCustomerWithDocsEtag(bid: String?): String?

    @Query("UPDATE customer SET customerWithDocsEtag= :etag WHERE bid= :bid")
    abstract suspend fun setCustomerWithDocsEtag(bid: String?, etag: String?)

    /**
     * Room expands the list into one placeholder per element; a null element matches no row.
     */
    @Query("DELETE from customer WHERE bid IN (:bids)")
    abstract fun deleteCustomersByBids(bids: List<String?>?)

    companion object {
        // Matches the table name written literally in every query above.
        const val TABLE_NAME = "customer"
    }
}
