/*
 * Binds a url so that networkApi.getDoneTasks can be called later through a plain suspend invoke.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi

internal class RepositoryTaskGetDoneTasksLambda(
    private val networkApi: NetworkApi,
    private val url: String,
) {
    suspend operator fun invoke() = networkApi.getDoneTasks(url)
}
