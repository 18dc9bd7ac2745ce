/*
 * Hosts the login screens in one content frame and swaps fragments there as
 * LoginViewModel.loginType emits: default form, PIN, biometrics, or a forced office switch.
 * Fragments report back through the listener methods. onLoginResult then runs a fixed chain of
 * gates: an MFA or office-selection journey, a mandatory or optional app update, then an OS update
 * check. When no gate stops the chain, continueV2Login asks the view model for the
 * post-authentication result. The observer of that result then shows the sync fragment when
 * online, routes straight to the main screen when offline, or shows a failure dialog.
 * preAuthenticationResult and isOnline on the view model are the state shared between these steps.
 */
package com.draremex.passsystem.shared.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.settings.isBelowMinimumVersion
import com.draremex.passsystem.clean.data.entity.settings.isBelowWarnVersion
import com.draremex.passsystem.clean.data.entity.settings.isNewAppAvailable
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.shared.location.LocationPreferences
import com.draremex.passsystem.shared.login.AfterLoginFlow
import com.draremex.passsystem.shared.login.BiometricsLoginFragment
import com.draremex.passsystem.shared.login.CleanLoginFragment
import com.draremex.passsystem.shared.login.CleanLoginRouter
import com.draremex.passsystem.shared.login.CleanSyncFragment
import com.draremex.passsystem.shared.login.PinLoginFragment
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodePermissionHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sdk.pendo.io.Pendo

/**
 * Implements the login and sync fragment listener interfaces, so the fragments placed in
 * content_frame call back into this activity to switch screens or report results.
 */
