package com.draremex.passsystem.ui.screens.task.completion

import android.webkit.WebView
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A body map drawn on a task (the body maps page hands it over on close, the user saves it) is DONE on the server with it. */
@RunWith(RobolectricTestRunner::class)
class BodyMapTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun bodyMapAttached() {
        val journey = Journey.openTask("Morning personal care")
        CompletionUi.click("Yes")
        Screen.frames(10, journey) { Screen.node(journey, "Create body map, button") != null }
        CompletionUi.click("Create body map, button")
        Screen.frames(10, journey) { shadowOf(journey).peekNextStartedActivityForResult() != null }
        val request = shadowOf(journey).nextStartedActivityForResult.intent
        val maps = Robolectric.buildActivity(BodyMapsActivity::class.java, request).setup().get()
        Screen.frames(10, maps) { Screen.views(maps.window.decorView).any { it is WebView } }
        val web = Screen.views(maps.window.decorView).filterIsInstance<WebView>().first()
        // the page the web view loads is one of the app's assets and defines the bridge functions the screen calls
        Screen.frames(10, maps) { shadowOf(web).lastLoadedUrl != null }
        val page = maps.assets.open(shadowOf(web).lastLoadedUrl.removePrefix("file:///android_asset/")).reader().use { it.readText() }
        assertTrue("Android.setBodymapData" in page && "Android.getBodymapData" in page)
        // the user closes the page; its script hands the drawn map to the bridge
        maps.onBackPressed()
        val drawn = """{"bodymaps":["left-arm"],"bodymapNotes":{"left-arm":"Bruise"}}"""
        val bridge = shadowOf(web).getJavascriptInterface("Android")!!
        bridge.javaClass.getMethod("onData", String::class.java).invoke(bridge, drawn)
        // "save the changes?": the positive button
        val save = maps.getString(R.string.body_maps_positive_button_text)
        Screen.frames(10, maps) { button(save) != null }
        button(save)!!.performClick()
        Screen.frames(10, maps) { maps.isFinishing }
        shadowOf(journey).receiveResult(request, shadowOf(maps).resultCode, shadowOf(maps).resultIntent)
        settle(3)
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R1")["status"].asString == "DONE" }
        val result = Journey.task("R1")["result"].asJsonObject
        assertEquals("left-arm", result["bodymaps"].asJsonArray[0].asString)
        assertEquals("Bruise", result["bodymapNotes"].asJsonObject["left-arm"].asString)
    }

    private fun button(text: String) = CompletionUi.views().firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
}
