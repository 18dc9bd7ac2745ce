/*
 * Hosts the main screen: it inflates and binds the layout by hand, fits the views to system-bar
 * insets, and swaps fragments into home_fragment_container as bottom-nav tabs are picked.
 * MainViewModel flows drive the tabs: which ones exist, their titles, their order, badges, icons
 * and colours for the connectivity style, and the initial tab from InitialScreenInfo plus intent
 * extras. Toolbar and search-row widgets are shared mutable state, changed through the internal
 * setters, and search actions are passed on to ToolbarViewModel. onCreate must run setupViews
 * first, because every lateinit view field used by setupSearch, setupObservers and the tab
 * listener is assigned there.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.draremex.passforcare.domain.usecases.careworker.UserPhotoData
import com.draremex.passforcare.domain.usecases.InitialScreenInfo
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.MenuItemData
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFragment
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksBaseFragment
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksPhoneFragment
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksTabletFragment
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.TextDrawable
import com.draremex.passsystem.clean.presentation.utils.hideKeyboard
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.utils.android.ScreenSize
import com.draremex.passsystem.clean.utils.android.getScreenSize
import com.draremex.passsystem.ui.screens.account.AccountFragment
import com.draremex.passsystem.ui.screens.booking.BookingsFragment
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerFragment
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.binding.MainScreenBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.ui.utils.toInitials

class MainActivity : BaseSessionTimeoutActivity() {

    /**
     * showBookings builds an intent with FLAG_ACTIVITY_CLEAR_TOP and the bookings flag. onResume
     * reads that flag once and opens the bookings tab.
     */
    companion object {
        const val TAG = "MainActivity"
        const val ARG_SHOW_BOOKINGS_FROM_PROMPT = "showBookingsFromPrompt"
        const val ARG_EXPAND_MEDIA_PLAYER_ON_LAUNCH = "expandMediaPlayerFromLaunch"
        fun showBookings(context: Context): Intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(ARG_SHOW_BOOKINGS_FROM_PROMPT, true)
    }

    val vm: MainViewModel by viewModel()
    private val toolbarVM: ToolbarViewModel by viewModel()
    private lateinit var binding: MainScreenBinding
    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavBar: BottomNavigationView
    internal lateinit var navBarIcon: ImageView
    internal lateinit var addCustomerIcon: ImageView
    internal lateinit var toolbarText: TextView
    internal lateinit var searchView: RelativeLayout
    lateinit var searchIcon: ImageView
    var searchBackBtn: ImageView? = null
    lateinit var searchCancel: ImageView
    internal lateinit var searchText: EditText
    /**
     * Id of a DrawerLayout that closeDrawer looks up and closes. Null means there is nothing to
     * close; the bookings and account screens reset it to null.
     */
    internal var currentDrawerLayoutId: Int? = null
    override val name: String
        get() = TAG
    /**
     * True when the activity is rebuilt from saved state. displayDefaultFragment then skips
     * creating a first fragment, so the fragment the framework restores is not replaced.
     */
    private var hasSavedInstance = false
    lateinit var screenSize: ScreenSize

    /**
     * Paired by index with the two-colour arrays in setupObservers: the first set matches a
     * checked item, the second an enabled unchecked one (a negative attribute means "state
     * absent"). ColorStateList uses the first set that matches.
     */
    var bottomNavBarStates = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
    )

    /**
     * Set from the launch extra in onCreate and used once in onResume, then cleared so later
     * resumes do not expand the player again.
     */
    private var autoExpandMediaPlayer = false

    /**
     * createAccountFragment runs on every account-tab selection, so this flag keeps the document
     * observer to a single registration. Otherwise each extra observer would launch the document
     * activity again for the same emission.
     */
    private var accountDocObserverAdded = false

    private val imageUtils: ImageUtil by inject()

    /**
     * Order matters: views are bound before the action bar, search listeners and observers use
     * them. Observers are registered before vm.onCreate, and the tab listener is set after them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hasSavedInstance = savedInstanceState != null
        setupViews()
        // Read by createTaskFragment to choose the phone or tablet tasks fragment.
        screenSize = getScreenSize()
        setSupportActionBar(binding.toolbar)
        setupSearch()
        setupObservers()

        // Check if we should auto-expand media player from launch
        if (intent.getBooleanExtra(ARG_EXPAND_MEDIA_PLAYER_ON_LAUNCH, false)) {
            autoExpandMediaPlayer = true
        }

        vm.onCreate()
        // Returning true marks the tapped item as selected; false leaves the selection unchanged.
        // Every known tab first closes any open drawer.
        bottomNavBar.setOnItemSelectedListener { menuItem ->
            closeDrawer()
            when (menuItem.itemId) {
                R.id.account -> {
                    replaceFragment(R.id.home_fragment_container, createAccountFragment())
                    true
                }
                R.id.tasks -> {
                    createTaskFragment()
                    true
                }
                R.id.tab_main_bookings -> {
                    createBookingFragment()
                    true
                }
                R.id.careWorkers -> {
                    val terms = customisedTerms
                    // newInstance is a reflective call, so the fragment class needs a public
                    // no-argument constructor. The terms captured just above travel in the
                    // arguments bundle under a fixed string key.
                    replaceFragment(R.id.home_fragment_container, CareWorkersFragment::class.java.newInstance().apply {
                        arguments = Bundle().apply { putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms) }
                    })
                    true
                }
                R.id.customers -> {
                    val terms = customisedTerms
                    replaceFragment(R.id.home_fragment_container, CustomersListFragment::class.java.newInstance().apply {
                        arguments = Bundle().apply { putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms) }
                    })
                    true
                }
                else -> {
                    // An unknown item id clears the drawer id and is not selected.
                    currentDrawerLayoutId = null
                    false
                }
            }
        }
        // start lifecycle listener - automatically cancels when screen is destroyed
        lifecycleScope.launch {
            // The block runs while the lifecycle is at least CREATED and is cancelled on destroy,
            // so onCustomisedTermsChanged can keep suspending for the life of the screen.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.onCustomisedTermsChanged()
            }
        }

        binding.composeView.setContent { TasksFloatingSeamlessBar() }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no toolbar space.
     */
    internal fun setAddCustomerIcon(visible: Boolean) {
        addCustomerIcon.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Called on every account-tab tap, so each tap creates a fresh AccountFragment. getViewModel
     * returns the activity-scoped CareWorkerDocumentsViewModel, the same instance every time,
     * which is why the observer only needs adding once.
     */
    private fun createAccountFragment() : AccountFragment {
        val careWorkerDocByDateVm = getViewModel<CareWorkerDocumentsViewModel>()
        if (!accountDocObserverAdded) {
            accountDocObserverAdded = true
            // Null emissions are ignored. A non-null document opens DocumentV2Activity, and the
            // view model is then told the document was opened.
            safelyObserve(careWorkerDocByDateVm.openDocumentSectionsState, lifecycleOwner) { document ->
                document?.let {
                    onCareworkerDocument(it)
                    careWorkerDocByDateVm.onDocumentOpened()
                }
            }
        }

        val newAccountFragment = AccountFragment()

        // Lets the fragment set the toolbar title and back action through onAccountScreenOpened.
        newAccountFragment.setNavigationIcon = ::onAccountScreenOpened

        newAccountFragment.callNumber = { phoneNumber ->
            callNumber(phoneNumber)
        }

        newAccountFragment.onItemSelected = { item ->
            careWorkerDocByDateVm.onItemSelected(item)
        }

        // GONE removes the bar from layout, so the content area can use its space while it is
        // hidden.
        newAccountFragment.setBottomBarVisibility = { isVisible ->
            bottomNavBar.visibility = if (isVisible) VISIBLE else GONE
        }

        return newAccountFragment
    }

    /**
     * Puts the toolbar in title mode with no search and no add-customer icon. A null action hides
     * the back icon and drops its listener, so an action left from an earlier screen cannot fire.
     */
    internal fun onAccountScreenOpened(title: String, leftButtonAction: (() -> Unit)?) {
        // Hides the search row, switches it to its expanded state and clears any typed query.
        setSearchView(false, true, true)
        setToolbarText(title, true)
        currentDrawerLayoutId = null
        setAddCustomerIcon(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        searchView.visibility = GONE
        if (leftButtonAction == null) {
            navBarIcon.setOnClickListener(null)
            navBarIcon.visibility = GONE
        } else {
            navBarIcon.visibility = VISIBLE
            navBarIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_new_back))
            navBarIcon.setOnClickListener { leftButtonAction() }
        }
    }

    /**
     * Builds the document screen intent for a care worker. The document owner's id goes in as the
     * bid, together with the template and document UUIDs.
     */
    private fun onCareworkerDocument(item: GetCurrentDocumentOrCreateNew.DocumentWithTemplate) {
        navigateTo(
            DocumentV2Activity.IntentBuilder()
                .setIsSubjectCareWorker(true)
                .setCustomerOrCareWorkerBid(item.ownerId)
                .templateUuid(item.template.uuid)
                .documentUuid(item.document.uuid)
                .build(this)
        )
    }

    /**
     * Source arguments are attached only when both values are non-null. If only one is given, both
     * are dropped and the fragment opens without them.
     */
    fun createBookingFragment(bookingSource: String? = null, bookingSourceId: String? = null) {
        val bookingsFragment = BookingsFragment()
        bookingsFragment.callNumber = { phoneNumber ->
            callNumber(phoneNumber)
        }
        // The MediaPlayerFragment is looked up in its container each time the callback runs.
        // expand=true opens the player, but false does not collapse it. A null media leaves the
        // current selection as it is.
        bookingsFragment.openMediaPlayer = { expand: Boolean, media: String? ->
            val mediaPlayerFragment = binding.mediaPlayerContainer.getFragment<MediaPlayerFragment>()
            if (expand) {
                mediaPlayerFragment.expandedMutable.value = true
            }
            if (media != null) {
                mediaPlayerFragment.selectedMedia.value = media
            }
        }
        if (bookingSource != null && bookingSourceId != null) {
            bookingsFragment.arguments = Bundle().apply {
                putString("argSource", bookingSource)
                putString("argSourceId", bookingSourceId)
            }
        }
        replaceFragment(R.id.home_fragment_container, bookingsFragment)
        setSearchView(false, true, true)
        setToolbarText(customisedTerms.bookings, true)
        // INVISIBLE keeps the icon's space in the toolbar, unlike the GONE used on the account
        // screen.
        navBarIcon.visibility = INVISIBLE
        currentDrawerLayoutId = null
        setAddCustomerIcon(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        searchView.visibility = GONE
    }

    /**
     * customerBid is added only when given; the customised terms are always passed.
     */
    fun createCustomersFragment(customerBid: String? = null) {
        val terms = customisedTerms
        val customersFragment = CustomersListFragment::class.java.newInstance().apply {
            arguments = Bundle().apply {
                if (customerBid != null) {
                    putString("customerBid", customerBid)
                }
                putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
            }
        }
        replaceFragment(R.id.home_fragment_container, customersFragment)
    }

    fun createTaskFragment() {
        val terms = customisedTerms
        // The when is an expression, so it has to cover every ScreenSize value to compile.
        val tasksFragment: TasksBaseFragment = when (screenSize) {
            ScreenSize.PHONE -> TasksPhoneFragment::class.java.newInstance().apply {
                arguments = Bundle().apply { putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms) }
            }
            ScreenSize.TABLET -> TasksTabletFragment::class.java.newInstance().apply {
                arguments = Bundle().apply { putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms) }
            }
        }
        replaceFragment(R.id.home_fragment_container, tasksFragment)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the help-centre state each time the screen comes to the front;
        // setIconHelpCenter reacts to it through the observer.
        vm.updateHelpCenterIcon()
        
        // Check if media player should be auto-expanded
        if (autoExpandMediaPlayer) {
            // The player fragment is fetched from its container here rather than in onCreate.
            val mediaPlayerFragment = binding.mediaPlayerContainer.getFragment<MediaPlayerFragment>()
            mediaPlayerFragment.expandedMutable.value = true
            autoExpandMediaPlayer = false
        }
        
        val shouldShowBookingsFromPrompt = intent.getBooleanExtra(ARG_SHOW_BOOKINGS_FROM_PROMPT, false)
        if (shouldShowBookingsFromPrompt) {
            // The extra is removed before navigating, so a later resume of this same intent does
            // not open bookings again.
            intent.removeExtra(ARG_SHOW_BOOKINGS_FROM_PROMPT)
            createBookingFragment()
        }
        logBottomBarInfo("onResume")
    }

    override fun onPause() {
        logBottomBarInfo("onPause")
        super.onPause()
    }

    /**
     * Runs in a coroutine because logTagInInfo suspends. The visibility is read when the coroutine
     * runs, and any value other than the three constants is logged as UNKNOWN.
     */
    private fun logBottomBarInfo(lifecycle: String) {
        lifecycleScope.launch {
            val visibility = when (binding.bottomNavBar.visibility) {
                VISIBLE -> "VISIBLE"
                INVISIBLE -> "INVISIBLE"
                GONE -> "GONE"
                else -> "UNKNOWN"
            }
            logger.i(TAG, "$lifecycle BottomNavBar visibility: $visibility")
            logTagInInfo()
        }
    }

    /**
     * Logs each entry returned by the view model on its own line; an empty result logs nothing.
     */
    private suspend fun logTagInInfo() {
        val tagInInfos = vm.getAllTagInInfo()
        tagInInfos.forEach { tagInInfo ->
            logger.i(TAG, "$tagInInfo")
        }
    }

    /**
     * The run block returns null once every child view is found and the binding is built.
     * Otherwise it returns the id of the first missing view at the first failed lookup, and no
     * binding is assigned.
     */
    fun setupViews() {
        val inflatedView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Binds every required child view, or yields the id of the first one that is missing
        val missingId: Int? = run {
            val addCustomerIconView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.addCustomerIcon)
                ?: return@run R.id.addCustomerIcon
            val appBar = ViewBindings.findChildViewById<AppBarLayout>(inflatedView, R.id.appBar)
                ?: return@run R.id.appBar
            val searchBackBtnView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.searchBackBtn)
                ?: return@run R.id.searchBackBtn
            val bottomNavBarView = ViewBindings.findChildViewById<BottomNavigationView>(inflatedView, R.id.bottomNavBar)
                ?: return@run R.id.bottomNavBar
            val bottomNavBarWrapper = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.bottomNavBarWrapper)
                ?: return@run R.id.bottomNavBarWrapper
            val searchCancelView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.searchCancel)
                ?: return@run R.id.searchCancel
            val homeFragmentContainer = ViewBindings.findChildViewById<FrameLayout>(inflatedView, R.id.home_fragment_container)
                ?: return@run R.id.home_fragment_container
            val composeView = ViewBindings.findChildViewById<ComposeView>(inflatedView, R.id.composeView)
                ?: return@run R.id.composeView
            val mediaPlayerContainer = ViewBindings.findChildViewById<FragmentContainerView>(inflatedView, R.id.mediaPlayerContainer)
                ?: return@run R.id.mediaPlayerContainer
            val navBarIconView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.navBarIcon)
                ?: return@run R.id.navBarIcon
            val searchIconView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.searchIcon)
                ?: return@run R.id.searchIcon
            val searchTextView = ViewBindings.findChildViewById<EditText>(inflatedView, R.id.searchText)
                ?: return@run R.id.searchText
            val searchViewLayout = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.searchView)
                ?: return@run R.id.searchView
            val toolbarView = ViewBindings.findChildViewById<Toolbar>(inflatedView, R.id.toolbar)
                ?: return@run R.id.toolbar
            val toolbarTextView = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.toolbarText)
                ?: return@run R.id.toolbarText
            // The root is cast to ConstraintLayout, so a layout with a different root type fails
            // here with a ClassCastException.
            binding = MainScreenBinding(
                inflatedView as ConstraintLayout,
                addCustomerIconView,
                appBar,
                searchBackBtnView,
                bottomNavBarView,
                bottomNavBarWrapper,
                searchCancelView,
                homeFragmentContainer,
                composeView,
                mediaPlayerContainer,
                navBarIconView,
                searchIconView,
                searchTextView,
                searchViewLayout,
                toolbarView,
                toolbarTextView
            )
            null
        }
        if (missingId != null) {
            // Fails fast with the resource name of the missing id, since every lateinit field
            // below depends on the binding.
            throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(missingId))
        }
        // Clears the bottom bar's own inset handling and top padding, so only the root listener
        // below places the insets. The bottom inset goes on the wrapper instead.
        binding.bottomNavBar.setOnApplyWindowInsetsListener(null)
        binding.bottomNavBar.updatePadding(top = 0)
        // System bars and the display cutout are merged. Left and right go on the root, top goes
        // on the app bar and the toolbar title, and bottom goes on the nav-bar wrapper. The insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val insetBar = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
            )
            // Keeps the root's existing top and bottom padding, because those insets are applied
            // to inner views instead.
            view.setPadding(insetBar.left, view.paddingTop, insetBar.right, view.paddingBottom)
            // apply top inset to toolbar
            binding.appBar.updatePadding(top = insetBar.top)
            binding.toolbarText.updatePadding(top = insetBar.top)
            // The add-customer icon gets the top inset plus 16 px; a 24 px status bar gives 40 px
            // of top padding.
            binding.addCustomerIcon.updatePadding(top = insetBar.top.plus(16))
            // apply bottom inset to the bottom nav bar wrapper
            binding.bottomNavBarWrapper.updatePadding(bottom = insetBar.bottom)
            insets
        }
        // false asks for light status-bar icons, which suit the coloured toolbar behind them.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        // The fields below are copies of binding views, so the rest of the class can reach them
        // directly.
        setContentView(binding.root)
        toolbar = binding.toolbar
        toolbarText = binding.toolbarText
        bottomNavBar = binding.bottomNavBar
        navBarIcon = binding.navBarIcon
        addCustomerIcon = binding.addCustomerIcon
        searchView = binding.searchView
        searchText = binding.searchText
        searchBackBtn = binding.searchBackBtn
        searchIcon = binding.searchIcon
        searchCancel = binding.searchCancel
    }

    /**
     * The tasksCustomTerms observer sets customisedTerms, which other handlers and the tab
     * builders read for titles. Terms read before its first emission are whatever value was held
     * before.
     */
    fun setupObservers() {
        safelyObserve(vm.helpCenterAlreadyInvokedState, lifecycleOwner) { alreadyInvoked ->
            setIconHelpCenter(alreadyInvoked)
        }
        safelyObserve(vm.shouldDisplayCareWorkers, lifecycleOwner) { shouldDisplay -> displayCareWorkers(shouldDisplay) }
        safelyObserve(vm.initialScreenInfo, lifecycleOwner) { initialScreenInfo  -> displayDefaultFragment(initialScreenInfo) }
        safelyObserve(vm.shouldDisplayTasks, lifecycleOwner) { shouldDisplay -> displayTasks(shouldDisplay) }
        safelyObserve(vm.tasksCustomTerms, lifecycleOwner) { termsState ->
            customisedTerms = termsState.terms
            bottomNavBar.menu.findItem(R.id.customers)?.title = customisedTerms.customers
        }
        // Clears the default tint so the selector drawables set in setupBottomNavBarIcons show
        // their own colours.
        bottomNavBar.itemIconTintList = null

        // PurpleButtonStyle uses the primary colour and the coloured icon selectors (isOnline =
        // true). OutlineButtonStyle uses the default background and grey icon selectors. Checked
        // tab text is purple or blue, and unchecked text is greyedOut in both cases.
        safelyObserve(vm.connectivityState, lifecycleOwner) { buttonStyle ->
            when (buttonStyle) {
                ButtonStyle.PurpleButtonStyle -> {
                    toolbar.setBackgroundColor(getColor(R.color.appPrimaryColor))
                    binding.appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.appPrimaryColor))
                    setupBottomNavBarIcons(true)
                    bottomNavBar.itemTextColor = ColorStateList(bottomNavBarStates, intArrayOf(ContextCompat.getColor(this, R.color.appPrimaryColor), ContextCompat.getColor(this, R.color.greyedOut)))
                }
                ButtonStyle.OutlineButtonStyle -> {
                    toolbar.setBackgroundColor(getColor(R.color.default_background_colour))
                    binding.appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.default_background_colour))
                    setupBottomNavBarIcons(false)
                    bottomNavBar.itemTextColor = ColorStateList(bottomNavBarStates, intArrayOf(ContextCompat.getColor(this, R.color.passForCareBlueColor), ContextCompat.getColor(this, R.color.greyedOut)))
                }
            }
        }

        // The activity is passed to the view model, which uses it to register its network
        // callback.
        vm.registerNetworkCallback(this)

        // With no photo, the account tab shows initials or the default icon. With a photo, the
        // image is loaded into a square target of bottom_nav_account_icon_size, using the same
        // placeholder while loading.
        safelyObserve(vm.userInfo, lifecycleOwner) { user ->
            val photo = user?.photoData
            if (photo == null) {
                setAccountIcon(getPlaceHolderAccountIcon(user))
            } else {
                val iconSize = resources.getDimensionPixelSize(R.dimen.bottom_nav_account_icon_size)
                imageUtils.loadImageIntoTargetDrawable(
                    this,
                    object : CustomTarget<Drawable>(iconSize, iconSize) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            setAccountIcon(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // When the load is cleared, the tab shows the placeholder handed back,
                            // which may be null.
                            setAccountIcon(placeholder)
                        }
                    },
                    photo,
                    getPlaceHolderAccountIcon(user)
                )
            }
        }
        safelyObserve(vm.unReadCustomerCommunicationsCount, lifecycleOwner) { unreadCount ->
            setCustomersUnReadBadge(unreadCount)
        }
    }

    /**
     * Picks the first tab. Example: bookings not displayed, customers not first, no customer-bid
     * extra and a fresh start: tasks is checked, the bookings tab is hidden and TasksFragment is
     * created. A customer-bid extra then overrides that choice.
     */
    fun displayDefaultFragment(initialScreenInfo: InitialScreenInfo) {
        val hasCustomerBidExtra = intent.hasExtra("mainActivityCustomerBidIntentKey")
        if (initialScreenInfo.bookingDisplayed) {
            bottomNavBar.menu.findItem(R.id.tab_main_bookings)?.apply {
                isVisible = true
                title = customisedTerms.bookings
            }
            // Skipped when restoring, or when the customer-bid extra below will choose the screen.
            if (!hasCustomerBidExtra && !hasSavedInstance) {
                setBookingsTab(initialScreenInfo)
            }
        } else {
            val customerFirst = initialScreenInfo.showCustomerListFirst
            if (customerFirst) {
                setCustomerFirstBottomBar()
                if (!hasSavedInstance) {
                    createCustomersFragment()
                }
                // Checked after setCustomerFirstBottomBar rebuilt the menu, because the rebuild
                // does not keep the checked state.
                bottomNavBar.menu.findItem(R.id.customers)?.isChecked = true
            } else {
                bottomNavBar.menu.findItem(R.id.tasks)?.isChecked = true
            }
            bottomNavBar.menu.findItem(R.id.tab_main_bookings)?.isVisible = false
            // A customer-first start has already created the customers list above, so tasks is
            // created only when nothing else was chosen.
            if (!hasCustomerBidExtra && !hasSavedInstance && !customerFirst) {
                createTaskFragment()
            }
        }
        // Extras are read and then removed, so a new initialScreenInfo emission does not repeat
        // this navigation. With no booking source or id, the customer list opens for that bid;
        // otherwise the bookings-tab logic decides.
        if (hasCustomerBidExtra) {
            val customerBid = intent.getStringExtra("mainActivityCustomerBidIntentKey")
            val bookingSource = intent.getStringExtra("mainActivityBookingSourceIntentKey")
            val bookingSourceId = intent.getStringExtra("mainActivityBookingSourceIdIntentKey")
            intent.removeExtra("mainActivityCustomerBidIntentKey")
            intent.removeExtra("mainActivityBookingSourceIntentKey")
            intent.removeExtra("mainActivityBookingSourceIdIntentKey")
            if (bookingSource == null && bookingSourceId == null) {
                createCustomersFragment(customerBid)
                bottomNavBar.menu.findItem(R.id.customers)?.isChecked = true
            } else {
                setBookingsTab(initialScreenInfo, bookingSource, bookingSourceId)
            }
        }
    }

    /**
     * Priority order: customers-first, then openBookings (the only path that passes a booking
     * source through), then a bookings-only account, then the customers list. Example:
     * hasCustomers=false and hasBooking=true make bookingsOnly true, so the customers tab is
     * hidden and bookings opens unless an earlier flag wins.
     */
    private fun setBookingsTab(
        initialScreenInfo: InitialScreenInfo,
        bookingSource: String? = null,
        bookingSourceId: String? = null
    ) {
        val bookingsOnly = !initialScreenInfo.hasCustomers && initialScreenInfo.hasBooking
        bottomNavBar.menu.findItem(R.id.customers)?.isVisible = !bookingsOnly
        if (initialScreenInfo.showCustomerListFirst) {
            setCustomerFirstBottomBar()
            createCustomersFragment()
            bottomNavBar.menu.findItem(R.id.customers)?.isChecked = true
        } else if (initialScreenInfo.openBookings) {
            createBookingFragment(bookingSource, bookingSourceId)
        } else if (bookingsOnly) {
            createBookingFragment()
        } else {
            createCustomersFragment()
            bottomNavBar.menu.findItem(R.id.customers)?.isChecked = true
        }
    }

    /**
     * Moves the customers tab to the front of the bottom nav bar.
     */
    private fun setCustomerFirstBottomBar() {
        // Only each item's id, title and icon are copied. Other item state, such as checked or
        // visible, is not carried over, so callers mark the checked item after this call.
        val menuItems = ArrayList<MenuItemData>()
        val itemCount = bottomNavBar.menu.size()
        for (index in 0 until itemCount) {
            val item = bottomNavBar.menu.getItem(index)
            menuItems.add(MenuItemData(item.itemId, item.title.toString(), item.icon))
        }
        val customersItem = menuItems.firstOrNull { it.itemId == R.id.customers }
        menuItems.removeIf { it.itemId == R.id.customers }
        bottomNavBar.menu.clear()
        if (customersItem != null) {
            // Every item is added with order 0, and equal orders keep insertion order, so adding
            // customers first puts it at the front.
            bottomNavBar.menu.add(0, customersItem.itemId, 0, customersItem.title).setIcon(customersItem.icon)
        }
        for (menuItem in menuItems) {
            bottomNavBar.menu.add(0, menuItem.itemId, 0, menuItem.title).setIcon(menuItem.icon)
        }
    }

    /**
     * Shows an unread messages badge on the customers bottom nav tab, or removes it when there are none.
     * @param unreadCount The number of unread messages
     */
    private fun setCustomersUnReadBadge(unreadCount: Int) {
        // Zero or a negative count removes the badge instead of showing 0.
        if (unreadCount <= 0) {
            bottomNavBar.removeBadge(R.id.customers)
            return
        }

        val badge = bottomNavBar.getOrCreateBadge(R.id.customers)
        // With maxNumber 99, a count of 150 shows as "99+".
        badge.maxNumber = 99
        badge.number = unreadCount
        badge.backgroundColor = Color.RED
        badge.badgeTextColor = Color.WHITE
        badge.setTextAppearance(R.style.BadgeTextAppearance)
    }

    fun setAccountIcon(drawable: Drawable?) {
        bottomNavBar.menu.findItem(R.id.account)?.icon = drawable
    }

    internal fun setNavigationBarIcon(@DrawableRes drawable : Int, isVisible: Boolean) {
        navBarIcon.visibility = if(isVisible) VISIBLE else GONE
        navBarIcon.setImageResource(drawable)
    }

    /**
     * show controls the whole row. isSearchToolbar switches between the collapsed state (search
     * icon only) and the expanded state (back button, cancel and text field). clearText empties
     * the query. For example, the search icon's listener calls (true, true, false) to expand while
     * keeping the text.
     */
    internal fun setSearchView(show: Boolean, isSearchToolbar : Boolean, clearText: Boolean) {
        searchView.visibility = if(show) VISIBLE else GONE
        searchIcon.visibility = if(isSearchToolbar) GONE else VISIBLE
        searchBackBtn?.visibility = if(isSearchToolbar) VISIBLE else GONE
        searchCancel.visibility = if(isSearchToolbar) VISIBLE else GONE
        if(clearText)
            searchText.text.clear()
        searchText.visibility = if(isSearchToolbar) VISIBLE else GONE
    }

    internal fun setToolbarText(title: String, show: Boolean) {
        toolbarText.visibility = if(show) VISIBLE else GONE
        toolbarText.text = title
    }

    /**
     * With no number set, the badge shows as a plain dot on the account tab until the help centre
     * has been opened.
     */
    private fun setIconHelpCenter(isHelpCenterInvoked: Boolean) {
        if(isHelpCenterInvoked) {
            bottomNavBar.removeBadge(R.id.account)
            return
        }
        val helpColor = getColor(R.color.red_700)
        val badge = bottomNavBar.getOrCreateBadge(R.id.account)
        badge.backgroundColor = helpColor
    }

    /**
     * Removal deletes the menu item, so later findItem(R.id.tasks) calls return null and their
     * null-safe updates do nothing.
     */
    fun displayTasks(shouldDisplay: Boolean) {
        if(shouldDisplay) {
            bottomNavBar.menu.findItem(R.id.tasks)?.title = customisedTerms.tasks
        }
        else
            bottomNavBar.menu.removeItem(R.id.tasks)
    }

    /**
     * Same pattern as displayTasks: either retitle the care-workers tab or remove it from the
     * menu.
     */
    fun displayCareWorkers(shouldDisplay: Boolean) {
        if(shouldDisplay) {
            val mnuCareWorker = bottomNavBar.menu.findItem(R.id.careWorkers)
            mnuCareWorker?.title = customisedTerms.careWorkers
        }
        else
            bottomNavBar.menu.removeItem(R.id.careWorkers)
    }

    /**
     * isOnline chooses between the coloured and grey selector drawable for each tab that still
     * exists in the menu.
     */
    private fun setupBottomNavBarIcons(isOnline: Boolean) {
        bottomNavBar.menu.findItem(R.id.tab_main_bookings)?.setIcon(if (isOnline) R.drawable.tab_bookings_purple_selector else R.drawable.tab_bookings_grey_selector)
        bottomNavBar.menu.findItem(R.id.tasks)?.setIcon(if (isOnline) R.drawable.ic_task_selector else R.drawable.ic_task_grey_selector)
        bottomNavBar.menu.findItem(R.id.customers)?.setIcon(if (isOnline) R.drawable.ic_customers_selector else R.drawable.ic_customers_grey_selector)
        bottomNavBar.menu.findItem(R.id.careWorkers)?.setIcon(if (isOnline) R.drawable.ic_care_workers_selector else R.drawable.ic_care_workers_grey_selector)
    }

    /**
     * SHOW_FORCED asks the input method to open the keyboard for the search field directly,
     * without waiting for a tap.
     */
    fun requestSearchTextFocus() {
        searchText.requestFocus()
        searchText.isFocusableInTouchMode = true
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(searchText, InputMethodManager.SHOW_FORCED)
    }

    fun setupSearch() {
        // Back collapses the search row, clears the query, shows the title again and tells the
        // view model the search was cleared.
        searchBackBtn?.setOnClickListener {
            setSearchView(true, false, true)
            toolbarText.visibility = VISIBLE
            hideKeyboard()
            toolbarVM.onSearchCleared()
        }
        // On an empty field, cancel collapses the row like back does. When text is present, it
        // clears the text and runs a search with the empty query instead.
        searchCancel.setOnClickListener {
            if(searchText.text.isNullOrEmpty()) {
                setSearchView(true, false, false)
                toolbarText.visibility = VISIBLE
                hideKeyboard()
                toolbarVM.onSearchCleared()
            } else {
                searchText.text.clear()
                performSearch()
            }
        }
        // Expands the search row, hiding the title, nav and add-customer icons, then focuses the
        // field and reports that search was opened.
        searchIcon.setOnClickListener {
            analyticsVM.navigation("main_tasks_search")
            addCustomerIcon.visibility = GONE
            toolbarText.visibility = GONE
            navBarIcon.visibility = GONE
            setSearchView(true, true, false)
            closeDrawer()
            requestSearchTextFocus()
            toolbarVM.onSearchOpened()
        }

        // Only the keyboard's search action is handled; returning false leaves any other action to
        // default handling.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    performSearch()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Sends the current text, which may be empty, after dismissing the keyboard and focus.
     */
    private fun performSearch() {
        hideKeyboard()
        searchText.clearFocus()
        toolbarVM.onSearchConfirm(searchText.text.toString())
    }

    /**
     * Does nothing when no drawer id is set or the id matches no DrawerLayout on screen.
     */
    private fun closeDrawer() {
        currentDrawerLayoutId?.let { findViewById<DrawerLayout>(it)?.closeDrawers() }
    }

    /**
     * A null user or a blank name, such as "  ", falls back to the default account icon.
     */
    private fun getPlaceHolderAccountIcon(user: UserPhotoData?): Drawable? {
        val displayName = user?.displayName
        if(!displayName.isNullOrBlank()){
            return createInitialsDrawable(displayName)
        }
        return getDefaultAccountIcon()
    }

    /**
     * The 14 sp text size becomes pixels through the display metrics; at density 2.0 and normal
     * font scale that is 28 px. The result is a round purple drawable with the initials in white,
     * using Open Sans when the font loads.
     */
    private fun createInitialsDrawable(displayName: String): Drawable {
        // Create the dynamic logo from text
        val IMAGE_TEXT_SIZE = 14
        val fontSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            IMAGE_TEXT_SIZE.toFloat(),
            resources.displayMetrics
        )
        val textDrawableBuilder = TextDrawable.Builder().beginConfig()
            .apply {
                ResourcesCompat.getFont(this@MainActivity, R.font.open_sans_regular)?.let {
                    useFont(it)
                }
            }
            .textColor(resources.getColor(R.color.white, null)) // White text
            .fontSize(fontSize)
            .endConfig()

        return textDrawableBuilder.buildRound(displayName.toInitials(), resources.getColor(R.color.purple_500, null))
    }

    private fun getDefaultAccountIcon(): Drawable? {
        return AppCompatResources.getDrawable(this, R.drawable.ic_circle_user_purple)
    }
}
