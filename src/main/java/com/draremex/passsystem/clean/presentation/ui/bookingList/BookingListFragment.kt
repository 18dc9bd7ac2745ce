/*
 * Shows the carer's bookings as a scrollable list under a horizontal calendar strip, and routes
 * taps on bookings, tags, phone numbers and addresses to dialogs, calls or the customer card. The
 * ViewModel pushes list, calendar, filter and limit states through LiveData, and setupObservers
 * hands them to the adapters. Listeners are registered with the ViewModel in onCreateView and
 * removed in onDestroyView. onViewCreated must bind the view and build both adapters before
 * observers start delivering states, and onResume then asks for a fresh booking list. The observed
 * bookingsLimit decides whether a booking opens directly or behind the restricted details dialog.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import com.draremex.passsystem.ui.utils.SyncTargetType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.usecase.booking.GetBookingsDisplayedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.canStartBooking
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.databinding.FragmentBookingListBinding
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.TagsDetailsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.ui.tasksList.SearchQueryHandler
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.inflate
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also receives search filters from the host screen and forwards them to the ViewModel.
 */
class BookingListFragment : BaseFragment(), SearchQueryHandler {

    val vm: BookingListViewModel by viewModel()
    val toolbarVM: ToolbarViewModel by sharedViewModel()
    internal val bookingListAdapterMapper: BookingListAdapterMapper by inject()
    /**
     * Created in setBookingList during onViewCreated; state handlers and updateBookingOfVisit read
     * it, so they must not run before the view is set up.
     */
    lateinit var bookingListAdapter: BookingListAdapter
    private val imageUtils: ImageUtil by inject()
    private val logger: Logger by inject()
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    private lateinit var binding: FragmentBookingListBinding
    /**
     * Stored on the ViewModel rather than the fragment, so it may be null; callers use safe calls.
     */
    private val calendarAdapter
        get() = vm.calendarAdapter

    /**
     * Starts with the use case's default result and is replaced by the bookingsLimit observer.
     * shouldApplyRestrictions and navigateToBottomDialog read it at tap time.
     */
    var bookingsLimit = GetBookingsDisplayedUseCase.BookingsDisplayResult()

