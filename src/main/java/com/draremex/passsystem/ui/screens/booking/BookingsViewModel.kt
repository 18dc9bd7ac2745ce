/*
 * Turns a stream of shift-grouped booking lists into the state of a bookings screen. That state
 * has a strip of day headers covering the loaded range, a flat list of shift, visit and
 * non-contact rows, and a starting scroll target. The init block starts the repeating partial sync
 * in a child coroutine, then collects the booking list. On each emission it rebuilds the headers,
 * flattens the groups through createUiModels, and publishes the UI model before the scroll
 * position. Click and resume handlers launch their work on viewModelScope, and the upload-queue
 * ids are shared eagerly from construction.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.entities.EntityBookingType
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.bookings.BookingsUseCaseHolder
import com.draremex.passforcare.domain.usecases.bookings.LoadBookingListUseCase
import com.draremex.passforcare.domain.usecases.bookings.RepeatingPartialBookingSyncUseCase
import com.draremex.passforcare.domain.usecases.bookings.ShiftOfBookings
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.ui.extensions.toBookingUiStatus
import com.draremex.passsystem.ui.screens.customer.CustomerAlerts
import com.draremex.passsystem.ui.screens.customer.CustomerProfileImageSource
import com.draremex.passsystem.ui.screens.customer.formatNameParts
import com.draremex.passsystem.ui.screens.customer.joinNonEmpty
import com.draremex.passsystem.ui.screens.task.TaskSyncTimerSource
import com.draremex.passsystem.ui.utils.toInitials
import com.draremex.passsystem.ui.utils.DateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

/**
 * getBookingUploadQueueIds and createTimerForLastSync are plain parameters, not properties; they
 * are read only while the fields below are initialised.
 */
