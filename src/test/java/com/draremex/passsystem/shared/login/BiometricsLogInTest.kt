/*
 * Logs carer1 in through the form with a biometric-capable shadow device, waits for the first sync
 * to record its time, then turns biometrics on through the preference use case. A second
 * LoginActivity must then show BiometricsLoginFragment and raise the shadow prompt, which the test
 * completes successfully. The run ends once MainActivity turns up among the activities the second
 * screen started. The order holds: biometrics are enabled only after the online log-in and sync,
 * and before the second screen is built.
 */
package com.draremex.passsystem.shared.login

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** Log-in with biometrics: biometrics on after a log-in; the next start shows the biometric prompt, and a recognised finger logs the user in. */
@RunWith(RobolectricTestRunner::class)
class BiometricsLogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun logInWithBiometrics() {
        // a device with an enrolled finger
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        // Makes the shadow BiometricManager report that biometrics can authenticate, before any
        // screen queries it.
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)

        // A kept default office lets the form come up without an office choice first.
        runBlocking { get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java).setDefaultOfficeBid("OFF1") }
        val online = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { online.findViewById<View>(R.id.usernameInput) != null }
        online.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        online.findViewById<EditText>(R.id.passwordInput).setText("password1")
        waitUntil { true }
        online.findViewById<View>(R.id.loginButton).performClick()
        val syncTimes = get<SyncEtagPreferences>(SyncEtagPreferences::class.java)
        // LAST_SYNCED_TIME being written marks the first sync as done; 60 is the limit passed to
        // waitUntil.
        waitUntil(60) { syncTimes.getString(SyncEtagPreferences.LAST_SYNCED_TIME) != null }

        // The account's biometrics switch turns it on
        assertTrue(runBlocking { get<SetBiometricsPreferenceUseCase>(SetBiometricsPreferenceUseCase::class.java).run(enable = true) }.isSuccess)

        // A fresh log-in screen, built after biometrics were turned on, is expected to open on the
        // biometric fragment in content_frame.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.content_frame) is BiometricsLoginFragment }
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Completes the current shadow prompt's session as a recognised finger.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // the success mark shows for a second: the clock runs on meanwhile
        Screen.frames {
            // nextStartedActivity removes one intent per call and gives null when none is left,
            // which ends the sequence; each frame therefore drains what was started since the last
            // one and checks for MainActivity.
            generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
        }
    }
}
