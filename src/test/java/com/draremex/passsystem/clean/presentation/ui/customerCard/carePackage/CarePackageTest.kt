/*
 * Drives the customer card through Robolectric to its care package tab and clicks the tab's
 * Compose button. It then builds the OfflineCpmActivity from the recorded intent and calls, by
 * reflection, the object its WebView registers as the "Android" JavaScript interface, the way page
 * script would. Those calls read the care plan, check which page start yields an authorisation
 * header value, and save an edited plan. The stub server's record for C5 must then hold the new
 * notes and version 2. openButton and bridge return null until their target exists, so each use is
 * preceded by a Screen.frames condition on it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.networkUp
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A resident's care package (carer1, manager in OFF2, care plan WRITE) opens the care plan page over the care
 * plan the server holds; the page's save posts the updated plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class CarePackageTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** The care package page's button (the tab's Compose content), or null while it is disabled. */
    private fun openButton(card: CustomerCardActivity): (() -> Boolean)? {
        // Only the care package fragment's view is searched; while the fragment or its view is
        // missing the result is null rather than an exception.
        val page = card.supportFragmentManager.fragments.firstOrNull { it is CustomerCardCarePackageFragment }?.view ?: return null
        // Walks each Compose root's unmerged semantics tree level by level: generateSequence
        // starts from the root as a one-node list and maps each level to its children. ifEmpty
        // turns an empty level into null, which ends the sequence, and flatten then yields every
        // node breadth first. The first node with a click action and no Disabled property wins, so
        // a disabled button counts as absent.
        return Screen.views(page).filterIsInstance<ViewRootForTest>()
            .flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Disabled) == null }
            ?.config?.get(SemanticsActions.OnClick)?.action
    }

    /**
     * Robolectric's WebView shadow hands back the object added under the interface name "Android";
     * null until both the WebView and that object exist.
     */
    private fun bridge(a: Activity): Any? = Screen.views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()
        ?.let { shadowOf(it).getJavascriptInterface("Android") }

    /**
     * Picks the first method with that name, so overloads are not told apart; isAccessible is set
     * so the reflective call is not refused by access checks.
     */
    private fun call(bridge: Any, name: String, vararg args: Any?): Any? =
        bridge.javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(bridge, *args)

    @Test
    fun openAndUpdateCarePlan() {
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C5").putExtra("customerDisplayName", "Rose Baker")
            .putExtra("MenuToOpen", "CARE_PACKAGE")
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist before any lookup.
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = card) { openButton(card) != null }
        // Looked up again after the wait because the earlier lambda was not kept; invoking it runs
        // the Compose click action.
        openButton(card)!!.invoke()
        Screen.frames(on = card) { shadowOf(card).peekNextStartedActivity() != null }
        // Robolectric records a started activity instead of launching it, so the test builds
        // OfflineCpmActivity itself from that recorded intent.
        val cpm = Robolectric.buildActivity(OfflineCpmActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames(on = cpm) { bridge(cpm) != null }
        val android = bridge(cpm)!!
        // getCareplan returns a JSON string whose "json" member holds the plan as the server
        // stored it.
        val shown = JsonParser.parseString(call(android, "getCareplan") as String).asJsonObject
        assertEquals("Walks with a frame", shown["json"].asJsonObject["outcomes"].asJsonArray[0].asJsonObject["notes"].asString)

        // the token goes to the care plan's own page, not to a page from elsewhere
        val web = Screen.views(cpm.window.decorView).filterIsInstance<WebView>().first()
        // After a page start at another host, the bridge must give an empty header value.
        shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.example/page", null)
        assertEquals("", call(android, "authorisationHeaderValue"))
        // Restarting the page the activity itself loaded (lastLoadedUrl) must make the value
        // non-empty again; these two calls only prove anything in this order.
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        assertTrue((call(android, "authorisationHeaderValue") as String).isNotEmpty())

        // the page saves the plan in the form it was given
        call(android, "saveCareplanAndClose", """{"json":{"version":1,"outcomes":[{"title":"Mobility","notes":"Walks unaided"}]}}""")
        // networkUp runs on every check; the wait ends when the server's stored careplan text
        // contains the new notes.
        Screen.frames { networkUp(); Screen.customer("C5")["careplan"].toString().contains("Walks unaided") }
        // The payload said version 1; after the save the server's cpVersion must read 2.
        assertEquals(2, Screen.customer("C5")["cpVersion"].asInt)
    }
}
