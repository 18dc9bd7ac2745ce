/*
 * Calling an instance asks scrollable ancestors to scroll the node holding the wrapped
 * BringIntoViewRequester into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester

class TaskCompletionScrollableTextField1(private val bringIntoViewRequester: BringIntoViewRequester) {
    suspend operator fun invoke() {
        // Suspends until the scroll request is handled, so callers need a coroutine scope.
        bringIntoViewRequester.bringIntoView()
    }
}
