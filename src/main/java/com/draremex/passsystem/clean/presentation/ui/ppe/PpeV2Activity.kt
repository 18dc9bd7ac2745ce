/*
 * Shows PPE stock levels for the office and the user, choosing the layout from the office
 * permission and from which stocks are present. onCreate inflates the layout by hand, checks every
 * needed view, builds the binding, then wires the back button, the observers and the upload status
 * widget, and finally asks the view model for supplies. A GetSupplies state from the view model
 * reaches displayUserPreviousStock, which shows either a two-page ViewPager or a single fragment
 * in the stub container. Connectivity states recolour the header, and the visit banner is hidden
 * on each start while its data is fetched on each resume.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

import com.draremex.passsystem.ui.utils.SyncTargetType
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.databinding.PpeV2ActivityBinding
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.customisedTerms.NetworkStatusState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.ppe.child.PpeV2ViewPagerItemFragment
import com.draremex.passsystem.clean.presentation.ui.ppe.viewPager.PpeStockViewPagerAdapter
import com.draremex.passsystem.clean.presentation.ui.statusBanner.VisitInProgressBannerViewModel
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.StatusBanner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class PpeV2Activity : BaseActivity() {
    companion object {
        /**
         * Bundle key for the PpeSupplyType (OFFICE or USER) in the arguments given to
         * PpeV2ViewPagerItemFragment.
         */
        const val KEY_PPE_SUPPLY_TYPE: String = "KEY_PPE_SUPPLY_TYPE"
    }

    private lateinit var binding: PpeV2ActivityBinding

    internal val viewModel: PpeV2ViewModel by viewModel()

    /**
     * Set from the binding in onCreate, so onResume only fetches visit data after onCreate has
     * run.
     */
    var visitStatusBanner: StatusBanner? = null

    private val visitInProgressBannerVM: VisitInProgressBannerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; setContentView attaches it later.
        val rootView = layoutInflater.inflate(R.layout.ppe_v2_activity, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        // The app bar, tab layout and upload status container are only checked here and are not
        // kept in the binding; the upload container is later found by ID in setupNetworkStatus.
        requireView<AppBarLayout>(R.id.appBarLayout)
        val backImg = requireView<ImageView>(R.id.back_img)
        val viewPagerStubNotAccessible = requireView<FrameLayout>(R.id.viewPagerStubNotAccessible)
        requireView<TabLayout>(R.id.tabLayout)
        val mainTitleToolbar = requireView<Toolbar>(R.id.head)
        val mainTitle = requireView<TextView>(R.id.main_title)
        requireView<FrameLayout>(R.id.uploadStatusContainer)
        val viewPager = requireView<ViewPager>(R.id.viewPager)
        val banner = requireView<StatusBanner>(R.id.visit_status_banner)

        // The cast throws ClassCastException if the layout's root stops being a RelativeLayout.
        binding = PpeV2ActivityBinding(
            rootView as RelativeLayout,
            backImg,
            viewPagerStubNotAccessible,
            mainTitleToolbar,
            mainTitle,
            viewPager,
            banner
        )
        setContentView(rootView)
        visitStatusBanner = binding.visitStatusBanner
        // The binding must be assigned before these calls, since they read it; the supplies
        // request comes last, once the observers are in place.
        setupListeners()
        setupObservers()
        setupNetworkStatus()

        viewModel.getSuppliesWithPermission()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume once the banner exists, so visit data is refreshed each time the
        // screen comes back.
        visitStatusBanner?.let {
            visitInProgressBannerVM.fetchVisitInProgress()
        }
    }

    private fun setupListeners() {
        binding.backImg.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupNetworkStatus() {
        UploadStatusFragmentWidget.add(
            supportFragmentManager,
            R.id.uploadStatusContainer,
            SyncTargetType.PPE
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the banner is hidden again on every start before the
        // visit fetch is made.
        setupVisitStatusBanner()
    }

    private fun setupVisitStatusBanner() {
        visitStatusBanner?.visibility = View.GONE
    }

    /**
     * With WRITE on the office, both stocks present gives the pager, and one stock present gives
     * that stock alone in the stub; with any other permission only the user stock is shown and the
     * office stock is ignored. If the needed stocks are null, the stub is visible but no fragment
     * is added.
     */
    internal fun displayUserPreviousStock(supplies: PpeStockLevels?, officePermission: Permission) {
        val officePpeStock = supplies?.officePpeStock
        val userPpeStock = supplies?.userPpeStock
        if (officePermission == Permission.WRITE) {
            // Office and user supplies
            if (officePpeStock != null && userPpeStock != null) {
                // Office And User Supply
                binding.viewPager.visibility = View.VISIBLE
                binding.viewPagerStubNotAccessible.visibility = View.GONE

                // The adapter gets each side's previous stock and the view model's current stock
                // for both.
                val adapter = PpeStockViewPagerAdapter(supportFragmentManager, officePpeStock, userPpeStock, viewModel.currentOfficeStock, viewModel.currentUserStock)
                binding.viewPager.adapter = adapter
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // Records the scrolled page position in the view model so the tab can be
                    // restored later.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        viewModel.setCurrentPage(position)
                    }

                    override fun onPageSelected(position: Int) {
                        // Reports the ItemType whose position matches the page; find gives null
                        // when none matches.
                        analyticsVM.navigation(analyticServiceMapper.ppeScreen(PpeStockViewPagerAdapter.ItemType.values().find { it.position == position }))
                    }
                })

                // Set after the adapter so the pager opens on the tab the view model last
                // recorded.
                binding.viewPager.currentItem = viewModel.currentViewPagerTab
            } else {
                // user or office supply not available
                binding.viewPager.visibility = View.GONE
                binding.viewPagerStubNotAccessible.visibility = View.VISIBLE

                // Only Display user supplies
                if (userPpeStock != null) {
                    // In this branch at most one stock is non-null, so at most one of these
                    // fragments is placed in the stub.
                    initOnlyUserFragment(userPpeStock)
                }

                // Only Display office supplies
                if (officePpeStock != null) {
                    initOnlyOfficeFragment(officePpeStock)
                }
            }
        } else {
            // only display user supplies if we have any
            binding.viewPager.visibility = View.GONE
            binding.viewPagerStubNotAccessible.visibility = View.VISIBLE

            // Only Display user supplies
            if (userPpeStock != null) {
                initOnlyUserFragment(userPpeStock)
            }
        }
    }

    /**
     * Builds the office fragment's arguments: the previous stock, the OFFICE type, the current
     * office stock only when the view model holds one, and a null customised-terms parcelable. It
     * then replaces whatever the stub container holds.
     */
    internal fun initOnlyOfficeFragment(officeStock: PpeStock) {
        val ppeV2ViewPagerItemFragment = PpeV2ViewPagerItemFragment()

        val bundle = Bundle()
        bundle.putSerializable("KEY_PREVIOUS_STOCK", officeStock)
        bundle.putSerializable(KEY_PPE_SUPPLY_TYPE, PpeSupplyType.OFFICE)

        viewModel.currentOfficeStock?.let { stock ->
            bundle.putSerializable("KEY_CURRENT_STOCK", stock)
        }
        bundle.putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)

        ppeV2ViewPagerItemFragment.arguments = bundle

        replaceFragment(R.id.viewPagerStubNotAccessible, ppeV2ViewPagerItemFragment)
    }

    /**
     * Same as the office case but with the user stock, the USER type and the view model's current
     * user stock.
     */
    internal fun initOnlyUserFragment(userStock: PpeStock) {
        val ppeV2ViewPagerItemFragment = PpeV2ViewPagerItemFragment()

        val bundle = Bundle()
        bundle.putSerializable("KEY_PREVIOUS_STOCK", userStock)
        bundle.putSerializable(KEY_PPE_SUPPLY_TYPE, PpeSupplyType.USER)

        viewModel.currentUserStock?.let { stock ->
            bundle.putSerializable("KEY_CURRENT_STOCK", stock)
        }
        bundle.putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)

        ppeV2ViewPagerItemFragment.arguments = bundle

        replaceFragment(R.id.viewPagerStubNotAccessible, ppeV2ViewPagerItemFragment)

    }

    /**
     * All three colours are resources taken from the connectivity state; the toolbar and the
     * status bar get the same background colour.
     */
    internal fun refreshHeader(networkStatusState: NetworkStatusState) {
        val color = getColor(networkStatusState.toolbarBackgroundColor)
        binding.mainTitleToolbar.setBackgroundColor(color)
        if (networkStatusState is NetworkStatusState.Connected) {
            // A light status bar gives dark status icons; any other state sets the flags to 0,
            // which clears every system UI flag.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = 0
        }
        window.statusBarColor = getColor(networkStatusState.toolbarBackgroundColor)
        val mainTitleColor = getColor(networkStatusState.textColor)
        binding.mainTitle.setTextColor(mainTitleColor)
        val backImage = getColor(networkStatusState.buttonColor)
        // SRC_IN keeps the icon's shape and replaces its colour with the state's button colour.
        binding.backImg.setColorFilter(backImage, PorterDuff.Mode.SRC_IN)
    }

    fun setupObservers() {
        // Only GetSupplies changes the view; every other state is ignored here.
        safelyObserve(viewModel.ppeState, lifecycleOwner) { state ->
            when (state) {
                is PpeV2State.GetSupplies -> {
                    displayUserPreviousStock(state.params.stockLevel, state.params.permission)
                }
                else -> {}
            }
        }
        safelyObserve(viewModel.connectivityState, lifecycleOwner, ::refreshHeader)
        // Network callbacks are registered on the view model with this activity, feeding the
        // connectivity state observed above.
        viewModel.registerNetworkCallback(this)
    }
}
