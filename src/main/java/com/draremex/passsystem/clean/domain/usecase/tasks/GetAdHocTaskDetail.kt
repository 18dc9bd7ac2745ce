/*
 * Builds what is needed to show an ad hoc task. It looks up the item's customer locally, reads the
 * office bid, maps the item and customer into a task model, and bundles all three into
 * TaskRequiredInformation. Any exception along the way is logged at error level and returned as
 * Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.AdHocBaseTaskMapper
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetAdHocTaskDetail(
  private val customerRepository: LocalCustomerRepositoryInterface,
  private val localOfficeRepository: LocalOfficeRepositoryInterface,
  private val logger: Logger
) : UseCase<TaskRequiredInformation, AdHocTaskItem>() {

  override suspend fun run(param: AdHocTaskItem): Result<TaskRequiredInformation, Exception> {
    return try {
      // A null customerBid is looked up as an empty string rather than skipped. The returned
      // customer may be null, so customerPhotoKey below is then null too.
      val customerEntity = customerRepository.getCustomer(param.customerBid ?: "")
      val officeBid = localOfficeRepository.getOfficeBid()
      val taskDomainModel = AdHocBaseTaskMapper().transformAdHocItem(param, customerEntity)
      val result = TaskRequiredInformation(
        task = taskDomainModel,
        officeBid = officeBid,
        customerPhotoKey = customerEntity?.photoKey)
      Result.Success(result)
    } catch (e: Exception) {
      logger.e(GetAdHocTaskDetail::class.java, e)
      Result.Failure(e)
    }
  }
}
