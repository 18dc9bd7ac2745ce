/*
 * Passes the first visible item index straight to onTopItemChanged.
 */
package com.draremex.passsystem.ui.screens.booking

private suspend fun notifyTopItemChanged(onTopItemChanged: (Int) -> Unit, firstVisibleItemIndex: Int) {
    onTopItemChanged(firstVisibleItemIndex)
}
