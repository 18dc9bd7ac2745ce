/*
 * A no-op callback object: invoking it does nothing, wherever a () -> Unit is expected.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

object TaggedInFocusedVisitTaskItemPreviewAction: () -> Unit {
    override operator fun invoke(): Unit {}
}
