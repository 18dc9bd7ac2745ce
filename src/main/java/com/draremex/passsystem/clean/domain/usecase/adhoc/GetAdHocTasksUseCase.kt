/*
 * Gathers what the ad hoc list needs in one call: customer ad hoc tasks for an optional customer
 * id, office ad hoc tasks, and incident templates that customers can write. The two task lists are
 * joined into AdHocData together with the templates. Any exception thrown by either repository is
 * returned as a Failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.adhoc

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetAdHocTasksUseCase(
    private val localAdhocRepository: LocalAdhocRepositoryInterface,
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val logger: Logger
) : UseCase<GetAdHocTasksUseCase.AdHocData, String?>() {

	override suspend fun run(params: String?): Result<AdHocData, Exception> {
		return try {
			// A null customer id skips the customer query, so only office tasks end up in the
			// list.
			val customerTasks = params?.let { localAdhocRepository.getCustomerAdHocTasks(it) } ?: emptyList()
			val officeTasks = localAdhocRepository.getOfficeAdhocTasks()
			val incidents = localDocumentTemplateRepository.getWritableIncidentTemplates(
				OwnerType.CUSTOMER
			)

			// Customer tasks come before office tasks, and a task returned by both queries would
			// appear twice.
			val tasks = customerTasks + officeTasks

			Result.Success(AdHocData(tasks, incidents))
		} catch (e : Exception) {
			Result.Failure(e)
		}
	}

	/**
	 * Data used for ad hoc list
	 * @param tasks customer and office ad hoc tasks
	 * @param incidents writable incident templates for customers
	 */
	data class AdHocData(
		val tasks: List<AdhocTaskEntity>,
		val incidents: List<DocumentTemplateEntity>
	)
}
