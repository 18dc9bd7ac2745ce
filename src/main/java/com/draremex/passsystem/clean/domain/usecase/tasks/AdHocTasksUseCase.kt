/*
 * Loads ad hoc tasks of the requested types from the local store and keeps those whose display
 * name matches every search term. Each kept task is mapped to an AdHocTaskItem stamped with the
 * current office bid. run reads the office bid and the tasks, passes the tasks through
 * filterBySearch, then copies their fields across. Any exception is logged and returned as a
 * failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.SearchFilter

class AdHocTasksUseCase(
    private val adHocTaskRepository: LocalAdhocRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<List<AdHocTaskItem>, AdHocTasksUseCase.Params>() {

    /**
     * Keeps the input order. A null filter keeps every item, and a null display name is matched as
     * an empty string.
     */
    private fun filterBySearch(items: List<AdhocTaskEntity>, searchQuery: SearchFilter?): List<AdhocTaskEntity> {
        val output = mutableListOf<AdhocTaskEntity>()
        for (item in items) {
            val searchOk = searchQuery == null || searchQuery.matchesAllTerms(
                item.displayName.orEmpty()
            )
            if (searchOk) {
                output.add(item)
            }
        }
        return output
    }

    override suspend fun run(params: Params): Result<List<AdHocTaskItem>, Exception> {
        return try {
            val searchQuery = params.searchQuery

            // Task types reach the repository as their enum constant names.
            val taskTypes = params.types.map { it.name }
            // Read once and set as officeBid on every returned item, rather than taken from each
            // task.
            val currentUuid = localOfficeRepository.getOfficeBid()
            val queryResults = adHocTaskRepository.getOfficeAdHocTasksByType(taskTypes)
            val rawResults = filterBySearch(queryResults, searchQuery)

            val results = mutableListOf<AdHocTaskItem>()
            // bodyMaps is copied into bodyMapsData and type into taskType; the other fields keep
            // their names.
            for (task in rawResults) {
                val adHocTaskItem = AdHocTaskItem(
                    primaryKey = task.primaryKey,
                    templateBid = task.templateBid,
                    customerBid = task.customerBid,
                    displayName = task.displayName,
                    start = task.start,
                    carePlanVersion = task.carePlanVersion,
                    notes = task.notes,
                    officeBid = currentUuid,
                    taskType = task.type,
                    bid = task.bid,
                    snomedCode = task.snomedCode,
                    bodyMapsData = task.bodyMaps,
                    requireWitness = task.requireWitness
                )
                results.add(adHocTaskItem)
            }

            Result.Success(results)
        } catch (e: Exception) {
            // Failures are logged at debug level with the class and the exception.
            logger.d(AdHocTasksUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * A null searchQuery turns off text filtering, while types selects which task types are
     * loaded.
     */
    data class Params(
        val types: List<TaskType>,
        val searchQuery: SearchFilter?
    )
}