class LoginActivity : AppCompatActivity(),
    CleanLoginFragment.CleanLoginFragmentListener,
    CleanSyncFragment.CleanSyncFragmentListener,
    ICommunicationLoginActivity {

    companion object {
        /**
         * Extra key that makes checkDidRecover show the crash-recovery dialog;
         * getStartWithRecoveryDialogIntent sets it to true.
         */
        internal const val DISPLAY_RECOVERY_DIALOG = "did_recover_from_crash"
        /**
         * Extra key read in onCreate and passed to viewModel.initialize as the
         * forced-office-switch flag, defaulting to false.
         */
        internal const val FORCED_OFFICE_SWITCH = "ForcedOfficeSwitch"
        internal const val NEXT_ACTIVITY_ARG = "visit_activity"

        private const val TAG_CUSTOM_DIALOG_FRAGMENT_DID_RECOVER_FROM_CRASH =
            "tag_custom_dialog_fragment_did_recover_from_crash"
        private val TAG = LoginActivity::class.java.simpleName

        /**
         * NEW_TASK together with CLEAR_TASK discards whatever task exists and starts this activity
         * as the new root, so the recovery dialog appears on a fresh login screen.
         */
        internal fun getStartWithRecoveryDialogIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                .putExtra(DISPLAY_RECOVERY_DIALOG, true)
        }
    }

    /**
     * Injected lazily with synchronized initialization, so the instance is resolved on first use,
     * such as inside the coroutine in logLocationPermissions.
     */
    private val locationPreferences by inject<LocationPreferences>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val logger by inject<LoggerRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    internal val viewModel by viewModel<LoginViewModel>()

    /**
     * Assigned in onCreate before any observer can route; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: CleanLoginRouter
    /**
     * These three values come from the launch intent extras in onCreate and are forwarded into
     * every CleanLoginFragment built by getLoginFragment.
     */
    internal var shouldSkipLogin = false
    internal var newPassword: String? = null
    internal var username: String? = null
    /**
     * Set to true when the Pendo session started at login had no username, or when a forced office
     * switch begins, so a session can be started later during sync.
     */
    var shouldStartPendoSessionFromSync = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. Only RESULT_OK resumes login, always treated as online; any
     * other result leaves the current screen in place.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            continueV2Login(true)
        }
    }

    /**
     * A null biometricsChanged value counts as false, so the form only offers biometric
     * re-enabling after the view model has reported a change.
     */
    internal fun getLoginFragment(): CleanLoginFragment {
        return CleanLoginFragment.instance(
            shouldSkipLogin,
            newPassword,
            username,
            viewModel.biometricsChanged.value ?: false
        )
    }

    private fun getPinFragment(
        username: String,
        displayName: String,
        appVersion: String,
    ): PinLoginFragment {
        val changed = viewModel.biometricsChanged.value ?: false
        return PinLoginFragment.instance(
            username = username,
            displayName = displayName,
            appVersion = appVersion,
            reEnableBiometrics = changed,
        )
    }

    private fun getBiometricsFragment(
        username: String,
        displayName: String,
        appVersion: String,
        isPinEnabled: Boolean,
    ): BiometricsLoginFragment {
        return BiometricsLoginFragment.instance(
            username = username,
            displayName = displayName,
            appVersion = appVersion,
            isPinEnabled = isPinEnabled,
        )
    }

    internal fun getSyncFragment(): CleanSyncFragment {
        return CleanSyncFragment()
    }

    /**
     * True when the launcher re-sends MAIN/LAUNCHER to a task that already has this activity below
     * others; onCreate then finishes so the existing stack is shown instead of a second login
     * screen.
     */
    private fun isAppResumedFromAndroidLauncherOnTopOfAnotherActivity(): Boolean =
        !isTaskRoot && intent != null
                && intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
                && intent?.action == Intent.ACTION_MAIN

    private fun handleCustomPermissionsIfNecessary() {
    }

    /**
     * callingActivity is non-null only when this activity was started with a request for a result,
     * which decides whether onLoginResult and onBackPressed set a result and finish.
     */
    private fun isCalledForResult(): Boolean {
        return callingActivity != null
    }

    override fun switchToPinFragment(
        loginTypePin: LoginViewModel.LoginType.Pin,
    ) {
        replaceFragment(
            R.id.content_frame,
            getPinFragment(
                username = loginTypePin.username,
                displayName = loginTypePin.displayName,
                appVersion = viewModel.versionName,
            )
        )
    }

    private fun switchToBiometricsFragment(
        data: LoginViewModel.LoginType.Biometrics,
    ) {
        replaceFragment(
            R.id.content_frame,
            getBiometricsFragment(
                username = data.username,
                displayName = data.displayName,
                appVersion = viewModel.versionName,
                isPinEnabled = data.isPinEnabled,
            )
        )
    }

    private fun logLocationPermissions() {
        lifecycleScope.launch {
            logger.logError(TAG, "Location permissions granted: ${locationPreferences.hasLocationPermissions()}")
        }
    }

    private fun observePostAuthenticationResult() {

        // Fires for each post-authentication result produced after continueV2Login. On success the
        // stored pre-auth result is cleared, then online goes to sync and offline goes directly to
        // main; on failure a dialog is shown.
        viewModel.postAuthenticationResult.observe(this) {
            if (it.isSuccess) {
                viewModel.preAuthenticationResult.value = null
                if (viewModel.isOnline.value == true) {
                    replaceFragment(
                        R.id.content_frame,
                        getSyncFragment()
                    )
                } else {
                    router.routeToMain()
                }
                handleCustomPermissionsIfNecessary()
            } else {
                showLoginUnsuccessfulDialog()
            }
        }
    }

    private fun showLoginUnsuccessfulDialog() {
        MessageDialog.open(
            supportFragmentManager,
            title = getString(R.string.login_unsuccessful),
            message = getString(R.string.login_unsuccessful_message),
            buttonAcceptName = getString(R.string.ok),
        )
    }

    /**
     * Both username and office BID are lowercased, for example "ABC" becomes "abc". A null or
     * empty username still starts a session but also marks shouldStartPendoSessionFromSync for a
     * later retry.
     */
    private fun startPendoSession(preAuthenticationResult: PreAuthenticationResult?) {
        preAuthenticationResult?.let {
            val username = it.userName?.lowercase()
            val bid = it.currentOfficeBid?.lowercase()
            if (username.isNullOrEmpty()) shouldStartPendoSessionFromSync = true
            startPendoSession(username, bid, "Login")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        activity.enableEdgeToEdge()
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView,
        ).isAppearanceLightStatusBars = false
        setContentView(R.layout.clean_splash_and_login)
        // Only permissions that are still not granted are requested, with request code 0; when all
        // are already granted nothing is requested.
        if (BarcodePermissionHelper.hasAllPermissions(activity).not()) {
            val mandatoryPermissions =
                BarcodePermissionHelper.getPermissions(activity).filter {
                    ContextCompat.checkSelfPermission(activity, it) !=
                            PackageManager.PERMISSION_GRANTED
                }
            if (mandatoryPermissions.isNotEmpty()) ActivityCompat.requestPermissions(
                activity,
                mandatoryPermissions.toTypedArray(),
                0
            )
        }
        router = CleanLoginRouter(this@LoginActivity)
        // A missing extras bundle gives false for the skip flag and null for the password and
        // username.
        shouldSkipLogin =
            intent.extras?.getBoolean("KEY_SHOULD_START_SYNC") ?: false
        newPassword = intent.extras?.getString("PASSWORD")
        username = intent.extras?.getString("USERNAME")

        // Checked before observers and initialize so a duplicate launcher instance finishes
        // without starting any login work.
        if (isAppResumedFromAndroidLauncherOnTopOfAnotherActivity()) {
            finish()
            return
        }
        // Registered before viewModel.initialize so the first loginType emission is delivered and
        // picks the initial fragment.
        viewModel.loginType.observe(this@LoginActivity, { loginType ->
            when (loginType) {
                LoginViewModel.LoginType.Default -> switchToLoginFragment()
                is LoginViewModel.LoginType.Pin -> switchToPinFragment(loginType)
                is LoginViewModel.LoginType.Biometrics -> switchToBiometricsFragment(loginType)
                // A forced office switch bypasses the login screens: it marks the session online
                // and asks the view model to start a new office sync.
                LoginViewModel.LoginType.SwitchOffice -> {
                    viewModel.isOnline.value = true
                    shouldStartPendoSessionFromSync = true
                    viewModel.onForceNewOfficeSync()
                }
            }
        })

        viewModel.initialize(
            username,
            intent.getBooleanExtra(FORCED_OFFICE_SWITCH, false),
        )

        observeHasBiometricsChanged()
        observePostAuthenticationResult()
        checkDidRecover()
    }

    /**
     * Gates run in order and each shown dialog or launched journey returns early. Being called for
     * a result wins over everything; then MFA, empty office BID, app update, OS update, and
     * finally continueV2Login. Any flow that is not V2 only shows the no-V1-support dialog.
     */
    override fun onLoginResult(flow: AfterLoginFlow) {
        // In this part of the code, we are checking the result of a login attempt
        // If the activity was called for a result...
        if (isCalledForResult()) {
            // Set the result to 'RESULT_OK' and finish the activity
            setResult(Activity.RESULT_OK)
            finish()
        }
        else if (flow is AfterLoginFlow.V2) {
            // Stored so continueV2Login can read it later, including after the MFA or office
            // journey returns through startForResult.
            viewModel.preAuthenticationResult.value = flow.authenticationResult

            startPendoSession(flow.authenticationResult)
            logLocationPermissions()
            // Only MfaVerification and VerifyOtp map to a journey type; any other non-None state
            // throws.
            if (flow.mfaState != MfaState.None) {
                val mfaJourneyType = when (flow.mfaState) {
                    MfaState.MfaVerification -> MfaJourneyType.Verification
                    MfaState.VerifyOtp -> MfaJourneyType.VerifyOtp
                    else -> throw Exception("This code will not be reached")
                }
                val displayName = flow.displayName
                val intent = Intent(this@LoginActivity, LoginJourneyActivity::class.java).apply {
                    putExtra("MFA_JOURNEY_TYPE", mfaJourneyType)
                    putExtra("DISPLAY_NAME", displayName)
                }
                startForResult.launch(intent)
                return
            }
            // Only an empty BID string starts office selection; a null BID or a null
            // authenticationResult falls through to the update checks.
            if (flow.authenticationResult?.currentOfficeBid?.isEmpty() == true) {
                val officeSelectionIntent =
                    Intent(this@LoginActivity, LoginJourneyActivity::class.java).apply {
                        putExtra("STARTING_ROUTE", LoginJourneyStartingRoute.OfficeSelection)
                        putExtra("MFA_JOURNEY_TYPE", MfaJourneyType.None)
                    }
                startForResult.launch(officeSelectionIntent)
                return
            }

            // The OS update is only examined when no new app version is available, so a pending
            // app update always takes precedence.
            val appUpdate = flow.appUpdate
            // If there is a new app available...
            if (appUpdate != null && appUpdate.isNewAppAvailable()) {
                if (appUpdate.mandatory) {
                    // Display a message indicating that the app needs to be updated
                    displayMustUpdate(appUpdate)
                    return
                } else {
                    displayOptionalUpdate(flow.isOnline, appUpdate)
                    return
                }
            } else {
                // If there are no app updates available...
                // Check for OS updates.
                flow.osUpdate?.let { osUpdate ->
                    // Check if the device's OS version is lower than the minimum required.
                    if (osUpdate.isBelowMinimumVersion()) {
                        // If so, display a mandatory update message.
                        displayMustUpdate(osUpdate)
                        return
                        // check if the device's OS version is lower than the warning level.
                    } else if (osUpdate.isBelowWarnVersion()) {
                        // If so, display an optional update warning.
                        displayOptionalUpdate(flow.isOnline, osUpdate)
                        return
                        // If the device's OS version meets or exceeds the requirements...
                    } else {
                        continueV2Login(flow.isOnline)
                        return
                    }
                } ?: run {
                    continueV2Login(flow.isOnline)
                    return
                }
            }
        } else {
            displayNoV1Support()
        }
    }

    private fun observeHasBiometricsChanged() {
        // Shows the dialog on every true emission, including one that may follow configuration
        // changes.
        viewModel.biometricsChanged.observe(this@LoginActivity) {
            if (it == true) showBiometricsChangedDialog()
        }
    }

    private fun showBiometricsChangedDialog() {
        showMessage(
            title = getString(R.string.biometrics_change_title),
            body1 = getString(R.string.biometrics_change_message),
            okButtonLabel = getString(R.string.ok),
            isCancelable = true,
            tag = "BiometricsChangedDialog",
        )
    }

    /**
     * The isFinishing check avoids showing the dialog on an activity that is already finishing.
     */
    internal fun checkDidRecover() {
        intent.getBooleanExtra(DISPLAY_RECOVERY_DIALOG, false).let {
            if (it) {
                GenericDialog()
                    .setMessage(getString(R.string.tawk_didRecoverFromCrashMessage))
                    .setTitle(getString(R.string.tawk_didRecoverFromCrashTitle))
                    .setPositiveButtonLabel(getString(R.string.dismiss))
                    .apply {
                        if (!isFinishing) {
                            show(
                                supportFragmentManager,
                                TAG_CUSTOM_DIALOG_FRAGMENT_DID_RECOVER_FROM_CRASH
                            )
                        }
                    }
            }
        }
    }

    /**
     * Sets isOnline before requesting the post-authentication result, because the observer in
     * observePostAuthenticationResult reads it to choose sync or main.
     */
    fun continueV2Login(isOnline: Boolean) {
        val authenticationResult = viewModel.preAuthenticationResult.value
        viewModel.isOnline.value = isOnline
        viewModel.getPostAuthenticationResult(
            authenticationResult
        )
    }

    /**
     * Update opens the store URL while Close does nothing. The dialog cannot be dismissed
     * otherwise, so login never continues from here.
     */
    fun displayMustUpdate(appUpdateEntity: EntitySettings.EntityAppUpdate) {
        showMessage(
            title = getString(R.string.update_required),
            body1 = appUpdateEntity.message,
            callOnOk = {
                GenericHelpers.launchUrl(
                    this@LoginActivity,
                    appUpdateEntity.url
                )
            },
            callOnCancel = {},
            okButtonLabel = getString(R.string.update),
            cancelButtonLabel = getString(R.string.close),
            isCancelable = false,
        )
    }

    /**
     * Offers only Close and never calls continueV2Login, so a device below the minimum OS version
     * cannot proceed.
     */
    fun displayMustUpdate(osUpdateEntity: EntitySettings.EntityOSUpdate) {
        showMessage(
            title = getString(R.string.ve_os_update_message_header),
            body1 = osUpdateEntity.min.message,
            callOnOk = {},
            okButtonLabel = getString(R.string.close),
            isCancelable = false,
        )
    }

    /**
     * Update now opens the URL without continuing, while Continue anyway resumes login with the
     * same isOnline value passed into onLoginResult.
     */
    fun displayOptionalUpdate(
        isOnline: Boolean,
        appUpdateEntity: EntitySettings.EntityAppUpdate,
    ) {
        showMessage(
            title = getString(R.string.update_recommended),
            body1 = appUpdateEntity.message,
            callOnOk = {
                GenericHelpers.launchUrl(
                    this@LoginActivity,
                    appUpdateEntity.url
                )
            },
            callOnCancel = {
                continueV2Login(isOnline)
            },
            okButtonLabel = getString(R.string.update_now),
            cancelButtonLabel = getString(R.string.continue_anyway),
            isCancelable = false,
        )
    }

    fun displayOptionalUpdate(
        isOnline: Boolean,
        osUpdateEntity: EntitySettings.EntityOSUpdate,
    ) {
        // Falls back to the header string as body text when no warn entry is present.
        val warnMessage = osUpdateEntity.warn?.message ?: getString(R.string.ve_os_update_message_header)
        showMessage(
            title = getString(R.string.ve_os_update_message_header),
            body1 = warnMessage,
            callOnOk = {
                continueV2Login(isOnline)
            },
            okButtonLabel = getString(R.string.continue_anyway),
            isCancelable = false,
        )
    }

    /**
     * Shown for any flow that is not V2; it only offers Close, so login stops here.
     */
    fun displayNoV1Support() {
        showMessage(
            title = getString(R.string.v1_no_longer_supported_title),
            body1 = getString(R.string.v1_no_longer_supported),
            okButtonLabel = getString(R.string.close),
            isCancelable = false,
        )
    }

    /**
     * Committed allowing state loss, so the swap still happens if it is triggered after the
     * activity has saved its state, at the cost of the transaction not being restored.
     */
    override fun switchToLoginFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, getLoginFragment())
            .commitAllowingStateLoss()
    }

    override fun onSyncSucceeded(route: CleanSyncFragment.PostSyncRoute) {
        router.routeToMain(route)
    }

    /**
     * A failed sync returns the user to the login form, rebuilt with the current skip flag,
     * password, username and biometrics state.
     */
    override fun onSyncFailed() {
        replaceFragment(
            R.id.content_frame,
            getLoginFragment()
        )
    }

    /**
     * While syncing, back returns to the login view inside the sync fragment instead of leaving.
     * Otherwise a caller expecting a result receives RESULT_CANCELED before finishing.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment is CleanSyncFragment) {
            fragment.showLoginView()
        } else {
            if (isCalledForResult()) setResult(RESULT_CANCELED, Intent())

            finish()
        }
    }

    /**
     * Any exception from Pendo is logged and swallowed so analytics failures never interrupt
     * login.
     */
    fun startPendoSession(userName: String?, officeBid: String?, fromWhere: String) {
        try {
            AppLogger.i("Pendo", "[$fromWhere] Starting Session with $userName | $officeBid")
            Pendo.startSession(userName, officeBid, emptyMap(), emptyMap())
        } catch (exception: Exception) {
            AppLogger.e("Pendo", exception)
        }
    }
}
