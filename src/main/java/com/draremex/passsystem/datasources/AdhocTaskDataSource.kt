/*
 * Reads ad hoc task rows through an AdhocTaskDao and turns them into domain AdhocTaskEntity
 * objects, and turns entities back into DbAdhocTask rows for writing. Each query method makes one
 * DAO call and passes the rows through the shared private toEntities mapper, so the query methods
 * differ only in which DAO call selects the rows. The reverse mapping, toDatabase, sits in the
 * companion object and needs no instance, so callers can pair it with the exposed database
 * property to write. The two directions mirror each other field by field, renaming docTypeBid to
 * templateBid and translating between the two TaskType enums by matching constant names.
 */
package com.draremex.passsystem.datasources

import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import app.data.DbAdhocTask

class AdhocTaskDataSource(private val dataSourceDatabaseAdhocTask: AdhocTaskDao) {
    // The repository writes through the DAO directly.
    val database: AdhocTaskDao get() = dataSourceDatabaseAdhocTask

    /**
     * Returns every row the DAO finds for the customer bid, mapped in the DAO's order; no rows
     * gives an empty list.
     */
    suspend fun getCustomerAdHocTasks(customerBid: String): List<AdhocTaskEntity> {
        return dataSourceDatabaseAdhocTask.getByCustomer(customerBid).toEntities()
    }
    /**
     * Narrows the lookup to the given task bids that also belong to customerBid, and leaves that
     * filtering to the DAO query.
     */
    suspend fun getCustomerAdHocTasks(adhocTaskIds: List<String>, customerBid: String): List<AdhocTaskEntity> {
        return dataSourceDatabaseAdhocTask.getByBidsAndCustomer(adhocTaskIds, customerBid).toEntities()
    }
    /**
     * Passes the id list straight to the DAO's office query; the result is only what that query
     * selects, mapped to entities.
     */
    suspend fun getOfficeAdHocTasksByType(adhocTaskIds: List<String>): List<AdhocTaskEntity> {
        return dataSourceDatabaseAdhocTask.getOfficeAdhocTasksByType(adhocTaskIds).toEntities()
    }
    /**
     * Office tasks come from a query that takes no customer argument.
     */
    suspend fun getOfficeAdhocTasks(): List<AdhocTaskEntity> {
        return dataSourceDatabaseAdhocTask.getOfficeAdhocTasks().toEntities()
    }

    /**
     * Maps rows one to one, keeping their order and count, so an empty list maps to an empty list.
     * A null twoStepMedication becomes false: a MEDICATION row with twoStepMedication null yields
     * an entity of type TaskType.MEDICATION with twoStepMedication false, and writing that entity
     * back through toDatabase stores false rather than null.
     */
    private fun List<DbAdhocTask>.toEntities(): List<AdhocTaskEntity> {
        return this.map {
            AdhocTaskEntity(
                bid = it.bid,
                customerBid = it.customerBid,
                templateBid = it.docTypeBid,
                type = when(it.adhocTaskType) {
                    // The when has no else branch, so adding a constant to the data model TaskType
                    // stops this from compiling until a matching branch is added here and in
                    // toDatabase.
                    com.draremex.passforcare.data.models.TaskType.UNKNOWN -> TaskType.UNKNOWN
                    com.draremex.passforcare.data.models.TaskType.GENERAL -> TaskType.GENERAL
                    com.draremex.passforcare.data.models.TaskType.MEDICATION -> TaskType.MEDICATION
                    com.draremex.passforcare.data.models.TaskType.OBSERVATION -> TaskType.OBSERVATION
                    com.draremex.passforcare.data.models.TaskType.VISIT -> TaskType.VISIT
                    com.draremex.passforcare.data.models.TaskType.HYDRATION -> TaskType.HYDRATION
                    com.draremex.passforcare.data.models.TaskType.NUTRITION -> TaskType.NUTRITION
                    com.draremex.passforcare.data.models.TaskType.OUTCOMES_V2 -> TaskType.OUTCOMES_V2
                    com.draremex.passforcare.data.models.TaskType.MUST -> TaskType.MUST
                    com.draremex.passforcare.data.models.TaskType.NUTRITIONAL_SCREENING -> TaskType.NUTRITIONAL_SCREENING
                    com.draremex.passforcare.data.models.TaskType.BRADEN_SCALE -> TaskType.BRADEN_SCALE
                    com.draremex.passforcare.data.models.TaskType.BOWEL_ASSESSMENT -> TaskType.BOWEL_ASSESSMENT
                    com.draremex.passforcare.data.models.TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> TaskType.FALLS_RISK_ASSESSMENT_SCREENING
                    com.draremex.passforcare.data.models.TaskType.WATERLOW_PRESSURE -> TaskType.WATERLOW_PRESSURE
                    com.draremex.passforcare.data.models.TaskType.FLUID -> TaskType.FLUID
                },
                displayName = it.displayName,
                start = it.start,
                stop = it.stop,
                carePlanVersion = it.carePlanVersion,
                notes = it.notes,
                requireWitness = it.requireWitness,
                form = it.form,
                route = it.route,
                snomedCode = it.snomedCode,
                dosage = it.dosage,
                location = it.location,
                prn = it.prn,
                supportRequired = it.supportRequired,
                controlCategory = it.controlCategory,
                outcomes = it.outcomes,
                bodyMaps = it.bodyMaps,
                administrationTaskId = it.administrationTaskId,
                twoStepMedication = it.twoStepMedication ?: false,
                primaryKey = it.primaryKey
            )
        }
    }

