/*
 * Makes the wrapped BringIntoViewRequester callable, so invoking this object scrolls its attached
 * content into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester

class TaskCompletionScrollableTextField2(private val bringIntoViewRequester: BringIntoViewRequester) {
    suspend operator fun invoke() {
        // Suspending call: it returns only after the scrollable parents have handled the request.
        bringIntoViewRequester.bringIntoView()
    }
}