class BookingsViewModel(
    private val loadBookingListUseCase: LoadBookingListUseCase,
    private val customerProfileImageFlowUseCase: CustomerProfileImageSource,
    private val logger: LoggerRepository,
    getBookingUploadQueueIds: BookingsUseCaseHolder,
    private val repeatingPartialBookingSyncUseCase: RepeatingPartialBookingSyncUseCase,
    private val friendlyDateTime: DateFormatter,
    createTimerForLastSync: TaskSyncTimerSource
) : ViewModel() {
    /**
     * Stays null until the first booking-list emission has been processed, so observers must treat
     * null as not loaded yet.
     */
    internal val mutableUiState = MutableStateFlow<BookingsUiModel?>(null)

    val uiState: StateFlow<BookingsUiModel?>
        get() = mutableUiState

    /**
     * The timer is created once per ViewModel, during construction.
     */
    val lastSyncTimer = createTimerForLastSync.createLastSyncTimer()

    /**
     * Null until the first emission; it is written after mutableUiState, so the indices it holds
     * refer to a list that is already published.
     */
    internal val mutableScrollPosition: MutableStateFlow<BookingSelection?> = MutableStateFlow(null)
    val scrollPosition: StateFlow<BookingSelection?>
        get() = mutableScrollPosition

    /**
     * SharingStarted.Eagerly starts collecting at construction and keeps collecting until
     * viewModelScope is cancelled; readers see an empty list until the repository emits.
     */
    val bookingUploadQueueState = getBookingUploadQueueIds.bookingsRepository.requestQueueIds()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val mutableSnackbarMessage = MutableLiveData<String?>(null)
    val snackbarMessage: LiveData<String?>
        get() = mutableSnackbarMessage

    init {
        viewModelScope.launch {
            // The sync runs in its own child coroutine so the collection below starts without
            // waiting for start() to return; both are cancelled with viewModelScope.
            launch {
                repeatingPartialBookingSyncUseCase.start()
            }
            // Every emission rebuilds headers, rows and scroll position from scratch; nothing is
            // carried over from the previous list.
            loadBookingListUseCase.load().collect { data ->
                var startDate = DateTime.now().minusDays(1).withTimeAtStartOfDay()
                var endDate = DateTime.now().plusDays(5).withTimeAtStartOfDay()

                // Only the first group is examined, using its shift if present, otherwise its
                // first booking. So the window reaches back to earlier items only when the list is
                // ordered by start.
                val firstItem = data.firstOrNull()?.let { it.shift ?: it.bookings.firstOrNull() }
                if (firstItem?.start?.withTimeAtStartOfDay()?.isBefore(startDate) == true) {
                    startDate = firstItem.start.withTimeAtStartOfDay()
                }
                // This mirrors the start check with the last group's shift or last booking;
                // endDate is midnight of that item's end day, and the loop below includes that
                // day.
                val lastItem = data.lastOrNull()?.let { it.shift ?: it.bookings.lastOrNull() }
                if (lastItem?.end?.withTimeAtStartOfDay()?.isAfter(endDate) == true) {
                    endDate = lastItem.end.withTimeAtStartOfDay()
                }

                // The window always contains today, so todayIndex is normally set; it stays -1
                // only if no header matches the midnight of DateTime.now() read inside the loop.
                var todayIndex = -1
                var dateHeaders = ArrayList<DateHeaderUiModel>()
                var d = startDate
                var i = 0
                // The header for d is added before the exit check, so the header for endDate
                // itself is included and at least one header always exists.
                while (true) {
                    // Both sides are truncated to midnight in the same default zone, so any time
                    // of day on the current date counts as today.
                    val isToday = d.withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay()
                    if (isToday) {
                        todayIndex = i
                    }
                    dateHeaders.add(
                        DateHeaderUiModel(
                            dayText = d.dayOfWeek()
                                .getAsShortText(Locale.ENGLISH).substring(0, 1),
                            dayNo = d.dayOfMonth,
                            hasBookings = data.any {
                                // Only start days are matched, so a booking or shift running past
                                // midnight marks just the day it begins on.
                                it.bookings.any { b ->
                                    b.start.withTimeAtStartOfDay() == d
                                } || it.shift?.start?.withTimeAtStartOfDay() == d
                            },
                            isToday = isToday
                        )
                    )
                    // Exits once d reaches endDate; since startDate never exceeds endDate, the
                    // loop always terminates.
                    if (!d.isBefore(endDate)) {
                        break
                    }
                    d = d.plusDays(1)
                    i++
                }

                // The header list and today's index are bundled so the scroll position below can
                // use the same index the headers were built with.
                val dhi = DateHeaderInfo(dateHeaders, todayIndex)
                val lst = createUiModels(data)
                mutableUiState.value = BookingsUiModel(dhi.dateHeaders, lst)

                // Scroll to the last finished booking of today, otherwise to today's first booking.
                val today = DateTime.now().toLocalDate()
                // Days are compared as LocalDate of each row's start. If no row starts today, bi
                // stays -1 and is passed on as is.
                var bi = lst.indexOfLast { item ->
                    today == item.start.toLocalDate() &&
                            item.status == BookingUiModel.Status.Finished
                }
                if (bi == -1) {
                    bi = lst.indexOfFirst { item ->
                        today == item.start.toLocalDate()
                    }
                }

                // Written after uiState, so an observer that scrolls on this value finds the
                // matching list already published.
                mutableScrollPosition.value = BookingSelection(dhi.todayIndex, bi)
            }
        }
    }

    /**
     * Flattens each group into an opening shift row, one row per Visit or NonContact booking in
     * the given order, and a closing shift row. Only the first row of each calendar day, tracked
     * in addedDates across all groups, carries a BookingDate label and can show the today
     * separator.
     */
    private suspend fun createUiModels(shiftOfBookings: List<ShiftOfBookings>): List<BookingListItem> {

        val result = ArrayList<BookingListItem>()
        // Shared across groups, so a day that spans several shifts still gets its label only once.
        val addedDates = mutableSetOf<DateTime>()

        for (shiftEntry in shiftOfBookings) {

            shiftEntry.shift?.let {
                // The opening shift row is keyed to the shift's start day and can claim that day's
                // label.
                val bookingDate = it.start.withTimeAtStartOfDay()
                var date: BookingUiModel.BookingDate? = null
                if (!addedDates.contains(bookingDate)) {
                    addedDates.add(bookingDate)
                    date = BookingUiModel.BookingDate(
                        dayNumber = bookingDate.dayOfMonth,
                        dayLabel = bookingDate.dayOfWeek().getAsShortText(Locale.ENGLISH)
                    )
                }
                result.add(createSummaryUiModel(it, bookingDate, date, true))
            }

            for (data in shiftEntry.bookings) {
                // A booking's day is the day it starts on, matching how the date headers mark days
                // with bookings.
                val bookingDate = data.start.withTimeAtStartOfDay()
                var date: BookingUiModel.BookingDate? = null
                if (!addedDates.contains(bookingDate)) {
                    addedDates.add(bookingDate)
                    date = BookingUiModel.BookingDate(
                        dayNumber = bookingDate.dayOfMonth,
                        dayLabel = bookingDate.dayOfWeek().getAsShortText(Locale.ENGLISH)
                    )
                }
                val customerBid = data.customerBid
                // Only logged; the row is still built, and empty name parts fall back to
                // placeholders further down.
                if (customerBid != null && (data.firstName.isNullOrEmpty() || data.surname.isNullOrEmpty())) {
                    logger.logWarning(
                        BookingsViewModel::class.java.name,
                        "Retrieved error $data. " +
                                "Customer ($customerBid) does not exist in database, booking [${data.source} - ${data.sourceId}] " +
                                "will be displayed with a placeholder."
                    )
                }
                when (data.type) {
                    EntityBookingType.Visit -> {
                        // A cold flow: nothing is loaded until the UI collects it, and each
                        // collection calls loadProfileImage again. It emits None when photoKey or
                        // customerBid is null.
                        val customerImage = flow {
                            val bookingCustomerBid = data.photoKey
                            if (bookingCustomerBid == null) {
                                emit(EntityProfileImage.None)
                            } else {
                                val customerBid = data.customerBid
                                if (customerBid == null) {
                                    emit(EntityProfileImage.None)
                                } else {
                                    emit(
                                        customerProfileImageFlowUseCase.loadProfileImage(
                                            customerBid,
                                            bookingCustomerBid,
                                        )
                                    )
                                }
                            }
                        }
                        // The duration is computed once and reused for both the duration field and
                        // the bottom-sheet range text.
                        val result2 = formatDuration(data.start, data.end)
                        result.add(
                            BookingUiModel(
                                bookingId = data.bookingId,
                                source = data.source,
                                sourceId = data.sourceId,
                                visitName = data.visitName,
                                customerInfo = data.customerBid?.let { customerBid ->
                                    BookingUiModel.BookingCustomerInfo(
                                        customerId = customerBid,
                                        name = formatNameParts(
                                            data.firstName,
                                            data.surname,
                                            data.nickname
                                        ).trim()
                                            .ifEmpty { "Customer not found ($customerBid)" },
                                        initials =
                                        "${data.firstName.orEmpty()} ${data.surname.orEmpty()}".toInitials().trim(),
                                        accessKey = data.accessDetails,
                                        address = joinNonEmpty(
                                                data.flatNumHouseName, data.address1, data.address2,
                                                data.city, data.postcode
                                        ).ifEmpty { "Unknown location" },
                                        conditions = CustomerAlerts.buildAlerts(
                                            dols = data.dols, dolsDetails = data.dolsDetails,
                                            dnr = data.dnr, dnrDetails = data.dnrDetails,
                                            allergies = data.allergies,
                                            customerBid = customerBid,
                                            hasAllergies = data.hasAllergies,
                                            highRisk = data.highRisk,
                                            highRiskDetails = data.highRiskDetails
                                        ),
                                        profileImage = customerImage
                                    )
                                },
                                startTime = formatInContextOf(data.start, data.end),
                                endTime = formatInContextOf(data.end, data.start),
                                duration = result2,
                                status = data.status.toBookingUiStatus(),
                                isToday = date != null && bookingDate == DateTime.now()
                                    .withTimeAtStartOfDay(),
                                date = date,
                                bookingKey = BookingCompositeKey2(data.source, data.sourceId),
                                otherCareworkers = data.otherCareworkers,
                                tagInOutRequired = data.tagInOutRequired,
                                start = data.start,
                                end = data.end,
                                startEndDate = friendlyDateTime.formatRange(
                                    data.start,
                                    data.end,
                                    result2
                                ),
                                linkedVisitId = data.linkedVisitId,
                                visitId = data.visitId,
                            )
                        )
                    }

                    // Non-contact rows use empty strings for a missing location or name, while
                    // notes are passed through unchanged.
                    EntityBookingType.NonContact -> {
                        val result2 = formatDuration(data.start, data.end)
                        result.add(
                            NonContactBookingUiModel(
                                id = data.bookingId,
                                source = data.source,
                                sourceId = data.sourceId,
                                start = data.start,
                                end = data.end,
                                status = data.status.toBookingUiStatus(),
                                hasTodaySeparator = date != null && bookingDate == DateTime.now()
                                    .withTimeAtStartOfDay(),
                                date = date,
                                bookingCompositeKey = BookingCompositeKey2(data.source, data.sourceId),
                                location = data.location ?: "",
                                name = data.name ?: "",
                                notes = data.notes,
                                bookingTimeBottomSheetFormat = friendlyDateTime.formatRange(
                                    data.start,
                                    data.end,
                                    result2
                                ),
                                from = formatInContextOf(data.start, data.end),
                                to = formatInContextOf(data.end, data.start),
                                duration = result2
                            )
                        )
                    }

                    else -> {}
                }
            }

            // The closing row uses the shift's end day and a null date, so it never starts a day
            // section or shows the today separator.
            shiftEntry.shift?.let {
                val bookingDate = it.end.withTimeAtStartOfDay()
                result.add(createSummaryUiModel(it, bookingDate, null, false))
            }
        }
        return result
    }

    /**
     * Builds either end of a shift; startShift decides which end is formatted as the row's time
     * and sets isStartOfShift.
     */
    private fun createSummaryUiModel(
        item: EntityBookingListItem,
        bookingDate: DateTime,
        date: BookingUiModel.BookingDate?,
        startShift: Boolean
    ): ShiftUiModel {
        return ShiftUiModel(
            start = item.start,
            end = item.end,
            status = item.status.toBookingUiStatus(),
            hasTodaySeparator = date != null && bookingDate == DateTime.now()
                .withTimeAtStartOfDay(),
            title = item.name ?: "",
            time = if (startShift) {
                formatInContextOf(item.start, item.end)
            } else {
                formatInContextOf(item.end, item.start)
            },
            isStartOfShift = startShift,
            date = date,
        )
    }

    /**
     * Asks for a single sync on each resume, alongside the repeating sync started in init.
     */
    fun onResume() {
        viewModelScope.launch {
            repeatingPartialBookingSyncUseCase.sync()
        }
    }

    /**
     * Navigates only when the row is navigable and has customer info with a name; otherwise it
     * logs an error. The booking's source, sourceId and visitId travel as extras so the customer
     * screen can tie back to this booking.
     */
    fun onBookingClicked(bookingUiModel: BookingUiModel, context: Context) {
        viewModelScope.launch {
            logger.logDebug(BookingsViewModel::class.java.name, "Clicked bookingUiModel: $bookingUiModel")
            val customerInfo = bookingUiModel.customerInfo
            if (bookingUiModel.navigable && customerInfo != null && customerInfo.hasName) {
                val intent = Intent(context, CustomerViewActivity::class.java)
                intent.putExtra("argCustomerBid", customerInfo.customerId)
                intent.putExtra("argCustomerName", customerInfo.name)
                intent.putExtra("argFromBooking", true)
                intent.putExtra("argBookingSource", bookingUiModel.source)
                intent.putExtra("argBookingSourceId", bookingUiModel.sourceId)
                intent.putExtra("argVisitId", bookingUiModel.visitId)
                // The log runs in its own coroutine, so writing it does not hold up startActivity;
                // the "Starting" line may be recorded after the activity is launched.
                viewModelScope.launch {
                    logger.logDebug(this@BookingsViewModel::class.java.name, "Starting $intent")
                }
                context.startActivity(intent)
            } else {
                logger.logError(BookingsViewModel::class.java.name, "Unable to navigate from booking click")
            }
        }
    }

    /**
     * Logs only; the click changes neither uiState nor the scroll position.
     */
    fun onDateHeaderClicked(dateHeaderUiModel: DateHeaderUiModel) {
        viewModelScope.launch {
            logger.logDebug(this@BookingsViewModel::class.java.name, "Clicked date header: $dateHeaderUiModel")
        }
    }

    /**
     * Pairs the header list with the index of today's header within it.
     */
    data class DateHeaderInfo(
        val dateHeaders: ArrayList<DateHeaderUiModel>,
        val todayIndex: Int
    )

    /**
     * The caller's message is logged as-is at error level; no state changes.
     */
    fun onOtherCareworkerSelected(logMessage: String) {
        viewModelScope.launch {
            logger.logError(this@BookingsViewModel::class.java.name, logMessage)
        }
    }
}
