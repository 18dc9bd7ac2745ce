/*
 * Reads the MFA journey settings from the launching intent and hosts the Compose MFA flow.
 * onCreate takes the journey type, starting route, identity method, identity value and display
 * name from the intent extras. On Android 13 and later it uses the typed serializable lookup, and
 * on earlier versions the deprecated cast lookup. If the journey type is missing, the activity
 * closes at once. Otherwise the values go into composition locals and the Mfa composable, and its
 * finish callback reports RESULT_OK and then closes the activity.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.login.compose.LocalJourneyTag

class MfaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val journeyType: MfaJourneyType?
        val startingRoute: MfaStartingRoute?
        val identityMethod: IdentityMethod?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            journeyType = intent.getSerializableExtra(EXTRA_MFA_JOURNEY_TYPE, MfaJourneyType::class.java)
            // If the extra is absent, the starting route falls back to Identities, so Mfa always
            // receives a non-null route.
            startingRoute = intent.getSerializableExtra(EXTRA_STARTING_ROUTE, MfaStartingRoute::class.java)
                ?: MfaStartingRoute.Identities
            identityMethod = intent.getSerializableExtra(EXTRA_IDENTITY_METHOD, IdentityMethod::class.java)
        } else {
            // The older path casts the untyped result, so an extra stored with a different type
            // throws ClassCastException instead of giving null.
            @Suppress("DEPRECATION")
            journeyType = intent.getSerializableExtra(EXTRA_MFA_JOURNEY_TYPE) as MfaJourneyType?
            @Suppress("DEPRECATION")
            identityMethod = intent.getSerializableExtra(EXTRA_IDENTITY_METHOD) as IdentityMethod?
            @Suppress("DEPRECATION")
            startingRoute = intent.getSerializableExtra(EXTRA_STARTING_ROUTE) as MfaStartingRoute?
                ?: MfaStartingRoute.Identities
        }

        val identityValue = intent.getStringExtra(EXTRA_IDENTITY_VALUE)

        // The activity finishes without calling setResult, so the caller gets the default canceled
        // result.
        if (journeyType == null) {
            finish()
            return
        }

        setContent {
            // LocalJourneyTag receives null when the display name extra is absent.
            CompositionLocalProvider(
                LocalMfaJourneyType provides journeyType,
                LocalJourneyTag provides intent.getStringExtra(EXTRA_DISPLAY_NAME)
            ) {
                // rememberNavController returns the same controller on every recomposition.
                val navController = rememberNavController()
                Mfa(
                    navController = navController,
                    startingRoute = startingRoute,
                    identityMethod = identityMethod,
                    identityValue = identityValue,
                    onActivityFinish = {
                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }
        }
    }

    companion object {
        private const val EXTRA_MFA_JOURNEY_TYPE = "MFA_JOURNEY_TYPE"
        private const val EXTRA_IDENTITY_METHOD = "IDENTITY_METHOD"
        private const val EXTRA_STARTING_ROUTE = "STARTING_ROUTE"
        private const val EXTRA_IDENTITY_VALUE = "IDENTITY_VALUE"
        private const val EXTRA_DISPLAY_NAME = "DISPLAY_NAME"
    }
}
