package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.TestApp
import com.draremex.passsystem.logIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draremex.passsystem.online
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** What a screen shows (views and Compose semantics) and clicks on it, for the customer card tests. */
object Screen {
    /**
     * Online, logged in to the office; gives the main screen's intent. Then the choreographer is paused (the clock
     * moves only in [frames]), so that a running animation does not keep the looper busy forever.
     */
    fun start(office: String = "OFF1"): Intent {
        online()
        val intent = logIn(office = office)
        ShadowChoreographer.setPaused(true)
        return intent
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    /** Lets frames and background work run (100 ms of clock per step) until done() holds (else tells what [on] shows). */
    fun frames(seconds: Int = 30, on: Activity? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // as Compose's own test rule does before it reads the screen
            activities().forEach { a -> views(a.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() } }
            TestApp.checkNoCrash()
            if (done()) return
            check(System.currentTimeMillis() < end) { "not done after $seconds s" + (on?.let { "; on screen: " + texts(it) } ?: "") }
            Thread.sleep(20)
        }
    }

    private fun activities(): List<Activity> =
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().let { m ->
            androidx.test.runner.lifecycle.Stage.values().flatMap { m.getActivitiesInStage(it) }
        }

    /** A collection of the server's state. */
    fun state(collection: String): JsonArray = JsonParser.parseString(OnStub.server.state(collection)).asJsonArray

    /** The server's record of a customer. */
    fun customer(bid: String): JsonObject = state("customers").map { it.asJsonObject }.first { it["bid"].asString == bid }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun nodes(activity: Activity): List<SemanticsNode> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it.isShown && it is TextView }.mapNotNull { (it as TextView).text?.toString() } +
            nodes(activity).flatMap { labels(it) }

    fun node(activity: Activity, label: String): SemanticsNode? = nodes(activity).firstOrNull { n -> labels(n).any { it == label } }

    /** The nearest node that can be clicked: [node] itself or a parent. */
    fun clickable(node: SemanticsNode): SemanticsNode? =
        generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }

    /** Of [nodes], the last holding label that can be clicked (through its nearest clickable node) is enabled. */
    fun enabled(nodes: List<SemanticsNode>, label: String) = nodes.filter { n -> labels(n).any { it == label } }
        .mapNotNull { clickable(it) }
        .lastOrNull()?.config?.contains(SemanticsProperties.Disabled) == false

    /** Clicks the nearest clickable node holding label (itself or a parent). */
    fun click(activity: Activity, label: String) {
        val n = clickable(checkNotNull(node(activity, label)) { "no '$label' in ${texts(activity)}" })
        check(n?.config?.contains(SemanticsProperties.Disabled) != true) { "'$label' is disabled" }
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$label' is not clickable" }.invoke()
    }

    fun type(node: SemanticsNode, text: String) {
        check(!node.config.contains(SemanticsProperties.Disabled)) { "the field is disabled" }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
