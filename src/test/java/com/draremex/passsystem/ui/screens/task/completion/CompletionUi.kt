package com.draremex.passsystem.ui.screens.task.completion

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen

/**
 * The task screens of every window: dialogs and menus have windows of their own, and the task information screen stays
 * composed under the completion screen, so the newest node with a label is the one the user sees.
 */
object CompletionUi {
    @Suppress("UNCHECKED_CAST")
    fun views(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.flatMap { Screen.views(it) }

    private fun roots(): List<ViewRootForTest> = views().filterIsInstance<ViewRootForTest>()

    fun nodes(): List<SemanticsNode> = roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    fun labels(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun shows(label: String): Boolean = nodes().any { label in labels(it) }

    fun node(label: String): SemanticsNode? = nodes().lastOrNull { label in labels(it) }

    /**
     * Clicks the newest node with that label (or one containing it) through its nearest clickable node; a button whose
     * semantics are cleared has no click action, so it is tapped where it is drawn.
     */
    fun click(label: String, containing: Boolean = false) {
        val found = roots().flatMap { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).map { r to it } }
            .filter { (_, n) -> labels(n).any { if (containing) it.contains(label) else it == label } }
        check(found.isNotEmpty()) { "no '$label'" }
        found.mapNotNull { Screen.clickable(it.second) }.lastOrNull()?.let {
            check(!it.config.contains(SemanticsProperties.Disabled)) { "'$label' is disabled" }
            it.config[SemanticsActions.OnClick].action!!.invoke()
            return
        }
        val (root, n) = found.last()
        val c = n.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0).also { root.view.dispatchTouchEvent(it) }.recycle()
        MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0).also { root.view.dispatchTouchEvent(it) }.recycle()
    }
}
