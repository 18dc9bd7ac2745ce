package com.draremex.passsystem.ui.screens.visit

import android.Manifest
import android.app.Activity
import com.draremex.passsystem.TestApp
import org.robolectric.RuntimeEnvironment
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.online
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowSystemClock
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Every Compose root on screen (activities, dialogs, pop-ups) read and used through its semantics. */
object VisitUi {
    private val roots = mutableListOf<ViewRootForTest>()

    /** Collects the Compose roots created from now on (call before the screens open). */
    fun watch() {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
    }

    private fun live() = roots.filter { it.view.isAttachedToWindow }

    /** Lets frames and background work run (100 ms of clock per step) until done() holds. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun frames(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the views' own layout pass (the choreographer that would run it is paused)
            activities().forEach { a ->
                val d = a.window.decorView
                if (d.width > 0) {
                    d.measure(View.MeasureSpec.makeMeasureSpec(d.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.height, View.MeasureSpec.EXACTLY))
                    d.layout(d.left, d.top, d.right, d.bottom)
                }
            }
            live().forEach { it.measureAndLayoutForTest() }
            TestApp.checkNoCrash()
            if (done()) return
            check(System.currentTimeMillis() < end) { "not done after $seconds s; on screen: ${texts()}" }
            Thread.sleep(20)
        }
    }

    private fun activities(): List<Activity> =
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().let { m ->
            listOf(androidx.test.runner.lifecycle.Stage.RESUMED, androidx.test.runner.lifecycle.Stage.STARTED, androidx.test.runner.lifecycle.Stage.PAUSED)
                .flatMap { m.getActivitiesInStage(it) }
        }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun nodes(): List<SemanticsNode> = live().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(): List<String> = nodes().flatMap { labels(it) }

    fun has(label: String) = nodes().any { n -> labels(n).any { it == label } }

    /**
     * Clicks the nearest clickable node holding label (itself or a parent); the last one shown (a dialog's, over the
     * screen). Where none is clickable, taps its middle (as a finger would).
     */
    fun click(label: String) {
        val pairs = live().flatMap { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).map { r to it } }
        val (root, node) = checkNotNull(pairs.lastOrNull { (_, n) -> labels(n).any { it == label } }) { "no '$label' in ${texts()}" }
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action
        if (action != null) {
            check(n?.config?.contains(SemanticsProperties.Disabled) != true) { "'$label' is disabled" }
            action.invoke()
            return
        }
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, a, at.x, at.y, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Types text into the first (or index-th) text field. */
    fun type(text: String, index: Int = 0) {
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        check(!field.config.contains(SemanticsProperties.Disabled)) { "the field is disabled" }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Online, logged in to the home-care office (visits on), on a device up for a while (the task sync waits 2 minutes
     * from boot) with location allowed; gives the main screen. Then the choreographer is paused: [frames] moves the clock. */
    fun start(): MainActivity {
        online()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        val main = startMainScreen("OFF1")
        watch()
        return main
    }

    /** The customer's card on its visits, opened from the customers list (the start tab). */
    fun openVisits(main: Activity, customerName: String): CustomerViewActivity {
        frames { clickText(main.findViewById(R.id.home_fragment_container), customerName) }
        frames(5) { shadowOf(main).peekNextStartedActivity()?.component?.className == CustomerViewActivity::class.java.name }
        card = Robolectric.buildActivity(CustomerViewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        return card!!.get()
    }

    /** Mary Jones's morning visit started from her visits: past its time, so the overdue warning first (Ok), then tagged
     * in manually with a reason; gives her card once the server's visit is STARTED. */
    fun startMorningVisit(): CustomerViewActivity {
        val card = openVisits(start(), "Mary Jones")
        frames { has("Morning visit") }
        click("Morning visit")
        frames { has("Tag in and start visit visit, button") }
        click("Tag in and start visit visit, button")
        frames { has("Ok") }
        click("Ok")
        tagManually(card, "Visit continue without nfc")
        frames { task("V1")["status"].asString == "STARTED" }
        return card
    }

    /** The customer's card opened last, to stop and start it as Android does while another screen is in front. */
    var card: org.robolectric.android.controller.ActivityController<CustomerViewActivity>? = null

    /** Tags in or out on the tag screen that [from] started, without NFC: a reason, then manual. */
    fun tagManually(from: Activity, button: String) {
        frames(10) { shadowOf(from).peekNextStartedActivityForResult()?.intent?.component?.className == TagActivityV2::class.java.name }
        val started = shadowOf(from).nextStartedActivityForResult
        val tag = Robolectric.buildActivity(TagActivityV2::class.java, started.intent).setup().get()
        frames { has("Please Select") }
        click("Please Select")
        frames { has("Tag missing") }
        click("Tag missing")
        frames { has(button) }
        // where a finger can reach it: within the window
        val bottom = nodes().last { button in labels(it) }.boundsInWindow.bottom
        check(bottom <= tag.window.decorView.height) { "'$button' ends at $bottom, below the window (${tag.window.decorView.height})" }
        click(button)
        frames { tag.isFinishing }
        shadowOf(from).receiveResult(started.intent, shadowOf(tag).resultCode, shadowOf(tag).resultIntent)
    }

    /** Runs [trigger], then waits (up to 2 minutes) for the next task sync to finish and lets the screens settle. */
    fun afterTaskSync(trigger: () -> Unit = {}) {
        val synced = { get<TaskRepository>(TaskRepository::class.java).getLastUploadTime() }
        val before = synced()
        trigger()
        frames(120) { synced().isAfter(before) }
        var steps = 0
        frames { ++steps == 20 }
    }

    /** A task of the server, by id. */
    fun task(id: String): JsonObject = JsonParser.parseString(OnStub.server.state("tasks")).asJsonArray.map { it.asJsonObject }.first { it["id"].asString == id }
}