    /**
     * Lives in the companion object so that converting for a write needs only the entity, not a
     * DAO-backed instance.
     */
    companion object {
    /**
     * Copies primaryKey across, so a row built from a read entity keeps the key the DAO returned;
     * templateBid goes back into docTypeBid.
     */
    fun toDatabase(entity: AdhocTaskEntity): DbAdhocTask = with(entity) {
        DbAdhocTask(
            primaryKey = this.primaryKey,
            bid = this.bid,
            customerBid = this.customerBid,
            docTypeBid = this.templateBid,
            adhocTaskType = when(this.type) {
                // Mirrors the read mapping by name; a new domain TaskType constant also breaks
                // compilation here until it is mapped.
                TaskType.UNKNOWN -> com.draremex.passforcare.data.models.TaskType.UNKNOWN
                TaskType.GENERAL -> com.draremex.passforcare.data.models.TaskType.GENERAL
                TaskType.MEDICATION -> com.draremex.passforcare.data.models.TaskType.MEDICATION
                TaskType.OBSERVATION -> com.draremex.passforcare.data.models.TaskType.OBSERVATION
                TaskType.VISIT -> com.draremex.passforcare.data.models.TaskType.VISIT
                TaskType.HYDRATION -> com.draremex.passforcare.data.models.TaskType.HYDRATION
                TaskType.NUTRITION -> com.draremex.passforcare.data.models.TaskType.NUTRITION
                TaskType.OUTCOMES_V2 -> com.draremex.passforcare.data.models.TaskType.OUTCOMES_V2
                TaskType.MUST -> com.draremex.passforcare.data.models.TaskType.MUST
                TaskType.NUTRITIONAL_SCREENING -> com.draremex.passforcare.data.models.TaskType.NUTRITIONAL_SCREENING
                TaskType.BRADEN_SCALE -> com.draremex.passforcare.data.models.TaskType.BRADEN_SCALE
                TaskType.BOWEL_ASSESSMENT -> com.draremex.passforcare.data.models.TaskType.BOWEL_ASSESSMENT
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passforcare.data.models.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
                TaskType.WATERLOW_PRESSURE -> com.draremex.passforcare.data.models.TaskType.WATERLOW_PRESSURE
                TaskType.FLUID -> com.draremex.passforcare.data.models.TaskType.FLUID
            },
            displayName = this.displayName,
            start = this.start,
            stop = this.stop,
            carePlanVersion = this.carePlanVersion,
            notes = this.notes,
            requireWitness = this.requireWitness,
            form = this.form,
            route = this.route,
            snomedCode = this.snomedCode,
            dosage = this.dosage,
            location = this.location,
            prn = this.prn,
            supportRequired = this.supportRequired,
            controlCategory = this.controlCategory,
            outcomes = this.outcomes,
            bodyMaps = this.bodyMaps,
            administrationTaskId = this.administrationTaskId,
            twoStepMedication = this.twoStepMedication
        )
    }
    }

}
