/*
 * Shows one customer's card: a header with photo, date of birth, tags and access details above a
 * ViewPager2 of menu tabs, with a start-side drawer of action filters. onCreate reads the customer
 * bid and launch flags from the intent, starts the view models, registers a receiver that switches
 * to a newly created customer, and wires observers. As state arrives, those observers rebuild the
 * pager adapter, the header text and the filter lists. Tab changes and back presses go through
 * vm.canNavigateAway, which can show a dialog first. A photo goes from camera to crop to upload,
 * with imageUri kept across recreation and progress reported back through customerPhoto states.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.CustomerCreatedReceiver
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.filter.ActionsTimeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.customerCard.filter.ActionsTypeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager.CustomerCardMenuViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager.CustomerCardViewPagerAdapter
import com.draremex.passsystem.clean.presentation.ui.customerList.TagsDetailsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogFragment
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectResultCallback
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.displayPhoneWarningMessage
import com.draremex.passsystem.clean.presentation.utils.getMultiPartBody
import com.draremex.passsystem.clean.presentation.utils.openCropActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.safelyUnregisterReceiver
import com.draremex.passsystem.clean.utils.android.clearTemporaryPhotos
import com.draremex.passsystem.clean.utils.android.provideTemporaryPhotoUri
import com.draremex.passsystem.clean.utils.isPending
import com.draremex.passsystem.clean.utils.view.ConnectConstraint
import com.draremex.passsystem.clean.utils.view.ConstraintInstructions
import com.draremex.passsystem.clean.utils.view.DisconnectConstraint
import com.draremex.passsystem.clean.utils.view.resize
import com.draremex.passsystem.clean.utils.view.updateConstraints
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.theartofdev.edmodo.cropper.CropImage
import app.ui.binding.MainDrawerBinding
import java.io.File
import java.io.IOException
import org.joda.time.DateTime
import org.joda.time.Years
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.R

/**
 * Gets tag clicks from TagsAdapter, GP Connect results, and drawer events. Drawer events are used
 * to switch what the toolbar icon does while the filter drawer moves.
 */
