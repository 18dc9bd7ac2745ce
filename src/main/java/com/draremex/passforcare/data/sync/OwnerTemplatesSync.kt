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
        // Null tasks give an empty list; only finished OBSERVATION tasks count.
        val docTypeVersionIds: List<String> = response.tasks
            ?.filter { task: Task ->
                task.schema == TaskType.OBSERVATION &&
                        task.status == TaskStatus.DONE
            }
            ?.mapNotNull { task: Task ->
                try {
                    // Malformed JSON, a missing result object or a missing docTypeVersionId throws
                    // JSONException, so that task is dropped; a numeric id becomes its text, e.g.
                    // 42 gives "42".
                    JSONObject(task.json)
                        .getJSONObject("result")["docTypeVersionId"].toString()
                } catch (e: JSONException) {
                    null
                }
            } ?: emptyList()
        // Read before the loop, so a null office bid throws even when no ids were found.
        val officeBid = localUserRepository.getOfficeBid()!!
        // Several tasks can share one template; each id is handled once.
        docTypeVersionIds.distinct().forEach { it ->
            when {
                // Only ids for which deleteById returns null reach updateTags; any other result
                // skips the id.
                documentDataSource.deleteById(it) == null -> {
                    when (val queryResult = documentRepository.updateTags(
                        it,
                        officeBid
                    )) {
                        is Either.Right -> {
                            val template = queryResult.value
                            logger.logWarning(
                                OwnerTemplatesSync::class.java.name,
                                StringBuilder("SYNC: TEMPLATE: ").append(
                                    template.bid
                                ).append(": INSERTING: ").append(
                                    template.uuid
                                ).append(
                                    ", owner: "
                                ).append(
                                    template.owner
                                ).toString()
                            )
                            // A null type is stored as "UNKNOWN".
                            documentDataSource.updateTemplateType(
                                it,
                                template.type ?: "UNKNOWN"
                            )
                        }

                        is Either.Left -> {
                            // The failure is only logged; the remaining ids are still processed.
                            logNonStandardResponse(
                                logger,
                                OwnerTemplatesSync::class.java.name,
                                queryResult.value,
                                ""
                            )
                        }
                    }
                }
            }
        }
    }
}
