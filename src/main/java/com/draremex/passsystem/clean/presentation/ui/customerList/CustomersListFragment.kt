/*
 * Shows the customer list screen. A Compose footer draws the list from CustomerListViewModel, and
 * a side drawer holds the status, tag, birthday, communications and group-by-location filters.
 * Drawer clicks go to CustomersFiltersViewModel, whose filtersState is redrawn by setFilters.
 * Unless a newly created customer is focused, that state is also copied into the list view model's
 * filters and followed by updateCustomers. Toolbar search states and search() set the list view
 * model's searchFilter the same way, and a create result sets focusedBid, which onResume and
 * setJustCreated read.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.CustomerCreatedReceiver
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter.StatusFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter.TagFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.tasksList.SearchQueryHandler
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.safelyUnregisterReceiver
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerFilters
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomersRoot
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.ui.utils.SyncTargetType
import app.ui.binding.DrawerBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomersListFragment : BaseFragment(), DrawerLayout.DrawerListener, SearchQueryHandler {

    private var _binding: DrawerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so delayed callbacks such as the
     * banner timer go through _binding instead.
     */
    private val binding get() = _binding!!
    private val viewModel: CustomerListViewModel by lazy { getViewModel<CustomerListViewModel>() }
    val filtersViewModel: CustomersFiltersViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so it is scoped to the host activity and its search state is
     * shared with it.
     */
    val toolbarVM: ToolbarViewModel by sharedViewModel()
    private val logger: Logger by inject()

    /**
     * Assigned in setupToolbar; onDrawerStateChanged and onOptionsItemSelected throw if they run
     * before that.
     */
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    private var customerCreatedReceiver: CustomerCreatedReceiver? = null

    /**
     * Both adapters are created in setupSideMenu. onViewCreated calls that before setupObservers,
     * so they exist when setFilters first runs.
     */
    lateinit var statusFilterAdapter: StatusFilterAdapter
    lateinit var tagFilterAdapter: TagFilterAdapter
    /**
     * Receives the result of CreateCustomerActivity, launched from the toolbar add icon. On
     * RESULT_OK the "uuid" extra becomes focusedBid, and a missing extra leaves it blank.
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val intent = result.data
            val customerBid = intent?.extras?.getString("uuid") ?: ""
            viewModel.focusedBid = customerBid
            // Shows the banner. onResume, which runs after the result comes back, then sees the
            // focusedBid and switches the list to all customers.
            setJustCreated()
        }
    }

    /**
     * Opens the detail screen of a customer picked in the list. When visitsEnabled is true it
     * opens CustomerViewActivity with the "arg" extra keys. When it is false or not yet set it
     * opens CustomerCardActivity with other keys. A focused menu item is passed by its enum name
     * in both cases.
     */
    private fun navigateToCustomer(
        customerBid: String,
        customerName: String,
        focusedMenuItem: CustomerDetailsMenuItem? = null
    ) {
        if (filtersViewModel.visitsEnabled.value == true) {
            navigateTo(CustomerViewActivity::class.java) {
                putExtra("argCustomerBid", customerBid)
                putExtra("argCustomerName", customerName)
                if (focusedMenuItem != null) {
                    putExtra("argOpenMenuItem", focusedMenuItem.name)
                }
            }
        } else {
            navigateTo(CustomerCardActivity::class.java) {
                putExtra("customerBid", customerBid)
                putExtra("customerDisplayName", customerName)
                if (focusedMenuItem != null) {
                    putExtra("MenuToOpen", focusedMenuItem.name)
                }
            }
        }
        // Resets pendingNavigation after the activity is started; postValue applies the null later
        // on the main thread.
        viewModel.pendingNavigation.postValue(null)
    }

    /**
     * The upload status widget added in onViewCreated arrives here and is tied to this screen's
     * syncTargetType.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is UploadStatusFragmentWidget) {
            fragment.observeSyncTargetTypeLiveData(viewModel.syncTargetType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned root itself.
        _binding = DrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the binding with the view, so any later access through binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerStateChanged(newState: Int) {
        // handle hamburger icon from drawer
        if (newState == DrawerLayout.STATE_SETTLING) {
            // During settling, an open drawer gets ic_customers_list back and a closed one gets
            // the other indicator.
            if (binding.innerDrawer.isDrawerOpen(Gravity.START))
                actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_customers_list)
            else
                actionBarDrawerToggle.setHomeAsUpIndicator(2131231168)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button opens or closes the drawer directly, because setupToolbar disables the
        // toggle's own drawer indicator.
        if (item.itemId == android.R.id.home) {
            if (binding.innerDrawer.isDrawerOpen(Gravity.START))
                binding.innerDrawer.closeDrawer(Gravity.START)
            else
                binding.innerDrawer.openDrawer(Gravity.START)
            return true
        }
        // Other items go to the drawer toggle first, then to the base implementation.
        return if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A non-blank focusedBid means a customer was just created, so all customers are shown
        // instead of calling resume().
        if (viewModel.focusedBid.isNotBlank())
            filtersViewModel.showAllCustomers()
        else
            filtersViewModel.resume()

        // Right after a customer was created the list shows all customers
        if (viewModel.focusedBid.isNotBlank()) {
            // Filters are set and the list is reloaded here, because the filtersState observer
            // skips both while focusedBid is set.
            viewModel.filters = CustomerFilters(StatusType.ALL_CUSTOMERS)
            viewModel.updateCustomers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsVM.firstAfterLogin("cust_list")
        analyticsVM.navigation("cust_list")

        _binding?.run {
            // The list itself is Compose UI, drawn in the footer's composeView from the same
            // viewModel.
            footer.composeView.setContent {
                CustomersRoot(viewModel)
            }
        }

        // Order matters. setupToolbar creates the drawer toggle, and setupSideMenu creates the
        // adapters that setFilters uses once setupObservers starts delivering filter states.
        setupToolbar()
        setupSideMenu()
        setupListeners()
        setupObservers()

        // Reloads the list whenever the customer created broadcast arrives.
        val receiver = CustomerCreatedReceiver {
            viewModel.updateCustomers()
        }
        // Any receiver from an earlier view is unregistered before it is replaced, so recreating
        // the view does not leave two registered.
        customerCreatedReceiver?.let { activity.safelyUnregisterReceiver(it) }
        customerCreatedReceiver = receiver

        // On API 33 and above the not-exported flag goes straight to registerReceiver; below that,
        // ContextCompat's overload takes the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                customerCreatedReceiver,
                receiver.intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.let {
                ContextCompat.registerReceiver(
                    it,
                    receiver,
                    receiver.intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }

        // Puts the upload status widget into include_upload for customer sync; its attachment
        // reaches onAttachFragment.
        UploadStatusFragmentWidget.add(this@CustomersListFragment, R.id.include_upload, SyncTargetType.CUSTOMERS)

        viewModel.registerNetworkCallback(requireContext())
    }

    /**
     * Called with a search from the toolbar; the new filter takes effect only through the
     * following updateCustomers.
     */
    override fun search(searchQuery: SearchFilter) {
        viewModel.searchFilter = searchQuery
        viewModel.updateCustomers()
    }

    /**
     * Redraws the drawer and footer header for one filters state. For example, with only birthday
     * on, anyCategoriesFilterApplied is true. The "All customers" row then gets the unselected
     * colours, the birthday row the selected ones, and the footer's second layout becomes visible.
     */
    fun setFilters(state: CustomersFiltersViewModel.FiltersState) {
        val currentStateFilter = state.customerFilters.stateFilter
        val currentTagFilter = state.customerFilters.tagFilter
        val groupByLocation = state.customerFilters.isGroupedByLocation
        val birthday = state.customerFilters.birthdayFilter
        val communications = state.customerFilters.communicationsFilter

        // Each adapter gets the position of its current filter together with the filter counts.
        statusFilterAdapter.setState(currentStateFilter.position, state.customerFilterCount)
        tagFilterAdapter.setState(currentTagFilter.position, state.customerFilterCount)

        binding.menuContent.groupByLocationCheckBox.isChecked = groupByLocation
        // The checkbox tint follows groupByLocation. When the fragment has no context, the tint
        // list is set to null.
        binding.menuContent.groupByLocationCheckBox.buttonTintList = context?.let {
            AppCompatResources.getColorStateList(
                it,
                if (groupByLocation) 2131100674 else 2131100682
            )
        }

        binding.menuContent.birthdayCount.text =
            state.customerFilterCount.birthday.toString()
        binding.menuContent.communicationsCount.text =
            state.customerFilterCount.communications.toString()
        binding.menuContent.allCustomersCount.text =
            state.customerFilterCount.total.toString()

        val currentFilters = state.customerFilters
        // Group by location is not a category, so turning on only that option keeps "All
        // customers" selected.
        val anyCategoriesFilterApplied = currentFilters.run {
            hasStateFilter() || hasTagFilter() || birthdayFilter || communicationsFilter
        }

        binding.footer.nestedBinding.secondLayout.isVisible = anyCategoriesFilterApplied
        setFiltersHeader(state.customerFilters)

        // Set some filter layout states
        val allCustomerContainer = binding.menuContent.allCustomersContainer
        val birthDayContainer = binding.menuContent.birthdayContainer
        val communicationsContainer = binding.menuContent.communicationsContainer

        // Foreground colours: selected entries use 2131100677, the others R.color.color_customers_list_colours
        val allCustomerColor =
            if (anyCategoriesFilterApplied) R.color.color_customers_list_colours else 2131100677
        val birthdayContainerColor =
            if (birthday) 2131100677 else R.color.color_customers_list_colours
        val communicationsContainerColor =
            if (communications) 2131100677 else R.color.color_customers_list_colours

        // "All customers" counts as selected exactly when no category filter is on. That is why
        // its tint condition is the inverse of the birthday and communications entries. A selected
        // entry gets background 2131100676, and an unselected one gets R.color.color_careworker_card_tint.
        allCustomerContainer.setBackgroundTint(
            2131231690,
            if (anyCategoriesFilterApplied) R.color.color_careworker_card_tint else 2131100676
        )
        binding.menuContent.allCustomersIcon.setColorFilter(
            ContextCompat.getColor(
                allCustomerContainer.context,
                allCustomerColor
            )
        )
        binding.menuContent.allCustomersLabel.setTextColor(
            ContextCompat.getColor(
                allCustomerContainer.context,
                allCustomerColor
            )
        )
        binding.menuContent.allCustomersCount.setTextColor(
            ContextCompat.getColor(
                allCustomerContainer.context,
                allCustomerColor
            )
        )

        birthDayContainer.setBackgroundTint(
            2131231690,
            if (birthday) 2131100676 else R.color.color_careworker_card_tint
        )
        binding.menuContent.birthdayIcon.setColorFilter(
            ContextCompat.getColor(
                birthDayContainer.context,
                birthdayContainerColor
            )
        )
        binding.menuContent.birthdayLabel.setTextColor(
            ContextCompat.getColor(
                birthDayContainer.context,
                birthdayContainerColor
            )
        )
        binding.menuContent.birthdayCount.setTextColor(
            ContextCompat.getColor(
                birthDayContainer.context,
                birthdayContainerColor
            )
        )

        communicationsContainer.setBackgroundTint(
            2131231690,
            if (communications) 2131100676 else R.color.color_careworker_card_tint
        )
        binding.menuContent.communicationsIcon.setColorFilter(
            ContextCompat.getColor(
                communicationsContainer.context,
                communicationsContainerColor
            )
        )
        binding.menuContent.communicationsLabel.setTextColor(
            ContextCompat.getColor(
                communicationsContainer.context,
                communicationsContainerColor
            )
        )
        binding.menuContent.communicationsCount.setTextColor(
            ContextCompat.getColor(
                communicationsContainer.context,
                communicationsContainerColor
            )
        )
    }

    /**
     * Builds the footer header. The filter icon from getFilterIcon is tinted color_customers_list
     * and hidden when there is none. The text joins the title of each active filter with ", ". For
     * example, a state filter plus birthday gives "state title, birthday title", and no filters
     * give empty text.
     */
    fun setFiltersHeader(
        filter: CustomerFilters
    ) {

        filter.getFilterIcon()?.let { drawable ->
            binding.footer.nestedBinding.iconImage.run {
                setImageResource(drawable)
                setColorFilter(
                    ContextCompat.getColor(
                        this.context,
                        R.color.color_customers_list
                    )
                )
            }
        }

        binding.footer.nestedBinding.iconImage.isVisible = filter.getFilterIcon() != null
        binding.footer.nestedBinding.textView.apply {
            val context = requireContext()
            val list = arrayListOf<String>()

            // Titles are added in a fixed order: state, tag, birthday, communications.
            if (filter.hasStateFilter()) {
                list.add(context.resources.getString(filter.stateFilter.titleId))
            }

            if (filter.hasTagFilter()) {
                list.add(context.resources.getString(filter.tagFilter.titleId))
            }

            if (filter.birthdayFilter) {
                list.add(context.resources.getString(2131952082))
            }

            if (filter.communicationsFilter) {
                list.add(context.resources.getString(R.string.customers_list))
            }

            text = list.joinToString(", ")
        }
    }

    /**
     * Shows the creation banner with the customised customer term. After 3000 ms it clears
     * focusedBid, so later filtersState emissions are applied to the list again. It then hides the
     * banner through _binding, which is null if the view was destroyed in the meantime.
     */
    fun setJustCreated() {
        binding.footer.postResultBanner.visibility = View.VISIBLE
        binding.footer.textView.text = getString(R.string.customers_list_text_view, customisedTerms.customer)
        binding.footer.postResultBanner.postDelayed({
            viewModel.focusedBid = ""
            _binding?.footer?.postResultBanner?.visibility = View.GONE
        }, 3000)
    }

    /**
     * Each drawer row only sends a toggle to filtersViewModel. The drawer is redrawn when the
     * resulting filtersState reaches setFilters, and both the group-by-location row and its
     * checkbox send the same toggle.
     */
    fun setupListeners() {
        binding.menuContent.birthdayContainer.setOnClickListener {
            filtersViewModel.toggleBirthdayFilter()
        }

        binding.menuContent.allCustomersContainer.setOnClickListener {
            filtersViewModel.showAllCustomers()
        }

        binding.menuContent.groupByLocationContainer.setOnClickListener {
            filtersViewModel.toggleGroupByLocationFilter()
        }

        binding.menuContent.groupByLocationCheckBox.setOnClickListener {
            filtersViewModel.toggleGroupByLocationFilter()
        }

        binding.menuContent.communicationsContainer.setOnClickListener {
            filtersViewModel.toggleCommunicationsFilter()
        }
    }

    fun setupObservers() {
        viewModel.apply {
            // Null events are ignored; each selected customer event opens its detail screen
            // through navigateToCustomer.
            selectedCustomer.safelyObserve(lifecycleOwner) { event ->
                event?.also {
                    navigateToCustomer(
                        customerBid = it.bid,
                        customerName = it.name,
                        focusedMenuItem = it.focusedMenuItem
                    )
                }
            }

            // The host activity's add customer icon follows addCustomerEnabled when the host is
            // MainActivity.
            addCustomerEnabled.safelyObserve(lifecycleOwner) {
                (activity as? MainActivity)?.setAddCustomerIcon(it)
            }
        }

        filtersViewModel.visitsEnabled.safelyObserve(lifecycleOwner) {
            binding.menuContent.groupByLocationContainer.isVisible = !it
        }

        filtersViewModel.groupByLocationEnabled.safelyObserve(lifecycleOwner) {
            binding.menuContent.groupByLocationContainer.isVisible = it
        }

        // Every state redraws the drawer. The list is filtered again only when no newly created
        // customer is focused.
        filtersViewModel.filtersState.safelyObserve(lifecycleOwner) { state ->
            setFilters(state)
            // Filters are not applied while a just created customer is highlighted
            if (viewModel.focusedBid.isEmpty()) {
                viewModel.filters = state.customerFilters
                viewModel.updateCustomers()
            }
        }

        // Toolbar search is observed only when the host is MainActivity; otherwise setup stops
        // here.
        val activity = (activity as? MainActivity) ?: return

        // Observed with viewLifecycleOwner, and null states are skipped.
        toolbarVM.state.observe(viewLifecycleOwner) { state ->
            state ?: return@observe

            when (state) {
                is ToolbarViewModel.SearchState.OnOpen -> {
                    activity.currentDrawerLayoutId?.let { activity.findViewById<DrawerLayout>(it) }
                    // Opening search hides the home button that toggles the drawer.
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
                is ToolbarViewModel.SearchState.OnCleared -> {
                    // Clearing search brings the home button back, drops the search filter and
                    // reloads the full list. It also resets the add icon, using false when
                    // addCustomerEnabled has no value.
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    viewModel.searchFilter = null
                    viewModel.updateCustomers()
                    activity.setAddCustomerIcon(viewModel.addCustomerEnabled.value == true)
                }
                is ToolbarViewModel.SearchState.OnConfirm -> {
                    // Confirming search filters the list by the entered text.
                    viewModel.searchFilter = SearchFilter(state.text)
                    viewModel.updateCustomers()
                }
            }
        }
    }

    /**
     * Creates the status and tag adapters, whose selections toggle filters in filtersViewModel.
     * The selected row comes back through setFilters and setState, not from the adapter itself.
     */
    fun setupSideMenu() {
        statusFilterAdapter = StatusFilterAdapter(object : StatusFilterAdapter.StatusFilterAdapterListener {
            override fun statusFilterSelected(statusFilter: StatusType) {
                filtersViewModel.toggleStatusFilter(statusFilter)
            }
        })

        tagFilterAdapter = TagFilterAdapter(object : TagFilterAdapter.TagFilterAdapterListener {
            override fun tagFilterSelected(tagsFilter: TagType) {
                filtersViewModel.toggleTagFilter(tagsFilter)
            }
        })

        binding.menuContent.allCustomersLabel.text =
            getString(2131952130, customisedTerms.customers)

        // Layout managers are set only when a context is available, but the adapters are attached
        // in either case.
        context?.let {
            binding.menuContent.statusRecycler.layoutManager = LinearLayoutManager(it)
            binding.menuContent.tagRecycler.layoutManager = LinearLayoutManager(it)
        }

        binding.menuContent.statusRecycler.adapter = statusFilterAdapter
        binding.menuContent.tagRecycler.adapter = tagFilterAdapter
    }

    /**
     * Sets up the MainActivity toolbar: drawer layout id, home button and options menu, which
     * onOptionsItemSelected needs. The add icon launches CreateCustomerActivity through
     * startForResult, and the search view and the customised title are also set here. It then
     * builds the drawer toggle on innerDrawer with ic_customers_list as the home icon.
     */
    fun setupToolbar() {
        (activity as? MainActivity)?.let {
            it.currentDrawerLayoutId = R.id.rootLayout
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)
            it.addCustomerIcon.setOnClickListener {
                val intentAddCustomer = CreateCustomerActivity()
                startForResult.launch(Intent(context, intentAddCustomer::class.java))
            }

            it.setSearchView(true, false, true)
            it.navBarIcon.visibility = View.GONE
            it.toolbarText.visibility = View.VISIBLE
            it.toolbarText.text = it.customisedTerms.customers
        }

        actionBarDrawerToggle =
            ActionBarDrawerToggle(
                activity,
                binding.innerDrawer,
                2131953930,
                2131953929
            )
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false)
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_customers_list)
        // Registers this fragment as drawer listener, which is how onDrawerStateChanged receives
        // state changes.
        binding.innerDrawer.addDrawerListener(this)
        // Applies the chosen indicator to the action bar.
        actionBarDrawerToggle.syncState()
    }

    /**
     * Writes an info-level log line with the condition's type label, bid and value.
     */
    internal fun needToLogTagClick(condition: Condition) {
        val message = "EVENT: View resident's tag: ${
            requireContext().getString(condition.type.labelRes)
        } for ${condition.bid} - Details: ${condition.value}"
        logger.i(
            CustomersListFragment::class.java,
            message
        )
    }
}
