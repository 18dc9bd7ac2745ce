/*
 * Runs the given suspending call once and returns its string directly; any exception reaches the
 * caller.
 */
package com.draremex.passforcare.data.repositories

internal suspend fun doTaskRequestForNetTaskSyncResponse(dataSourceCall: suspend () -> String): String {

    return dataSourceCall()
}
