/*
 * Converts booking records between their database and domain forms, and reads bookings from
 * storage in domain form. The companion functions map field by field in both directions,
 * translating status, type and co-worker lists through `when` expressions. The instance methods
 * fetch rows from the booking data source and pass them through those mappers. The list-building
 * method also loads every customer and joins each booking to its customer by matching bid. No
 * state is kept beyond the two data sources passed to the constructor.
 */
package com.draremex.passsystem.datasources

import app.data.DbBooking
import app.data.DbOtherCareworker

import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingEntityType
import com.draremex.passsystem.clean.domain.model.booking.BookingItemResult
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker

/**
 * Both data sources are injected, and all instance methods are suspend functions that delegate to
 * them.
 */
class DataSourceTempBooking(
    val dataSourceDatabaseBooking: BookingDataSource,
    val dataSourceDatabaseCustomer: IDataSourceDatabaseCustomer
) {

    /**
     * These mappers touch neither data source, so they can be called without an instance of the
     * class.
     */
    companion object {
        /**
         * Arguments are positional, so their order must match the BookingEntity constructor's
         * parameter order.
         */
        fun dbBookingToEntity(dbBooking: DbBooking): BookingEntity {
            return BookingEntity(
                dbBooking.id,
                dbBooking.customerBid,
                dbBooking.source,
                dbBooking.sourceId,
                dbStatusToDomain(dbBooking.status),
                dbBooking.nfcTag,
                dbOtherCareWorkersToDomain(dbBooking.otherCareworkers),
                dbBooking.start,
                dbBooking.end,
                dbBooking.locallyModified,
                dbBooking.tagInOutRequired,
                dbBooking.name,
                dbBooking.location,
                dbBooking.notes,
                when (dbBooking.type) {
                    // This `when` has no `else` and is used as a value, so adding a DbBookingType
                    // case stops compilation until a branch is added here.
                    DbBookingType.Visit -> BookingEntityType.Visit
                    DbBookingType.Shift -> BookingEntityType.Shift
                    DbBookingType.NonContact -> BookingEntityType.NonContact
                }
            )
        }

        fun dbBookingsToEntities(dbBooking: List<DbBooking>): List<BookingEntity> {
            return dbBooking.map { dbBookingToEntity(it) }
        }

        /**
         * This is the inverse of dbBookingToEntity. A null co-worker list stays null rather than
         * becoming an empty list.
         */
        fun entityToDbBooking(entity: BookingEntity): DbBooking {
            return DbBooking(
                entity.id,
                entity.customerBid,
                entity.source,
                entity.sourceId,
                when (entity.status) {
                    BookingStatus.COMPLETED -> DbBookingStatus.COMPLETED
                    BookingStatus.STARTED -> DbBookingStatus.STARTED
                    BookingStatus.SCHEDULED -> DbBookingStatus.SCHEDULED
                    BookingStatus.MISSED -> DbBookingStatus.MISSED
                    BookingStatus.UNKNOWN -> DbBookingStatus.UNKNOWN
                    BookingStatus.PARTIAL -> DbBookingStatus.PARTIAL
                },
                entity.nfcTag,
                entity.otherCareWorkers?.map {
                    DbOtherCareworker(
                        it.bid,
                        it.name,
                        it.phone,
                        it.photoKey,
                        it.bookingSource,
                        it.bookingSourceId,
                    )
                },
                entity.start,
                entity.end,
                entity.locallyModified,
                entity.tagInOutRequired,
                entity.name,
                entity.location,
                entity.notes,
                when (entity.type) {
                    BookingEntityType.Visit -> DbBookingType.Visit
                    BookingEntityType.Shift -> DbBookingType.Shift
                    BookingEntityType.NonContact -> DbBookingType.NonContact
                },
            )
        }

        fun entitiesToDbBookings(entity: List<BookingEntity>): List<DbBooking> {
            return entity.map { entityToDbBooking(it) }
        }

        /**
         * A null input gives null and an empty list gives an empty list, so callers can still tell
         * "absent" from "none".
         */
        fun dbOtherCareWorkersToDomain(list: List<DbOtherCareworker>?): List<OtherCareWorker>? {
            return list?.map {
                OtherCareWorker(
                    it.bid,
                    it.name,
                    it.phone,
                    it.photoKey,
                    it.bookingSource,
                    it.bookingSourceId
                )
            }
        }

        /**
         * Each status maps to the same-named domain value. Exhaustiveness forces an update here
         * when either enum changes.
         */
        fun dbStatusToDomain(it: DbBookingStatus): BookingStatus {
            return when (it) {
                DbBookingStatus.COMPLETED -> BookingStatus.COMPLETED
                DbBookingStatus.STARTED -> BookingStatus.STARTED
                DbBookingStatus.SCHEDULED -> BookingStatus.SCHEDULED
                DbBookingStatus.MISSED -> BookingStatus.MISSED
                DbBookingStatus.UNKNOWN -> BookingStatus.UNKNOWN
                DbBookingStatus.PARTIAL -> BookingStatus.PARTIAL
            }
        }
    }

    // Bookings whose customer is stored locally, sorted and joined with that customer's details
    suspend fun getBookingItemListResult(): List<BookingItemResult> {
        // Both tables are loaded whole and matched in memory. With 200 bookings and 50 customers,
        // the filter and the lookup below each make up to 10,000 bid comparisons.
        val customerList = dataSourceDatabaseCustomer.getAllCustomers()
        val bookingList = dataSourceDatabaseBooking.getAll()

        // Dropping bookings with no matching customer is what keeps `first` in the map step from
        // throwing. Ordering comes from TaskStartComparator applied to the raw rows, before
        // conversion.
        return bookingList.filter { dbBooking ->
            return@filter customerList.any { customer -> customer.bid == dbBooking.customerBid }
        }.sortedWith(TaskStartComparator())
            .map { dbBooking ->
                val customer = customerList.first { customer ->
                    customer.bid == dbBooking.customerBid
                }

                // If several customers share a bid, the first one in customerList supplies the
                // details.
                return@map BookingItemResult(
                    dbBooking.id,
                    customer.bid,
                    dbStatusToDomain(dbBooking.status),
                    dbBooking.nfcTag,
                    dbOtherCareWorkersToDomain(dbBooking.otherCareworkers),
                    dbBooking.start,
                    dbBooking.end,
                    customer.firstName,
                    customer.surname,
                    customer.nickname,
                    customer.address1,
                    customer.address2,
                    customer.city,
                    customer.postcode,
                    customer.dob,
                    customer.photoKey,
                    customer.tmpPhoto,
                    customer.dnr,
                    customer.dnrDetails,
                    customer.dols,
                    customer.dolsDetails,
                    customer.allergies,
                    customer.hasAllergies,
                    customer.accessDetails,
                )
            }
    }

    /**
     * The id is passed to the data source as its decimal text, for example 42 becomes "42". Null
     * means no row matched.
     */
    suspend fun getById(bookingId: Long): BookingEntity? {
        val dbBooking = dataSourceDatabaseBooking.getBookingById(bookingId.toString())

        if (dbBooking != null) {
            return dbBookingToEntity(dbBooking)
        }
        return null
    }

    /**
     * Which bookings count as started is decided by the data source's getStarted query, not here.
     */
    suspend fun getStartedBooking(): List<BookingEntity> {
        return dbBookingsToEntities(dataSourceDatabaseBooking.getStarted())
    }

    /**
     * Unlike getBookingItemListResult, this keeps bookings without a local customer and does not
     * re-sort them.
     */
    suspend fun list(): List<BookingEntity> {
        return dbBookingsToEntities(dataSourceDatabaseBooking.getAll())
    }
}
