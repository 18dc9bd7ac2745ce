/*
 * Holds one adhoc task as an immutable value: its task type, care-plan version, start and stop
 * times, notes, body-map data, outcomes, and dosage, route and form details.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * Only primaryKey (null), bodymaps and bodymapNotes (empty), and prn, requireWitness and
 * twoStepMedication (false) have defaults, so callers must pass every other field. Outcomes is the
 * only non-nullable list, and equality compares all fields.
 */
data class AdhocTask(
    val primaryKey: Int? = null,
    val schema: TaskType,
    val taskDisplay: String?,
    val taskBid: String?,
    val start: DateTime?,
    val careplanVersion: Int?,
    val notes: String?,
    val bodymaps: List<String>? = emptyList(),
    val bodymapNotes: Map<String,String>? = emptyMap(),
    val stop: DateTime?,
    val supportRequired: String?,
    val docTypeBid: String?,
    val controlCategory: String?,
    val outcomes: List<EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome>,
    val location: String?,
    val dosage: String?,
    val snomedCode: String?,
    val route: String?,
    val form: String?,
    val prn: Boolean? = false,
    val requireWitness: Boolean? = false,
    val administrationTaskId:String?,
    val twoStepMedication:Boolean? = false
    )
