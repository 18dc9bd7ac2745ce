/*
 * Sets up a device that can authenticate biometrically, then toggles the account's two switches:
 * index 0 for biometrics and index 1 for the PIN. Each switch is toggled by invoking its OnClick
 * semantics action and checked against both BiometricsRepository and the switch state. A
 * mismatched PIN confirmation leaves the PIN switch off and a matching one turns it on; a new
 * LoginActivity must then show PinLoginFragment. The test ends by showing ShowImageDialog over
 * main and checking both of its button labels.
 */
package com.draremex.passsystem.ui.screens.account

import android.hardware.biometrics.BiometricManager
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.PinLoginFragment
import com.draremex.passsystem.ui.widgets.ShowImageDialog
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Biometrics turned on and off in the account; a PIN created and confirmed (a mismatch refused), asked for at the next log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountSecurityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Clicks each digit by its label, with one waiting pass after each press, so "1357" clicks 1,
     * 3, 5 and 7 in turn.
     */
    private fun typePin(pin: String) = pin.forEach { AccountUi.click(it.toString()); AccountUi.frames { true } }

    @Test
    fun biometricsAndPin() {
        // a device with an enrolled finger
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        // Makes the shadowed BiometricManager answer that the device can authenticate.
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        val biometrics = get<BiometricsRepository>(BiometricsRepository::class.java)

        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Use biometrics") && AccountUi.switches().size == 2 }
        AccountUi.switches()[0].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        AccountUi.frames { runBlocking { biometrics.isBiometricsEnabled() } && AccountUi.isOn(AccountUi.switches()[0]) }
        // The dialog's confirm label may read OK or Ok, so the wait accepts both and the click
        // uses whichever is shown.
        AccountUi.frames { AccountUi.has("OK") || AccountUi.has("Ok") }
        AccountUi.click(if (AccountUi.has("OK")) "OK" else "Ok")
        AccountUi.frames { AccountUi.switches().size == 2 }
        AccountUi.switches()[0].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        AccountUi.frames { !runBlocking { biometrics.isBiometricsEnabled() } && !AccountUi.isOn(AccountUi.switches()[0]) }

        // PIN: a confirmation that differs is refused
        AccountUi.switches()[1].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // The PIN screen counts as open only when the biometrics text is gone as well.
        AccountUi.frames { AccountUi.has("Pin new pin") && !AccountUi.has("Use biometrics") }
        typePin("1357")
        AccountUi.frames { AccountUi.has("Pin confirm") && !AccountUi.has("Pin new pin") }
        typePin("2468")
        // 1357 and then 2468 differ, which must give the mismatch error and leave the PIN switch
        // off once the dialog is closed.
        AccountUi.frames { AccountUi.has("Pin error mismatch") }
        AccountUi.click("Btn label ok")
        AccountUi.frames { AccountUi.switches().size == 2 }
        assertFalse(AccountUi.isOn(AccountUi.switches()[1]))

        AccountUi.switches()[1].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        AccountUi.frames { AccountUi.has("Pin new pin") && !AccountUi.has("Use biometrics") }
        typePin("1357")
        AccountUi.frames { AccountUi.has("Pin confirm") && !AccountUi.has("Pin new pin") }
        typePin("1357")
        AccountUi.frames { AccountUi.has("Pin success") }
        AccountUi.click("Btn label ok")
        AccountUi.frames { AccountUi.switches().size == 2 && AccountUi.isOn(AccountUi.switches()[1]) }

        // the next log-in asks for the PIN
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With the PIN set, the new LoginActivity's content frame must hold PinLoginFragment.
        AccountUi.frames { login.supportFragmentManager.findFragmentById(R.id.content_frame) is PinLoginFragment }
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.content_frame) is PinLoginFragment)
        // an image dialog shows the decline label it is given
        imageDialogShowsDeclineLabel(main)
    }

    private fun imageDialogShowsDeclineLabel(main: MainActivity) {
        // Adds a ComposeView over main's content with both layout sizes set to -1 (MATCH_PARENT),
        // so the dialog composes inside the running activity.
        main.addContentView(ComposeView(main).apply {
            setContent { ShowImageDialog(title = "T", image = {}, body = {}, yesButtonText = "YES", noButtonText = "NO", key = "k", onYesClick = {}) }
        }, ViewGroup.LayoutParams(-1, -1))
        // Waiting on YES first makes sure the dialog has composed before NO is checked.
        AccountUi.frames { AccountUi.has("YES") }
        assertTrue(AccountUi.has("NO"))
    }
}
