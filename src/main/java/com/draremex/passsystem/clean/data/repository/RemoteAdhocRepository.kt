/*
 * Queues ad hoc task posts on a request builder. Each request is sent with extra parameters: a
 * taskID entry, added only when the request carries one, and the name of the post entity type.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.repository.network.posts.AdHocTaskPost
import com.draremex.passsystem.clean.domain.repository.RemoteAdhocRepositoryInterface

class RemoteAdhocRepository(

    private val adHocBuilder: AdHocTaskPost.RequestBuilder

) : RemoteAdhocRepositoryInterface {


    /**
     * Lets the task-id map be built from any object that exposes a nullable task id; AdHocDataItem
     * is passed here, so it provides one.
     */
    interface ObjectWithTaskId {
        val taskId: String?
    }

    /**
     * Returns a one-entry map keyed "taskID" when taskId is non-null and an empty map otherwise,
     * so a null id adds no key.
     */
    internal fun generateTaskIdMap(task: ObjectWithTaskId): Map<String, Any> {

        val taskId = task.taskId
        taskId?.let {
            return mapOf(
                "taskID" to taskId
            )
        } ?: run {
            return emptyMap()
        }
    }

    override suspend fun postAdHocTask(
        adHocPostRequest: AdHocDataItem,
        postEntityType: PostEntityType
    ) {
        val taskMap = generateTaskIdMap(adHocPostRequest)

        // For taskId "7", the added parameters are {taskID=7, postEntityType=<name>}; with a null
        // id, only postEntityType remains.
        adHocBuilder.queue(
            request = adHocPostRequest,
            additionalParams = taskMap + mapOf("postEntityType" to postEntityType.name)
        )
    }


}
