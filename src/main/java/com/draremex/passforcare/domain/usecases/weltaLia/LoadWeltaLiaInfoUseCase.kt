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

    /**
     * Runs on the injected dispatcher, Dispatchers.Default unless one is given, so callers can
     * stay on their own context.
     */
    suspend fun run(
        customerId: String?,
        addReminders: Boolean = false,
        tagDirection: WeltaLiaInfo.TagDirection = WeltaLiaInfo.TagDirection.Both): WeltaLiaInfo{
        return withContext(dispatcher){
            runWeltaLia(customerId, addReminders, tagDirection)
        }
    }

    private suspend fun buildCustomerInfo(customer: EntityCustomer): WeltaLiaInfo.CustomerInfo {
        // Null parts are dropped, so "Ann", "Lee" and nickname "Annie" give "Ann Lee (Annie)", and
        // a missing nickname gives "Ann Lee".
        val name = listOfNotNull(customer.firstName, customer.surname, customer.nickname?.let { "($it)" }).joinToString(" ")
        val profileImage = loadCustomerImage(customer)
        val tagVisitInAddressInfo = customer.run {
            // Without building, floor or room details the postal address is shown instead
            if(building.isNullOrEmpty() && floor.isNullOrEmpty() && room.isNullOrEmpty())
                // Null or empty parts are skipped and the rest are joined with ", ".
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
        // The date of birth becomes "" when absent, customerId is always null here, and
        // nfcAssigned only reflects whether a timestamp exists.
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
     * No photo key gives None, a Left result gives Failed, and a Right result gives Loaded.
     */
    private suspend fun loadCustomerImage(customer: EntityCustomer): EntityProfileImage {
        return customer.photoKey?.let { photoKey ->
            repositoryImage.renameImage(customer.bid, photoKey).fold(
                ifLeft = { EntityProfileImage.Failed },
                ifRight = { EntityProfileImage.Loaded(it) }
            )
        } ?: EntityProfileImage.None
    }


}
