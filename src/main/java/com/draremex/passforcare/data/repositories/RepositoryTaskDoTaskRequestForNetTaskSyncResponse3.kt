package com.draremex.passforcare.data.repositories

/**
 * No retry, mapping or dispatcher switch here; exceptions from the call propagate as thrown.
 */
internal suspend fun doTaskRequestForNetTaskSyncResponse3(dataSourceCall: suspend () -> String): String {

    return dataSourceCall()
}
