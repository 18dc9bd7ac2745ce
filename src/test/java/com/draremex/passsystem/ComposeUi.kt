package com.draremex.passsystem

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** A Compose screen (an activity's or a dialog's window) read and used through its semantics (as a tap or the keyboard would reach it). */
class ComposeUi(private val window: View) {
    private fun roots(view: View): List<Pair<ViewRootForTest, SemanticsNode>> = when (view) {
        is ViewRootForTest -> listOf(view to view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.labels() = listOfNotNull(
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.EditableText)?.text,
    )

    fun nodes() = roots(window).flatMap { all(it.second) }

    fun texts() = nodes().flatMap { it.labels() }.filter { it.isNotBlank() }

    fun has(label: String) = nodes().any { n -> n.labels().any { it.contains(label) } }

    /**
     * Clicks the first node whose text or description is label (else holds it): through the click action of it or the nearest
     * clickable node above it (as an accessibility service would; refused while disabled), else by a tap on its middle.
     */
    fun click(label: String) {
        val candidates = roots(window).flatMap { (r, n) -> all(n).map { r to it } }
        val (root, node) = candidates.firstOrNull { (_, n) -> label in n.labels() }
            ?: candidates.first { (_, n) -> n.labels().any { it.contains(label) } }
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        if (clickable != null) {
            check(!clickable.config.contains(SemanticsProperties.Disabled)) { "$label is disabled" }
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
            return
        }
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at.x, at.y, 0)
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
}
