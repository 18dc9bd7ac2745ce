/*
 * Adapts a CarePlanDataSource to LocalCarePlanRepositoryInterface, converting records with the
 * toCarePlanEntity and toDbCareplan extensions on the way out and in. Each method forwards a
 * single suspend call to the data source and adds no caching or validation of its own.
 */
package com.draremex.passsystem.clean.data.repository.cpm

import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface

class LocalCarePlanRepository(
    private val dataSourceDatabaseCareplan: CarePlanDataSource
): LocalCarePlanRepositoryInterface {

    /**
     * A null result from the data source passes through as null; otherwise the record is
     * converted.
     */
    override suspend fun getCarePlan(customerUuid: String): CarePlanEntity? {
        return dataSourceDatabaseCareplan.getByCustomerUuid(customerUuid)?.toCarePlanEntity()
    }

    /**
     * Uses the data source's get, which is keyed here by customer bid rather than customer UUID.
     */
    override suspend fun getCarePlanByCustomerBid(customerBid: String): CarePlanEntity? {
        return dataSourceDatabaseCareplan.get(customerBid)?.toCarePlanEntity()
    }

    override suspend fun getCarePlans(): List<CarePlanEntity> {
        return dataSourceDatabaseCareplan.list().map { it.toCarePlanEntity() }
    }

    /**
     * Whether an existing record is replaced depends on the data source's insert behaviour.
     */
    override suspend fun addOrReplaceCarePlan(carePlanEntity: CarePlanEntity) {
        dataSourceDatabaseCareplan.insert(carePlanEntity.toDbCareplan())
    }

    override suspend fun deleteCarePlan(customerUuid: String) {
        dataSourceDatabaseCareplan.delete(customerUuid)
    }

    override suspend fun deleteCarePlansByUuids(customerUuids: List<String>) {
        dataSourceDatabaseCareplan.deleteByUuids(customerUuids)
    }

}
