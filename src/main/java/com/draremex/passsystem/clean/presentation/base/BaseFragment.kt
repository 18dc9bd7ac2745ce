/*
 * Base class for fragments that leave navigation, tag-in/tag-out flows, window-inset handling and
 * toasts to their host activity, and that load customised terms at creation. onAttach takes the
 * host as the Callback and the ScreenOrientationController when it implements them. onCreate then
 * builds a hand-driven lifecycle owner, reports the screen to analytics and reads the terms from
 * the arguments, falling back to a blocking view-model fetch. The other lifecycle overrides pass
 * each event into that owner's registry. The companion factories build instances whose arguments
 * hold the terms under the key that onCreate reads back.
 */
package com.draremex.passsystem.clean.presentation.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitLocationUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.location.LocationModel
import com.draremex.passsystem.ui.utils.ScreenOrientationController
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

abstract class BaseFragment : Fragment() {


    /**
     * Assigned only in onAttach, and only when the host implements Callback. Every navigateTo
     * overload and start reads it, so they throw UninitializedPropertyAccessException on any other
     * host.
     */
    lateinit var baseFragmentCallback: Callback
    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var customisedTerms: CustomisedTermsEntity
    /**
     * Created in onCreate and nulled in onDestroy, so observers on it see only the events between
     * those two points.
     */
    var lifecycleOwner: ViewLifecycleOwner? = null
    /**
     * Set only when the host implements ScreenOrientationController. The private setter stops
     * subclasses from replacing it.
     */
    lateinit var screenOrientation: ScreenOrientationController
        private set

    /**
     * Contract a host activity implements so that onAttach can wire it up as the navigation
     * target.
     */
    interface Callback {
        fun onNavigateTo(intentDetails: Intent, resultCode: Int)
        fun onNavigateTo(intentDetails: Intent)
        fun onNavigateTo(activity: Class<out BaseActivity>, intentDetails: Intent.() -> Unit = {})
        fun onNavigateTo(
            activity: Class<out BaseActivity>,
            resultCode: Int,
            intentDetails: Intent.() -> Unit = {})

        fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun callNumber(number: String)
        fun start(intentDetails: Intent)
        /**
         * The listener receives a location, or null together with an error string.
         */
        fun onLocationFetched(listener: (location: LocationModel?, error: String) -> Unit)


    }

    /**
     * Koin resolves these delegates lazily, on first access.
     */
    private val customizedTermsViewModel: CustomizedTermsViewModel by viewModel()
    val analyticsVM : AnalyticsViewModel by viewModel()
    val analyticServiceMapper: AnalyticServiceMapper by inject()
    val firstAfterLoginMapper: AnalyticsFirstAfterLoginMapper by inject()
    val appLogger: Logger by inject()
    private val updateVisitLocationUseCase: UpdateVisitLocationUseCase by inject()

    /**
     * Subclasses override these three views to opt into parts of setupWindowInsets. Null skips
     * that part.
     */
    open val topBar : View?
        get() = null
    open val navBarBumper : View?
        get() = null
    open val rootView : View?
        get() = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that is not a Callback causes no failure here; the failure comes later, at the
        // first navigation call.
        if (context is Callback) {
            baseFragmentCallback = context
        }

