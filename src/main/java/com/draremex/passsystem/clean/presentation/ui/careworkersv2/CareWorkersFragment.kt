package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDetailsActivity
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemAll
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.tasksList.SearchQueryHandler
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.careworker.CareworkerListViewModel
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkersRoot
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.ui.utils.SyncTargetType
import app.ui.binding.DrawerScreenBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that shows the care-worker list in a Compose view inside a drawer layout whose side
 * menu holds the role filters. Search text reaches the list view model both through
 * SearchQueryHandler.search and through the shared ToolbarViewModel state.
 */
class CareWorkersFragment : BaseFragment(), DrawerLayout.DrawerListener, SearchQueryHandler {

    /**
     * List view model that receives the filter state and search queries and backs the Compose root
     * set up in onViewCreated.
     */
    private val viewModel  by inject<CareworkerListViewModel>()

    private var _binding: DrawerScreenBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private val binding get() = _binding!!

    val careWorkersFilterVM by viewModel<CareWorkersFiltersViewModel>()
    /**
     * Shared with the host activity, so search open, confirm and clear events from the activity's
     * toolbar arrive here.
     */
    private val toolbarVM by sharedViewModel<ToolbarViewModel>()
    internal val logger: Logger by inject()
    /**
     * Assigned in setupSideMenu, so setFilterItems throws if the filters observer fires before the
     * side menu is set up.
     */
    private lateinit var filterAdapter: FilterItemAdapter
    /**
     * Created in updateToolbar and read later by onDrawerStateChanged and onOptionsItemSelected.
     */
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    //Fragment Lifecycle Functions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DrawerScreenBinding.inflate(inflater, container,false)
        return binding.root
    }
    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsVM.firstAfterLogin("cw_list")
        analyticsVM.navigation("cw_list")

        // The click callback receives a care worker's bid and opens the details screen for it.
        binding.composeView.setContent { CareworkersRoot(viewModel) { openCareWorkerDetails(it) }}

        // The order matters: updateToolbar creates the toggle, and setupSideMenu creates
        // filterAdapter before setupObservers can deliver filter items to it.
        updateToolbar()
        setupSideMenu()
        setupObservers()
        setupOfflineBar()
    }
    override fun onResume(){
        super.onResume()
        // Runs on every resume, not only the first one, so the filter view model can refresh each
        // time the screen returns.
        careWorkersFilterVM.resume()
    }

    override fun search(searchQuery: SearchFilter) {
        viewModel.updateSearchQuery(searchQuery ?: SearchFilter(""))
    }

    private fun openCareWorkerDetails(careWorkerBid: String){
        // When the fragment is detached, activity is null and nothing happens.
        activity?.let { navigateTo(CareWorkerDetailsActivity.IntentBuilder().careWorkerBid(careWorkerBid).build(it)) }
    }

    fun updateToolbar() {
        (activity as? MainActivity)?.apply {
            // Toolbar setup applies only when the host is MainActivity; any other host skips it
            // silently.
            currentDrawerLayoutId = R.id.drawer_frag
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)
            setAddCustomerIcon(false)
            navBarIcon.visibility = View.GONE
            toolbarText.visibility = View.VISIBLE
            toolbarText.text = customisedTerms.careWorkers
            setSearchView(true, false, true)
        }
        // Links the activity's action bar to this fragment's navDrawer, using the two strings as
        // accessibility descriptions.
        actionBarDrawerToggle = ActionBarDrawerToggle(
                activity,
                binding.navDrawer,
                R.string.drawer_open,
                R.string.drawer_close
        )
        actionBarDrawerToggle.let {
            it.setHomeAsUpIndicator(R.drawable.ic_menu_toggle_24dp)
            // With the drawer indicator off, the toggle shows the custom icon, and home clicks are
            // handled by hand in onOptionsItemSelected.
            it.isDrawerIndicatorEnabled = false
            it.isDrawerSlideAnimationEnabled = true
        }
        // Registers this fragment so that onDrawerStateChanged can swap the home icon.
        binding.navDrawer.addDrawerListener(this)
        actionBarDrawerToggle.syncState()
    }

    //Setup UI

    fun setupObservers(){
        // Each filter selection updates the checkbox and is forwarded to the list view model
        // through setCareworkerFiltersState.
        safelyObserve(careWorkersFilterVM.filterSelected, lifecycleOwner) { setCareworkerFiltersState(it) }
        safelyObserve(careWorkersFilterVM.filters, lifecycleOwner) { setFilterItems(it) }
    }
    fun setupOfflineBar(){
        // Places the upload-status widget for care-worker sync inside frameLayout.
        UploadStatusFragmentWidget.add(
            this@CareWorkersFragment,
            binding.frameLayout.id,
            SyncTargetType.CAREWORKERS,
        )
    }
    //Setup Side Menu
    fun setupSideMenu() {
        toolbarVM.state
            .observe(viewLifecycleOwner) { setSearchState(it) }

        // The header and the checkbox trigger the same group-by-role toggle.
        binding.header.setOnClickListener { careWorkersFilterVM.setGroupByRoleFilter() }
        binding.checkBox.setOnClickListener { careWorkersFilterVM.setGroupByRoleFilter() }

        // Null items are ignored. filterClicked returns the item that is then reported to
        // analytics.
        filterAdapter = FilterItemAdapter { item ->
            item?.let { sendFilterSelectedAnalytics(careWorkersFilterVM.filterClicked(it)) }
        }
        binding.recyclerView.adapter = filterAdapter
    }

    fun sendFilterSelectedAnalytics(item: FilterItem) {
        // Only All and Role items produce an event name; any other item type sends nothing.
        val name = when(item) {
            is FilterItemAll -> "cw_list_filter_all"
            is FilterItemRole -> "cw_list_filter_role"
            else -> null
        }
        name?.let { analyticsVM.navigation(it) }
    }

    internal fun setCareworkerFiltersState(state: CareWorkersFilterSetup) {
        val isGroupByRole = state.groupByRole
        binding.checkBox.isChecked = isGroupByRole
        // The tint is primary while grouping by role and grey otherwise. Without a context the
        // tint becomes null.
        binding.checkBox.buttonTintList = context?.let {
            val colorResId = if (isGroupByRole) {
                R.color.colorPrimary
            } else {
                R.color.grey_disabled
            }
            AppCompatResources.getColorStateList(it, colorResId)
        }
        // Passes the full filter state on so that the list is filtered again.
        viewModel.updateFilter(state)
    }

    internal fun setFilterItems(items: List<FilterItem>) {
        filterAdapter.setItems(items)
    }

    internal fun setSearchState(state: ToolbarViewModel.SearchState?) {
        when (state) {
            // Opening search hides the home button. Clearing it shows the button again and resets
            // the query to an empty filter.
            ToolbarViewModel.SearchState.OnOpen ->
                (activity as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            is ToolbarViewModel.SearchState.OnConfirm -> {
                viewModel.updateSearchQuery(SearchFilter(state.text))
            }
            is ToolbarViewModel.SearchState.OnCleared -> {
                (activity as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                viewModel.updateSearchQuery(SearchFilter(""))
            }
            // A null state leaves the list and the toolbar unchanged.
            null -> {}
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {
        // Only when newState is 2 does the icon change, chosen by the drawer's open state at that
        // moment: the menu icon while it is open, the chevron while it is closed.
        if (newState == 2) {
            if (binding.navDrawer.isDrawerOpen(GravityCompat.START)) {
                actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_toggle_24dp)
            } else {
                actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_chevron_left)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Because the drawer indicator is disabled, the home button opens or closes the drawer
        // itself and returns true to consume the click.
        if (item.itemId == android.R.id.home) {
            if (binding.navDrawer.isDrawerOpen(GravityCompat.START)) {
                binding.navDrawer.closeDrawer(GravityCompat.START)
            } else {
                binding.navDrawer.openDrawer(GravityCompat.START)
            }
            return true
        }
        // Other items go to the toggle first and then to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
