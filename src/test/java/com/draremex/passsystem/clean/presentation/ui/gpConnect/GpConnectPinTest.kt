package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * GP Connect with a PIN: carer1 (manager in OFF2, GP Connect READ) has a PIN; from a resident's card GP Connect asks for it
 * instead of the password, a wrong PIN is refused, and the right one opens GP Connect's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class GpConnectPinTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun gpConnectWithPin() {
        Screen.start(office = "OFF2")
        // The PIN confirmation screen's model stores the PIN for the signed-in user
        val confirm = get<PinConfirmViewModel>(PinConfirmViewModel::class.java)
        runBlocking { confirm.setupPin("1357") }
        assertTrue(confirm.state.value!!.success)

        val card = GpConnect.card()
        val dialog = GpConnect.consent(card)

        // the PIN pad, not the password
        val pad = ComposeUi(dialog.requireView())
        fun shows(text: String): Boolean {
            Screen.views(dialog.requireView()).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            return pad.has(text)
        }
        Screen.frames { shows(card.getString(R.string.home_screen_gp_connect_access_code)) && shows("7") }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.passwordLayout).visibility)
        fun typePin(pin: String) = pin.forEach { pad.click(it.toString()); Screen.frames { true } }
        typePin("2468")
        Screen.frames { shows(card.getString(R.string.discordance_screen_title)) && shows("7") }
        typePin("1357")
        assertEquals("${OnStub.server.baseUrl()}/webview/offices/OFF2/customers/C3/gpConnect", GpConnect.gpConnectPage(card))
    }
}
