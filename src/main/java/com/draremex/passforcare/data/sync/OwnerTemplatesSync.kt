/*
 * Gathers template version ids from the results of finished observation tasks in a task sync
 * response and passes them, with duplicates removed, to the document repository under the local
 * user's office id, which must be stored before sync runs.
 */
package com.draremex.passforcare.data.sync

import arrow.core.Either
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskSyncResponse
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.logNonStandardResponse
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.json.JSONException
import org.json.JSONObject

class OwnerTemplatesSync(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val documentDataSource: DocumentDataSource,
    private val documentRepository: DocumentRepository,
    private val logger: LoggerRepository
) {

    /**
     * Fetches the document templates referenced by finished observation tasks
     * that are not yet stored locally.
     */
    suspend fun sync(
        response: TaskSyncResponse
    ) {
        // A null task list gives an empty id list, and the repository is still called.
        val docTypeVersionIds: List<String> = response.tasks
            ?.filter { task: Task ->
                task.schema == TaskType.OBSERVATION &&
                        task.status == TaskStatus.DONE
            }
            ?.mapNotNull { task: Task ->
                try {
                    // Unparsable json, or a missing result object or docTypeVersionId key, throws
                    // JSONException and drops the task; any present value is kept in its string
                    // form.
                    JSONObject(task.json)
                        .getJSONObject("result")["docTypeVersionId"].toString()
                } catch (e: JSONException) {
                    null
                }
            } ?: emptyList()
        // Throws NullPointerException when no office id is stored.
        val officeBid = localUserRepository.getOfficeBid()!!
        // Several tasks can share one template; each id is fetched once, and only when it is not
        // stored yet.
        documentRepository.fetchDocumentTemplates(officeBid, docTypeVersionIds.distinct())
    }
}
