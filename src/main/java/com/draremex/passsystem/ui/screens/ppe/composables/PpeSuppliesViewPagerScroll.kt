/*
 * Animates the pager to the given page index and suspends until the scroll finishes.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
