/*
 * Reports whether a lazy list has any items, using remembered derived state so readers recompose
 * only when that answer changes.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
fun LazyListState.containsItems(): Boolean {
    return remember(this) {
        derivedStateOf {
            this.layoutInfo.totalItemsCount > 0
        }
    }.value
}
