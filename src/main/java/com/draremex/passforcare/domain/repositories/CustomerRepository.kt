package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.repositories.MappingFlow
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.entities.EntityCommunication
import com.draremex.passforcare.domain.usecases.customer.CustomerFilter
import com.draremex.passforcare.domain.usecases.customer.CustomerStatus
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface CustomerRepository {
    suspend fun clearCustomers()
    suspend fun deleteCustomer(id: String)
    suspend fun getCustomerDetails(id: String)
    suspend fun getCustomerNumber(id: String)
    /**
     * onItem is a nullable DateTime, not a callback; status and filter may also be null.
     */
    suspend fun loadCustomerList(status: CustomerStatus?, filter: CustomerFilter?, sortDesc: Boolean, isSearching: Boolean, onItem: DateTime?): Serializable
    suspend fun loadCustomers(): Serializable
    suspend fun refreshCustomer(id: String)
    suspend fun saveAboutMe(aboutMe: AboutMe?, customerId: String?)
    suspend fun updateCustomer(id: String, value: String, flag: Boolean, message: String)
    suspend fun updateCustomerNote(customerId: String?, note: String?)
    /**
     * The flow, its list and each list entry may all be null.
     */
    fun watchCommunications(customerId: String?): Flow<List<EntityCommunication?>?>?
    suspend fun getCustomerName(userId: String): String
    fun observeMapping(
        userId: String?
    ): MappingFlow?
    suspend fun saveCommunication(communication: EntityCommunication?)
    /**
     * Submits an Update of the customer
     * @param request - The request to be submitted
     * @see CustomerUpdateRequest
     */
    suspend fun submitCustomerUpdate(request: CustomerUpdateRequest?)

    /**
     * transform may be null; when present it takes a nullable AboutMe and a nullable String and
     * returns Unit.
     */
    suspend fun updateCustomerField(customerId: String?, tag: String?, transform: ((AboutMe?, String?) -> Unit)?)
    suspend fun getAboutMe(customerId: String?): Flow<AboutMe?>?
    fun observeCommunications(
        customerId: String?
    ): Flow<List<EntityCommunication?>?>?

    suspend fun getCustomerAddress(id: String)
    suspend fun getCustomerLastSyncElapsed(): Long
    suspend fun linkCustomer(otherId: String?, customerId: String?)
    suspend fun clearCustomer(customerId: String?)
    /**
     * hasNfcTag is a DateTime, not a Boolean.
     */
    suspend fun setHasNfcTagAssigned(customerId: String?, hasNfcTag: DateTime)
    suspend fun setCustomerActive(customerId: String?, value: String, active: Boolean)
    suspend fun deleteCustomerNotes(filter: String?)
}
