/*
 * Invokes the supplied suspending data-source call once and returns its string result unchanged.
 */
package com.draremex.passforcare.data.repositories

internal suspend fun doTaskRequestForNetTaskDoneListResponse(dataSourceCall: suspend () -> String): String {

    return dataSourceCall()
}
