/*
 * Each time it is invoked, it maps the stored DoneTaskListRequest into a NetDoneTaskListRequest
 * and sends it through networkApi.getDoneTaskList.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.models.NetDoneTaskListRequest
import com.draremex.passforcare.domain.entities.DoneTaskListRequest
import app.mapping.toNetTaskType

internal class RepositoryTaskGetDoneTasksListLambda(
    private val networkApi: NetworkApi,
    private val params: DoneTaskListRequest,
) {
    /**
     * The arguments are positional, so their order must match the NetDoneTaskListRequest
     * constructor. A null schema stays null and is not converted.
     */
    suspend operator fun invoke() = networkApi.getDoneTaskList(
        NetDoneTaskListRequest(
            params.officeBid,
            params.customerBid,
            params.templateBid,
            params.taskBid,
            params.schema?.toNetTaskType(),
            params.snomedCode,
            params.from,
            params.limit,
            params.uuid,
            params.visitBid,
        )
    )
}