    /**
     * Shows the booking's access details in a bottom sheet; the icon and colour resource ids are
     * passed as strings.
     */
    val onAccessDetailsClickListener = object : AccessDetailsListener {
        override fun onclick(details: String, bid: String) {
            analyticsVM.logEvent("select_keysafe_from_booking_list")
            val title = getString(R.string.access_details)
            val dialog = TagsDetailsBottomDialog.newInstance(
                title, R.drawable.ic_key.toString(), details,
                R.color.accent_orange.toString()
            )
            dialog.show(childFragmentManager, dialog.tag)

            logger.i(
                BookingListFragment::class.java,
                "EVENT: User clicks on a keySafe for ($bid) from bookings list."
            )
        }
    }
    val otherCareWorkerClickListener = object : OtherCareWorkerViewHolder.OnClickListener {
        override fun onClick(it: String?) {
            analyticsVM.navigation("call_second_carer_from_booking_list")
            // A null number is ignored, and the call is only placed when the host activity is a
            // BaseActivity.
            if (it != null) (activity as? BaseActivity)?.callNumber(it)
        }
    }
    val openNavigationDialogClickListener =
        object : BookingCoordinatesViewHolder.OnClickListener {
            override fun onClick(coordinates: Pair<Double?, Double?>?, address: String?) {
                NavigationOptionsFragment.show(
                    requireActivity().supportFragmentManager,
                    coordinates?.let { (lat, lng) -> if (lat != null && lng != null) Pair(lat, lng) else null },
                    address.orEmpty()
                )
            }
        }
    internal val bookingItemClickListener = object : BookingItemViewHolder.OnClickListener {
        override fun onClick(booking: BookingListItemModel) {
            analyticsVM.navigation("select_from_booking_list")
            analyticsVM.firstAfterLogin("first_nav_booking")
            vm.needToLogBookItemClick(booking)
            // Completed and partial bookings open straight to the customer card unless time
            // restrictions apply. Started bookings go through the ViewModel's in-progress
            // handling, and every other status goes through openCustomer.
            when (booking.status) {
                BookingStatus.COMPLETED, BookingStatus.PARTIAL -> {
                    if (!shouldApplyRestrictions(booking)) {
                        navigateToCustomer(
                            customerBid = booking.customerBid,
                            customerName = booking.customerName,
                            linkedVisitId = booking.visitId,
                            isBookingCompleted = true
                        )
                    } else {
                        openCustomer(booking)
                    }
                }

                // The booking id is passed so the ViewModel can resolve the in-progress visit for
                // this specific booking.
                BookingStatus.STARTED -> vm.handleVisitInProgressView(
                    activity,
                    booking.customerBid,
                    booking.customerName,
                    booking.id
                )

                else -> openCustomer(booking)
            }
        }
    }
    val tagsClickListener = object : TagsViewHolder.OnClickListener {
        override fun onTagClicked(it: Condition) {
            analyticsVM.logEvent(analyticServiceMapper.condition(it.type))
            val title = getString(it.type.labelRes)
            val dialog = TagsDetailsBottomDialog.newInstance(
                title,
                it.type.iconRes.toString(),
                it.value
            )
            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    val viewOnlyClickListener = object : ViewCustomerListener.OnClickListener {
        override fun onClick(customerBid: String, customerName: String, linkedVisitId: String?, bookingId: Long?) {
            analyticsVM.logEvent("select_view_from_booking_popup")
            // A null in-progress flag counts as no visit in progress, so the customer card opens
            // directly.
            if (vm.hasVisitsInProgress.value == true) {
                vm.handleVisitInProgressView(activity, customerBid, customerName)
            } else {
                navigateToCustomer(customerBid, customerName, linkedVisitId)
            }
        }
    }

    internal val tagInListener = object : TagInListener.OnClickListener {
        override fun onClick(
            bookingId: Long,
            otherCareWorkers: List<OtherCareWorker>?,
            customerBid: String,
            time: String,
            customerName: String,
            linkedVisitId: String?
        ) {
            analyticsVM.logEvent("select_tag_from_booking_popup")
            navigateToTagIn(
                customerBid,
                customerName,
                time,
                bookingId,
                otherCareWorkers,
                linkedVisitId
            )
        }

    }
    val onCalendarClickedListener = object : CalendarViewHolder.OnDayClickedListener {
        override fun onClick(result: CalendarViewHolder.Result) {
            // Only Expand results change the selected day; any other result is ignored.
            if (result is CalendarViewHolder.Result.Expand) {
                analyticsVM.navigation("select_from_calender_days")
                analyticsVM.firstAfterLogin("first_nav_booking")
                vm.onCalendarSelected(result.position)
            }
        }
    }

    /**
     * onDestroyView cancels only the children of this scope, so the parent Job stays active and
     * the scope can launch again after the view is recreated.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    val getStartedBookingUseCase: GetStartedBookingUseCase by inject()

    /**
     * A reset redraws the rows of both the previously and the newly in-progress visits, so a
     * booking that stopped or started being in progress refreshes its row.
     */
    private fun resetBookingList(state: BookingListState.Reset) {
        state.oldVisitsInProgress.forEach { updateBookingOfVisit(it) }
        state.newVisitsInProgress.forEach { updateBookingOfVisit(it) }
    }

    private fun updateBookingOfVisit(visit: VisitEntity) {
        // Visits with a booking id of 0 are skipped, as are bookings the adapter no longer holds
        // (position -1).
        if (visit.bookingId == 0L) return
        val bookingPosition = bookingListAdapter.getItemPositionById(visit.bookingId)
        if (bookingPosition > -1) bookingListAdapter.notifyItemChanged(bookingPosition)
    }

    private fun setBookingList() {
        val context = requireContext()
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        bookingListAdapter = BookingListAdapter(
            imageUtils,
            tagsClickListener,
            onAccessDetailsClickListener,
            otherCareWorkerClickListener,
            bookingItemClickListener
        )
        binding.bookingList.adapter = bookingListAdapter
    }

    /**
     * Returns false if any visit is already in progress or the booking is completed. Otherwise the
     * use case must allow the start and the booking must be planned for today.
     */
    internal suspend fun canTagIntoBooking(booking: BookingListItemModel, hasVisitInProgress: Boolean): Boolean {
        if (hasVisitInProgress) return false
        if (booking.status == BookingStatus.COMPLETED) return false

        val result = getStartedBookingUseCase.canStartBooking(booking.id)
        return result && booking.plannedForToday()
    }

    internal fun handleBookingListState(state: BookingListState) {
        // Error states are ignored here. A Success state shows the placeholder when items are null
        // or empty, replaces the adapter contents, then scrolls unless the update came from a
        // sync.
        when (state) {
            is BookingListState.Error -> {}
            is BookingListState.Loading -> binding.progressBar.isVisible = state.isLoading
            is BookingListState.Reset -> resetBookingList(state)
            is BookingListState.Success -> {
                binding.bookingListPlaceholder.isVisible = state.items.isNullOrEmpty()
                bookingListAdapter.setItems(state.items, state.disableSecondCarerNumber)
                scrollToPosition(position = state.itemPosition, isSyncUpdate = state.isSyncUpdate)
            }
        }
    }

    /**
     * Sets MainActivity's toolbar up for this screen: no search view, no nav or add-customer
     * icons, no up arrow or options menu, and the customised bookings term as the title.
     */
    internal fun hideSearchBar(activity: MainActivity) {
        activity.setSearchView(false, true, true)
        activity.setToolbarText(customisedTerms.bookings, true)
        activity.navBarIcon.visibility = View.INVISIBLE
        activity.currentDrawerLayoutId = null
        setHasOptionsMenu(false)
        activity.setAddCustomerIcon(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.searchView.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregistering in onDestroyView, so the ViewModel holds these listeners
        // only while the view exists.
        vm.registerTagInListener(tagInListener)
        vm.registerViewOnlyListener(viewOnlyClickListener)
        // With a null container no view is inflated and null is returned.
        return container?.inflate(R.layout.fragment_booking_list)
    }

    override fun onDestroyView() {
        vm.unregisterViewOnlyListener(viewOnlyClickListener)
        vm.unregisterTagInListener(tagInListener)
        // Cancels any pending bottom dialog launch so it cannot show after the view is gone.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        vm.onViewCreated()
        // Runs on every resume so the list is reloaded after returning from the customer card or
        // other screens; the callback passes the result to the screen-open logging.
        vm.getBookingList(false) { vm.needToLogBookingsScreenOpening(it) }
        vm.fetchHasAVisitInProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before the calendar, list and observers below touch the views.
        binding = FragmentBookingListBinding.bind(view)

        analyticsVM.navigation("booking_list")

        (activity as? MainActivity)?.let { hideSearchBar(it) }
        setCalendar()
        // The adapter is built before setupObservers, because a replayed list state calls into it
        // immediately.
        setBookingList()
        setupObservers()

        UploadStatusFragmentWidget.add(
            this,
            R.id.upload_status_widget_container,
            SyncTargetType.BOOKINGS
        )
    }

    internal fun scrollToPosition(
        date: DateTime = DateTime.now(),
        position: Int? = null,
        isSyncUpdate: Boolean = false
    ) {
        // Updates coming from a sync keep the current scroll position
        if (isSyncUpdate) return

        // An explicit position wins; otherwise the mapper finds the list position for the given
        // date, which defaults to now.
        val positionToScrollTo =
            position ?: bookingListAdapterMapper.getDatePosition(bookingListAdapter.items, date)
        // A new LinearLayoutManager is attached on every call, and scrolling with offset 0 puts
        // the target row at the top.
        val llm = LinearLayoutManager(requireContext()).apply {
            binding.bookingList.layoutManager = this
        }
        llm.scrollToPositionWithOffset(positionToScrollTo, 0)
    }

    fun setCalendar() {
        vm.calendarAdapter = CalendarAdapter(onCalendarClickedListener)
        binding.calendarRecyclerView.adapter = vm.calendarAdapter
    }

    internal fun setupObservers() {
        // Keeps the latest limit settings so tap handlers can evaluate restrictions without
        // another request.
        vm.bookingsLimit.safelyObserve(lifecycleOwner) { this.bookingsLimit = it }
        vm.selectedCalendarItem.safelyObserve(viewLifecycleOwner) { scrollToPosition(it) }
        vm.bookingListState.safelyObserve(viewLifecycleOwner) { handleBookingListState(it) }
        vm.careWorkerPhotoKeyState.safelyObserve(lifecycleOwner) { key ->
            imageUtils.loadEmployeeImageIntoImageView(
                binding.bookingListCareWorkerPhoto, key.first, key.second, null,
                imageUtils::getRoundImageViewTarget
            )
        }
        // Scrolls the strip to one item before the selected day so the previous day stays visible.
        // For example, a selected index of 5 scrolls to 4, and without an adapter or items it
        // falls back to 1.
        vm.calendarListState.safelyObserve(viewLifecycleOwner) { _ ->
            val selectedIndex =
                calendarAdapter?.items?.indexOfFirst { it.date.toLocalDate() == vm.selectedCalendarDate.toLocalDate() }
            binding.calendarRecyclerView.scrollToPosition((selectedIndex?.minus(1)) ?: 1)
        }
        // Syncs the group-by toggle with the current filter; other grouping values leave the
        // selection unchanged.
        vm.filterListState.safelyObserve(viewLifecycleOwner) { bookingFilters ->
            when (bookingFilters.groupedBy) {
                BookingListFilters.GroupBy.TIME -> binding.groupByContainer.check(R.id.unGroupedContainer)
                BookingListFilters.GroupBy.CUSTOMER -> binding.groupByContainer.check(R.id.groupByServiceUserContainer)
                else -> {}
            }
        }
    }

    /**
     * The allowed window is from limit minutes before start to limit minutes after end, with both
     * ends exclusive. Managers and a limit of 0 are never restricted; otherwise the booking is
     * restricted only outside the window. For example, with a 10:00–11:00 booking and a limit of
     * 30, 09:40 is allowed but 11:45 is restricted.
     */
    internal fun shouldApplyRestrictions(booking: BookingListItemModel): Boolean {
        val inWindow = DateTime.now().isAfter(booking.start.minusMinutes(bookingsLimit.limit)) &&
                DateTime.now().isBefore(booking.end.plusMinutes(bookingsLimit.limit))
        return !bookingsLimit.isManager && bookingsLimit.limit != 0 &&
                (bookingsLimit.isManager || !inWindow)
    }

    override fun search(searchQuery: SearchFilter) {
        vm.setFilter(searchQuery)
    }

    internal fun navigateToBottomDialog(booking: BookingListItemModel) {
        // Launched in the fragment scope because canTagIntoBooking suspends on the use case. The
        // positional params include a flag set for started bookings or managers, the restriction
        // result, the limit and whether tagging in is allowed.
        scope.launch {
            val bookingDetails = BookingDetailsBottomDialog.Params(
                booking.customerName,
                booking.customerAddress,
                booking.start.toString(),
                booking.end.toString(),
                booking.customerImage,
                booking.customerTmpPhoto,
                booking.customerBid,
                booking.status == BookingStatus.STARTED || bookingsLimit.isManager,
                false,
                shouldApplyRestrictions(booking),
                bookingsLimit.limit,
                canTagIntoBooking(booking, vm.hasVisitsInProgress.value ?: false),
                booking.id,
                booking.otherCareWorkers
            )

            val dialog = BookingDetailsBottomDialog.newInstance(bookingDetails)
            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    /**
     * While a visit is in progress the customer card opens directly. It links the in-progress
     * visit when this booking is for the same customer, else the booking's own visit. With no
     * visit in progress the details bottom dialog is shown instead.
     */
    fun openCustomer(booking: BookingListItemModel) {
        val appState = vm.uiGlobalState
        if (appState.inProgressVisitId != null) {
            val linkedVisitId =
                if (booking.customerBid == appState.inProgressCustomerBid)
                    appState.inProgressVisitId else booking.visitId
            navigateToCustomer(
                customerBid = booking.customerBid,
                customerName = booking.customerName,
                linkedVisitId = linkedVisitId
            )
        } else {
            navigateToBottomDialog(booking)
        }
    }

    internal fun navigateToCustomer(
        customerBid: String,
        customerName: String,
        linkedVisitId: String? = null,
        isBookingCompleted: Boolean = false
    ) {
        // These extra keys are what CustomerCardActivity reads; a null linkedVisitId is still put
        // as an extra.
        navigateTo(CustomerCardActivity::class.java) {
            putExtra("customerBid", customerBid)
            putExtra("customerDisplayName", customerName)
            putExtra("linkedVisit", linkedVisitId)
            putExtra("startedFromCompletedBooking", isBookingCompleted)
        }
    }
}
