/*
 * Fragment that shows a sync status bar: a last-synced line worded per sync target, an offline
 * upload-queue badge and count, an offline strip, and a red banner for critical unsynced items. It
 * creates its own ViewLifecycleOwner and moves it through lifecycle events from its own callbacks,
 * and observes the view model's syncState and an optional external LiveData of SyncTargetType with
 * that owner. Callers create it through add, which puts the target type, entity id and additional
 * text into the arguments. onViewCreated passes these to the view model, calls setup and then
 * wires the observers. An external LiveData given before the view exists is held weakly until
 * onViewCreated picks it up.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui.binding.UploadStatusWidgetBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.offlinebar.model.SyncState
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.SyncTargetType
import java.lang.ref.WeakReference
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mapping.DateTimeUtils
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class UploadStatusFragmentWidget : Fragment() {

    /**
     * Set in onCreateView; reading binding before then throws, so setSyncStatus must only run
     * while a view exists.
     */
    private var _binding: UploadStatusWidgetBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onCreate and driven by the lifecycle overrides below; it is null after onDestroy,
     * so the null-safe observe calls do nothing then.
     */
    var lifecycleOwner: BaseFragment.ViewLifecycleOwner? = null

    internal val uploadStatusViewModel: UploadStatusViewModel by viewModel()

    /**
     * Only filled when observeSyncTargetTypeLiveData runs before the view exists; if the LiveData
     * has been collected by onViewCreated, get() returns null and setupObserver skips it.
     */
    internal var liveData: WeakReference<LiveData<SyncTargetType>>? = null

    /**
     * Kept as one instance so setupObserver can remove it before adding it again.
     */
    private val syncStateObserver = Observer<SyncState> { setSyncStatus(it) }

    /**
     * Before onCreateView the lifecycle owner has no view to show results in, so the LiveData is
     * parked and hooked up from onViewCreated instead.
     */
    internal fun observeSyncTargetTypeLiveData(liveData: LiveData<SyncTargetType>) {
        if (view == null) {
            this.liveData = WeakReference(liveData)
        } else {
            setupObserver(liveData)
        }
    }

    internal fun setupObserver(liveData: LiveData<SyncTargetType>?) {
        // Each emitted SyncTargetType is forwarded with the flag set to true and the entity id and
        // additional text taken from the arguments.
        liveData?.safelyObserve(lifecycleOwner) {
            uploadStatusViewModel.setSyncTargetType(
                it,
                true,
                arguments?.getString(SYNC_TARGET_ENTITY_ID_KEY),
                arguments?.getString(SYNC_TARGET_ADDITIONAL_TEXT_KEY)
            )
        }
        // Removing first means repeated calls leave one registration; LiveData throws if the same
        // observer is added with a different owner.
        uploadStatusViewModel.syncState.removeObserver(syncStateObserver)
        lifecycleOwner?.let { uploadStatusViewModel.syncState.observe(it, syncStateObserver) }
    }

    /**
     * Resolved from the Koin scope on first use, which only happens when the red banner is first
     * shown.
     */
    private val logger: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleOwner = BaseFragment.ViewLifecycleOwner()
        // The owner starts in CREATED here; start, resume, pause, stop and destroy events follow
        // from the overrides below.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Registered as soon as a context is attached, before any view exists.
        context?.let { uploadStatusViewModel.registerNetworkCallback(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UploadStatusWidgetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        // Moving the owner to DESTROYED drops every observer registered with it before the
        // reference is cleared.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleOwner = null
        super.onDestroy()
    }

    override fun onPause() {
        // Downward events are sent before super and upward ones after it, so the owner's state
        // stays nested inside the fragment's.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    /**
     * In addition to simply updating the view, the view model is told what we expect this status bar to display
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uploadStatusViewModel.getCustomisedTerms()
        val syncTargetType =
            arguments?.getString(SYNC_TARGET_TYPE_KEY)
        if (syncTargetType != null) {
            uploadStatusViewModel.setSyncTargetType(
                SyncTargetType.valueOf(syncTargetType),
                entityId = arguments?.getString(SYNC_TARGET_ENTITY_ID_KEY),
                additionalText = arguments?.getString(SYNC_TARGET_ADDITIONAL_TEXT_KEY)
            )
        }
        // Setup runs after the target type is set so the view model already knows what the bar
        // shows.
        lifecycleOwner?.let { uploadStatusViewModel.setup(it) }
        setupObserver(liveData?.get())
    }

    internal fun needToLogRedBannerShowingNow(count: Int, oldestItem: DateTime?) {
        // With no oldest item the log shows "-" in place of a formatted date.
        val formattedDate = if (oldestItem != null) DateTimeUtils.formatDateTime(oldestItem) else "-"
        logger.i(
            UploadStatusFragmentWidget::class.java,
            "App displayed red unsynced medication banner to User. Amount of pending tasks: $count, time of oldest: $formattedDate"
        )
    }

    /**
     * Updates the view with values from the supplied SyncState
     */
    internal fun setSyncStatus(status: SyncState) {
        val lastSync = status.lastSyncedTime
        // Being selected lets a TextView with marquee ellipsizing scroll long text.
        binding.statusText.isSelected = true
        when {
            // This sentinel string gets its own label; an empty value matches neither branch and
            // leaves the previous text in place.
            lastSync == "NotSyncedYet" -> {
                binding.statusText.text = getString(R.string.lbl_data_not_synced_yet)
            }
            lastSync.isNotEmpty() -> {
                // The when is used as a value, so it must cover every SyncTargetType; a new enum
                // value needs a branch here.
                binding.statusText.text = when (status.lastSyncedTarget) {
                    // If terms is null, string formatting inserts the text "null" into the label.
                    SyncTargetType.BOOKINGS -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.bookings, lastSync
                    )
                    SyncTargetType.CAREWORKERS -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.careWorkers, lastSync
                    )
                    SyncTargetType.CUSTOMER -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.customer, lastSync
                    )
                    SyncTargetType.CAREWORKER -> getString(
                        R.string.lbl_lastUpdated_careworker,
                        lastSync
                    )
                    SyncTargetType.CUSTOMERS -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.customers, lastSync
                    )
                    SyncTargetType.CUSTOMER_DOCUMENTS -> getString(
                        R.string.lbl_lastUpdated_customer_documents,
                        lastSync
                    )
                    SyncTargetType.ACTIONS -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.tasks, lastSync
                    )
                    SyncTargetType.VISITS -> getString(
                        R.string.lbl_lastUpdated,
                        status.terms?.visits, lastSync
                    )
                    SyncTargetType.PPE -> getString(R.string.lbl_lastUpdated_ppe, lastSync)
                    SyncTargetType.OFFICE -> getString(R.string.lbl_lastUpdated_office, lastSync)
                    SyncTargetType.CPM -> getString(R.string.lbl_lastUpdated_cpm, lastSync)
                    SyncTargetType.MAR_CHART -> getString(
                        R.string.lbl_lastUpdated_med_chart,
                        lastSync
                    )
                    // The four action variants share one format: a category label, the view
                    // model's additionalText, then the sync time.
                    SyncTargetType.ACTIONS_MEDICATIONS -> getString(
                        R.string.lbl_lastUpdated_actions,
                        getString(R.string.lbl_sync_medications),
                        uploadStatusViewModel.additionalText,
                        lastSync
                    )
                    SyncTargetType.ACTIONS_OBSERVATIONS -> getString(
                        R.string.lbl_lastUpdated_actions,
                        getString(R.string.lbl_sync_observations),
                        uploadStatusViewModel.additionalText,
                        lastSync
                    )
                    SyncTargetType.ACTIONS_GENERAL_TASK -> getString(
                        R.string.lbl_lastUpdated_actions,
                        getString(R.string.lbl_sync_general_task),
                        uploadStatusViewModel.additionalText,
                        lastSync
                    )
                    SyncTargetType.ACTIONS_CARE_TRACK -> getString(
                        R.string.lbl_lastUpdated_actions,
                        getString(R.string.lbl_sync_care_track),
                        uploadStatusViewModel.additionalText,
                        lastSync
                    )
                }
            }
        }
        // Badge and count share one rule: with 0 items both are hidden, with 3 both show and the
        // count reads "3".
        binding.uploadQueueBadge.visibility =
            if (status.itemsOffline > 0) View.VISIBLE else View.GONE
        binding.uploadQueueAmount.visibility =
            if (status.itemsOffline > 0) View.VISIBLE else View.GONE
        binding.offlineStatusBar.visibility =
            if (status.lastSyncedStateVisible) View.VISIBLE else View.GONE
        binding.uploadQueueAmount.text = status.itemsOffline.toString()

        // Logs only when the banner goes from hidden to shown; updates with 2 and then 3 critical
        // items log once, and it logs again only after a drop to 0 hides the banner.
        if (status.criticalItemsOffline > 0 && binding.outdatedUploadItemsBanner.visibility != View.VISIBLE) {
            needToLogRedBannerShowingNow(
                status.criticalItemsOffline, uploadStatusViewModel.lastSyncedMedTaskTime
            )
        }
        binding.outdatedUploadItemsBanner.visibility =
            if (status.criticalItemsOffline > 0) View.VISIBLE else View.GONE
        // The count picks the plural form and also fills the first format argument; the text is
        // set even when the banner is hidden.
        binding.outdatedUploadItemsBanner.text = resources.getQuantityString(
            R.plurals.outdated_medication_banner, status.criticalItemsOffline,
            status.criticalItemsOffline, status.terms?.careWorkers
        )
    }

    companion object {
        const val SYNC_TARGET_TYPE_KEY = "SYNC_TARGET_TYPE_KEY"
        const val SYNC_TARGET_ENTITY_ID_KEY = "SYNC_TARGET_ENTITY_ID_KEY"
        const val SYNC_TARGET_ADDITIONAL_TEXT_KEY = "SYNC_TARGET_ADDITIONAL_TEXT_KEY"
        const val TAG = "upload_status_fragment_widget"

        /**
         * Uses the parent's child fragment manager; a null parent leaves the manager null, so
         * nothing is added.
         */
        fun add(
            parentFragment: Fragment?,
            widgetDestinationContainerId: Int,
            syncTargetType: SyncTargetType = SyncTargetType.ACTIONS,
            entityId: String? = null,
            additionalText: String? = null
        ) {
            add(
                parentFragment?.childFragmentManager,
                widgetDestinationContainerId,
                syncTargetType,
                entityId,
                additionalText
            )
        }

        fun add(
            fragmentManager: FragmentManager?,
            widgetDestinationContainerId: Int,
            syncTargetType: SyncTargetType,
            entityId: String? = null,
            additionalText: String? = null
        ) {
            if (fragmentManager == null) return
            // A fragment already holding TAG in this manager makes the call a no-op, so repeated
            // calls do not stack widgets.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val f = UploadStatusFragmentWidget().also {
                it.arguments = Bundle().apply {
                    // Stored by name so onViewCreated can rebuild the enum with valueOf.
                    putString(SYNC_TARGET_TYPE_KEY, syncTargetType.name)
                    // Optional values are only put when non-null; when absent, the getString calls
                    // return null.
                    entityId?.let { putString(SYNC_TARGET_ENTITY_ID_KEY, entityId) }
                    additionalText?.let { putString(SYNC_TARGET_ADDITIONAL_TEXT_KEY, additionalText) }
                }
            }
            // Replace removes whatever the container held. The commit is scheduled rather than run
            // at once, so the fragment is found by tag only after the transaction executes.
            fragmentManager.beginTransaction().replace(widgetDestinationContainerId, f, TAG).commit()
        }
    }
}
