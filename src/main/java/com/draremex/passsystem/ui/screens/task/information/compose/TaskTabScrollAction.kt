/*
 * A click handler object that animates a pager to one fixed page index. The scroll runs in the
 * given coroutine scope because animateScrollToPage suspends and cannot run inside a plain click
 * callback.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TaskTabScrollAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // An offset fraction of 0f makes the target page end aligned to its start, not shifted
            // part-way.
            pagerState.animateScrollToPage(
                index,
                0f
            )
        }
    }
}
