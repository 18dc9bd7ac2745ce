/*
 * Stores CarePlanEntity records looked up by customer UUID or by customer bid. Single lookups
 * return a nullable entity, and deletions take one UUID or a list of them.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity

interface LocalCarePlanRepositoryInterface {
    suspend fun getCarePlan(customerUuid: String): CarePlanEntity?
    suspend fun getCarePlans(): List<CarePlanEntity>
    suspend fun getCarePlanByCustomerBid(customerBid: String) : CarePlanEntity?
    suspend fun addOrReplaceCarePlan(carePlanEntity: CarePlanEntity)
    suspend fun deleteCarePlan(customerUuid: String)
    /**
     * Batch form of deleteCarePlan, taking a list of customer UUIDs.
     */
    suspend fun deleteCarePlansByUuids(customerUuids: List<String>)
}