        if(context is ScreenOrientationController){
            screenOrientation = context
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registry moves to CREATED at once, in step with this fragment's own onCreate.
        lifecycleOwner = ViewLifecycleOwner().also { lifecycleOwner ->
            lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        // Reports a navigation event for this screen each time onCreate runs.
        analyticsVM.navigation(analyticServiceMapper.map(this))

        // Terms passed in by a companion factory win. With no arguments, or a null entry, this
        // falls back to a blocking fetch on the calling thread. The key must match the one the
        // factories write.
        customisedTerms = arguments?.getParcelable<CustomisedTermsEntity>("CustomisedTermsRepository.CUSTOMISED_TERMS") ?:
                customizedTermsViewModel.getCustomisedTermsBlocking()
    }

    override fun onDestroy() {
        // Downward events go in before super, and upward ones (start, resume) after super, so the
        // registry mirrors the fragment's own state changes.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // After this, the safe calls turn any later lifecycle forwarding into a no-op.
        lifecycleOwner = null
        super.onDestroy()
    }

    override fun onPause() {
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
     * True when saved state exists but the activity holds no non-configuration instance, which is
     * read as the process being recreated rather than a configuration change. A detached fragment
     * (activity null) with saved state also gives true.
     */
    fun hasBeenKilledAndTryingToRecover(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState != null && activity?.lastNonConfigurationInstance == null
    }

    /**
     * Pending means the whole bid is a lowercase, hyphenated UUID, because matches() needs a full
     * match. For example, "123e4567-e89b-12d3-a456-426614174000" gives true; the same text in
     * uppercase, or null, gives false.
     */
    fun isCustomerPending(customerBid: String?): Boolean {
        if (customerBid == null) return false
        val uuidRegex =
            Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\$")

        return uuidRegex.matcher(customerBid).matches()
    }

    fun navigateTo(intentDetails: Intent, resultCode: Int) {
        baseFragmentCallback.onNavigateTo(intentDetails, resultCode)
    }

    fun navigateTo(intentDetails: Intent) {
        baseFragmentCallback.onNavigateTo(intentDetails)
    }

    fun navigateTo(activity: Class<out BaseActivity>, intentDetails: Intent.() -> Unit = {}) {
        baseFragmentCallback.onNavigateTo(activity, intentDetails)
    }

    fun navigateTo(
        activity: Class<out BaseActivity>,
        resultCode: Int, intentDetails: Intent.() -> Unit = {}) {
        baseFragmentCallback.onNavigateTo(activity, resultCode, intentDetails)
    }

    /**
     * The host must be a BaseActivity, or the cast throws. Navigation waits for the location
     * callback and goes ahead whether or not a location arrived; a failure is only logged.
     */
    fun navigateToTagIn(
        customerBid: String,
        customerName: String,
        time: String,
        bookingId: Long,
        otherCareWorkers: List<OtherCareWorker>?,
        linkedVisitId: String? = null
    ) {
        (requireActivity() as BaseActivity).onLocationFetched { location, error ->
            if (location == null) {
                // The failure details are built as multi-line text, trimmed by trimIndent, and
                // added to the log message.
                val loggerEventDetail = """" 
                            Failure Reason: $error
                            Timestamp: ${DateTime.now()}
                            Customer BID: $customerBid
                        """.trimIndent()

                appLogger.i(
                    "Location",
                    "Event - Unable to capture location when tagging into a visit (Location_capture_unsuccessful) - $loggerEventDetail"
                )
            }
            // linkedVisitId may be null and is put as a null extra in that case.
            navigateTo(CustomerViewActivity::class.java) {
                putExtra("argCustomerBid", customerBid)
                putExtra("argCustomerName", customerName)
                putExtra("argVisitId", linkedVisitId)
            }
        }
    }

    /**
     * Once the location callback fires, the visit location (or the error) is passed to the use
     * case through justValue. Only then does the tag screen open in tag-out mode. onTaggedOut runs
     * only on a RESULT_OK result.
     */
    fun navigateToTagOut(
        customerBid: String,
        onTaggedOut: (mode: VisitCheckMode) -> Unit
    ) {
        (requireActivity() as BaseActivity).onLocationFetched { location, error ->
            updateVisitLocationUseCase.justValue(
                UpdateVisitLocationUseCase.Params(
                    customerBid,
                    location,
                    error,
                    false
                )
            )
            navigateToTagInOut(
                isTagIn = false,
                customerBid = customerBid,
                time = "",
            ){
                onTaggedOut(it)
            }
        }
    }

    /**
     * The safe cast means that with no BaseActivity host nothing opens and onResult never runs. A
     * result other than RESULT_OK is dropped without a call.
     */
    private fun navigateToTagInOut(
        isTagIn: Boolean,
        customerBid: String,
        time: String,
        isFromBooking: Boolean = false,
        onResult: ((mode: VisitCheckMode) -> Unit)) {

        (activity as? BaseActivity)?.let {
            TagActivityV2.open(
                it,
                customerBid,
                time,
                isTagIn,
                isFromBooking
            ) { resultCode, checkMode ->
                if (resultCode == Activity.RESULT_OK) {
                    onResult(
                        when (checkMode) {
                            // The when is used as an expression, so it must cover every CheckMode.
                            // A new CheckMode constant will not compile until it is mapped here.
                            CheckMode.UNKNOWN -> VisitCheckMode.UNKNOWN
                            CheckMode.MANUAL -> VisitCheckMode.MANUAL
                            CheckMode.NFC -> VisitCheckMode.NFC
                            CheckMode.ROSTER -> VisitCheckMode.ROSTER
                            CheckMode.QR_VALID -> VisitCheckMode.QR_VALID
                        }
                    )
                }
            }
        }
    }

    /**
     * Wraps intentDetails in a second lambda, so it behaves the same as navigateTo(activity,
     * intentDetails).
     */
    fun navigateToWithTimberClassTag(activity: Class<out BaseActivity>, intentDetails: Intent.() -> Unit = {}) {
        navigateTo(activity) {
            intentDetails()
        }
    }

    /**
     * Sets the status-bar icon style at once. The listener is installed only when rootView is
     * non-null. Insets are the union of system bars, display cutout and IME. Left and right become
     * root margins, top becomes topBar padding, and bottom becomes navBarBumper's height. For
     * example, opening the keyboard raises the bottom inset, and the bumper grows to match. The
     * cast needs the root's layout params to be MarginLayoutParams.
     */
    open fun setupWindowInsets(
        consumeInsets: Boolean = true,
        isAppearanceLightStatusBars: Boolean = false

    ) {
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightStatusBars = isAppearanceLightStatusBars
        rootView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { view, windowInsets ->
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout() or
                            WindowInsetsCompat.Type.ime()
                )

                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = insets.left
                    rightMargin = insets.right
                }.also(view::setLayoutParams)

                // updatePadding changes only the top padding and keeps the other sides.
                topBar?.updatePadding(top = insets.top)

                navBarBumper?.let { view ->
                    view.layoutParams = view.layoutParams.apply {
                        height = insets.bottom
                    }
                }

                // Returning CONSUMED stops child views from receiving these insets. Otherwise they
                // are passed on unchanged.
                if (consumeInsets) WindowInsetsCompat.CONSUMED else windowInsets
            }
        }
    }

    /**
     * Hands the intent straight to the host's start.
     */
    fun start(intentDetails: Intent){
        baseFragmentCallback.start(intentDetails)
    }

    // Toast from string id
    fun toast(@StringRes message: Int) = context?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }

    fun toast(message: String) = context?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Overload for callers with no intent extras; it passes an empty lambda.
     */
    fun navigateToWithTimberClassTag(activity: Class<out BaseActivity>) {
        navigateToWithTimberClassTag(activity) { }
    }

    /**
     * Minimal LifecycleOwner whose registry is driven only by BaseFragment's lifecycle overrides,
     * apart from the framework's own view lifecycle owner.
     */
    class ViewLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
    }

    companion object {

        /**
         * newInstance needs a public no-arg constructor on T. withArgs runs first and the terms
         * are put last, so a withArgs entry under the same key is overwritten. Null terms are
         * stored as null, which onCreate treats as absent.
         */
        inline fun <reified T : BaseFragment> createFragment(
            terms: CustomisedTermsEntity?,
            noinline withArgs: (Bundle.() -> Unit) = { },
        ): T {
            val fragment = T::class.java.newInstance()
            return fragment.apply {
                arguments = bundleOf().apply {
                    withArgs()
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
        }

        /**
         * Class-based form of the reified factory, with the same order: caller arguments first,
         * then the terms.
         */
        fun createFragment(
            fragment: Class<out BaseFragment>,
            customisedTermsEntity: CustomisedTermsEntity? = null,
            withArgs: (Bundle.() -> Unit) = {})
                : BaseFragment {
            val baseFragment = fragment.newInstance().apply {
                val bundle = Bundle().apply {
                    withArgs()
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTermsEntity)
                }
                arguments = bundle
            }
            return baseFragment
        }

        /**
         * Writes into the caller's bundle itself rather than a copy. Terms are added only when
         * non-null, so an existing entry under the key survives a null argument.
         */
        fun createFragment(
            fragment: Class<out BaseFragment>,
            customisedTermsEntity: CustomisedTermsEntity? = null,
            bundle: Bundle)
                : BaseFragment {
            val baseFragment = fragment.newInstance().apply {
                if (customisedTermsEntity != null)
                    bundle.putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTermsEntity)
                arguments = bundle
            }
            return baseFragment
        }

        fun createFragment(
            fragment: Class<out BaseFragment>,
            customisedTermsEntity: CustomisedTermsEntity? = null)
                : BaseFragment {
            // Calls the lambda overload with an empty lambda, so the arguments hold only the terms
            // entry.
            return createFragment(fragment, customisedTermsEntity) { }
        }
    }
}
