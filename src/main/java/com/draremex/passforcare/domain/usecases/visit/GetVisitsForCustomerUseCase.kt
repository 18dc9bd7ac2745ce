/*
 * Fetches a customer's previous visits one page at a time from the visit repository and turns each
 * page into a VisitsForCustomer holding the tasks and the next page URL. get loads the first page
 * and getNextPage follows a URL taken from an earlier result. Both go through toVisitsList, so
 * every page's tasks are added to the task cache before they are returned. Only getNextPage turns
 * a repository error into a logged message and an empty page.
 */
package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.VisitRepository
import javax.inject.Inject

class GetVisitsForCustomerUseCase @Inject constructor(
  private val repositoryTagIn: VisitRepository,
  private val doneTaskRepository: TaskCache,
  private val logger: LoggerRepository
) {

  /**
   * Enough to get the first page. Use `getNextPage` to get the rest.
   */
  suspend fun get(customerId: String, mode: String): VisitsForCustomer {
    val response = repositoryTagIn.getPreviousVisits(customerId, mode)
    return response.toVisitsList()
  }

  /**
   * Gets the page behind [nextPage]. Repository errors are logged and an empty page is returned.
   */
  suspend fun getNextPage(nextPage: String): VisitsForCustomer {
    // A Left result does not propagate. It is logged and replaced by an empty page, so callers
    // always receive a VisitsForCustomer.
    val response = when (val result = repositoryTagIn.fetchVisit(nextPage)) {
      is Either.Right -> result.value
      is Either.Left -> handleErrorAndReturnDefaultValue("Retrieved error from repository[${nextPage}]: ${result.value}")
    }
    return response.toVisitsList()
  }
  private suspend fun handleErrorAndReturnDefaultValue(message: String): DoneTasksPage {
    logger.logMessage(GetVisitsForCustomerUseCase::class.java.name, message)
    return DoneTasksPage(DoneTasksSummary(emptyList(), DoneTasksSource.NONE))
  }
  private fun DoneTasksPage.toVisitsList(): VisitsForCustomer {
    val doneTasks = tasks.tasks
        .also(doneTaskRepository::addAll)

    return VisitsForCustomer(
      taskList = ArrayList(doneTasks.map { it.task }),
      nextPageUrl = nextPageUrl
    )
  }
}
