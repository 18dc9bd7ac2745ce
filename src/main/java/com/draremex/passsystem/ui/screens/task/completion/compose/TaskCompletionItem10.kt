/*
 * Turns a Compose BringIntoViewRequester into a callable object that scrolls its attached node
 * into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester

class TaskCompletionItem10(private val bringIntoViewRequester: BringIntoViewRequester) {
    suspend operator fun invoke() {
        // Suspends while enclosing scrollable parents scroll, so it must be called from a
        // coroutine.
        bringIntoViewRequester.bringIntoView()
    }
}
