/*
 * Runs an NFC tag-in or tag-out read for one customer visit and shows the result in view-bound
 * panels. In CM2000 mode it can also host a Compose flow for giving a reason when no NFC tag is
 * used. newInstance stores the arguments, onCreateView reads them and creates the binding,
 * onViewCreated hides every panel and wires the observers, onResume starts the reader and onPause
 * stops it and resets the state to Ready. Each NFCState coming from the activity-scoped view model
 * hides all panels and then reveals the one that matches. Both view models belong to the host
 * activity, so they outlive this fragment's view.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.entities.NFCState
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.customer.collectAsStateWithLifecycle
import com.draremex.passsystem.ui.utils.ResultState
import app.ui.binding.ComposeContainerBinding
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import app.weltaLia.compose.TagSelectionState
import com.draremex.passsystem.ui.screens.weltaLia.compose.WeltaLiaRoot

class ReadNFCTagFragment : BaseFragment() {

    /**
     * Resolved lazily on first access using strCustomerBid, so it must not be touched before
     * onCreateView assigns that lateinit field, or the read throws.
     */
    private val tagActivityVm: TagViewModelV2 by activityViewModel {
        parametersOf(strCustomerBid)
    }

    /**
     * Created in onCreateView and cleared in onDestroyView. Every use is null-safe, so callbacks
     * that arrive after the view is destroyed change nothing.
     */
    private var binding: ComposeContainerBinding? = null

    /**
     * Shares the activity scope and the customer-bid parameter. Its state decides which panel is
     * visible.
     */
    internal val vm: ReadNFCTagFragmentViewModel by activityViewModel {
        parametersOf(strCustomerBid)
    }

    private var isTagIn = false
    private var isFromBooking = false
    /**
     * Passed to WeltaLiaRoot as showNfcTag.
     */
    private var doStartOnNonNfcTagReasonPage = false
    private var isCm2000Mode = false

    private lateinit var strCustomerBid: String
    private lateinit var strVisitTime: String
    private lateinit var strTag: String

    companion object {
        private const val KEY_IS_TAG_IN = "KEY_IS_TAG_IN"
        private const val KEY_IS_FROM_BOOKING = "KEY_IS_FROM_BOOKING"
        private const val KEY_DO_START_ON_NON_NFC_TAG_REASON_PAGE =
            "KEY_DO_START_ON_NON_NFC_TAG_REASON_PAGE"
        private const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_BID"
        private const val KEY_VISIT_TIME = "VISIT_TIME"
        private const val KEY_IS_CM2000_MODE = "KEY_IS_CM2000_MODE"
        /**
         * isCm2000Mode and doStartOnNonNfcTagReasonPage default to false. The bid and visit time
         * are always put in the bundle because onCreateView reads them with a non-null assertion.
         */
        fun newInstance(
            customerBid: String,
            visitTime: String,
            isTagIn: Boolean,
            isFromBooking: Boolean,
            isCm2000Mode: Boolean = false,
            doStartOnNonNfcTagReasonPage: Boolean = false,
        ) = ReadNFCTagFragment().run {
            arguments = Bundle().apply {
                putString(KEY_CUSTOMER_BID, customerBid)
                putString(KEY_VISIT_TIME, visitTime)
                putBoolean(KEY_IS_TAG_IN, isTagIn)
                putBoolean(KEY_IS_CM2000_MODE, isCm2000Mode)
                putBoolean(KEY_IS_FROM_BOOKING, isFromBooking)
                putBoolean(KEY_DO_START_ON_NON_NFC_TAG_REASON_PAGE, doStartOnNonNfcTagReasonPage)
                putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)
            }
            this
        }
    }


    /**
     * A failure that is not invalid (tag not found) finishes the host activity. An invalid tag, or
     * any other state, rearms the reader and hides the failure panel instead. The cast assumes the
     * host is TagActivityV2.
     */
    private fun navigateBackFromLayoutFailedInCm2000() {
        val nfcState = vm.state.value
        if (nfcState is NFCState.Failed && !nfcState.isInvalid) {
            (activity as TagActivityV2).finish()
        } else {
            vm.setReady(activity)
            binding?.innerContainer?.rootLayout?.visibility = View.GONE
        }
    }

    /**
     * Visible panels take priority over Compose navigation. The failure panel is checked first,
     * then the success drawer, and only then the current route.
     */
    private fun onBackButtonPressedInCm2000Mode(navigationController: NavHostController) {
        when {
            binding?.innerContainer?.rootLayout?.isVisible == true -> {
                navigateBackFromLayoutFailedInCm2000()
            }

            binding?.drawerPanel?.rootLayout?.isVisible == true -> {
                vm.setReady(activity)
                binding?.drawerPanel?.rootLayout?.visibility = View.GONE
            }

            else -> {
                when(navigationController.currentBackStackEntry?.destination?.route) {

                    // A null route (empty back stack) or the scan page counts as the start, so
                    // back closes the activity.
                    null, "weltaLia/requireNonNfcTagReason/scanNfc" -> {
                        (navigationController.context as Activity).finish()
                    }

                    "weltaLia/requireNonNfcTagReason/chooseReason" -> {
                        // From the reason chooser, back navigates forward to the scan route rather
                        // than popping, and rearms the reader for another scan.
                        navigationController.navigate("weltaLia/requireNonNfcTagReason/scanNfc")
                        vm.setReady(activity)
                    }

                    else -> {
                        navigationController.popBackStack()
                    }

                }

            }
        }
    }

    /**
     * Called once from onViewCreated, after hideAllLayouts, so observers start against a clean
     * layout.
     */
    private fun setObservers() {
        if (isCm2000Mode) {
            // Only CM2000 mode observes weltaLiaInfo, so the Compose flow is never built in the
            // other mode.
            safelyObserve(tagActivityVm.weltaLiaInfo, lifecycleOwner) {
                onWeltaLiaInfoResult(it)
            }
        }
        safelyObserve(vm.state, this) { onNfcStateChanged(it) }

        binding?.let {
            // navigateTo is picked up by the navigation EventEffect inside the Compose content.
            // The failure panel is hidden so that content becomes the visible view.
            it.innerContainer.subtitleText.setOnClickListener {
                tagActivityVm.navigateTo("weltaLia/requireNonNfcTagReason/chooseReason")
                binding?.run { innerContainer.rootLayout.visibility = View.GONE }
            }

            // Outside CM2000 mode this passes null to showFragment on the host activity.
            it.innerContainer.titleText.setOnClickListener {
                if (isCm2000Mode) {
                    navigateBackFromLayoutFailedInCm2000()
                } else {
                    (activity as TagActivityV2).showFragment(null)
                }
            }

            // Retry: returns the reader to Ready so another tag can be scanned.
            it.innerContainer.actionButton.setOnClickListener {
                vm.setReady(activity)
            }
        }

        binding?.let {
            it.drawerPanel.captionText.setOnClickListener {
                vm.setReady(activity)
            }

            // Finishes the host with the NFC check mode as the result.
            it.drawerPanel.actionButton.setOnClickListener {
                (activity as TagActivityV2).finishActivityOnResult(CheckMode.NFC)
            }
        }

        // The received name fills the success drawer's message.
        safelyObserve(vm.userDisplayName, this) { this.setUserDisplayName(it) }
    }

    /**
     * An error logs, shows a toast and finishes the activity. Idle and Loading show the progress
     * frame. Success hides that frame and builds the Compose flow only when
     * requireNonNFCTagInReason is true; null data counts as false.
     */
    private fun onWeltaLiaInfoResult(result: ResultState<WeltaLiaInfo>) {
        when (result) {
            is ResultState.Error -> {
                appLogger.e(ReadNFCTagFragment::class.java.name, result.error)
                binding?.run { frameContainer.visibility = View.GONE }

                this@ReadNFCTagFragment.toast("Unable to TagIn/ TagOut, kindly restart the app")
                this@ReadNFCTagFragment.activity?.finish()
            }

            ResultState.IdleState,
            ResultState.LoadingState -> {
                binding?.run { frameContainer.visibility = View.VISIBLE }
            }

            is ResultState.Success -> {
                binding?.run {
                    frameContainer.visibility = View.GONE

                    if (result.data?.requireNonNFCTagInReason == true) {
                        composeView.visibility = View.VISIBLE
                        // Runs on every Success result, replacing any earlier composition and its
                        // NavController.
                        composeView.setContent {
                            val navigationController = rememberNavController()
                            val value by
                                tagActivityVm.weltaLiaInfo.observeAsState(ResultState.IdleState)
                            val backButtonEvent by tagActivityVm.backButtonEvents.collectAsStateWithLifecycle(
                                TagViewModelV2.BackButtonEvent()
                            )
                            val navigationEvent by tagActivityVm.navigationEvent.collectAsStateWithLifecycle(
                                TagViewModelV2.NavigationEvent()
                            )

                            // Back presses reported to the activity view model arrive here as
                            // one-shot events. onConsumed clears each event so it is handled only
                            // once.
                            EventEffect(
                                backButtonEvent.eventState,
                                onConsumed = { tagActivityVm.onBackHandled() }
                            ) {
                                this@ReadNFCTagFragment.onBackButtonPressedInCm2000Mode(
                                    navigationController
                                )
                            }

                            // Route requests such as the subtitle click arrive here and drive this
                            // composition's NavController.
                            EventEffect(
                                event = navigationEvent.eventState,
                                onConsumed = { tagActivityVm.onNavigateToHandled() }
                            ) { route ->
                                navigationController.navigate(route)
                            }

                            // isLoading mirrors the same observed value. The callbacks hand QR,
                            // manual-entry and assign-tag actions back to the activity view model.
                            WeltaLiaRoot(
                                weltaLiaInfo = value,
                                isLoading = value is ResultState.LoadingState,
                                viewModel = TagSelectionState(
                                    tagSelectionHandler = { _, _ -> },
                                    onAssignNfcTag = { tagActivityVm.startAssignNfcTagFlow() },
                                    onScanQr = { tagActivityVm.startTagWithQr(it) },
                                    onManualEntry = { tagActivityVm.startTagManual(it) },
                                    onBack = { this@ReadNFCTagFragment.onBackButtonPressedInCm2000Mode(navigationController) }
                                ),
                                navController = navigationController,
                                // Starts on the reason page when set.
                                showNfcTag = doStartOnNonNfcTagReasonPage
                            )
                        }
                    } else {
                        composeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Every state first hides all panels, and outside CM2000 mode also the Compose view, so at
     * most one result panel ends up visible.
     */
    private fun onNfcStateChanged(it: NFCState) {
        hideAllLayouts()
        if (!isCm2000Mode) {
            binding?.composeView?.visibility = View.GONE
        }
        when (it) {
            is NFCState.Processing -> {
                binding?.frameContainer?.visibility = View.VISIBLE
            }

            is NFCState.Success -> {
                binding?.drawerPanel?.rootLayout?.visibility = View.VISIBLE
            }

            is NFCState.Failed -> {
                // For example, isInvalid true shows nfc_tag_not_belong_customer and keeps the
                // subtitle hidden. isInvalid false shows nfc_tag_not_found, and the subtitle
                // appears only in CM2000 mode.
                binding?.innerContainer?.apply {
                    valueText.text =
                        getString(
                            if (it.isInvalid) R.string.nfc_tag_not_belong_customer else R.string.nfc_tag_not_found
                        )
                    rootLayout.visibility = View.VISIBLE

                    subtitleText.apply {
                        // The subtitle label follows the direction, using tag_in_other or
                        // tag_out_other.
                        setText(getString(if (isTagIn) R.string.tag_in_other else R.string.tag_out_other))
                        visibility = if (isCm2000Mode && !it.isInvalid) View.VISIBLE else View.GONE
                    }

                }
            }

            is NFCState.Ready -> {
                // The bottom bar appears only outside CM2000 mode, where the Compose flow plays no
                // part.
                if (!isCm2000Mode) {
                    binding?.bottomBar?.rootLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setUserDisplayName(it: String) {
        binding?.drawerPanel?.run {
            // Formats the message with the user name and the tag-in or tag-out label chosen in
            // onCreateView.
            subtitleText.text = getString(R.string.completed_tag_msg, it, strTag)
        }
    }

    /**
     * Hides the four view panels and leaves the Compose view as it is.
     */
    internal fun hideAllLayouts() {
        binding?.run {
            this.bottomBar.rootLayout.visibility = View.GONE
            this.frameContainer.visibility = View.GONE
            this.drawerPanel.rootLayout.visibility = View.GONE
            this.innerContainer.rootLayout.visibility = View.GONE
        }
    }

    /**
     * Forwards an intent received by the host to the view model for reading.
     */
    fun handleIntent(intent: Intent) {
        vm.handleIntent(intent)
    }


    /* *******************************************************************************************
     *
     * Override Functions
     *
     * *******************************************************************************************
     */
    // region

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The booleans fall back to false when the arguments are missing.
        isTagIn = arguments?.getBoolean(KEY_IS_TAG_IN, false) ?: false
        isFromBooking = arguments?.getBoolean(KEY_IS_FROM_BOOKING, false) ?: false
        // Throws if the bid or the visit time is absent. It must run before any view model access,
        // because both delegates read strCustomerBid.
        strCustomerBid = arguments?.getString(KEY_CUSTOMER_BID)!!
        strVisitTime = arguments?.getString(KEY_VISIT_TIME)!!
        doStartOnNonNfcTagReasonPage = arguments?.run { getBoolean(KEY_DO_START_ON_NON_NFC_TAG_REASON_PAGE) } ?: false
        // Resolved once here and later reused in setUserDisplayName.
        strTag = if (isTagIn) getString(R.string.tag_in) else getString(R.string.tag_out)
        // Read after strTag. Nothing in this method depends on the mode.
        isCm2000Mode = arguments?.getBoolean(KEY_IS_CM2000_MODE) ?: false

        val itemView = inflater.inflate(R.layout.tag_read_nfc_tag_fragment, container, false)

        binding = ComposeContainerBinding.bind(itemView)
        return itemView
    }

    override fun onPause() {
        // Stopping the reader and resetting to Ready means a paused screen shows no stale result.
        // postValue delivers the change asynchronously on the main thread.
        vm.stopNFCReader(activity)
        vm.state.postValue(NFCState.Ready)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Posting defers initNFCReader until the view has been attached and laid out after resume.
        binding?.rootLayout?.post { vm.initNFCReader(activity) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with every panel hidden until the first state arrives.
        hideAllLayouts()
        setObservers()
        // Triggers loading of the name observed through userDisplayName.
        vm.setUserName()
    }

    override fun onDestroyView() {
        // Released before super so no callback reaches a destroyed view.
        binding = null
        super.onDestroyView()
    }

    // endregion

}
