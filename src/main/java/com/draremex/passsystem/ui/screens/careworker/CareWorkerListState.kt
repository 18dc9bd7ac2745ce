/*
 * Screen state for the list: loading, empty, or loaded rows, whose list may be null.
 */
package com.draremex.passsystem.ui.screens.careworker

sealed class CareWorkerListState {
    class Empty : CareWorkerListState()
    data object Loading : CareWorkerListState()
    class Loaded(val items: java.util.ArrayList<CareWorkerListItem>?) : CareWorkerListState()
}
