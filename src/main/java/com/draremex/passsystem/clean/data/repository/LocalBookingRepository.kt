/*
 * Keeps bookings in a local database through DataSourceTempBooking and its
 * dataSourceDatabaseBooking, and keeps the last sync time as text in SyncEtagPreferences. Reads go
 * through DataSourceTempBooking's list and getById. Writes first turn entities into database rows
 * with DataSourceTempBooking's converters, then call the database source. The booking list is
 * filtered in memory by day and search terms. The helpers at the end build SQL WHERE-clause text
 * for the same filters.
 */
package com.draremex.passsystem.clean.data.repository

import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingItemResult
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.datasources.DataSourceTempBooking
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class LocalBookingRepository(
    private val dataSourceTempBooking: DataSourceTempBooking,
    private val syncEtagPreferences: SyncEtagPreferences,
    private val logger: Logger
) : LocalBookingRepositoryInterface {

    /**
     * The getter ignores the backing field and parses the stored preference on every read. The
     * setter saves to preferences first and then sets the field. Assigning null stores the text
     * "null", which DateTime.parse rejects, so a later read logs the error and returns null.
     */
    override var lastNow: DateTime? = null
        get() = loadLastNow()
        set(now) {
            saveLastNow(now)
            field = now
        }


    /**
     * Clears the local datastore.
     */
    override suspend fun clear() {
        dataSourceTempBooking.dataSourceDatabaseBooking.deleteAll()
    }

    override suspend fun getBookingItemListResult(filters: BookingListFilters): List<BookingItemResult> {
        // The time filter and the search text narrow the list; grouping is left to the list mapper.
        val today = DateTime.now().toLocalDate()
        return dataSourceTempBooking.getBookingItemListResult().filter { item ->
            val day = item.start.toLocalDate()
            val inTime = when (filters.time) {
                BookingListFilters.Time.ALL -> true
                BookingListFilters.Time.TOMORROW -> day == today.plusDays(1)
                BookingListFilters.Time.YESTERDAY -> day == today.minusDays(1)
                BookingListFilters.Time.PREVIOUS -> day < today
                BookingListFilters.Time.FUTURE -> day > today
                BookingListFilters.Time.TODAY -> day == today
            }
            // With no search query, the safe call yields null and "!= false" is true, so every
            // item inside the time range is kept. Otherwise matchesAllTerms must return true.
            // Other care workers' names are joined with the default ", " separator.
            inTime && filters.searchQuery?.matchesAllTerms(
                item.custFirstName.orEmpty(), item.custSurname.orEmpty(), item.custNickname.orEmpty(),
                item.custAddress1.orEmpty(), item.custAddress2.orEmpty(), item.custCity.orEmpty(),
                item.custPostcode.orEmpty(), item.otherCareWorkers?.joinToString { it.name.orEmpty() }.orEmpty()
            ) != false
        }
    }

    /**
     * Retrieves the booking with the given [bookingId].
     */
    override suspend fun getById(bookingId: Long): BookingEntity? {
        return dataSourceTempBooking.getById(bookingId)
    }

    override suspend fun getCalendarItems(): List<DateTime> {
        return dataSourceTempBooking.dataSourceDatabaseBooking.getCalendarItems()
    }

    private fun loadLastNow(): DateTime? {
        // A missing key and an unparseable value both give null; only the parse failure is logged.
        val value = syncEtagPreferences.getString(BOOING_SYNC_LAST_NOW)
        return if (value != null) {
            try {
                DateTime.parse(value)
            } catch (e: Exception) {
                logger.e(LocalBookingRepository::class.java, e)
                null
            }
        } else {
            null
        }
    }



    override suspend fun hasBookings(): Boolean {
        // True as soon as at least one booking row exists.
        return dataSourceTempBooking.dataSourceDatabaseBooking.countBookings() > 0
    }

    override suspend fun insert(bookings: List<BookingEntity>) {
        return dataSourceTempBooking.dataSourceDatabaseBooking.insertAll(
            DataSourceTempBooking.entitiesToDbBookings(bookings)
        )
    }

    override suspend fun list(): List<BookingEntity> {
        return dataSourceTempBooking.list()
    }

    override suspend fun listLocallyModifiedSourceIds(): List<BookingCompositeKey> {
        // Filters the full list in memory and keys each booking by its sourceId and source pair,
        // not by its local id.
        return dataSourceTempBooking.list().filter { it.locallyModified }
            .map { BookingCompositeKey(it.sourceId, it.source) }
    }

    override suspend fun removeNotLocallyProtected() {
        dataSourceTempBooking.dataSourceDatabaseBooking.removeNotLocallyProtected()
    }

    /**
     * Returns the local ids, as strings, of the deleted bookings. Each booking is deleted with its
     * own call rather than in one batch.
     */
    override suspend fun removeOutOfView(from: DateTime, to: DateTime): List<String> {
        val removed = mutableListOf<String>()
        dataSourceTempBooking.list().forEach { booking ->
            if (booking.start < from || booking.start > to) {
                dataSourceTempBooking.dataSourceDatabaseBooking.delete(
                    DataSourceTempBooking.entityToDbBooking(
                        booking
                    )
                )
                removed.add(booking.id.toString())
            }
        }
        return removed
    }

    private fun saveLastNow(now: DateTime?) {
        // String interpolation uses DateTime.toString, which gives ISO text that DateTime.parse in
        // loadLastNow reads back.
        syncEtagPreferences.insert(BOOING_SYNC_LAST_NOW, "$now")
    }

    override suspend fun setLocallyModified(bookingId: Long) {
        // An unknown id makes this a no-op. Otherwise the whole row is rewritten with only the
        // flag changed.
        val booking = dataSourceTempBooking.getById(bookingId)
        if (booking != null) {
            val modifiedBooking = booking.copy(locallyModified = true)
            return dataSourceTempBooking.dataSourceDatabaseBooking.update(
                DataSourceTempBooking.entityToDbBooking(
                    modifiedBooking
                )
            )
        }
    }

    override suspend fun sync(
        upsertNew: List<BookingEntity>,
        timeSegmentStart: DateTime,
        timeSegmentEnd: DateTime
    ): BookingDataSource.SyncOutcome {
        // Both the upsert and the time-segment handling are done by the database source, which
        // also builds the returned outcome.
        return dataSourceTempBooking.dataSourceDatabaseBooking.sync(
            DataSourceTempBooking.entitiesToDbBookings(upsertNew),
            timeSegmentStart,
            timeSegmentEnd
        )
    }

    override suspend fun unsetLocallyModified(bookingId: Long) {
        // Mirrors setLocallyModified with the flag cleared; an unknown id is ignored.
        val booking = dataSourceTempBooking.getById(bookingId)
        if (booking != null) {
            val modifiedBooking = booking.copy(locallyModified = false)
            return dataSourceTempBooking.dataSourceDatabaseBooking.update(
                DataSourceTempBooking.entityToDbBooking(
                    modifiedBooking
                )
            )
        }
    }

    override suspend fun updateStatus(bookingId: Long, status: BookingStatus) {
        // A missing booking returns quietly. The status is mapped by enum name, so
        // DbBookingStatus.valueOf throws IllegalArgumentException for any BookingStatus name it
        // lacks.
        val booking = dataSourceTempBooking.getById(bookingId) ?: return
        dataSourceTempBooking.dataSourceDatabaseBooking.updateStatus(
            booking.id,
            DbBookingStatus.valueOf(status.name)
        )
    }

    @VisibleForTesting
    fun groupByFilterQuery(groupBy: BookingListFilters.GroupBy): String {
        // TIME orders by booking start; every other grouping uses c.bid.
        return when (groupBy) {
            BookingListFilters.GroupBy.TIME -> "b.start"
            else ->
                // Like client
                "c.bid"
        }
    }

    @VisibleForTesting
    fun searchQuery(searchBy: String?): String {
        fun appendStrings(vararg strings: String): StringBuilder {
            return StringBuilder().apply {
                strings.forEach { string ->
                    append(string)
                }
            }
        }

        // A null search gives an empty string, so the caller can leave out the clause.
        return if (searchBy != null) {
            // Escape single quotes so the search text stays inside the SQL string literals
            val search = searchBy.replace("'", "''")
            // Each column becomes "column LIKE '%term%'", all joined by OR inside one set of
            // parentheses. For "ann" the result starts "(c.firstName LIKE '%ann%'" and ends "b.end
            // LIKE '%ann%'\n)". trimIndent drops the blank first line and the trailing indented
            // line.
            appendStrings(
                "\n(c.firstName LIKE '%", search, "%'\n",
                "OR c.surname LIKE '%", search, "%'\n",
                "OR c.nickname LIKE '%", search, "%'\n",
                "OR c.address1 LIKE '%", search, "%'\n",
                "OR c.address2 LIKE '%", search, "%'\n",
                "OR c.city LIKE '%", search, "%'\n",
                "OR c.postcode LIKE '%", search, "%'\n",
                "OR b.otherCareWorkers LIKE '%", search, "%'\n",

                // Also try all dates
                "OR b.start LIKE '%", search, "%'\n",
                "OR b.end LIKE '%", search, "%'\n",

                ")\n            "
            ).toString().trimIndent()
        } else ""
    }

    @VisibleForTesting
    fun timeFilterQuery(now: DateTime, timeFilter: BookingListFilters.Time) =
        when (timeFilter) {
            BookingListFilters.Time.ALL -> {
                ""
            }
            BookingListFilters.Time.TOMORROW -> dateEquals(now.plusDays(1))
            BookingListFilters.Time.YESTERDAY -> dateEquals(now.minusDays(1))
            BookingListFilters.Time.PREVIOUS -> dateLessThan(now)
            BookingListFilters.Time.FUTURE -> dateGreaterThan(now)
            BookingListFilters.Time.TODAY -> dateEquals(now)
        }

    /**
     * The DateTime is interpolated as ISO text inside SQLite date(), so the comparison is by the
     * calendar day of b.start.
     */
    private fun dateEquals(date: DateTime?) = "date(b.start) = date('$date')"
    private fun dateLessThan(date: DateTime?) = "date(b.start) < date('$date')"
    private fun dateGreaterThan(date: DateTime?) = "date(b.start) > date('$date')"

    companion object {
        /**
         * Preference key under which lastNow is stored in SyncEtagPreferences.
         */
        const val BOOING_SYNC_LAST_NOW = "LocalBookingRepository.BOOKING_SYNC_LAST_NOW"
    }
}
