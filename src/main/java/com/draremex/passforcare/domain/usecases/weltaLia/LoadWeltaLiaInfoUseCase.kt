/*
 * Builds the data for the tag-in and tag-out screen for one customer. `run` switches to the given
 * dispatcher and hands off to `runWeltaLia`. That method reads the office id, the customer, the
 * office settings and the manager flag from the repositories, then works out the available methods
 * and an NFC message. `buildCustomerInfo` formats the name, initials, birth date and a location
 * line, and `loadCustomerImage` fetches the photo through the image repository. If there is no
 * customer or office id, or the customer can't be read, the result is null.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.draremex.passsystem.ui.utils.toInitials

class LoadWeltaLiaInfoUseCase(
    private val userRepository: LocalUserRepositoryInterface,
    private val repositorySettings: SyncItemRepository,
    private val repositoryCustomer: CustomerRepository,
    private val repositoryLogger: LoggerRepository,
    private val repositoryImage: ImageRepository2,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    suspend fun run(
        customerId: String?,
        nfcSupported: Boolean = false,
        tagDirection: WeltaLiaInfo.TagDirection = WeltaLiaInfo.TagDirection.IN): WeltaLiaInfo?{
        // All repository calls and string building run on `dispatcher`, which is
        // `Dispatchers.Default` unless the caller passes another one.
        return withContext(dispatcher){
            runWeltaLia(customerId, nfcSupported, tagDirection)
        }
    }

    /**
     * Null when there is no customer or office, or the customer can't be read. Missing settings
     * turn every office flag off. The methods and the NFC message follow the same rules as the
     * tag screen: manual tag-in only when neither NFC nor QR is mandatory, manual tag-out unless
     * the office disabled it, NFC only on a device that supports it and when QR alone is not
     * mandatory, QR unless NFC alone is mandatory.
     */
    private suspend fun runWeltaLia(
        customerId: String?,
        nfcSupported: Boolean,
        tagDirection: WeltaLiaInfo.TagDirection
    ): WeltaLiaInfo? {
        val customerBid = customerId ?: return null
        val officeBid = userRepository.getOfficeBid() ?: return null
        // On a Left result the lambda logs the error and returns null straight out of
        // `runWeltaLia`, so nothing after this line runs.
        val customer = repositoryCustomer.getCustomer(officeBid, customerBid, true, null).fold(
            ifLeft = {
                repositoryLogger.logMessage(TAG, "Unable to load customer $customerBid: $it")
                return null
            },
            ifRight = { it }
        )
        // A failed settings read is treated the same as having no settings.
        val settings = repositorySettings.getSettings2(officeBid).fold(ifLeft = { null }, ifRight = { it })
        val nfcMandatory = settings?.officeNfcMandatory ?: false
        val qrMandatory = settings?.officeQrMandatory ?: false
        val manualTagOutDisabled = settings?.disableManualTagOut ?: false
        // An unknown manager flag counts as not a manager.
        val isManager = userRepository.getIsUserManager() ?: false

        val customerInfo = buildCustomerInfo(customer)
        // A customer needs an NFC assignment whenever `nfcAssignedTimestamp` is null.
        val needsNfcAssignment = !customerInfo.nfcAssigned

        // Methods are added in the order NFC, QR, MANUAL. Example: device supports NFC, NFC is
        // mandatory, QR is not, direction IN. NFC is added, QR is skipped because `!nfcMandatory`
        // is false, and manual is refused, giving [NFC].
        val methods = buildList {
            if (nfcSupported && (nfcMandatory || !qrMandatory)) add(WeltaLiaInfo.WeltaLiaMethod.NFC)
            if (qrMandatory || !nfcMandatory) add(WeltaLiaInfo.WeltaLiaMethod.QR)
            val manualAllowed = when (tagDirection) {
                WeltaLiaInfo.TagDirection.IN -> !nfcMandatory && !qrMandatory
                WeltaLiaInfo.TagDirection.OUT -> !manualTagOutDisabled
            }
            if (manualAllowed) add(WeltaLiaInfo.WeltaLiaMethod.MANUAL)
        }

        // The first match wins.
        val message = when {
            // Example: an unassigned customer, NFC mandatory, a device that supports NFC and a
            // user who isn't a manager skips this line and the next, and matches the third line.
            needsNfcAssignment && nfcMandatory && !nfcSupported -> WeltaLiaInfo.Message.NfcAssignNeededButDisabledOrNotSupported
            needsNfcAssignment && nfcMandatory && isManager -> WeltaLiaInfo.Message.NfcAssignNeeded
            needsNfcAssignment && nfcMandatory -> WeltaLiaInfo.Message.NfcAssignNeededButYouAreNotAManager
            needsNfcAssignment && isManager -> WeltaLiaInfo.Message.NfcAssignNeededButNotMandatory
            needsNfcAssignment -> WeltaLiaInfo.Message.NfcAssignNeededButYouAreNotAManagerAndNotMandatory
            // This line can match a customer who already has NFC assigned, when only NFC is
            // mandatory and the device lacks it.
            nfcMandatory && !qrMandatory && !nfcSupported -> WeltaLiaInfo.Message.NfcAssignNeededButDisabledOrNotSupported
            else -> null
        }

        // With no settings, the reason list is empty and no reason is required.
        return WeltaLiaInfo(
            customerInfo = customerInfo,
            nfcReasons = settings?.nonNfcTagReasons.orEmpty(),
            requireNonNFCTagInReason = settings?.requireNonNFCTagInReason ?: false,
            tagInMethodsAvailable = methods,
            tagDirection = tagDirection,
            message = message,
            isManager = isManager
        )
    }

    private suspend fun buildCustomerInfo(customer: EntityCustomer): WeltaLiaInfo.CustomerInfo {
        // Null parts are dropped and an empty nickname is ignored. For example "Ann", "Lee", "Al"
        // gives "Ann Lee (Al)". An empty first name or surname is still joined.
        val name = listOfNotNull(customer.firstName, customer.surname, customer.nickname?.takeUnless { it.isEmpty() }?.let { "($it)" }).joinToString(" ")
        val profileImage = loadCustomerImage(customer)
        val tagVisitInAddressInfo = customer.run {
            // Without building, floor or room details the postal address is shown instead
            if(building.isNullOrEmpty() && floor.isNullOrEmpty() && room.isNullOrEmpty())
                // Null or empty postal fields are skipped and the rest are joined with ", ".
                listOf(address1, address2, city, postcode).filter { !it.isNullOrEmpty() }.joinToString(", ")
            else buildString {
                customer.building?.let {
                    if(it.isNotEmpty())
                        append("$it\n")
                }
                customer.floor?.let {
                    if(it.isNotEmpty())
                        append("Floor $it")
                }
                if(!floor.isNullOrEmpty() && !room.isNullOrEmpty())
                    append(" - ")
                customer.room?.let {
                    if(it.isNotEmpty())
                        append("Room $it")
                }
            }
        }
        // The birth date is formatted as "d/MM/yyyy", or "" when it is missing. `addressUri` is
        // always null here.
        return WeltaLiaInfo.CustomerInfo(
            customer.bid,
            name,
            name.toInitials(),
            customer.dob?.toString("d/MM/yyyy") ?: "",
            profileImage,
            tagVisitInAddressInfo,
            addressUri = null,
            nfcId = customer.nfcId,
            nfcAssigned = customer.nfcAssignedTimestamp != null)
    }

    /**
     * Gives None when the customer has no `photoKey`, Failed when the image repository returns
     * Left, and Loaded otherwise.
     */
    private suspend fun loadCustomerImage(customer: EntityCustomer): EntityProfileImage {
        return customer.photoKey?.let { photoKey ->
            repositoryImage.renameImage(customer.bid, photoKey).fold(
                ifLeft = { EntityProfileImage.Failed },
                ifRight = { EntityProfileImage.Loaded(it) }
            )
        } ?: EntityProfileImage.None
    }

    private companion object {
        /**
         * Used as the log tag when a customer fails to load.
         */
        const val TAG = "LoadWeltaLiaInfoUseCase"
    }

}
