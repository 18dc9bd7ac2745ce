package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * GP Connect with biometrics: carer1 (manager in OFF2, GP Connect READ; the office allows biometrics) has biometrics on; from a resident's card GP Connect
 * asks for a finger instead of the password, and a recognised one opens GP Connect's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class GpConnectBiometricsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun gpConnectWithBiometrics() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF2" }["settings"].asJsonObject
                .addProperty("enable.biometrics", true)
        }
        Screen.start(office = "OFF2")
        // a device with an enrolled finger, and biometrics on in the account
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        assertTrue(runBlocking { get<SetBiometricsPreferenceUseCase>(SetBiometricsPreferenceUseCase::class.java).run(enable = true) }.isSuccess)

        val card = GpConnect.card()
        val dialog = GpConnect.consent(card)

        // the prompt, not the password; a recognised finger, then on
        Screen.frames { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.passwordLayout).visibility)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val ui = ComposeUi(dialog.requireView())
        val next = card.getString(R.string.btn_continue).uppercase()
        Screen.frames {
            Screen.views(dialog.requireView()).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            ui.has(card.getString(R.string.biometrics_activate_success_message)) && ui.has(next)
        }
        // the other button cancels, and says so
        assertTrue(ui.has(card.getString(R.string.cancel)))
        ui.click(next)
        assertEquals("${OnStub.server.baseUrl()}/webview/offices/OFF2/customers/C3/gpConnect", GpConnect.gpConnectPage(card))
    }
}
