/*
 * Records that a customer received an NFC tag. It stamps the current time on the customer record,
 * reads the signed-in user's name, id and office on the given dispatcher, and sends an assignment
 * request to the NFC tag repository. Any exception, including a missing user value, is logged and
 * returned as a failed Result instead of being thrown.
 */
package com.draremex.passforcare.domain.usecases.nfc

import com.draremex.passforcare.domain.entities.AssignNfcTagRequest
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class AssignNfcTagUseCase(
    private val assignNfcRepository: NfcTagRepository,
    private val customerRepositoryInterface: CustomerRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The default versionName is sent as nfcAssignedAppVersion when the caller gives none.
     */
    data class Params(val customerBid: String, val versionName: String = "Android/2.37.2")

    suspend fun run(params: Params) = try {

        /**
         * This one instant is used both for the stored flag and for the request timestamp, so the
         * two agree.
         */
        val assignedDateTime = DateTime.now()

        /**
         * This runs before the user values are read, so a later failure still leaves this
         * timestamp stored.
         */
        customerRepositoryInterface.setHasNfcTagAssigned(
            customerBid = params.customerBid,
            hasNfcTagAssigned = assignedDateTime
        )

        /**
         * A name such as "abc@def" becomes "abc", and a value without '@' is kept whole. A null
         * value raises the exception, which the catch below turns into a failure.
         */
        val username = withContext(dispatcher) { localUserRepositoryInterface.getUserName().getEmailWithoutDomain() }
            ?: throw NullPointerException("userName")
        val userUuid = withContext(dispatcher) { localUserRepositoryInterface.getUserBid() }
            ?: throw NullPointerException("userUuid")
        val officeBid = withContext(dispatcher) { localUserRepositoryInterface.getOfficeBid() }
            ?: throw NullPointerException("officeBid")

        /**
         * The timestamp is local time to the second with no zone offset.
         */
        val assignNfcTagRequest = AssignNfcTagRequest(
            username = username,
            userUuid = userUuid,
            officeBid = officeBid,
            customerBid = params.customerBid,
            assignNfcTagRequestData = AssignNfcTagRequest.AssignNfcTagRequestData(
                nfcAssignedTimestamp = assignedDateTime.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm:ss"),
                nfcAssignedAppVersion = params.versionName
            )
        )

        assignNfcRepository.assignNfcTag(assignNfcTagRequest)
        Result.success(Unit)
    } catch (e: Exception) {
        logger.logException("AssignNfcTagUseCase", e)
        Result.failure(e)
    }

    /** The user name up to the '@' of an email address; null stays null. */
    private fun String?.getEmailWithoutDomain(): String? = this?.substringBefore('@')
}
