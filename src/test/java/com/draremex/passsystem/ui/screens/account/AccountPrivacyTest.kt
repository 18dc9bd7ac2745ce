/*
 * Opens the privacy policy from the account once the network is reported up. It checks that
 * WebViewActivity is started with the policy URL from resources, then builds that activity to
 * confirm its web view loaded the same URL.
 */
package com.draremex.passsystem.ui.screens.account

import android.webkit.WebView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.webview.WebViewActivity
import com.draremex.passsystem.networkUp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The privacy policy opens in WebViewActivity when online, and its page loads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountPrivacyTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun privacyPolicy() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Privacy policy") }
        // the device reports its network to the screen's callbacks
        networkUp()
        // This wait passes at once, giving the screen one pass to take in the network report
        // before the click.
        AccountUi.frames { true }
        AccountUi.click("Privacy policy")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(main.getString(R.string.privacy_policy_url), page.getStringExtra(WebViewActivity.ARG_URL))
        // the page opens and its web view loads the policy
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        // let yields null while the web view is missing, and null never equals the URL, so the
        // wait continues until the view exists.
        AccountUi.frames { web.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } == main.getString(R.string.privacy_policy_url) }
    }
}
