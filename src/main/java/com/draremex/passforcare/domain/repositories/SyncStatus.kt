/*
 * A closed set of sync outcomes; each case is a singleton data object, so a when over them needs
 * no else branch.
 */
package com.draremex.passforcare.domain.repositories

sealed class SyncStatus {
    data object Updated : SyncStatus()
    data object ServerError : SyncStatus()
    data object NoUpdate : SyncStatus()
    data object NoData : SyncStatus()
    data object CallTimeout : SyncStatus()
}
