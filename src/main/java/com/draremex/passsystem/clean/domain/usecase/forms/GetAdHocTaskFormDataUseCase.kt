/*
 * Builds the form data for an ad hoc task by loading its customer and, when requested, its
 * supporting data. The task's customer, task and office bids must be present, and the customer
 * lookup always runs first. If the caller gives no supporting data class, the result carries null
 * supporting data. Otherwise the supporting data is fetched and mapped by UniMapper into that
 * class. Any failure, thrown or returned, ends as Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.forms

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.forms.FormSupportingData
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import com.draremex.passsystem.shared.application.Logger

class GetAdHocTaskFormDataUseCase(
    private val getSupportingDataUseCase: GetSupportingDataUseCase,
    private val getCustomer: GetCustomer,
    private val uniMapper: UniMapper,
    private val logger: Logger
): UseCase<GetFormDataUseCase.FormData, GetAdHocTaskFormDataUseCase.Params>() {

    companion object {
        const val TAG = "GetAdHocTaskFormDataUseCase"
    }

    override suspend fun run(params: Params): Result<GetFormDataUseCase.FormData, Exception> {
        return try {

            val adHocTask = params.adHocTask
            // A missing bid throws here; the catch below turns it into a Result.Failure carrying
            // this message.
            val customerBid = adHocTask.customerBid ?: throw Exception("GetAdHocTaskFormDataUseCase Ad Hoc Task customerBid is null")
            val taskBid = adHocTask.bid ?: throw Exception("GetAdHocTaskFormDataUseCase Ad Hoc Task taskBid is null")
            val officeBid = adHocTask.officeBid ?: throw Exception("GetAdHocTaskFormDataUseCase Ad Hoc Task officeBid is null")

            // Only the customer and office bids are filled in; the second and fourth arguments
            // stay null.
            val taskRequiredInformation = GetFormDataUseCase.TaskRequiredInformation(
                customerBid, null, officeBid, null)

            // A Failure from the customer lookup is passed straight back without logging, unlike
            // thrown exceptions.
            val customerEntityResult = getCustomer.run(customerBid)
            if(customerEntityResult is Result.Failure){
                return Result.Failure(customerEntityResult.exception)
            }
            // Failure has already returned, so the result is treated as Success here.
            val customerEntity = (customerEntityResult as Result.Success<CustomerEntity>).successType


            val supportingDataClass = params.supportingDataClass

            // Without a target class there is nothing to map into, so the supporting data fetch is
            // skipped.
            if(supportingDataClass == null){
                return Result.Success(GetFormDataUseCase.FormData(taskRequiredInformation, null, customerEntity))
            }

            // Supporting data is looked up by customer bid, task type and task bid.
            val supportingDataResult = getSupportingDataUseCase.run(Triple(customerBid, adHocTask.taskType, taskBid))

            if(supportingDataResult is Result.Failure){
                return Result.Failure(supportingDataResult.exception)
            }

            val supportingDataDao = (supportingDataResult as Result.Success<SupportingData>).successType

            // Converts the fetched SupportingData into an instance of the caller's requested
            // FormSupportingData class.
            val formSupportingData= uniMapper.map(supportingDataDao, supportingDataClass)

            Result.Success(GetFormDataUseCase.FormData(taskRequiredInformation, formSupportingData, customerEntity))

        }catch (e: Exception){
            // Logged under the class rather than TAG before being wrapped as Failure.
            logger.d(GetAdHocTaskFormDataUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    data class Params(
        val adHocTask: AdHocTaskItem,
        val supportingDataClass: Class<out FormSupportingData>?
    )
}
