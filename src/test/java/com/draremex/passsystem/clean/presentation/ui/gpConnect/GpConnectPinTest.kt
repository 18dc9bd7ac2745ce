package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.DialogFragment
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job D6 (PIN): carer1 (manager in OFF2, GP Connect READ) has a PIN; from a resident's card GP Connect asks for it
 * instead of the password, a wrong PIN is refused, and the right one opens GP Connect's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class GpConnectPinTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun page(a: Activity): String? =
        Screen.views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun gpConnectWithPin() {
        Screen.start(office = "OFF2")
        // The PIN confirmation screen's model stores the PIN for the signed-in user
        val confirm = get<PinConfirmViewModel>(PinConfirmViewModel::class.java)
        runBlocking { confirm.setupPin("1357") }
        assertTrue(confirm.state.value!!.success)

        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", "MAR_CHART")
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = card) { networkUp(); card.findViewById<View>(R.id.open_gp_connect)?.visibility == View.VISIBLE }
        card.findViewById<View>(R.id.open_gp_connect).performClick()
        Screen.frames { card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment")?.view != null }
        val dialog = card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()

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
        Screen.frames { shadowOf(card).peekNextStartedActivity()?.component?.className == GPConnectActivity::class.java.name }
        val gp = Robolectric.buildActivity(GPConnectActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames(on = gp) { page(gp) != null }
        assertEquals("${OnStub.server.baseUrl()}/webview/offices/OFF2/customers/C3/gpConnect", page(gp))
    }
}
