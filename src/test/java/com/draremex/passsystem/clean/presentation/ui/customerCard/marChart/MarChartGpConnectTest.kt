package com.draremex.passsystem.clean.presentation.ui.customerCard.marChart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectActivity
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartActivity
import com.draremex.passsystem.networkUp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job D6: from a resident's card (carer1 is manager in OFF2, GP Connect READ) the MAR chart opens its page; GP Connect
 * asks for the password again and then opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class MarChartGpConnectTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun page(a: Activity): String? =
        Screen.views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun openMarChartAndGpConnect() {
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", "MAR_CHART")
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = card) { networkUp(); card.findViewById<View>(R.id.openMarChart)?.isShown == true }
        card.findViewById<View>(R.id.openMarChart).performClick()
        val mar = Robolectric.buildActivity(MarChartActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames(on = mar) { page(mar) != null }
        val base = OnStub.server.baseUrl()
        assertEquals("$base/webview/offices/OFF2/customers/C3/marsheet", page(mar))

        // GP Connect: the card's button opens the dialog; consent, then the password
        Screen.frames(on = card) { networkUp(); card.findViewById<View>(R.id.open_gp_connect)?.visibility == View.VISIBLE }
        card.findViewById<View>(R.id.open_gp_connect).performClick()
        Screen.frames { card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment")?.view != null }
        val dialog = card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        Screen.frames { dialog.requireView().findViewById<View>(R.id.passwordLayout).visibility == View.VISIBLE }
        dialog.requireView().findViewById<EditText>(R.id.inputEditText).setText("password1")
        Screen.frames { dialog.requireView().findViewById<View>(R.id.submitButton).isEnabled }
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        Screen.frames { shadowOf(card).peekNextStartedActivity()?.component?.className == GPConnectActivity::class.java.name }
        val gp = Robolectric.buildActivity(GPConnectActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames(on = gp) { page(gp) != null }
        assertEquals("$base/webview/offices/OFF2/customers/C3/gpConnect", page(gp))
    }
}
