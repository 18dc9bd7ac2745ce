/*
 * Reads the journey type, starting route, identity method and value, and a display name from the
 * launching intent, then renders LoginJourneyActivityContent. The journey type, the display name
 * and an error handler are provided as composition locals, while the other values, the current
 * user and a remembered logger are passed as constructor arguments.
 */
package com.draremex.passsystem.ui.screens.login.compose

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.mfa.compose.LocalMfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import navigation.LoginNavigator
import app.domain.mfa.CurrentUser

/**
 * Hosts the Compose login journey.
 *
 * The activity finishes straight away when the intent carries no MFA journey type.
 */
class LoginJourneyActivity : AppCompatActivity() {

    companion object
    
    /**
     * Both dependencies resolve lazily from Koin on first use, with synchronized initialisation.
     */
    private val currentUserUseCase: GetCurrentUserUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val loginNavigator: LoginNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        enableEdgeToEdge()

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False asks for light status-bar icons, which suit dark content drawn behind the bar once
        // edge-to-edge is enabled.
        insetsController.isAppearanceLightStatusBars = false

        // From API 33 the typed getSerializableExtra is used; older versions fall back to the
        // deprecated untyped call and a nullable cast.
        val flowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("MFA_JOURNEY_TYPE", MfaJourneyType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("MFA_JOURNEY_TYPE") as MfaJourneyType?
        }

        // A missing STARTING_ROUTE extra defaults to MfaIdentities, so callers may leave it out.
        val startingRoute = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("STARTING_ROUTE", LoginJourneyStartingRoute::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("STARTING_ROUTE") as LoginJourneyStartingRoute?
        } ?: LoginJourneyStartingRoute.MfaIdentities

        val identityMethod: IdentityMethod? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("IDENTITY_METHOD", IdentityMethod::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("IDENTITY_METHOD") as IdentityMethod?
        }

        val identityValue = intent.getStringExtra("IDENTITY_VALUE")

        if (flowType == null) {
            finish()
            return
        }

        setContent {
            // The current user is read synchronously on the IO dispatcher, and the nullable cast
            // lets a missing user reach the content as null.
            val user = runBlocking(Dispatchers.IO) { currentUserUseCase.get() as CurrentUser? }
            val logger = rememberLogger()
            CompositionLocalProvider(
                LocalMfaJourneyType provides flowType,
                LocalJourneyTag provides intent.getStringExtra("DISPLAY_NAME"),
                LocalErrorHandler provides { message: String -> loginNavigator.navigateToLoginActivity(this, message) }
            ) {
                LoginJourneyActivityContent(user, logger,
                    startingRoute, identityMethod, identityValue, this).Content()
            }
        }
    }
}