class CustomerCardActivity : BaseSessionTimeoutActivity(), TagsViewHolder.OnClickListener,
    GPConnectResultCallback, DrawerLayout.DrawerListener {

    /**
     * Intent extra keys read here and by other screens, plus the request codes and the bundle key
     * that this activity matches on itself.
     */
    companion object {
        private const val TAG = "CustomerCardActivity"
        const val CUSTOMER_BID = "customerBid"
        const val BOOKING_ID = "bookingId"
        const val CUSTOMER_DISPLAY_NAME = "customerDisplayName"
        const val VISIT_ONLY = "visitsOnly"
        const val MENU_TO_OPEN = "MenuToOpen"
        const val LINKED_VISIT = "linkedVisit"
        const val STARTED_FROM_BANNER = "startedFromBanner"
        const val STARTED_FROM_COMPLETED_BOOKING = "startedFromCompletedBooking"
        const val IS_PENDING: String = "isPending"
        const val CONTENT_TEXT = "contentText"

        const val VISIT_TAGGED_IN = "visitTaggedIn"

        // Fragment result key that reopens GP Connect
        const val CARD_GP_OPEN_DIALOG_REQUEST_KEY = "CARD_GP_OPEN_DIALOG_REQUEST_KEY"

        /**
         * Puts only the bid and the full name into the intent, under the same keys that onCreate
         * reads back.
         */
        fun newIntent(
            context: Context,
            customer: CustomerEntity,
            visit: VisitEntity,
        ): Intent {
            return Intent(context, CustomerCardActivity::class.java).apply {
                putExtra(CUSTOMER_BID, customer.bid)
                putExtra(CUSTOMER_DISPLAY_NAME, customer.fullName)
            }
        }

        /**
         * REQUEST_TAKE_PHOTO is the code onActivityResult matches for the camera result.
         * KEY_IMAGE_URI stores imageUri in the saved-state bundle.
         */
        private const val PERMISSIONS_REQUEST_CODE = 42
        private const val REQUEST_TAKE_PHOTO = 5234
        private const val KEY_IMAGE_URI = "KEY_IMAGE_URI"
    }

    /**
     * Assigned first thing in onCreate. Every view access in this class goes through it, so
     * nothing may touch it before then.
     */
    internal lateinit var binding: MainDrawerBinding
    /**
     * Assigned only in displayAdapter, on each customerCardState emission. setFilters,
     * onCustomerState and navigateToMenuItem read it, so they need that emission to have arrived
     * first, or the lateinit access throws.
     */
    lateinit var adapter: CustomerCardViewPagerAdapter
    /**
     * Starts as the intent's bid. CustomerCreatedReceiver can replace it, and every later vm call
     * and image load uses the current value.
     */
    internal lateinit var customerBid: String
    /**
     * Passed into each new pager adapter. onNewIntent refreshes it, so the next adapter rebuild
     * picks up the new value.
     */
    private var linkedVisit: String? = null
    val vm by viewModel<CustomerCardViewModel>()
    private val imageUtils by inject<ImageUtil>()
    val firstAfterLoginMapper by inject<AnalyticsFirstAfterLoginMapper>()
    val viewModelFilters by viewModel<CustomerActionFiltersViewModel>()
    private val menuViewModel by viewModel<CustomerCardMenuViewModel>()
    private val fileUtils by inject<FileUtils>()
    var customerCreatedReceiver: CustomerCreatedReceiver? = null
    var typeFilterAdapter: ActionsTypeFilterAdapter? = null
    var timeFilterAdapter: ActionsTimeFilterAdapter? = null
    internal var uploadImgLoadingDialog: AlertDialog? = null
    /**
     * True while the header is collapsed. resizeCustomerCard(false, …) collapses it and sets this
     * to true; resizeCustomerCard(true, …) expands it and sets it back to false.
     */
    var isResized = false
    /**
     * Taken just before collapsing, because collapse hides these views. Expanding restores what
     * was visible before instead of forcing the views on.
     */
    private var isAdmissionHeaderVisible = false
    private var isAccessKeyVisible = false
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * The tab last moved to. onMenuItemSelected uses it to decide whether leaving needs a visit
     * check, and to return to it when the user cancels.
     */
    internal var lastSelectedMenuItem: CustomerDetailsMenuItem =
        CustomerDetailsMenuItem.MENU

    /**
     * Output URI for the camera capture. It is saved and restored through the bundle because the
     * activity may be recreated while the camera app is in front.
     */
    private var imageUri: Uri? = null
    /**
     * Held so that setOnPageChangeCallback can unregister the previous callback before it
     * registers a new one.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * True when launched from a banner or a completed booking. displayAdapter passes it to one
     * adapter and then clears it.
     */
    var showInProgressVisitOpen = false

    /**
     * Handles a tap on access details. It logs the analytics event, shows the details in a bottom
     * dialog, and writes an info log with the bid.
     */
    val onAccessDetailsClickListener = AccessDetailsListener { details, bid ->
        analyticsVM.logEvent("select_keysafe_from_customer_profile")
        TagsDetailsBottomDialog.newInstance(getString(R.string.customer_card), "2131231210", details, "2131100667")
            .also {
                it.show(supportFragmentManager, it.tag)
            }
        logger.i(
            CustomerCardActivity::class.java,
            "EVENT: User clicks on a keySafe for ($bid) from customer profile."
        )
    }

    /**
     * The order matters here. The binding and content view are set up first, then the intent
     * extras are read and the view models started, then the receiver is registered, and the
     * observers are attached last. The observers are what build the pager adapter that later calls
     * depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainDrawerBinding.inflate(layoutInflater)
        setupWindowInsets()
        setContentView(binding.root)
        binding.footerText.text = intent.extras?.getString(CUSTOMER_DISPLAY_NAME)
        // A missing bid is logged as an error and replaced, so the screen still opens rather than
        // failing here.
        val bid: String = intent.extras?.getString(CUSTOMER_BID) ?: run {
            logger.e(TAG, "customer bid was null, using empty")
            ""
        }
        linkedVisit = intent.extras?.getString(LINKED_VISIT)
        customerBid = bid
        // Swiping between pages is turned off. Pages change only through navigateToMenuItem, where
        // back-navigation checks can run.
        binding.drawerHeader.viewPager.isUserInputEnabled = false
        vm.onCreate(bid = bid)
        menuViewModel.updateUnreadCommunicationCount(bid)

        // Elvis binds tighter than ||, so this reads as (banner ?: false) || (completedBooking ?:
        // false). It is true if either extra is true, and false when there are no extras.
        showInProgressVisitOpen =
            intent.extras?.getBoolean(STARTED_FROM_BANNER, false) ?: false
                    || intent.extras?.getBoolean(STARTED_FROM_COMPLETED_BOOKING, false) ?: false

        // When a customer-created broadcast arrives, the screen switches to that bid and reloads
        // the customer from the view model.
        val receiver = CustomerCreatedReceiver {
            customerBid = it
            vm.getCustomer(it)
        }
        customerCreatedReceiver = receiver
        // Clears any earlier registration of this receiver before it is registered again.
        safelyUnregisterReceiver(receiver)
        // From API 33, registering a receiver at runtime needs an explicit export flag.
        // ContextCompat covers older versions. In both cases the receiver is not exported, so
        // other apps cannot deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, receiver.intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(
                this,
                receiver,
                receiver.intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // Horizontal dividers between items in the tags list. The divider is set only if the
        // drawable resolves.
        val dividerItemDecoration = DividerItemDecoration(
            binding.drawerHeader.actionsList.context,
            DividerItemDecoration.HORIZONTAL
        )
        ResourcesCompat.getDrawable(resources, 2131231703, null)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.drawerHeader.actionsList.addItemDecoration(dividerItemDecoration)
        // An empty click listener makes the loading overlay clickable, so it takes taps meant for
        // the views under it while it is shown.
        binding.drawerHeader.loadingView.setOnClickListener {}
        setObservers()
        setListeners()

        populateNewCustomerCard()
        // A fragment posts this result key to reopen GP Connect. The handler sends the same
        // onActivityResult entry point fixed request and result codes, with the current bid.
        supportFragmentManager.setFragmentResultListener(
            CARD_GP_OPEN_DIALOG_REQUEST_KEY,
            this
        ) { requestKey, _ ->
            when (requestKey) {
                CARD_GP_OPEN_DIALOG_REQUEST_KEY -> {
                    GPConnectDialogFragment.onActivityResult(
                        this,
                        customerBid,
                        667242,
                        65242
                    )
                }
            }
        }
    }

    /**
     * Runs each time visitDisplayed emits false. It builds a drawer toggle with its indicator
     * hidden, registers this activity for drawer events, shows the filter navigation view and
     * builds both filter lists. After that it resumes the filters view model.
     */
    internal fun setFilterAdapters() {
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            2131953930,
            2131953929
        )
        actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        binding.drawerLayout.addDrawerListener(this)
        actionBarDrawerToggle.syncState()
        binding.navViewCustomerAction.visibility = View.VISIBLE
        setupTimeFilter()
        setupTypeFilter()
        viewModelFilters.resume()
    }

    /**
     * The back icon starts out calling onBackPressed. onDrawerStateChanged later swaps this
     * listener while the drawer moves.
     */
    internal fun setListeners() {
        binding.iconImage.setOnClickListener {
            onBackPressed()
        }
        binding.drawerHeader.expandIcon.setOnClickListener {
            // Passing isResized makes the icon a toggle. When it is false the header is expanded
            // and gets collapsed; when it is true the header is expanded again. The tag count
            // decides whether the layout is re-anchored.
            resizeCustomerCard(isResized, binding.drawerHeader.actionsList.adapter?.itemCount)
        }
    }

    /**
     * Every stream is observed through safelyObserve with lifecycleOwner. Handlers run as values
     * arrive, so several handlers here rely on adapter already having been built by the
     * customerCardState handler.
     */
    internal fun setObservers() {
        vm.customerCardState.safelyObserve(lifecycleOwner) {
            // Each emission rebuilds the whole pager adapter from the visit flag and the two
            // permissions.
            displayAdapter(it.visitDisplayed, it.canReadGPConnect, it.careplanPermission)
        }

        // Maps upload states to UI. Loading(true) and Loading(false) show and hide the progress
        // dialog; the other states show a result message and, on success, reload the photos.
        vm.customerPhoto.safelyObserve(lifecycleOwner) {
            when (it) {
                is UploadPhotoState.Loading -> {
                    if (it.isLoading) {
                        showUploadPhotoLoading()
                    } else {
                        hideUploadPhotoLoading()
                    }
                }

                is UploadPhotoState.Error.Default -> showUploadPhotoError()
                is UploadPhotoState.Error.MissingPhotoKey -> showUploadPhotoMissingPhotoKeySuccess()
                is UploadPhotoState.Success -> showUploadPhotoSuccess(it.photoKey)
                is UploadPhotoState.ShowTempPhoto -> showTempPhoto()
            }
        }

        viewModelFilters.filtersState.safelyObserve(lifecycleOwner) {
            setFilters(it)
        }
        vm.customerState.safelyObserve(lifecycleOwner) {
            onCustomerState(it)
        }
        vm.connectivityState.safelyObserve(lifecycleOwner) {
            refreshHeader(it)
        }
        // Starts connectivity tracking, which feeds connectivityState. That stream is observed
        // just above and recolours the header.
        vm.registerNetworkCallback(this)
        // The pair's first and second values go to the image loader as its two identifying
        // arguments, and the photo is drawn rounded.
        vm.careWorkerPhoto.safelyObserve(lifecycleOwner) {
            imageUtils.loadEmployeeImageIntoImageView(
                binding.drawerHeader.careWorkerPhoto,
                it.first,
                it.second,
                null,
                imageUtils::getRoundImageViewTarget
            )
        }
        // Adds the upload status widget with ACTIONS or VISITS as its target type. The header
        // labels are swapped to match. Only the actions mode (false) builds the filter drawer.
        vm.visitDisplayed.safelyObserve(lifecycleOwner) { displayed ->
            UploadStatusFragmentWidget.add(
                supportFragmentManager,
                2131364056,
                if (!displayed) SyncTargetType.ACTIONS else SyncTargetType.VISITS
            )
            if (displayed) {
                binding.drawerHeader.tagsHeader.text = getString(R.string.customer_card_tags_header)
                binding.drawerHeader.admissionDateHeader.text = getString(2131953774)
            } else {
                binding.drawerHeader.tagsHeader.text = getString(2131953032)
                binding.drawerHeader.admissionDateHeader.text = getString(R.string.customer_card_admission_date_header)
                setFilterAdapters()
            }
        }
        // An empty tag list hides the list and leaves the old adapter in place. A non-empty list
        // shows it with a new TagsAdapter that reports clicks to onTagClicked.
        vm.tag.safelyObserve(lifecycleOwner) {
            val isEmpty = it.isEmpty()
            binding.drawerHeader.actionsList.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            if (!isEmpty) {
                binding.drawerHeader.actionsList.adapter = TagsAdapter(it, this)
            }
        }
        // Each navigation event carries its own navigate action, and the activity only triggers
        // it.
        vm.navigationEvent.safelyObserve(lifecycleOwner) {
            it.navigate()
        }
        menuViewModel.selectedItem.safelyObserve(lifecycleOwner) {
            onMenuItemSelected(it)
        }
    }

    /**
     * Removes the page callback and the receiver before super.onDestroy, while the binding is
     * still usable.
     */
    override fun onDestroy() {
        setOnPageChangeCallback(null)
        customerCreatedReceiver?.let { safelyUnregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * The view model decides the outcome. Open leaves the screen. BookingInProgress shows a
     * message and stays. VisitInProgress asks first: OK leaves, and cancel does nothing.
     */
    override fun onBackPressed() {
        vm.canNavigateAway(customerBid) { navigationType ->
            when (navigationType) {
                NavigationType.BookingInProgress -> showBookingInProgressDialog()
                NavigationType.Open -> super.onBackPressed()
                NavigationType.VisitInProgress -> showVisitInProgressDialog({ super.onBackPressed() }) {}
            }
        }
    }

    /**
     * Moving to ACTIONS or VISITS never needs a check. Leaving ACTIONS or VISITS for another item
     * does. For example, with VISITS current and a visit in progress, choosing another item X
     * opens a dialog. OK goes to X; cancel goes back to VISITS, because lastSelectedMenuItem has
     * not changed yet.
     */
    private fun onMenuItemSelected(menuItem: CustomerDetailsMenuItem) {
        when (menuItem) {
            CustomerDetailsMenuItem.ACTIONS, CustomerDetailsMenuItem.VISITS -> navigateToMenuItem(menuItem)
            else -> when (lastSelectedMenuItem) {
                CustomerDetailsMenuItem.ACTIONS, CustomerDetailsMenuItem.VISITS -> {
                    vm.canNavigateAway(customerBid) { navigationType ->
                        when (navigationType) {
                            NavigationType.BookingInProgress, NavigationType.Open -> navigateToMenuItem(menuItem)
                            NavigationType.VisitInProgress -> showVisitInProgressDialog(
                                { navigateToMenuItem(menuItem) },
                                { navigateToMenuItem(lastSelectedMenuItem) }
                            )
                        }
                    }
                }

                else -> navigateToMenuItem(menuItem)
            }
        }
    }

    /**
     * Replaces the time filter adapter and attaches it with a vertical list layout. setFilters and
     * updateFilterCount reach it through the nullable field.
     */
    fun setupTimeFilter() {
        timeFilterAdapter =
            ActionsTimeFilterAdapter(
                viewModelFilters,
                analyticsVM,
                analyticServiceMapper,
                firstAfterLoginMapper
            )
        val layoutManager = LinearLayoutManager(this)
        binding.timeFilterList.layoutManager = layoutManager
        binding.timeFilterList.adapter = timeFilterAdapter
    }

    /**
     * Same setup as the time filter, except this adapter also gets customisedTerms, presumably so
     * that type labels follow the customer's terms.
     */
    fun setupTypeFilter() {
        typeFilterAdapter =
            ActionsTypeFilterAdapter(
                viewModelFilters,
                analyticsVM,
                analyticServiceMapper,
                firstAfterLoginMapper,
                customisedTerms
            )
        val layoutManager = LinearLayoutManager(this)
        binding.typeFilterList.layoutManager = layoutManager
        binding.typeFilterList.adapter = typeFilterAdapter
    }

    /**
     * Pushes the type and time filter lists into their drawer adapters, then forwards the whole
     * state to the pager adapter so the pages can apply it. Adapters not yet built are skipped
     * through the null-safe calls, except the pager adapter.
     */
    fun setFilters(state: CustomerActionFiltersViewModel.FiltersState) {
        val type = state.taskFilters.type
        val time = state.taskFilters.time
        typeFilterAdapter?.addList(type)
        timeFilterAdapter?.addList(time)
        adapter.onFilterChanged(state)
    }

    /**
     * Updates the counts on both filter lists, redraws them fully, and then opens the filter
     * drawer from the start edge.
     */
    fun updateFilterCount(taskFilterCount: TaskFilterCount) {
        typeFilterAdapter?.setTypeCount(taskFilterCount)
        typeFilterAdapter?.notifyDataSetChanged()
        timeFilterAdapter?.setTypeCount(taskFilterCount)
        timeFilterAdapter?.notifyDataSetChanged()
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * This reacts only when the drawer starts settling. If the drawer counts as open at that
     * moment, the icon goes back to acting as back; otherwise the icon closes the drawer. This
     * keeps the icon from leaving the screen while the drawer is in view.
     */
    override fun onDrawerStateChanged(newState: Int) {
        if (newState == DrawerLayout.STATE_SETTLING) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.iconImage.setOnClickListener {
                    onBackPressed()
                }
            } else {
                binding.iconImage.setOnClickListener {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
            }
        }
    }

    /**
     * Formats as day without a leading zero, short month name and four-digit year. A null date
     * gives an empty string.
     */
    internal fun changeDateFormat(date: DateTime?): String {
        return date?.toString("d MMM yyyy") ?: ""
    }

    /**
     * When camera permission is missing, it asks through permissionService. The camera opens only
     * if the follow-up check finds the permission granted, so a denial does nothing.
     */
    internal fun checkForCameraPermission() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionService.requestCameraPermission(this) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    openCamera()
                }
            }
        } else {
            openCamera()
        }
    }

    /**
     * Colours both the optional top layout and the toolbar with the style's disabled colour. The
     * connectivity state picks which ButtonStyle arrives.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        binding.nullableLayout?.setBackgroundColor(
            getColor(networkStatusState.disabledColorRes)
        )
        binding.toolbar.setBackgroundColor(getColor(networkStatusState.disabledColorRes))
    }

    /**
     * A new temporary URI is created and stored in imageUri before launching, because
     * onActivityResult reads it after the camera returns. The read-grant flag lets the camera app
     * use the URI.
     */
    internal fun openCamera() {
        displayPhoneWarningMessage(this) {
            imageUri = provideTemporaryPhotoUri()
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        }
    }

    internal fun showLoading() {
        binding.drawerHeader.loadingView.visibility = View.VISIBLE
    }

    internal fun hideLoading() {
        binding.drawerHeader.loadingView.visibility = View.GONE
    }

    /**
     * Every branch except LoadingEnabled hides the loading overlay. Success also marks the pager
     * adapter as pending or not, hides the shadow frame and refreshes both photos.
     */
    internal fun onCustomerState(state: CustomerState) {
        when (state) {
            is CustomerState.Error -> {
                hideLoading()
                logger.e(TAG, "onCustomerState Error: ${state.ex}")
            }

            // A removed customer shows a message dialog. A generic error is only logged.
            CustomerState.CustomerRemovedError -> {
                hideLoading()
                MessageDialog.open(
                    supportFragmentManager,
                    getString(2131952168),
                    getString(2131952167),
                    getString(2131951687)
                )
            }

            CustomerState.LoadingDisabled -> hideLoading()
            CustomerState.LoadingEnabled -> showLoading()
            is CustomerState.Success -> {
                hideLoading()
                val data = state.data
                adapter.setIsPending(data.isPending(), customerBid)
                binding.drawerHeader.shadowFrame.visibility = View.GONE
                updateCustomerPhoto(data)
            }
        }
    }

    /**
     * The birthday check compares day and month as text, so the year is ignored. The title shows
     * the full years elapsed: a dob exactly 10 years before today gives "10 years old today!". The
     * title is set whenever a dob exists, but its status view is shown only on the birthday.
     */
    internal fun setDateOfBirth(customerEntity: CustomerEntity) {
        val dob = customerEntity.dob
        val todays = dob?.toString("d MMMM") == DateTime().toString("d MMMM")
        binding.drawerHeader.dobValue.text = changeDateFormat(dob)
        binding.dobStatusView.visibility = if (todays) View.VISIBLE else View.GONE
        if (dob != null) {
            binding.titleText.text = "${
                Years.yearsBetween(
                    dob.toInstant(),
                    DateTime().toInstant()
                ).years
            } years old today!"
        }
        // On the birthday the date row uses the regular font and one colour set; on other days it
        // uses the light font and a different colour set, so nothing stays from a previous call.
        if (todays) {
            binding.drawerHeader.dobValue.typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)
            binding.drawerHeader.dobRow.setTextColor(this.resources.getColor(2131100674))
            binding.drawerHeader.dobValue.setTextColor(this.resources.getColor(2131100674))
        } else {
            binding.drawerHeader.dobValue.typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)
            binding.drawerHeader.dobRow.setTextColor(this.resources.getColor(2131099698))
            binding.drawerHeader.dobValue.setTextColor(
                this.resources.getColor(
                    R.color.color_outcome_reason_list_color
                )
            )
        }
    }

    /**
     * The view model gets the bid, the cropped image URI and a multipart body read from that URI.
     * Upload progress then comes back through customerPhoto.
     */
    @Throws(IOException::class)
    internal fun saveAndShowPhoto(imageUri: Uri) {
        vm.uploadImage(
            customerBid,
            imageUri,
            imageUri.getMultiPartBody(this)
        )
    }

    /**
     * Records the tag type as a navigation event, writes the info log, and then shows the tag in a
     * bottom dialog.
     */
    override fun onTagClicked(tag: Condition) {
        analyticsVM.navigation(analyticServiceMapper.condition(tag.type))
        needToLogTagClick(tag)
        TagsDetailsBottomDialog.newInstance(tag)
            .also {
                it.show(supportFragmentManager, it.tag)
            }
    }

    /**
     * The message holds the resolved label of the tag type, the tag's bid and its value. The
     * condition's labelRes must be a valid string resource.
     */
    internal fun needToLogTagClick(condition: Condition) {
        val message = "EVENT: View resident's tag: ${
            condition.type.labelRes.let { getString(it) }
        } for ${condition.bid} - Details: ${condition.value}"
        logger.i(CustomerCardActivity::class.java, message)
    }

    /**
     * The upload status widget added from the visitDisplayed observer is hooked up here to
     * bannerState as it attaches.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is UploadStatusFragmentWidget) {
            fragment.observeSyncTargetTypeLiveData(
                liveData = vm.bannerState
            )
        }
    }

    /**
     * Hooks for the base session-timeout activity. They point it at this layout's root, bottom
     * spacer and optional top bar.
     */
    override val name: String get() = TAG
    override val navBarBumper: View get() = binding.bottomView
    override val topBar: View? get() = binding.nullableLayout
    override val rootView: View get() = binding.root

    /**
     * Unregisters the old callback before registering the new one, so at most one page callback is
     * active. Passing null, as onDestroy does, only unregisters.
     */
    private fun setOnPageChangeCallback(value: ViewPager2.OnPageChangeCallback?) {
        onPageChangeCallback?.let(binding.drawerHeader.viewPager::unregisterOnPageChangeCallback)
        value?.let(binding.drawerHeader.viewPager::registerOnPageChangeCallback)
        onPageChangeCallback = value
    }

    /**
     * Collapses only from the expanded state. Repeated calls therefore cannot halve the photo
     * again.
     */
    fun collapseCustomerCard() {
        if (!isResized) {
            resizeCustomerCard(false, binding.drawerHeader.actionsList.adapter?.itemCount)
        }
    }

    /**
     * isResizing is the current collapsed flag, not the target. false collapses and true expands.
     * Collapsing halves the photo and expanding doubles it, with integer division: a 201×201 photo
     * becomes 100×100 and then 200×200, so an odd size loses one pixel.
     */
    internal fun resizeCustomerCard(isResizing: Boolean, adapterItemCount: Int?) {
        when (isResizing) {
            false -> {
                isResized = true
                (binding.drawerHeader.customerPhoto).resize(
                    (binding.drawerHeader.customerPhoto.height) / 2,
                    binding.drawerHeader.customerPhoto.width / 2
                )
                binding.drawerHeader.expandIcon.setImageDrawable(resources.getDrawable(2131231338))
                binding.drawerHeader.tagsHeader.visibility = View.GONE
                binding.drawerHeader.nameRow.visibility = View.GONE
                // Visibility is recorded before these views are hidden, so the expand branch can
                // restore it.
                isAccessKeyVisible = binding.drawerHeader.accessKey.visibility == View.VISIBLE
                isAdmissionHeaderVisible =
                    binding.drawerHeader.admissionDateHeader.visibility == View.VISIBLE
                binding.drawerHeader.accessKey.visibility = View.GONE
                // cardFrame is gone when a photo key exists (see updateCustomerPhoto). Only then
                // is the photo overlay hidden along with the collapse.
                if (binding.drawerHeader.cardFrame.visibility == View.GONE) {
                    binding.drawerHeader.photoOverlay.visibility = View.GONE
                }
                // Pins one header view's top and bottom to another view's top and bottom, which
                // centres it against that view in the compact layout.
                binding.drawerHeader.customerDetailCardExpandable.updateConstraints(
                    listOf(
                        ConnectConstraint(2131362423, ConstraintSet.TOP, 2131362401, ConstraintSet.TOP),
                        ConnectConstraint(2131362423, ConstraintSet.BOTTOM, 2131362401, ConstraintSet.BOTTOM)
                    )
                )
                // With at least one tag, the date-of-birth and admission rows are hidden and
                // view_customer_card is moved to the top of its parent. A null or zero count
                // leaves them in place.
                if (adapterItemCount != null && adapterItemCount > 0) {
                    binding.drawerHeader.dobRow.visibility = View.GONE
                    binding.drawerHeader.dobValue.visibility = View.GONE
                    binding.drawerHeader.admissionDateHeader.visibility = View.GONE
                    binding.drawerHeader.admissionDate.visibility = View.GONE
                    binding.drawerHeader.customerDetailCardExpandable.updateConstraints(
                        listOf(
                            ConnectConstraint(R.id.view_customer_card, ConstraintSet.START, 2131364067, ConstraintSet.START),
                            ConnectConstraint(R.id.view_customer_card, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        )
                    )
                }
            }

            // Brings back the views that collapse always hides. Admission and access-key views
            // come back only if the snapshot taken at collapse had them visible.
            true -> {
                isResized = false
                (binding.drawerHeader.customerPhoto).resize(
                    (binding.drawerHeader.customerPhoto.height) * 2,
                    binding.drawerHeader.customerPhoto.width * 2
                )
                binding.drawerHeader.expandIcon.setImageDrawable(resources.getDrawable(2131231337))
                binding.drawerHeader.tagsHeader.visibility = View.VISIBLE
                binding.drawerHeader.nameRow.visibility = View.VISIBLE
                binding.drawerHeader.dobRow.visibility = View.VISIBLE
                binding.drawerHeader.dobValue.visibility = View.VISIBLE
                binding.drawerHeader.admissionDateHeader.visibility =
                    if (isAdmissionHeaderVisible) View.VISIBLE else View.GONE
                binding.drawerHeader.admissionDate.visibility =
                    if (isAdmissionHeaderVisible) View.VISIBLE else View.GONE
                binding.drawerHeader.accessKey.visibility =
                    if (isAccessKeyVisible) View.VISIBLE else View.GONE
                if (binding.drawerHeader.cardFrame.visibility == View.GONE) {
                    binding.drawerHeader.photoOverlay.visibility = View.VISIBLE
                }
                // Drops the collapsed top and bottom links first, then reconnects for the
                // orientation. In landscape the view sits below one view; otherwise it is aligned
                // to the bottom of another.
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        binding.drawerHeader.customerDetailCardExpandable.updateConstraints(
                            listOf<ConstraintInstructions>(
                                DisconnectConstraint(2131362423, ConstraintSet.TOP),
                                DisconnectConstraint(2131362423, ConstraintSet.BOTTOM),
                                ConnectConstraint(2131362423, ConstraintSet.TOP, 2131362400, ConstraintSet.BOTTOM)
                            )
                        )
                    }

                    else -> {
                        binding.drawerHeader.customerDetailCardExpandable.updateConstraints(
                            listOf<ConstraintInstructions>(
                                DisconnectConstraint(2131362423, ConstraintSet.TOP),
                                DisconnectConstraint(2131362423, ConstraintSet.BOTTOM),
                                ConnectConstraint(2131362423, ConstraintSet.BOTTOM, 2131362401, ConstraintSet.BOTTOM)
                            )
                        )
                    }
                }
                // With tags present, view_customer_card goes back to the parent's start edge,
                // below another header view.
                adapterItemCount?.let {
                    if (it > 0) {
                        binding.drawerHeader.customerDetailCardExpandable.updateConstraints(
                            listOf(
                                ConnectConstraint(R.id.view_customer_card, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START),
                                ConnectConstraint(R.id.view_customer_card, ConstraintSet.TOP, 2131362828, ConstraintSet.BOTTOM)
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Do Nothing
    }

    /**
     * Refreshes linkedVisit and the in-progress flag from the new intent. Only a banner launch
     * jumps straight to VISITS; a completed-booking launch sets the flag for the next adapter
     * rebuild.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bookingFromBanner = intent.extras?.getBoolean(STARTED_FROM_BANNER, false) ?: false
        val bookingFromCompleted =
            intent.extras?.getBoolean(STARTED_FROM_COMPLETED_BOOKING, false) ?: false
        linkedVisit = intent.extras?.getString(LINKED_VISIT)
        showInProgressVisitOpen = bookingFromBanner || bookingFromCompleted
        if (bookingFromBanner) navigateToMenuItem(CustomerDetailsMenuItem.VISITS)
    }

    override fun onDrawerOpened(drawerView: View) {
        // Do Nothing
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Do Nothing
    }

    /**
     * imageUri is read before super restores the views, so a camera result arriving after
     * recreation still finds its URI.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        imageUri = savedInstanceState.getParcelable(KEY_IMAGE_URI)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Tells the view model about the resume with the current bid, which may differ from the launch
     * bid after a customer-created broadcast.
     */
    override fun onResume() {
        super.onResume()
        vm.onResume(customerBid = customerBid)
    }

    /**
     * Saves the pending camera URI. It can be null when no capture has started.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_IMAGE_URI, imageUri)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds a fresh adapter each time the card state emits. It clears showInProgressVisitOpen
     * afterwards so later rebuilds do not reopen the in-progress visit. The offscreen limit equals
     * the page count, so every page stays alive. The opening tab is MENU_TO_OPEN if present;
     * otherwise it is VISITS or ACTIONS depending on the visit flag.
     */
    private fun displayAdapter(
        visitDisplayed: Boolean,
        canReadGpConnect: Boolean,
        canReadCarePlan: Permission,
    ) {
        val visitTaggedInHasCarePlan = intent.extras?.getParcelable<VisitTaggedIn>(VISIT_TAGGED_IN)
        adapter = CustomerCardViewPagerAdapter(
            activity = this,
            customerBid = customerBid,
            customisedTerms = customisedTerms,
            visitsOnly = visitDisplayed,
            visitTaggedIn = visitTaggedInHasCarePlan,
            canReadGPConnect = canReadGpConnect,
            careplanPermission = canReadCarePlan,
            linkedVisit = linkedVisit,
            showInProgressVisitOpen = showInProgressVisitOpen
        )
        showInProgressVisitOpen = false
        binding.drawerHeader.viewPager.adapter = adapter
        adapter.setItems()

        binding.drawerHeader.viewPager.offscreenPageLimit = adapter.itemCount

        val selectedMenu = intent.extras?.getString(MENU_TO_OPEN)?.let {
            // valueOf throws IllegalArgumentException if the extra does not name a
            // CustomerDetailsMenuItem constant.
            CustomerDetailsMenuItem.valueOf(it)
        } ?: if (visitDisplayed) CustomerDetailsMenuItem.VISITS else CustomerDetailsMenuItem.ACTIONS
        navigateToMenuItem(selectedMenu)

        // Each page change tells the view model which tab is showing and logs it as a navigation
        // event. The callback is swapped in through setOnPageChangeCallback so the previous
        // adapter's callback is removed.
        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val positionMenuItem = adapter.getItemAtPos(position)
                vm.onTabSelected(positionMenuItem)
                analyticsVM.navigation(analyticServiceMapper.customerDetailTabs(positionMenuItem))
            }
        }
        setOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Records the item first, then jumps to its page without animation. The position comes from
     * the current adapter, so adapter must already be built.
     */
    private fun navigateToMenuItem(menuItem: CustomerDetailsMenuItem) {
        lastSelectedMenuItem = menuItem
        binding.drawerHeader.viewPager.setCurrentItem(adapter.getItemPosition(menuItem), false)
        binding.drawerHeader.composeView2?.visibility = View.VISIBLE
    }

    /**
     * The !! turns a null from showMessage into a NullPointerException. This matches the non-null
     * AlertDialog return type.
     */
    private fun showBookingInProgressDialog(): AlertDialog {
        return showMessage(
            title = getString(R.string.customer_card_title),
            body1 = getString(R.string.customer_card_message)
        )!!
    }

    /**
     * The dialog is cancellable with OK disabled. It is kept in the field so the Loading(false)
     * state can dismiss it.
     */
    internal fun showUploadPhotoLoading() {
        uploadImgLoadingDialog = showMessage(
            title = getString(2131954072),
            body1 = getString(2131953474),
            isCancelable = true,
            enableOkBtn = false
        )
    }

    /**
     * Dismisses the dialog if there is one and clears the field, so repeated hide calls do
     * nothing.
     */
    internal fun hideUploadPhotoLoading() {
        uploadImgLoadingDialog?.let { it.dismiss() }
        uploadImgLoadingDialog = null
    }

    /**
     * Reloads both the small rounded photo and the large photo with the new key. The large one
     * falls back to the card drawable.
     */
    private fun showUploadPhotoSuccess(
        photoKey: String,
    ) {
        showMessage(
            title = getString(2131954069),
            body1 = getString(2131953979)
        )
        imageUtils.loadCustomerImageIntoImageView(
            binding.drawerHeader.customerPhoto,
            customerBid,
            photoKey,
            null,
            imageUtils::getRoundImageViewTarget
        )
        imageUtils.loadCustomerImageIntoImageView(
            binding.drawerHeader.largePhoto,
            customerBid,
            photoKey,
            null,
            R.drawable.ic_customer_card
        )
    }

    /**
     * The upload result had no key. Both photos are reloaded with a null key, leaving the choice
     * of image to the loader.
     */
    private fun showUploadPhotoMissingPhotoKeySuccess() {
        showMessage(
            title = getString(2131954069),
            body1 = getString(2131953458)
        )
        imageUtils.loadCustomerImageIntoImageView(
            binding.drawerHeader.customerPhoto,
            customerBid,
            null,
            null,
            imageUtils::getRoundImageViewTarget
        )
        imageUtils.loadCustomerImageIntoImageView(
            binding.drawerHeader.largePhoto,
            customerBid,
            null,
            null,
            R.drawable.ic_customer_card
        )
    }

    private fun showTempPhoto() {
        showMessage(
            title = getString(2131953457),
            body1 = getString(2131953456)
        )
    }

    private fun showUploadPhotoError() {
        showMessage(
            title = getString(2131952196),
            body1 = getString(2131952322)
        )
    }

    /**
     * Both callbacks are passed to the dialog. onMenuItemSelected uses cancel to return to the
     * previous tab; onBackPressed uses an empty cancel so the user stays.
     */
    private fun showVisitInProgressDialog(onOk: () -> Unit, onCancel: () -> Unit): AlertDialog {
        return showMessage(
            title = getString(2131954123),
            body1 = getString(2131954120, customisedTerms.visit),
            callOnOk = onOk,
            callOnCancel = onCancel,
            cancelButtonLabel = getString(R.string.customer_card_negative_button_text),
            okButtonLabel = getString(R.string.customer_card_positive_button_text)
        )!!
    }

    /**
     * Only RESULT_OK runs the photo steps. The GP Connect handler runs for every request and
     * result code after them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {

            when (requestCode) {
                REQUEST_TAKE_PHOTO -> {
                    // Creates an empty jpg, named from the current milliseconds, in the app's
                    // external "upload_photos" folder. It shares the file through FileProvider
                    // under the package name plus ".provider", and crops the captured image into
                    // it. Without a stored imageUri nothing happens.
                    imageUri?.let {
                        val context = fileUtils.context
                        val imageFile = File.createTempFile(
                            DateTime.now().millis.toString(),
                            ".jpg",
                            context.getExternalFilesDir("upload_photos")
                        )
                        val photoUri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            imageFile
                        )
                        openCropActivity(it, photoUri)
                    }
                }

                // Uploads the cropped URI when there is one. Temporary photos are cleared either
                // way.
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    CropImage.getActivityResult(data).uri?.let {
                        saveAndShowPhoto(it)
                    }
                    clearTemporaryPhotos()
                }
            }
        }
        GPConnectDialogFragment.onActivityResult(this, customerBid, requestCode, resultCode)
    }

    /**
     * The overlay shows only with a photo key and an expanded header; otherwise it is INVISIBLE,
     * so it keeps its space. cardFrame shows only without a key. For example, a non-empty key with
     * isResized false shows the overlay and removes cardFrame, and a null key does the reverse.
     * Click listeners are set again on each call.
     */
    internal fun updateCustomerPhoto(customerEntity: CustomerEntity) {
        val photoKey = customerEntity.photoKey
        binding.drawerHeader.photoOverlay.visibility = when {
            !photoKey.isNullOrEmpty() && !isResized -> View.VISIBLE
            else -> View.INVISIBLE
        }
        binding.drawerHeader.cardFrame.visibility =
            if (!photoKey.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.drawerHeader.cardFrame.setOnClickListener {
            checkForCameraPermission()
        }
        binding.drawerHeader.photoOverlay.setOnClickListener {
            analyticsVM.navigation("cust_profile_photo_new")
            checkForCameraPermission()
        }
        binding.drawerHeader.customerPhoto.setOnClickListener {
            analyticsVM.navigation("cust_profile_photo_preview")
            // Tapping the photo shows the tint overlay, and tapping the overlay hides it again.
            binding.drawerHeader.tintOverlay.visibility = View.VISIBLE
        }
        binding.drawerHeader.tintOverlay.setOnClickListener {
            binding.drawerHeader.tintOverlay.visibility = View.GONE
        }
        // Both loaders get the photo key and the customer's temporary photo.
        imageUtils.loadCustomerImageIntoCustomerCardImageView(
            binding.drawerHeader.customerPhoto,
            customerBid,
            photoKey,
            customerEntity.tmpPhoto,
            imageUtils::getRoundImageViewTarget
        )
        imageUtils.loadCustomerImageIntoImageView(
            binding.drawerHeader.largePhoto,
            customerBid,
            photoKey,
            customerEntity.tmpPhoto,
            R.drawable.ic_customer_card
        )
    }

    /**
     * The first compose view draws the card content. The optional second one draws the menu and
     * recomposes as the unread communication count changes. customisedTerms is provided through
     * LocalCustomisedTerms so the menu composables can read it without a parameter.
     */
    private fun populateNewCustomerCard() {
        binding.drawerHeader.composeView.setContent {
            CustomerCardContent(this@CustomerCardActivity)
        }
        binding.drawerHeader.composeView2?.let { compose ->
            compose.setContent {
                val unreadCount = menuViewModel.unReadCommunicationCount.collectAsState()
                CompositionLocalProvider(LocalCustomisedTerms provides customisedTerms) {
                    CustomerCardMenuContent(this@CustomerCardActivity, unreadCount)
                }
            }
        }
    }
}
