/*
 * Base activity that screen classes extend; it wires in injected services and keeps one set of
 * customised terms, which it adds to every intent it launches. In onCreate the terms come from the
 * launching intent's extras or from customizedTermsViewModel. Later updates from that view model
 * replace the field, push the value to customisedTermsState and copy it into
 * customisedTermsEntityForKoin. A hand-driven ViewLifecycleOwner gets the activity's create,
 * resume, pause, stop and destroy events, and the terms observer is bound to it. A single
 * orientation override is kept apart from the default orientation and survives recreation through
 * the saved-state bundle. Call and location requests check runtime permissions and route any
 * missing ones through permissionService first.
 */
package com.draremex.passsystem.clean.presentation.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_BEHIND
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomisedTermsState
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.location.ILocationAwareClient
import com.draremex.passsystem.shared.location.LocationModel
import com.draremex.passsystem.shared.permissionService.PermissionServiceInterface
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.utils.ScreenOrientationController
import java.util.regex.Pattern
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
abstract class BaseActivity : AppCompatActivity(), BaseFragment.Callback, ScreenOrientationController {

    private val locationAwareClient: ILocationAwareClient by inject()

    val customizedTermsViewModel: CustomizedTermsViewModel by viewModel()
    val analyticsVM: AnalyticsViewModel by viewModel()

    lateinit var customisedTerms: CustomisedTermsEntity

    val analyticServiceMapper: AnalyticServiceMapper by inject()

    private val _customisedTermsState: MutableLiveData<CustomisedTermsEntity> by lazy {
        MutableLiveData()
    }

    /**
     * The registry is passed to the injected service as a parameter; onCreate then adds the
     * service as a lifecycle observer.
     */
    val permissionService: PermissionServiceInterface by inject(parameters = {
        parametersOf( this.activityResultRegistry)
    })

    val logger : Logger by inject()

    /**
     * Read-only view of _customisedTermsState. It is set only by updateTerms, so it emits nothing
     * for the terms read directly in onCreate.
     */
    val customisedTermsState: LiveData<CustomisedTermsEntity>
        get() = _customisedTermsState

    private var isOfflinePopUpVisible: Boolean = false

    /**
     * These views are null by default, so setupWindowInsets does nothing unless a subclass
     * supplies rootView. topBar and navBarBumper are each skipped when they are null.
     */
    open val rootView: View? get() = null
    open val topBar: View? get() = null
    open val navBarBumper: View? get() = null

