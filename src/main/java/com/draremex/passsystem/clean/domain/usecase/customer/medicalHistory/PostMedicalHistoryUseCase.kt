/*
 * Saves a customer's medical history entry locally and then to the remote
 * MedicalHistoryRepository, choosing update or create by the request's edit flag. Private mappers
 * build the remote request types from the incoming request and share one data mapper. Any
 * exception from either step is returned as Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory

import com.draremex.passforcare.domain.entities.PostMedicalHistoryRequest
import com.draremex.passforcare.domain.entities.PostMedicalHistoryRequestData
import com.draremex.passforcare.domain.entities.UpdateMedicalHistoryRequest
import com.draremex.passforcare.domain.repositories.MedicalHistoryRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.MedicalHistoryPostRequest
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory

class PostMedicalHistoryUseCase
constructor(private val repositoryMedicalHistory: MedicalHistoryRepository,
            private val localCustomerRepo: LocalCustomerRepositoryInterface
)
		: UseCase<Unit, MedicalHistoryPostRequest>() {

	private fun toPostMedicalHistoryRequest(request: MedicalHistoryPostRequest): PostMedicalHistoryRequest {
		return PostMedicalHistoryRequest(username = request.username, userUuid = request.userUuid, officeBid = request.officeId,
				customerBid = request.customerBid, requestData = toPostMedicalHistoryRequestData(request.medicalHistory))
	}

	// Null diagnosis, date or notes become empty strings, so the request data never holds nulls;
	// for example, notes = null is sent as "".
	private fun toPostMedicalHistoryRequestData(medHistory: MedHistory): PostMedicalHistoryRequestData {
		return PostMedicalHistoryRequestData(
				diagnosis = medHistory.diagnosis ?: "",
				dateofdiagnosis = medHistory.dateofdiagnosis ?: "",
				notes = medHistory.notes ?: "")
	}

	// Holds the same fields as the create request plus medHistoryId, taken from
	// request.medicalHistory.id; officeId is passed on as officeBid in both mappers.
	private fun toUpdateMedicalHistoryRequest(request: MedicalHistoryPostRequest): UpdateMedicalHistoryRequest {
		return UpdateMedicalHistoryRequest(username = request.username, userUuid = request.userUuid, officeBid = request.officeId,
				customerBid = request.customerBid, medHistoryId = request.medicalHistory.id, requestData = toPostMedicalHistoryRequestData(request.medicalHistory))
	}

	override suspend fun run(params: MedicalHistoryPostRequest): Result<Unit, Exception> {
		try{
			// The local write runs first, so it stays in place even when the remote call then
			// throws.
			localCustomerRepo.updateMedicalHistory(
					customerBid = params.customerBid,
					medHistory = params.medicalHistory)

			if(params.edit){
				repositoryMedicalHistory.updateMedicalHistory(toUpdateMedicalHistoryRequest(params))
			}else{
				repositoryMedicalHistory.postMedicalHistory(toPostMedicalHistoryRequest(params))
			}
			return Result.Success(Unit)
		} catch (e: Exception) {
			return Result.Failure(e)
		}
	}
}
