/*
 * Renders one pager page for each call to invoke, choosing the layout by page index. Page 0 wraps
 * the caller's pageContent in a padded, vertically scrolling column, while other pages hand the
 * stored flow and both page-action callbacks to Records. All fields are read-only, so the same
 * instance can render every page the pager requests.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.draremex.passsystem.ui.screens.task.list.TaskListState
import kotlinx.coroutines.flow.Flow

/**
 * Pager page renderer. stateFlow is passed to Records unchanged.
 */
internal class TaskPagerContent(
    private val stateFlow: Flow<TaskListState>,
    private val onFirstPageAction: () -> Unit,
    private val onLastPageAction: () -> Unit,
    private val pageContent: @Composable () -> Unit,
) {


    /**
     * Opt-in is needed because the PagerScope parameter type comes from the experimental
     * Accompanist pager API.
     */
    @OptIn(
        ExperimentalPagerApi::class
    )
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // First page shows the scrollable content, every other page shows the records
        if (page == 0) {
            // The scroll position is remembered across recompositions of page 0.
            val scrollState = rememberScrollState()
            // Padding is applied before verticalScroll, so the 16 dp sides and 8 dp bottom stay
            // fixed while the content inside them scrolls.
            Column(
                Modifier
                    .fillMaxSize()
                  .padding(horizontal = 16.dp, vertical = 0.dp)
                  .padding(bottom = 8.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                pageContent()
            }
        } else
            Records(stateFlow, onFirstPageAction, onLastPageAction)
    }
}