    /**
     * When CALL_PHONE is missing, the permission is requested and re-checked in the callback. The
     * call is placed only if it is granted by then; on denial nothing happens.
     */
    override fun callNumber(number: String) {
        val permission = Manifest.permission.CALL_PHONE
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionService.requestCallPermission(this) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) callPhoneNumber(number)
            }
        } else {
            callPhoneNumber(number)
        }
    }

    internal fun callPhoneNumber(number: String) {
        val callIntent = Intent.createChooser(Intent(Intent.ACTION_CALL, "tel: $number".toUri()), "Call")
        startActivity(callIntent)
    }

    fun displayDefaultError() {
        val title = getString(R.string.err_title_default)
        val body = getString(R.string.err_body_default)
        displayError(title, body)
    }

    private fun displayError(title: String, body: String) {
        showMessage(title, body)
    }

    /**
     * The whole string must match the lowercase UUID pattern, because matches() needs a full
     * match. "123e4567-e89b-12d3-a456-426614174000" gives true; the same value in uppercase gives
     * false, and null gives false.
     */
    fun isCustomerPending(customerBid: String?): Boolean {
        return customerBid?.let {
            val uuidRegExp = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$"
            val pattern = Pattern.compile(uuidRegExp)
            val matcher = pattern.matcher(customerBid)
            return matcher.matches()
        } ?: false
    }

    fun toast(message: String, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, length).show()
    }

    fun toast(@StringRes msgId: Int, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, msgId, length).show()
    }

    fun longToast(message: String) = toast(message, Toast.LENGTH_LONG)

    fun longToast(@StringRes msgId: Int) = toast(msgId, Toast.LENGTH_LONG)

    /**
     * The terms extra is added before intentDetails runs, so the lambda can replace it. Calling
     * this before onCreate has set customisedTerms throws UninitializedPropertyAccessException
     * from the lateinit field.
     */
    fun navigateTo(
        activity: Class<out Activity>,
        intentDetails: Intent.() -> Unit = { },
    ) {
        val intent = Intent(this, activity)
        AppLogger.appFlow(this::class.java, "Launch: ${intent.component?.shortClassName}")
        intent.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
        intentDetails(intent)
        startActivity(intent)
    }

    /**
     * Two lines are logged for one launch: "Launch:" from navigateTo, then "navigateTo:" from
     * inside the lambda. The second runs after intentDetails, so it shows any component the caller
     * changed.
     */
    fun navigateToWithTimberClassTag(
        activity: Class<out BaseActivity>,
        intentDetails: Intent.() -> Unit = {},
    ) = this.navigateTo(activity) {
        intentDetails(this)
        AppLogger.appFlow(this@BaseActivity::class.java, "navigateTo: ${component?.shortClassName}")
    }

    fun navigateToWithTimberClassTag(activity: Class<out BaseActivity>) = navigateToWithTimberClassTag(activity) {}

    fun navigateTo(activity: Class<out BaseActivity>) = this.navigateTo(activity) {}

    /**
     * Same as the plain intent builder, but it launches for a result, so the result comes back
     * through onActivityResult with resultCode as the request code.
     */
    @Suppress("DEPRECATION")
    fun navigateTo(
        activity: Class<out BaseActivity>,
        resultCode: Int,
        intentDetails: Intent.() -> Unit = {},
    ) {
        val intent = Intent(this, activity)
        AppLogger.appFlow(this::class.java, "Launch: ${intent.component?.shortClassName}")
        intent.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
        intentDetails(intent)
        startActivityForResult(intent, resultCode)
    }

    fun navigateTo(activity: Class<out BaseActivity>, resultCode: Int) = this.navigateTo(activity, resultCode) {}

    /**
     * Holds the orientation set by overrideScreenOrientation. Null means no override is active;
     * only this class can change it.
     */
    var screenOrientationOverride: Int? = null
        private set

    /**
     * The orientation to return to when the override is reset. onCreate sets it from
     * requestedOrientation, and setDefaultOrientation replaces it.
     */
    private var originalScreenOrientation: Int = SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Set in onCreate and cleared in onDestroy; fragments or observers can tie their work to this
     * owner.
     */
    var lifecycleOwner: ViewLifecycleOwner? = null

    private fun Int?.toOrientation(): String {
        return when (this) {
            SCREEN_ORIENTATION_UNSPECIFIED -> "SCREEN_ORIENTATION_UNSPECIFIED"
            SCREEN_ORIENTATION_LANDSCAPE -> "SCREEN_ORIENTATION_LANDSCAPE"
            SCREEN_ORIENTATION_PORTRAIT -> "SCREEN_ORIENTATION_PORTRAIT"
            SCREEN_ORIENTATION_USER -> "SCREEN_ORIENTATION_USER"
            SCREEN_ORIENTATION_BEHIND -> "SCREEN_ORIENTATION_BEHIND"
            SCREEN_ORIENTATION_SENSOR -> "SCREEN_ORIENTATION_SENSOR"
            SCREEN_ORIENTATION_NOSENSOR -> "SCREEN_ORIENTATION_NOSENSOR"
            SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "SCREEN_ORIENTATION_SENSOR_LANDSCAPE"
            SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "SCREEN_ORIENTATION_SENSOR_PORTRAIT"
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "SCREEN_ORIENTATION_REVERSE_LANDSCAPE"
            SCREEN_ORIENTATION_REVERSE_PORTRAIT -> "SCREEN_ORIENTATION_REVERSE_PORTRAIT"
            SCREEN_ORIENTATION_FULL_SENSOR -> "SCREEN_ORIENTATION_FULL_SENSOR"
            SCREEN_ORIENTATION_USER_LANDSCAPE -> "SCREEN_ORIENTATION_USER_LANDSCAPE"
            SCREEN_ORIENTATION_USER_PORTRAIT -> "SCREEN_ORIENTATION_USER_PORTRAIT"
            SCREEN_ORIENTATION_FULL_USER -> "SCREEN_ORIENTATION_FULL_USER"
            SCREEN_ORIENTATION_LOCKED -> "SCREEN_ORIENTATION_LOCKED"
            else -> "$this"
        }
    }

    /**
     * The activity finishes itself after the launch only when the caller set
     * FLAG_ACTIVITY_CLEAR_TOP on the intent. With no flags it stays on the back stack.
     */
    fun navigateTo(intentDetails: Intent) {
        AppLogger.appFlow(this::class.java, "Launch: ${intentDetails.component?.shortClassName}")
        intentDetails.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
        startActivity(intentDetails)
        if (intentDetails.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) finish()
    }

    @Suppress("DEPRECATION")
    fun navigateTo(intentDetails: Intent, resultCode: Int) {
        AppLogger.appFlow(this::class.java, "Launch: ${intentDetails.component?.shortClassName}")
        intentDetails.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
        startActivityForResult(intentDetails, resultCode)
        if (intentDetails.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) finish()
    }


    /**
     * The status-bar appearance is applied at once, but the insets take effect only through the
     * listener on rootView. updateLayoutParams casts rootView's params to MarginLayoutParams, so
     * the root needs a parent that gives it margin params.
     */
    open fun setupWindowInsets(consumeInsets: Boolean = true, isAppearanceLightStatusBars: Boolean = false) {
        val isLightBar = isAppearanceLightStatusBars
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightBar

        rootView?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                // Apply the insets as a margin to the view
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Side insets become margins on the root, the top inset becomes padding on
                    // topBar, and the bottom inset becomes navBarBumper's height.
                    leftMargin = insets.left
                    rightMargin = insets.right
                }
                topBar?.updatePadding(
                    top = insets.top
                )
                navBarBumper?.updateLayoutParams {
                    height = insets.bottom
                }
                // When the insets are consumed, child views get none, so this listener has applied
                // every inset. Passing them on lets children add their own padding too.
                if(consumeInsets) WindowInsetsCompat.CONSUMED else windowInsets
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()


        // The orientation is captured before any restored override is applied. That keeps the
        // manifest or default value, not the override, as the target for resetScreenOrientation.
        originalScreenOrientation = requestedOrientation
        // API 33 added the class-typed getParcelable, and older releases only have the deprecated
        // generic form. Both branches restore the saved override the same way and skip a stored
        // null orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (savedInstanceState != null) {
                savedInstanceState.getParcelable(SCREEN_ORIENTATION_OVERRIDE, OrientationStore::class.java)?.let {
                    overrideScreenOrientation(it.orientation ?: return@let)
                }
            }
        } else {
            if (savedInstanceState != null) {
                savedInstanceState.getParcelable<OrientationStore>(SCREEN_ORIENTATION_OVERRIDE)?.let {
                    overrideScreenOrientation(it.orientation ?: return@let)
                }
            }
        }

        // Both services are activity lifecycle observers, so they receive this activity's events
        // from here on.
        lifecycle.addObserver(permissionService)
        lifecycle.addObserver(locationAwareClient)

        // The owner is moved to CREATED here, before the terms observer is attached below, so that
        // observer starts in a created state.
        lifecycleOwner = ViewLifecycleOwner().also {
            it.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }

        AppLogger.appFlow(this::class.java, "Screen")
        analyticsVM.navigation(analyticServiceMapper.map(this))
        customizedTermsViewModel.start()

        // Only Update states change the terms; any other state is ignored by the when block.
        customizedTermsViewModel.getState().safelyObserve(lifecycleOwner) { state ->
            when (state) {
                is CustomisedTermsState.Update -> {
                    updateTerms(state.terms)
                }
            }
        }

        // Terms passed by the launching activity take priority. If the extra is missing, or
        // reading it throws, the error is logged and the view model provides the value instead.
        customisedTerms = try {
            intent?.extras?.getParcelable<CustomisedTermsEntity>("CustomisedTermsRepository.CUSTOMISED_TERMS")
                ?: customizedTermsViewModel.getCustomisedTermsBlocking()
        } catch (e: Exception) {
            logger.e(this::class.java, e)

            customizedTermsViewModel.getCustomisedTermsBlocking()
        }

        // The mirror field is set only once customisedTerms has a value. updateTerms keeps it
        // current after that.
        if (::customisedTerms.isInitialized) {
            customisedTermsEntityForKoin = this.customisedTerms
        }

    }

    /**
     * All three copies get the same entity, so navigation extras, LiveData observers and
     * customisedTermsEntityForKoin stay in step. Setting .value requires the main thread.
     */
    private fun updateTerms(data: CustomisedTermsEntity) {
        this.customisedTerms = data
        this._customisedTermsState.value = data
        customisedTermsEntityForKoin = customisedTerms
    }

    /**
     * The owner gets ON_DESTROY before the activity's own teardown, so observers bound to it stop
     * before super.onDestroy. Dropping the reference lets the owner be collected.
     */
    override fun onDestroy() {
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleOwner = null
        super.onDestroy()
    }


    /**
     * Unlike navigateTo(Intent), this never finishes the activity, whatever the intent's flags
     * are.
     */
    override fun start(intentDetails: Intent) {
        AppLogger.appFlow(this::class.java, "Launch: ${intentDetails.component?.shortClassName}")
        intentDetails.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
        startActivity(intentDetails)
    }

    /**
     * Results from dialogs are passed into the activity's normal result handling, so subclasses
     * handle them in onActivityResult.
     */
    @Suppress("DEPRECATION")
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun onNavigateTo(intentDetails: Intent) = navigateTo(intentDetails)
    override fun onNavigateTo(intentDetails: Intent, resultCode: Int) = navigateTo(intentDetails, resultCode)
    override fun onNavigateTo(activity: Class<out BaseActivity>, intentDetails: Intent.() -> Unit) = navigateTo(activity, intentDetails)
    override fun onNavigateTo(activity: Class<out BaseActivity>, resultCode: Int, intentDetails: Intent.() -> Unit) =
        navigateTo(activity, resultCode, intentDetails)

    /**
     * The first override wins: overriding to landscape and then portrait leaves landscape in
     * place. A new override applies only after resetScreenOrientation has cleared the first.
     */
    override fun overrideScreenOrientation(orientation: Int) {
        if (screenOrientationOverride == null) {
            screenOrientationOverride = orientation
            requestedOrientation = orientation
        }
    }

    /**
     * This does nothing when no override is active. requestedOrientation is only reassigned when
     * it differs, which avoids a redundant orientation request.
     */
    override fun resetScreenOrientation() {
        if (screenOrientationOverride != null) {
            screenOrientationOverride = null
            if (requestedOrientation != originalScreenOrientation) {
                requestedOrientation = originalScreenOrientation
            }
        }
    }

    /**
     * While an override is active, only the stored default changes, and it takes effect at the
     * next reset. With no override and a different current orientation, it is applied at once.
     */
    override fun setDefaultOrientation(orientation: Int) {
        originalScreenOrientation = orientation
        if (requestedOrientation != orientation) {
            if (screenOrientationOverride == null) {
                requestedOrientation = orientation
            }
        }
    }

    /**
     * A request is made when either location permission is missing. In the callback both are
     * checked again. The listener always gets getLocation() together with a message string that
     * depends on whether both were granted. With both permissions already granted, the message is
     * empty.
     */
    override fun onLocationFetched(listener: (LocationModel?, String) -> Unit) {
        val fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)

        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionService.requestLocationPermission(this) {
                val isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                listener(locationAwareClient.getLocation(), if (isGranted) "Unknown error" else "Location permission denied, proceed without location")
            }
        } else {
            val location = locationAwareClient.getLocation()
            listener(location, "")
        }
    }

    /**
     * Parcelable holder that lets a nullable orientation go into the saved-state bundle.
     */
    data class OrientationStore(val orientation: Int?) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * A leading 0 or 1 marks null or present, and the value follows only when present: null
         * writes 0, and 1 writes 1 then 1. createFromParcel must read the values in this same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (orientation == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(orientation)
            }
        }

        companion object CREATOR : Parcelable.Creator<OrientationStore> {
            override fun createFromParcel(parcel: Parcel): OrientationStore {
                // The flag is read first. The second readInt runs only when the flag is non-zero,
                // matching writeToParcel.
                return OrientationStore(if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<OrientationStore?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A LifecycleOwner with no events of its own; it moves only when handleLifecycleEvent is
     * called from the activity callbacks.
     */
    @StabilityInferred(parameters = 0)
    class ViewLifecycleOwner : LifecycleOwner {
        /**
         * The registry takes this owner at construction and is shared through the lifecycle
         * property.
         */
        private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
    }

    /**
     * The owner is paused before super.onPause, so its observers stop first.
     */
    override fun onPause() {
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    /**
     * The owner resumes only after super.onResume has finished. From CREATED the registry moves it
     * through STARTED to RESUMED.
     */
    override fun onResume() {
        super.onResume()
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * The owner stops before super.onStop.
     */
    override fun onStop() {
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    /**
     * Without an override the key is removed, so a recreated activity finds nothing to restore and
     * keeps its default orientation. The key must be written before super saves the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        screenOrientationOverride?.let {
            outState.putParcelable(
                SCREEN_ORIENTATION_OVERRIDE, OrientationStore(it)
            )
        } ?: run {
            outState.remove(SCREEN_ORIENTATION_OVERRIDE)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val SCREEN_ORIENTATION_OVERRIDE = "SCREEN_ORIENTATION_OVERRIDE"
    }

}
