/*
 * Expands a flat row list into lazy list entries: date headers become sticky headers, which need
 * the experimental foundation opt-in, and task rows become items.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.list.compose.resi

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope

class ResiCustomerActionListContent(
    val items:List<TaskListRow>,
    val context: Context,
    val onItemClick:(item: TaskListRow.TaskItem)-> Unit
):LazyListScope.()->Unit{
    override fun invoke(scope: LazyListScope) {
        // The index passed on is the row's place in the full list, headers included.
        items.forEachIndexed { index, row ->
            if(row is TaskListRow.DateHeader) {
                scope.stickyHeader { StickyHeaderContent(row,context) }
            }
            if(row is TaskListRow.TaskItem){
                scope.item{ ItemContent(row,onItemClick,index,items) }
            }
        }
    }
}
