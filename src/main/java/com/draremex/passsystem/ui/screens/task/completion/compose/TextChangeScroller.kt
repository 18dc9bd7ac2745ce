/*
 * Text-change callback that forwards the new text, then launches a coroutine in the given scope
 * that scrolls the field into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TextChangeScroller(
    private val onChange: (String) -> Unit,
    private val scope: CoroutineScope,
    private val requester: BringIntoViewRequester
) : (String) -> Unit {
    override fun invoke(text: String) {
        onChange(text)
        // Launched after onChange, so the scroll is requested only once the text has been
        // reported.
        scope.launch { requester.bringIntoView() }
    }
}
