/*
 * Backs a bookings list screen by exposing LiveData for the bookings, the calendar strip, the
 * filters, the carer's bid and photo key, the display limit and visits in progress. Construction
 * schedules a booking sync whose callback rebuilds the calendar and reloads the list. The view
 * calls onViewCreated to load the photo, filters, calendar and limit, and filter changes mutate
 * the shared `filters` object before re-querying. Calendar items are built from booking dates,
 * cached in savedCalendarItems and pushed into calendarAdapter, which the view must assign for
 * calendar updates to show. The click logger reads the booking limit, so getBookingLimit has to
 * run before it.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilter
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.CalendarItem
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.domain.usecase.booking.BookingsRefreshUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetBookingsDisplayedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetCalendarListUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetFilteredBookingListUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.filters.GetBookingListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.filters.SetBookingListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.presentation.globalState.FragmentCommunicationBus
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.clean.utils.isNotNullOrEmpty
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.SearchFilter
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

class BookingListViewModel(
    private val getFilteredBookingListUseCase: GetFilteredBookingListUseCase,
    private val getBookingListFiltersUseCase: GetBookingListFiltersUseCase,
    private val setBookingListFilterUseCase: SetBookingListFilterUseCase,
    private val getCurrentUserPhotoKeyUseCase: GetCurrentUserPhotoKeyUseCase,
    private val getCurrentUserBidUseCase: GetCurrentUserBid,
    private val getCalendarListUseCase: GetCalendarListUseCase,
    private val bookingsRefreshUseCase: BookingsRefreshUseCase,
    private val logger: Logger,
    private val getBookingsDisplayedUseCase: GetBookingsDisplayedUseCase,
    private val getVisitInProgressUseCase: GetVisitInProgressUseCase,
    val uiGlobalState: UiGlobalState,
    private val fragmentCommunicationBus: FragmentCommunicationBus,
    private val analyticsService: AnalyticsService,
    private val getOfficeBidUseCase: GetOfficeBidUseCase
) : ViewModel() {

    /**
     * Only onCalendarSelected emits here, and only when the user moves the selection to a day that
     * has bookings.
     */
    private val _selectedCalendarItem = MutableLiveData<DateTime>()
    val selectedCalendarItem: LiveData<DateTime> = _selectedCalendarItem

    private val _bookingListState = MutableLiveData<BookingListState>()
    val bookingListState: LiveData<BookingListState> = _bookingListState

    /**
     * First is the current user's bid, "" when the use case yields no value. Second is the photo
     * key, or null.
     */
    private val _careWorkerPhotoKeyState = MutableLiveData<Pair<String, String?>>()

    val careWorkerPhotoKeyState: LiveData<Pair<String, String?>> = _careWorkerPhotoKeyState

    private val _calendarListState = MutableLiveData<CalendarListState>()
    val calendarListState: LiveData<CalendarListState> = _calendarListState

    private val _filterListState = MutableLiveData<BookingListFilters>()
    val filterListState: LiveData<BookingListFilters> = _filterListState

    /**
     * Read with !! in needToLogBookItemClick, so it must be filled by getBookingLimit before any
     * booking click is logged.
     */
    internal val _bookingsLimit = MutableLiveData<GetBookingsDisplayedUseCase.BookingsDisplayResult>()
    val bookingsLimit: LiveData<GetBookingsDisplayedUseCase.BookingsDisplayResult> = _bookingsLimit

    /**
     * One mutable object is passed as params to every list query. setFilter edits it in place,
     * while getFilters replaces it with the stored filters.
     */
    internal var filters = BookingListFilters()

    private val _hasVisitsInProgress = MutableLiveData<Boolean>()
    val hasVisitsInProgress: LiveData<Boolean> = _hasVisitsInProgress

    private val _visitInProgressList = MutableLiveData<List<VisitEntity>>()
    val visitInProgressList: LiveData<List<VisitEntity>> = _visitInProgressList

    /**
     * Read once at construction and used only in the screen-opening log. getCareWorkerPhoto reads
     * the bid again instead of using this value.
     */
    private var currentUserBid: String =
        getCurrentUserBidUseCase.justValueOrDefault(default = "")

    /**
     * Decides which calendar item is marked selected. getCalendarList resets it to now when it
     * falls after the last calendar day.
     */
    var selectedCalendarDate: DateTime = DateTime.now()

    /**
     * Assigned from outside; while it is null, every calendar push and selection change does
     * nothing.
     */
    var calendarAdapter: CalendarAdapter? = null

    var expandedVisitPosition = -1

    /**
     * Null until the first successful getCalendar. The screen-opening log reads it for its list of
     * booking dates.
     */
    private var savedCalendarItems: List<CalendarItem>? = null

    init {
        // The sync callback rebuilds the calendar and reloads the list with the default
        // isSyncUpdate = true.
        bookingsRefreshUseCase.scheduleBookingSync(viewModelScope) {
            getCalendar()
            getBookingList()
        }
    }

    /**
     * Asks for any visit in progress. Other result types leave the state unchanged.
     */
    fun fetchHasAVisitInProgress() {
        getVisitInProgressUseCase.invoke(
            scope = viewModelScope,
            params = GetVisitInProgressUseCase.Params.AnyVisit
        ) { result ->
            result.result(
                onSuccess = { response ->
                    when (response) {
                        is GetVisitInProgressUseCase.UseCaseResult.Visits -> {
                            // The Reset event carries the previous list (empty on first load) with
                            // the new one, so observers can compare them. It must be emitted
                            // before the stored list is replaced.
                            _bookingListState.value = BookingListState.Reset(
                                oldVisitsInProgress = _visitInProgressList.value.orEmpty(),
                                newVisitsInProgress = response.visits,
                            )
                            _visitInProgressList.value = response.visits
                        }
                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * Marks loading, then queries with the current filters. On success with non-null items the
     * optional logFromStart callback runs before Success is emitted. When items is null nothing
     * further is emitted, so Loading(true) remains the latest state.
     */
    fun getBookingList(isSyncUpdate: Boolean = true, logFromStart: ((List<BookingAdapterItem>) -> Unit)? = null) {
        _bookingListState.postValue(BookingListState.Loading(true))
        getFilteredBookingListUseCase.invoke(
            scope = viewModelScope,
            params = filters
        ) {
            it.result(
                onSuccess = { data ->
                    data.items?.let { adapterItem ->
                        logFromStart?.invoke(adapterItem)
                        // setValue delivers synchronously, so active observers see Success before
                        // the Loading(false) that follows.
                        _bookingListState.value = BookingListState.Success(
                            items = adapterItem,
                            itemPosition = data.position,
                            disableSecondCarerNumber = data.disableSecondCarerNumber,
                            isSyncUpdate = isSyncUpdate
                        )
                        _bookingListState.value = BookingListState.Loading(false)
                    }
                },
                onFailure = {
                    _bookingListState.value = BookingListState.Loading(false)
                }
            )
        }
    }

    /**
     * Expects the booking dates sorted ascending, because only the first and last are compared.
     * The range starts as yesterday to five days ahead and widens to cover the bookings. Example:
     * today the 10th, bookings on the 3rd and 12th give the 3rd to the 15th, so days = 12 and 13
     * items are returned.
     */
    fun getCalendarList(
        bookingsList: List<DateTime>
    ): List<CalendarItem> {
        var firstDate = DateTime.now().minusDays(1)
        var lastDate = DateTime.now().plusDays(5)

        if (bookingsList.isNotEmpty()) {
            if (bookingsList.first().isBefore(firstDate)) {
                firstDate = bookingsList.first()
            }
            if (bookingsList.last().isAfter(lastDate)) {
                lastDate = bookingsList.last()
            }
        }

        // Truncating both ends to midnight makes daysBetween count whole calendar days, and makes
        // each generated item a midnight date.
        firstDate = firstDate.withTimeAtStartOfDay()
        lastDate = lastDate.withTimeAtStartOfDay()

        val result = mutableListOf<CalendarItem>()
        val days = Days.daysBetween(firstDate.toLocalDate(), lastDate.toLocalDate()).days
        // lastDate is midnight of the last day, so a selected time later that day also counts as
        // after it.
        if (selectedCalendarDate.isAfter(lastDate)) {
            selectedCalendarDate = DateTime.now()
        }
        // Inclusive range: the result holds days + 1 items.
        for (day in 0..days) {
            val date = firstDate.plusDays(day)
            // Scans every booking date for each day, so the cost grows with days × bookings.
            val hasBookings = bookingsList
                .filter { _booking ->
                    _booking.toLocalDate() == date.toLocalDate()
                }
                .any()
            val isSelected = (selectedCalendarDate.toLocalDate() == date.toLocalDate())
            result.add(
                CalendarItem(
                    date = firstDate.plusDays(day),
                    hasBookings = hasBookings,
                    isSelected = isSelected
                )
            )
        }

        return result
    }

    /**
     * Both values come straight from their use cases, with "" and null as the fallbacks.
     */
    fun getCareWorkerPhoto() {
        val carerPhotoKey = getCurrentUserPhotoKeyUseCase.justValueOrDefault(default = null)
        val carerDisplayBid = getCurrentUserBidUseCase.justValueOrDefault(default = "")
        _careWorkerPhotoKeyState.value = Pair(carerDisplayBid, carerPhotoKey)
    }

    /**
     * Falls back to a default BookingListFilters when no stored filters are returned. The result
     * is also published for the filter UI.
     */
    fun getFilters() {
        filters = getBookingListFiltersUseCase.justValueOrDefault(default = BookingListFilters())
        _filterListState.value = filters
    }

    /**
     * Computes the flags and only writes a log line. completeLessThanOneDayAway is true when the
     * booking starts two or more calendar days after today, e.g. today the 10th and a booking on
     * the 12th. tagInFlagEnabled is true only when no visits are in progress and the booking is at
     * most one day away.
     */
    fun needToLogBookItemClick(booking: BookingListItemModel) {
        val visitInProgressLogicEnabled = _visitInProgressList.value.isNotNullOrEmpty()
        val completeLessThanOneDayAway = Days.daysBetween(
            DateTime.now().toLocalDate(),
            booking.start.toLocalDate()
        ).isGreaterThan(Days.ONE)
        val tagInFlagEnabled = !visitInProgressLogicEnabled && !completeLessThanOneDayAway

        // Throws if getBookingLimit has not run yet.
        val limit = _bookingsLimit.value!!
        val isAbleToLogTime = booking.status == BookingStatus.STARTED || limit.isManager
        // The limit widens the booking window on both sides in minutes. Example: limit 30 with a
        // 10:00–11:00 booking gives a window open from 9:30 to 11:30.
        val isBookingInProgress = DateTime.now().isAfter(booking.start.minusMinutes(limit.limit))
                && DateTime.now().isBefore(booking.end.plusMinutes(limit.limit))
        // This reduces to isAbleToLogTime || isBookingInProgress. A click is unrestricted when the
        // booking has started, the user is a manager, or now is inside the widened window.
        val needRestricted = isAbleToLogTime || (isAbleToLogTime.not() && isBookingInProgress)
        val restricted = !needRestricted
        logger.i(
            klass = BookingListViewModel::class.java,
            message = "EVENT: User clicks on a booking for (${booking.customerBid}) " +
                    "from bookings list. Booking:\n" +
                    "bookingId: ${booking.id},\n" +
                    "sourceId: TODO,\n" +
                    "restricted: $restricted,\n" +
                    "tagInEnabled: $tagInFlagEnabled,\n" +
                    "status: ${booking.status}"
        )
    }

    /**
     * Every item is cast to BookingListItemModel, so a list holding any other BookingAdapterItem
     * kind fails the cast. A null list gives zero for all counts.
     */
    fun needToLogBookingsScreenOpening(items: List<BookingAdapterItem>?) {
        val dateSelected = selectedCalendarDate.toString(
            DateTimeFormat.forPattern("dd/MM/yyyy")
        )
        // Null until the calendar has loaded once, in which case the log shows "null" for the
        // dates.
        val bookingDatesStr = savedCalendarItems?.filter {
            it.hasBookings
        }?.joinToString {
                it.date.toString(
                    DateTimeFormat.forPattern("dd/MM/yyyy")
                )
        }
        val completedCount = items?.filter {
            (it as BookingListItemModel).status == BookingStatus.COMPLETED
        }?.size ?: 0
        // MISSED bookings are counted with SCHEDULED under To Do.
        val todoCount = items?.filter {
            (it as BookingListItemModel).status == BookingStatus.SCHEDULED ||
                it.status == BookingStatus.MISSED
        }?.size ?: 0
        val inProgressCount = items?.filter {
            (it as BookingListItemModel).status == BookingStatus.STARTED
        }?.size ?: 0

        logger.i(
            klass = BookingListViewModel::class.java,
            message = "EVENT: User ($currentUserBid) appears on a bookings list " +
                    "-Completed: $completedCount bookings,To Do: " +
                    "$todoCount bookings,In Progress: $inProgressCount bookings." +
                    "For Dates: $bookingDatesStr" +
                    "Date selected: $dateSelected."
        )
    }

    /**
     * oldPosition is -1 when the adapter is null or no item matches the selected date.
     * get(newPosition) throws for an out-of-range position.
     */
    fun onCalendarSelected(newPosition: Int) {
        val oldPosition = calendarAdapter?.items
            ?.indexOfFirst { it.date.toLocalDate() == selectedCalendarDate.toLocalDate() } ?: -1
        val clickedItem = calendarAdapter?.items?.get(newPosition)
        if (clickedItem != null && clickedItem.hasBookings) { // only days with bookings can be selected
            if (oldPosition == newPosition) return // prevent selection being nullified by re-clicking selected item
            if (oldPosition == -1) { // no previous selection (initial state)
                calendarAdapter?.toggle(newPosition)
                calendarAdapter?.notifyItemChanged(newPosition)
                // The !! holds here because clickedItem was read from the same adapter items.
                selectedCalendarDate = calendarAdapter?.items?.get(newPosition)?.date!!
                _selectedCalendarItem.value = selectedCalendarDate
            } else {
                // The adapter is told about both the old and new positions, then the whole list is
                // redrawn.
                calendarAdapter?.otherItemClicked(oldPosition, newPosition)
                calendarAdapter?.notifyDataSetChanged()
                selectedCalendarDate = calendarAdapter?.items?.get(newPosition)?.date!!
                _selectedCalendarItem.value =
                    selectedCalendarDate
            }
        }
    }

    /**
     * getCalendar runs asynchronously and the list itself is not requested here. Bookings arrive
     * through the sync callback or through setFilter.
     */
    fun onViewCreated() {
        getCareWorkerPhoto()
        getFilters()
        getCalendar()
        getBookingLimit()
    }

    /**
     * A null filter clears the completion filter. Any change is handed to
     * setBookingListFilterUseCase and the list is reloaded.
     */
    fun setFilter(filter: BookingListFilter?) {
        when (filter) {
            null, is BookingListFilters.Completion ->
                filters.completion = filter as BookingListFilters.Completion?
            is BookingListFilters.Time ->
                filters.time = filter
            is BookingListFilters.GroupBy ->
                filters.groupedBy = filter
        }
        setBookingListFilterUseCase.justValueOrDefault(filter)
        getBookingList()
    }

    /**
     * The search query lives in the same shared filters object. Unlike the other overload, it is
     * not passed to the set-filter use case.
     */
    fun setFilter(searchQuery: SearchFilter?) {
        this.filters.searchQuery = searchQuery
        getBookingList()
    }

    /**
     * Falls back to a default result, so bookingsLimit holds a value once this has run.
     */
    fun getBookingLimit() {
        _bookingsLimit.value = getBookingsDisplayedUseCase.justValueOrDefault(
            default = GetBookingsDisplayedUseCase.BookingsDisplayResult()
        )
    }

    /**
     * On success the calendar items are rebuilt, cached, pushed to the adapter and Success is
     * emitted. On failure the error is only logged at debug level and the calendar state stays as
     * it was.
     */
    fun getCalendar() {
        getCalendarListUseCase.invoke(viewModelScope, Unit) { result ->
            result.result(
                onSuccess = {
                    savedCalendarItems = getCalendarList(bookingsList = it)
                    setCalendarAdapterItems(savedCalendarItems!!)
                    _calendarListState.value = CalendarListState.Success()
                },
                onFailure = { Log.d(javaClass.name, it.toString()) }
            )
        }
    }

    fun setCalendarAdapterItems(calendarList: List<CalendarItem>) {
        calendarAdapter?.setItems(calendarList)
    }

    fun registerTagInListener(listener: TagInListener.OnClickListener) {
        fragmentCommunicationBus.registerTagInListener(listener)
    }

    fun registerViewOnlyListener(listener: ViewCustomerListener.OnClickListener) {
        fragmentCommunicationBus.registerViewOnlyClickListener(listener)
    }

    /**
     * Navigates only when the result is a Visit and the activity is a MainActivity. A known visit
     * passes its tag-in details and its id as linkedVisit. When the visit entity is null, an
     * analytics event records the carer and office bids and a manual tag-in at the current time
     * with zero location is sent. An explicitly passed null bookingId then throws.
     */
    fun handleVisitInProgressView(
        activity: FragmentActivity?,
        customerBid: String,
        customerName: String,
        bookingId: Long? = 0L
    ) {
        getVisitInProgressUseCase.invoke(
            viewModelScope,
            GetVisitInProgressUseCase.Params.VisitForCustomer(customerBid)
        ) {
            it.result(
                onSuccess = { response ->
                    if (response is GetVisitInProgressUseCase.UseCaseResult.Visit) {
                        val visitEntity = response.visitEntity
                        if (activity is MainActivity) {
                            activity.navigateTo(CustomerCardActivity::class.java) {
                                putExtra("customerBid", customerBid)
                                putExtra("customerDisplayName", customerName)
                                if (visitEntity != null) {
                                    val visitTaggedIn = VisitTaggedIn(
                                        tagInMode = visitEntity.tagInMode,
                                        tagInTime = visitEntity.tagInTime,
                                        geoLat = visitEntity.geoLat,
                                        geoLng = visitEntity.geoLng,
                                        accuracy = visitEntity.accuracy,
                                        locationTimestamp = visitEntity.locationTimestamp,
                                        bookingId = visitEntity.bookingId
                                    )
                                    putExtra("visitTaggedIn", visitTaggedIn)
                                    putExtra("linkedVisit", visitEntity.visitId)
                                } else {
                                    val params = Bundle().apply {
                                        val userBid = getCurrentUserBidUseCase.justValueOrDefault(default = "")
                                        putString("careworkerBid", userBid)
                                        putString("officeBid", getOfficeBidUseCase.justValueOrDefault(default = ""))
                                    }
                                    analyticsService.logEvent("tagin_details_defaulted", params)

                                    val visitTaggedIn = VisitTaggedIn(
                                        tagInMode = VisitCheckMode.MANUAL,
                                        tagInTime = DateTime.now(),
                                        geoLat = 0.0,
                                        geoLng = 0.0,
                                        accuracy = 0.0,
                                        locationTimestamp = 0,
                                        bookingId = bookingId!!
                                    )
                                    putExtra("visitTaggedIn", visitTaggedIn)
                                }
                            }
                        }
                    }
                }
            )
        }
    }


    /**
     * Must be paired with registerTagInListener on the same bus, using the same listener instance.
     */
    fun unregisterTagInListener(listener: TagInListener.OnClickListener) {
        fragmentCommunicationBus.unregisterTagInListener(listener)
    }

    fun unregisterViewOnlyListener(listener: ViewCustomerListener.OnClickListener) {
        fragmentCommunicationBus.unregisterViewOnlyClickListener(listener)
    }

    private companion object {
        @Deprecated("no_longer_used")
        private const val NO_CALENDAR_SELECTED = -1
        @Deprecated("no_longer_used")
        private const val NO_VISIT_EXPANDED = -1
    }

}
