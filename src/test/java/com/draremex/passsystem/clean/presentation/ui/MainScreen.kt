package com.draremex.passsystem.clean.presentation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.TestApp
import com.draremex.passsystem.logIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Every Compose root the app creates (the host draws nothing, and Compose measures in draw: [frames] does it). */
private val composeRoots = mutableListOf<ViewRootForTest>()

/**
 * The main screen after log-in. The choreographer is paused (the clock moves only in [frames]), so that a running
 * animation does not keep the looper busy forever.
 */
fun startMainScreen(office: String = "OFF1"): MainActivity {
    ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
    val intent = logIn(office = office)
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** Lets frames and background work run (100 ms of clock per step) until done() holds. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun frames(seconds: Int = 30, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        composeRoots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
        TestApp.checkNoCrash()
        if (done()) return
        if (System.currentTimeMillis() > end) {
            check(done === alwaysFalse) { "not done after $seconds s" }
            return
        }
        Thread.sleep(20)
    }
}

private val alwaysFalse: () -> Boolean = { false }

/** Lets the screen settle for a while. */
fun settle(seconds: Int = 2) = frames(seconds, alwaysFalse)

/** The texts shown under a view: text views and Compose semantics. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.filter { it.isNotBlank() } +
        node.children.flatMap { texts(it) }

/** Clicks the first clickable Compose node under view whose (merged) text contains text. */
fun clickText(view: View, text: String): Boolean = clickFirst(view, text) { it.contains(text) }

/** Clicks the first clickable Compose node under view with a (merged) text that is text. */
fun clickExactText(view: View, text: String): Boolean = clickFirst(view, text) { it == text }

private fun clickFirst(view: View, text: String, match: (String) -> Boolean): Boolean {
    val roots = composeRoots(view)
    for (root in roots) {
        val node = find(root.semanticsOwner.rootSemanticsNode) { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { match(it.text) }
        } ?: continue
        check(!node.config.contains(SemanticsProperties.Disabled)) { "'$text' is disabled" }
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }
    return false
}

private fun composeRoots(view: View): List<ViewRootForTest> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
