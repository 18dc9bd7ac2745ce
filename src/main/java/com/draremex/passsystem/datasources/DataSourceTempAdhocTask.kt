/*
 * Wraps an ad-hoc task data source so callers get domain AdhocTaskEntity objects instead of the
 * storage records it returns, and copies ad-hoc tasks still held in the local PassSystemDatabase
 * into that source. Every read goes straight to the data source and passes the result through
 * toEntities, so filtering by customer, office or type happens in the source, not here. Writes go
 * the other way: migrateAdhocTasks loads rows through the database DAO, converts them with
 * toDbModels and hands them to insertAll. The two mappers mirror each other field by field,
 * renaming the template identifier and translating between two TaskType enums with the same
 * constants.
 */
package com.draremex.passsystem.datasources

import com.draremex.passsystem.datasources.AdhocTaskDataSource
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.PassSystemDatabase
import app.data.DbAdhocTask as AdhocTaskRecord

/**
 * Reads ad-hoc tasks from the [AdhocTaskDataSource] and maps them to [AdhocTaskEntity].
 *
 * Migrating moves the adhoc tasks stored on the Pass System DB to the one hit by
 * the Data Source, and then clears them from the database.
 */
class DataSourceTempAdhocTask(
  val database: PassSystemDatabase,
  val adhocDataSource: AdhocTaskDataSource
) {

  /**
   * Each returned record becomes exactly one entity in the same order, because toEntities is a
   * plain map over the list.
   */
  suspend fun getCustomerAdHocTasks(customerBid: String): List<AdhocTaskEntity> {
    return toEntities(adhocDataSource.getCustomerAdHocTasks(customerBid))
  }

  /**
   * The types list is passed on unchanged, so the data source decides how an empty list or an
   * unmatched type string is handled.
   */
  suspend fun getCustomerAdHocTasksByTypes(types: List<String>, customerBid: String): List<AdhocTaskEntity> {
    return toEntities(adhocDataSource.getCustomerAdHocTasksByTypes(types, customerBid))
  }

  /**
   * Same as the customer variant, but for office tasks, with no customer filter applied here.
   */
  suspend fun getOfficeAdHocTasksByType(types: List<String>): List<AdhocTaskEntity> {
    return toEntities(adhocDataSource.getOfficeAdHocTasksByType(types))
  }

  suspend fun getOfficeAdHocTasks(): List<AdhocTaskEntity> {
    return toEntities(adhocDataSource.getOfficeAdHocTasks())
  }

  /**
   * Returns every record the source holds, unfiltered, so the whole list is mapped in memory at
   * once.
   */
  suspend fun getAll(): List<AdhocTaskEntity> {
    return toEntities(adhocDataSource.getAll())
  }

  /**
   * Moves the Adhoc Task stored on the local database to the one from the [adhocDataSource].
   */
  suspend fun migrateAdhocTasks() {
    // The DAO already returns entities, which is why toDbModels is needed before the data source
    // can accept them.
    val databaseEntities = database.adhocTaskEntityDao().list()

    // An empty local table leaves nothing to move, so neither store is touched.
    if (databaseEntities.isEmpty()) {
      return
    }

    // Inserting before deleting matters: if insertAll throws, deleteAll is never reached, and the
    // local rows stay for a later attempt instead of being lost.
    adhocDataSource.insertAll(toDbModels(databaseEntities))
    database.adhocTaskEntityDao().deleteAll()
  }

  fun toEntities(files: List<AdhocTaskRecord>): List<AdhocTaskEntity> {
    // Most fields copy across under the same name; docTypeBid becomes templateBid, and primaryKey
    // is kept, so an entity sent back through toDbModel has the same key. A null twoStepMedication
    // becomes false, so a record read with null and written back stores false.
    return files.map {
      AdhocTaskEntity(
        bid = it.bid,
        customerBid = it.customerBid,
        templateBid = it.docTypeBid,
        type = when (it.adhocTaskType) {
          // This when is an expression over an enum, so the compiler requires every data-model
          // TaskType constant to have a branch; adding a constant there breaks the build until a
          // branch is added here.
          TaskType.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN
          TaskType.GENERAL -> com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
          TaskType.MEDICATION -> com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
          TaskType.OBSERVATION -> com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
          TaskType.VISIT -> com.draremex.passsystem.clean.domain.model.TaskType.VISIT
          TaskType.HYDRATION -> com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION
          TaskType.NUTRITION -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION
          TaskType.OUTCOMES_V2 -> com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
          TaskType.MUST -> com.draremex.passsystem.clean.domain.model.TaskType.MUST
          TaskType.NUTRITIONAL_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING
          TaskType.BRADEN_SCALE -> com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE
          TaskType.BOWEL_ASSESSMENT -> com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT
          TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
          TaskType.WATERLOW_PRESSURE -> com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE
          TaskType.FLUID -> com.draremex.passsystem.clean.domain.model.TaskType.FLUID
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
   * Inverse of the per-record step in toEntities: templateBid goes back to docTypeBid, and
   * twoStepMedication is written exactly as the entity holds it.
   */
  fun toDbModel(entity: AdhocTaskEntity): AdhocTaskRecord {
    return AdhocTaskRecord(
      primaryKey = entity.primaryKey,
      bid = entity.bid,
      customerBid = entity.customerBid,
      docTypeBid = entity.templateBid,
      adhocTaskType = when (entity.type) {
        // The same exhaustive mapping in reverse, so a new domain TaskType constant also needs a
        // branch here before the code compiles.
        com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN -> TaskType.UNKNOWN
        com.draremex.passsystem.clean.domain.model.TaskType.GENERAL -> TaskType.GENERAL
        com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION -> TaskType.MEDICATION
        com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION -> TaskType.OBSERVATION
        com.draremex.passsystem.clean.domain.model.TaskType.VISIT -> TaskType.VISIT
        com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION -> TaskType.HYDRATION
        com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION -> TaskType.NUTRITION
        com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2 -> TaskType.OUTCOMES_V2
        com.draremex.passsystem.clean.domain.model.TaskType.MUST -> TaskType.MUST
        com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING -> TaskType.NUTRITIONAL_SCREENING
        com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE -> TaskType.BRADEN_SCALE
        com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT -> TaskType.BOWEL_ASSESSMENT
        com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> TaskType.FALLS_RISK_ASSESSMENT_SCREENING
        com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE -> TaskType.WATERLOW_PRESSURE
        com.draremex.passsystem.clean.domain.model.TaskType.FLUID -> TaskType.FLUID
      },
      displayName = entity.displayName,
      start = entity.start,
      stop = entity.stop,
      carePlanVersion = entity.carePlanVersion,
      notes = entity.notes,
      requireWitness = entity.requireWitness,
      form = entity.form,
      route = entity.route,
      snomedCode = entity.snomedCode,
      dosage = entity.dosage,
      location = entity.location,
      prn = entity.prn,
      supportRequired = entity.supportRequired,
      controlCategory = entity.controlCategory,
      outcomes = entity.outcomes,
      bodyMaps = entity.bodyMaps,
      administrationTaskId = entity.administrationTaskId,
      twoStepMedication = entity.twoStepMedication
    )
  }

  /**
   * migrateAdhocTasks uses this to convert the DAO rows before insertAll; the list keeps its order
   * and length.
   */
  fun toDbModels(files: List<AdhocTaskEntity>): List<AdhocTaskRecord> {
    return files.map {
      toDbModel(it)
    }
  }
}
