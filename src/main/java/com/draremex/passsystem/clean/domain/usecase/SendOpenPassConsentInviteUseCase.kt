/*
 * Sends an open-pass consent invite. run reads the office id from the local office repository and
 * writes it onto the incoming request, then maps that request into the domain invite and passes it
 * to the consent invite repository, wrapping any exception as Result.Failure instead of letting it
 * propagate.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passforcare.domain.entities.OpenPassConsentInviteRequest
import com.draremex.passforcare.domain.repositories.ConsentInviteRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface

class SendOpenPassConsentInviteUseCase(
    private val repositoryOpenPassConsentInvite : ConsentInviteRepository,
    private val localOfficeRepository : LocalOfficeRepositoryInterface

): UseCase<Unit, OpenPassConsentRequest>() {

    override suspend fun run(params: OpenPassConsentRequest): Result<Unit, Exception> {

        return  try {
            val officeId = localOfficeRepository.getOfficeBid()
            // This changes the caller's params object, and it must happen before the mapping
            // below, which reads officeId.
            params.officeId = officeId
            val request = params.toOpenPassConsentInviteRequest()
            repositoryOpenPassConsentInvite.openConsentInvite(request)
            Result.Success(Unit)
        } catch (exception: Exception){
            Result.Failure(exception)
        }

    }

    /**
     * Identity fields and the office and customer ids go at the top level, and the consent answers
     * go into the nested data object.
     */
    fun OpenPassConsentRequest.toOpenPassConsentInviteRequest(): OpenPassConsentInviteRequest{
        return OpenPassConsentInviteRequest(
            username = this.username,
            userUuid = this.userUuid,
            officeBid = this.officeId,
            customerBid = this.customerId,
            OpenPassConsentInviteRequest.OpenPassConsentInviteRequestData(
                answer = this.answer,
                created = this.created,
                email = this.email,
                firstname = this.firstname,
                mobile = this.mobile,
                question = this.question,
                relationship = this.relationship,
                signature = this.signature,
                surname = this.surname
            )
        )
    }

}
