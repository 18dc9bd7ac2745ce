/*
 * Turns a flat list of task-list rows into LazyList entries. Location and customer headers become
 * sticky headers. Date headers become sticky or plain items depending on their flag, and time
 * headers and tasks become plain items. The file-level opt-in is needed for the experimental
 * stickyHeader API.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.list.compose.resi

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.draremex.passsystem.clean.domain.model.task.TaskFilters

/**
 * This class implements the LazyListScope function type, so an instance can be passed directly as
 * the content lambda of a lazy list.
 */
class ResiTabActionsListContent(
    private val items: List<TaskListRow>,
    private val context: Context,
    private val onItemClick: (TaskListRow.TaskItem) -> Unit,
    private val filters: TaskFilters,
    private val isFiltered: Boolean
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Rows are emitted in list order. No keys are given, so each entry is identified by its
        // position.
        items.forEachIndexed { index, row ->
            when (row) {
                is TaskListRow.LocationHeader -> {
                    scope.stickyHeader {
                        LocationDividerHeader(row)
                    }
                }

                is TaskListRow.DateHeader -> {
                    // A date header sticks to the top only when the row itself asks for it.
                    if (row.isSticky) {
                        scope.stickyHeader { StickyTextHeader(row, context) }
                    } else {
                        scope.item { TextItem(row, context) }
                    }
                }

                is TaskListRow.CustomerHeader -> {
                    scope.stickyHeader { CustomerStickyHeader(row) }
                }


                is TaskListRow.TimeHeader -> {
                    scope.item { GroupDividerItem(row) }
                }

                is TaskListRow.TaskItem -> {

                    scope.item {
                        // Each task slot receives the whole row list and its own index, along with
                        // the click handler and the filter state.
                        TaskListItemSlot(row, onItemClick, filters, isFiltered, items, index)
                    }
                }
            }
        }
    }
}
