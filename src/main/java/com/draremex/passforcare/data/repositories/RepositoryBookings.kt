/*
 * Exposes bookings to the domain layer by reading the local booking store, the queued network
 * requests and stored preferences, and by syncing bookings from the backend. A sync first checks
 * the bookings setting, then fetches the list, writes it to the database through
 * persistBookingSyncData and records the sync interval from the expiry tracker. That same persist
 * step is reused when the backend reports an unchanged answer, so cached data is written again.
 * Status changes go through updateStatus, which also stores the moment a booking first becomes
 * Started; getBookingStart later reads that moment back.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import com.draremex.passforcare.data.models.NetBookingType
import com.draremex.passforcare.data.models.NetBookingsResponse
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncRepository.SyncChangeKey
import com.draremex.passforcare.domain.repositories.SyncRepository.SyncResult
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.toSyncResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import app.data.DbBooking
import app.data.DbOtherCareworker
import app.data.DbRequestQueueEntry
import app.mapping.toDbBookingStatus
import app.mapping.toEntityBooking

/**
 * Implements SyncRepository on top of the network, database, preference, request-queue and clock
 * sources passed in; it keeps no mutable state of its own.
 */
class RepositoryBookings(
  private val dataSourceBackend: NetworkApi,
  private val dataSourceDatabaseBookings: BookingDataSource,
  private val dataSourceDatabaseTask: IDataSourceDatabaseTask,
  private val dataSourcePreferences: AppPreferences,
  private val localDataSourceRequestQueue: FileCacheDataSource,
  private val dataSourceSystemClock: ExpiryTracker,
  private val settings: SyncItemRepository,
  private val logger: LoggerRepository,
) : SyncRepository {
  /**
   * Reads the value that sync and persistBookingSyncData store with setSyncInterval.
   */
  override val lastSyncTime: Long
    get() = dataSourcePreferences.getSyncInterval()


  override suspend fun getById(id: Long): EntityBooking? {
    // A missing row gives null rather than an entity.
    return dataSourceDatabaseBookings.getById(id)?.let(::toEntityBooking)
  }

  override fun observeBookings(): Flow<List<DbRequestQueueEntry>> {
    return localDataSourceRequestQueue.observeAll()
  }

  /**
   * Keeps only queued finish-visit requests whose post data has both a non-null bookingSource and
   * bookingSourceId; every other queue entry is dropped.
   */
  override fun requestQueueIds(): Flow<List<BookingCompositeKey2>> {
    return observeBookings().map { entries ->
      entries.mapNotNull { entry ->
        (entry.request as? NetFinishVisitRequest)?.finishVisitPostRequestData?.let { data ->
          if (data.bookingSource != null && data.bookingSourceId != null) BookingCompositeKey2(data.bookingSource, data.bookingSourceId) else null
        }
      }
    }
  }

  /**
   * The flow is built as Flow<Any?> and cast to the declared element type, so the unchecked-cast
   * warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun observeBookingListItems(): Flow<List<EntityBookingListItem>> {
    return flow<Any?> {
      // Every booking list emitted by the database is handed to BookingListItemsCollector together
      // with this flow's collector.
      dataSourceDatabaseBookings.observeBookings().collect(BookingListItemsCollector<Any?>(this))
    } as Flow<List<EntityBookingListItem>>
  }

  override suspend fun availableBookingsToStart(customerBid: String): List<EntityBooking> {
    return dataSourceDatabaseBookings.getAvailableBookings(customerBid).map(::toEntityBooking)
  }

  override suspend fun getByAnyDetails(
    details: String,
    serviceRecipientBid: String,
  ): EntityBooking? {
    return dataSourceDatabaseBookings.getByAnyDetails(details, serviceRecipientBid)?.let(::toEntityBooking)
  }

  override suspend fun getBookingStart(): DateTime {
    // apply binds to DateTime.now() only, so the current time is stored just when no value is
    // saved yet; later calls then return that same stored instant.
    return dataSourcePreferences.getLastSyncTime() ?: DateTime.now()
      .apply { dataSourcePreferences.setLastSyncTime(this) }
  }

  override suspend fun getByBookingDetails(
    details: String,
    serviceRecipientBid: String,
  ): EntityBooking? {
    return dataSourceDatabaseBookings.getByBookingDetails(details, serviceRecipientBid)?.let(::toEntityBooking)
  }

  override suspend fun getInProgressBookingByCustomer(customerBid: String): EntityBooking? {
    return dataSourceDatabaseBookings.getInProgressBookingByCustomer(customerBid)?.let(::toEntityBooking)
  }

  override suspend fun hasBookings(): Boolean {
    return dataSourceDatabaseBookings.getAllBookings().isNotEmpty()
  }

  override suspend fun updateStatus(
    bookingId: Long,
    status: EntityBookingStatus,
  ) {
    // The previous state is read before the update so the start time is recorded only on a
    // transition into Started.
    val prevState = getById(bookingId)
    // Example: a Scheduled booking set to Started stores now; a booking already Started and set to
    // Started again keeps the earlier time.
    if (status == EntityBookingStatus.Started && prevState?.status != EntityBookingStatus.Started) {
      dataSourcePreferences.setLastSyncTime(DateTime.now())
    }
    dataSourceDatabaseBookings.updateStatus(
      bookingId,
      when (status) {
        EntityBookingStatus.Completed -> DbBookingStatus.COMPLETED
        EntityBookingStatus.Started -> DbBookingStatus.STARTED
        EntityBookingStatus.Scheduled -> DbBookingStatus.SCHEDULED
      },
    )
  }

  override fun observeBookingUpdates(): Flow<List<SyncChangeKey>> {
    return dataSourceDatabaseBookings.observeBookings().map { items ->
      items.map { SyncChangeKey(it.bookingId, it.source, it.sourceId) }
    }

  }

  override suspend fun sync(customerBid: String): Either<SyncResult2, SyncResult> {
    // fold is inline, so the return inside ifRight leaves sync itself; a Left from the settings
    // lookup is ignored and the sync goes ahead.
    settings.getSettings2(customerBid)
      .fold(
        ifLeft = {},
        ifRight = { response ->
          if (response.enableBookings != true) {
            return SyncResult2.MessageFailure("Bookings not enabled, no sync").left()
          }
        },
      )
    return repositoryInvoker(
      { response: NetBookingsResponse -> response },
      true,
    ) {
      dataSourceBackend.getBookingList(customerBid)
    }.flatMap { response ->
      try {
        // Success and PassApiException both update the sync interval; any other exception becomes
        // GenericFailure without touching it.
        val syncResult = persistBookingSyncData(response)
        dataSourcePreferences.setSyncInterval(dataSourceSystemClock.getTtl())
        syncResult.right()
      } catch (exception: PassApiException) {
        dataSourcePreferences.setSyncInterval(dataSourceSystemClock.getTtl())
        toSyncResult(exception).left()
      } catch (exception: Exception) {
        SyncResult2.GenericFailure(exception).left()
      }
    }.onLeft {
      // The server answered with an unchanged ETag: apply its cached answer again
      if (it is SyncResult2.NoChangeFailure) {
        try {
          logger.logInfo(TAG, "Bookings sync: ETag match -> reprocessing answer")
          val syncResult = persistBookingSyncData(it.data as NetBookingsResponse)
          logger.logInfo(TAG, "Bookings sync: reprocessing complete - syncResult: $syncResult")
        } catch (exception: Exception) {
          logger.logWarning(TAG, "Bookings sync: reprocessing failed, exception: $exception")
        }
      }
    }
  }

  private suspend fun persistBookingSyncData(response: NetBookingsResponse): SyncResult {
    // Local bookings are read before syncBookings runs so the status comparison below sees the
    // pre-sync state.
    val localBookingList = dataSourceDatabaseBookings.getAllBookings()
    val syncResult = dataSourceDatabaseBookings.syncBookings(
      // app-generated bookings are only taken over once they are completed
      newItems = response.bookings.filter { response ->
        !(response.sourceId.startsWith("app_generated:") && response.status != "COMPLETED")
      }.map { bookingItem ->
        DbBooking(
          id = bookingItem.id,
          customerBid = bookingItem.customerBid,
          source = bookingItem.source,
          sourceId = bookingItem.sourceId,
          status = toDbBookingStatus(bookingItem.status),
          nfcTag = bookingItem.nfcTag,
          otherCareworkers = bookingItem.otherCareworkers.map { otherCareWorker ->
            DbOtherCareworker(
              bid = otherCareWorker.bid,
              name = otherCareWorker.name,
              phone = otherCareWorker.phone,
              photoKey = otherCareWorker.photoKey,
              bookingSource = otherCareWorker.bookingSource,
              bookingSourceId = otherCareWorker.bookingSourceId,
            )
          },
          start = bookingItem.start,
          end = bookingItem.end,
          locallyModified = false,
          tagInOutRequired = bookingItem.tagInOutRequired,
          name = bookingItem.name,
          location = bookingItem.location,
          notes = bookingItem.notes,
          type = when (bookingItem.type) {
            NetBookingType.Visit -> DbBookingType.Visit
            NetBookingType.Shift -> DbBookingType.Shift
            NetBookingType.NonContact -> DbBookingType.NonContact
          },
        )
      },
      deleteTimeWindowStart = response.start,
      deleteTimeWindowEnd = response.end,
    ).run {
      SyncResult(
        itemsAdded = itemsAdded,
        itemsUpdated = itemsUpdated,
        updatedCount = response.bookings
          .filter { booking ->
            SyncChangeKey(booking.id, booking.source, booking.sourceId) in itemsUpdated
          }
          .filter { booking ->
            toDbBookingStatus(booking.status) != localBookingList.first { it.id == booking.id }.status
          }
          .map { it.id }
          .size,
        itemsDeleted = itemsDeleted,
        itemsScheduleUpdated = ArrayList(itemsScheduleUpdated),
        timeWindowStart = response.start,
        timeWindowEnd = response.end,
      )
    }
    // remove the tasks linked to deleted bookings
    if (syncResult.itemsDeleted.isNotEmpty()) {
      // Task ids match the deleted bookings' ids as strings; null entries and null ids are
      // skipped.
      dataSourceDatabaseTask.deleteTasksByIds(
        syncResult.itemsDeleted.mapNotNull { it?.id?.toString() }
      )
    }
    // Recording the interval here means the ETag reprocessing path in sync refreshes it as well.
    dataSourcePreferences.setSyncInterval(dataSourceSystemClock.getTtl())

    return syncResult
  }

  companion object {
    /**
     * Tag attached to the log lines written during sync.
     */
    private const val TAG = "RepositoryBookings"
  }
}
