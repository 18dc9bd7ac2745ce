package com.draremex.passforcare.domain.repositories

/**
 * From handleSyncResponse, CallTimeout comes only from TimeoutFailure and NoUpdate only from
 * NoChangeFailure.
 */
sealed class SyncStatus2 {
    data object Updated : SyncStatus2()
    data object ServerError : SyncStatus2()
    data object NoUpdate : SyncStatus2()
    data object NoData : SyncStatus2()
    data object CallTimeout : SyncStatus2()
}
