/*
 * Stores AdhocTaskEntity records locally in two groups: office tasks, and tasks tied to a customer
 * bid. Each group has its own list ETag getter and setter, so the two lists are tagged
 * independently. Each group also has its own deletion methods.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity

interface LocalAdhocRepositoryInterface {
    suspend fun insertAll(adhocTasks: List<AdhocTaskEntity>): Unit
    suspend fun insert(adhocTaskEntity: AdhocTaskEntity): Unit

    // OFFICE ADHOC
    suspend fun getOfficeAdhocTasks(): List<AdhocTaskEntity>
    /**
     * Takes a list of type strings that the office query is restricted by.
     */
    suspend fun getOfficeAdHocTasksByType(types: List<String>): List<AdhocTaskEntity>
    suspend fun getOfficeAdhocTaskListEtag(): String?
    suspend fun setOfficeAdhocTaskListEtag(etag: String)
    suspend fun deleteOfficeAdhocTasks()
    suspend fun deleteOfficeAdhocTasksByBids(bids: List<String>)
    suspend fun insertOfficeAdhocTask(adhocTaskEntity: AdhocTaskEntity)

    suspend fun getCustomerAdHocTasks(customerBid: String): List<AdhocTaskEntity>
    /**
     * Overload of the customer query above that also takes a list of type strings.
     */
    suspend fun getCustomerAdHocTasks(types: List<String>, customerBid: String): List<AdhocTaskEntity>
    /**
     * The customer ETag setter takes a nullable value, while the office ETag setter requires a
     * non-null one.
     */
    suspend fun getCustomerAdhocTaskListEtag(): String?
    suspend fun setCustomerAdhocTaskListEtag(etag: String?)
    suspend fun deleteAdhocTasksByCustomerBid(customerBid: String)

}
