/*
 * Gathers what a form needs for one task: it loads the task, then that task's customer, and, if
 * the caller asks for it, the form's supporting data converted to a requested class. Each step
 * returns a Result, and the first Failure is passed up as it is, skipping the later steps. Any
 * exception thrown inside the steps is logged and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.forms

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.Result.Failure
import com.draremex.passsystem.clean.core.Result.Success
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.FormSupportingData
import com.draremex.passsystem.clean.domain.model.forms.RequiredFormParam
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import com.draremex.passsystem.shared.application.Logger

class GetFormDataUseCase(
    private val getSupportingDataUseCase: GetSupportingDataUseCase,
    private val getCustomer: GetCustomer,
    private val getTask: GetTask,
    private val uniMapper: UniMapper,
    private val logger: Logger,
) : UseCase<GetFormDataUseCase.FormData, GetFormDataUseCase.Params?>() {
    override suspend fun run(params: Params?): Result<FormData, Exception> {
        // Params must not be null; this line runs before the try block, so a null throws instead
        // of coming back as a Failure.
        val taskId = params!!.taskId
        val type = params.taskType
        try {
            val taskResult = getTask.runSync(taskId)
            if (taskResult is Failure) return Failure(taskResult.exception)
            val taskInfo = (taskResult as Success).successType

            val task = taskInfo.task
            // The customer is looked up by the task's own customerBid, so the task has to load
            // first.
            val customerResult = getCustomer.run(task.customerBid)
            if (customerResult is Failure) return Failure(customerResult.exception)
            val customerEntity = (customerResult as Success).successType

            // Takes the ids from the task and the office id from the wrapping task info, and keeps
            // the whole task as metadata.
            val information = TaskRequiredInformation(
                task.customerBid,
                task.id,
                taskInfo.officeBid,
                task
            )

            // With no target class, the supporting-data lookup is skipped and FormData carries
            // null.
            if (params.supportingDataClass == null) {
                return Success(
                    FormData(
                        information,
                        null,
                        customerEntity
                    )
                )
            }

            // The lookup key is the customer, the task type from params rather than from the task,
            // and the task id.
            val supportingResult = getSupportingDataUseCase.run(Triple(task.customerBid, type, task.id))
            if (supportingResult is Failure) return Failure(supportingResult.exception)
            val supportingData = (supportingResult as Success).successType
            // The raw supporting data is converted by uniMapper into the class named in params.
            return Success(
                FormData(
                    information,
                    uniMapper.map(supportingData, params.supportingDataClass),
                    customerEntity
                )
            )
        } catch (e: Exception) {
            // Logs the exception against this class before returning it.
            logger.d(GetFormDataUseCase::class.java, e)
            return Failure(e)
        }
    }

    data class Params(
        val taskId: String,
        val taskType: TaskType,
        val supportingDataClass: Class<out FormSupportingData>?
    )

    data class FormData(
        val taskRequiredInformation: TaskRequiredInformation,
        val supportingData: FormSupportingData?,
        val customerEntity: CustomerEntity
    )

    data class TaskRequiredInformation(
        val customerBid: String,
        val taskId: String?,
        val officeBid: String,
        val taskMetaData: TaskModel?,
    )

    class MissingRequiredFromParametersException(
        val parameters: List<RequiredFormParam>
    ) : Exception()
}
