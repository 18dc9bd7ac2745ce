/*
 * Drives the main screen's account tab and its dialogs in Robolectric tests. Every Compose root
 * created after start() is recorded through the view-root callback. shown() keeps the attached
 * roots, newest first, and nodes(), texts(), has() and click() search their unmerged semantics
 * trees in that order. After each action a test calls frames() with a condition, which pumps the
 * screen until it catches up.
 */
package com.draremex.passsystem.ui.screens.account

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.draremex.passsystem.R
import com.draremex.passsystem.TestApp
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The account tab of the main screen, its dialogs included (every Compose root the app shows, newest first). */
object AccountUi {
    /**
     * Roots are only ever added, so roots from an earlier start or a closed dialog stay here;
     * shown() drops those that are no longer attached.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    /** Logged in to the office, the main screen on its account tab. */
    fun start(office: String = "OFF1"): MainActivity {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        val main = Robolectric.buildActivity(MainActivity::class.java, Screen.start(office)).setup().get()
        // the first tab opens once the main screen has loaded; then the account tab is chosen
        val tab = { main.supportFragmentManager.findFragmentById(R.id.home_fragment_container) }
        frames { tab() != null }
        // The lambda selects the account item and returns false, so the selection is repeated on
        // every frame until the container holds an AccountFragment.
        frames { tab() is AccountFragment || run { main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.account; false } }
        return main
    }

    private fun shown() = roots.filter { it.view.isAttachedToWindow }.reversed()

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun frames(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown().forEach { it.measureAndLayoutForTest() }
            TestApp.checkNoCrash()
            // done() is checked before the deadline, so a condition met on the last pass still
            // returns. Each pass moves the looper clock by 100 ms, so a one-second delay in the
            // app takes about ten passes.
            if (done()) return
            check(System.currentTimeMillis() < end) { "not done after $seconds s; shown: ${texts()}" }
            Thread.sleep(20)
        }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun nodes(): List<SemanticsNode> = shown().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Collects a node's Text entries, then its EditableText, then its ContentDescription; a node
     * with none of these gives an empty list.
     */
    private fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts() = nodes().flatMap { labels(it) }

    fun has(label: String) = nodes().any { n -> labels(n).any { it == label } }

    /** Clicks the nearest clickable node holding label (itself or a parent). */
    fun click(label: String) {
        // Labels must match exactly, and the newest root is searched first, so a dialog's label
        // wins over the same label on the tab beneath it.
        val n = Screen.clickable(checkNotNull(nodes().firstOrNull { n -> labels(n).any { it == label } }) { "no '$label' in ${texts()}" })
        check(n?.config?.contains(SemanticsProperties.Disabled) != true) { "'$label' is disabled" }
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$label' is not clickable" }.invoke()
    }

    /** The switches shown, in order: whether each is on. */
    fun switches(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    /**
     * Reads the property with get, which throws for a node without a toggleable state, so pass
     * only nodes from switches(); Off and Indeterminate both give false.
     */
    fun isOn(switch: SemanticsNode) = switch.config[SemanticsProperties.ToggleableState] == ToggleableState.On
}
