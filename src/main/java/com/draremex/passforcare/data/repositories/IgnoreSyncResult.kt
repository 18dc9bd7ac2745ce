/*
 * Accepts a sync result and discards it, because the body is empty.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.SyncResult

suspend fun RepositoryCustomer.ignoreSyncResult(syncResult: SyncResult) {
}
