/*
 * Models stored care task details as five variants that share one set of common properties:
 * observation, medication, general, hydration and outcome. The sealed base declares the shared
 * fields as abstract, so code holding any variant can read notes, attempts, retry flags and body
 * map data without a cast. Fields unique to a variant, such as medication dosage or outcome lists,
 * need a `when` or a cast, and a `when` over the base can be exhaustive across the five subtypes.
 * Each variant carries Moshi's codegen annotation, so each gets its own generated JSON adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

sealed class DbSharedTaskInformation {

    /**
     * Every shared property is nullable in the base and in every override, so callers must handle
     * null for each of them on every variant.
     */
    abstract val notes: String?
    abstract val requireWitness: Boolean?
    abstract val images: List<DbTaskImage>?
    abstract val bodymaps: List<String>?
    abstract val bodymapNotes: Map<String, String>?
    abstract val bodymap: String?
    abstract val attempts: List<DbAttempt>?
    abstract val allowRetry: Boolean?
    abstract val carePlanVersion: Int?

    @JsonClass(generateAdapter = true)
    data class DbObservationTask(
        override val notes: String?,
        val result: JSONObject?,
        override val requireWitness: Boolean?,
        override val images: List<DbTaskImage>? = null,
        override val bodymaps: List<String>?,
        override val bodymapNotes: Map<String, String>?,
        override val bodymap: String?,
        override val attempts: List<DbAttempt>?,
        override val allowRetry: Boolean?,
        override val carePlanVersion: Int? = null,
        val docTypeBid: String? = null
    ) : DbSharedTaskInformation()

    /**
     * The non-null parameters without defaults, such as controlCategory, dosage, route, prn and
     * twoStepMedication, are required, so the generated adapter fails if they are absent or null
     * in the JSON. The position of docTypeBid among the parameters does not constrain JSON key
     * order.
     */
    @JsonClass(generateAdapter = true)
    data class DbMedicationTask(
        val controlCategory: String,
        val snomedCode: String?,
        val dosage: String,
        val supportRequired: String,
        val prn: Boolean,
        val route: String,
        val form: String,
        val location: String,
        val docTypeBid: String? = null,
        val administrationTaskId: String?,
        val twoStepMedication: Boolean,
        override val notes: String?,
        val result: JSONObject?,
        override val requireWitness: Boolean?,
        override val images: List<DbTaskImage>? = null,
        override val bodymaps: List<String>?,
        override val bodymapNotes: Map<String, String>?,
        override val bodymap: String?,
        override val attempts: List<DbAttempt>?,
        override val allowRetry: Boolean?,
        override val carePlanVersion: Int? = null,
    ) : DbSharedTaskInformation()

    /**
     * A plain class rather than a data class, so equality is by reference and there is no copy or
     * destructuring. isLegacyBodyMap falls back to false when the key is absent.
     */
    @JsonClass(generateAdapter = true)
    class DbGeneralTask(
        override val attempts: List<DbAttempt>? = null,
        override val allowRetry: Boolean?,
        override val notes: String? = null,
        val result: JSONObject?,
        override val requireWitness: Boolean?,
        override val images: List<DbTaskImage>? = null,
        override val bodymaps: List<String>?,
        override val bodymapNotes: Map<String, String>?,
        override val bodymap: String?,
        override val carePlanVersion: Int? = null,
        val templateBid: String? = null,
        val isLegacyBodyMap: Boolean = false,
        val taskBid: String? = null,
    ) : DbSharedTaskInformation()

    @JsonClass(generateAdapter = true)
    data class DbHydrationTask(
        override val notes: String?,
        val result: JSONObject?,
        override val requireWitness: Boolean?,
        override val images: List<DbTaskImage>? = null,
        override val bodymaps: List<String>?,
        override val bodymapNotes: Map<String, String>?,
        override val bodymap: String?,
        override val attempts: List<DbAttempt>?,
        override val allowRetry: Boolean?,
        override val carePlanVersion: Int? = null,
    ) : DbSharedTaskInformation()


    /**
     * outcomes falls back to an empty list when the key is absent, so readers get a non-null list.
     */
    @JsonClass(generateAdapter = true)
    data class DbOutcomeTask(
        val outcomes: List<DbOutcome> = emptyList(),
        override val notes: String? = null,
        val result: JSONObject?,
        override val requireWitness: Boolean?,
        override val images: List<DbTaskImage>? = null,
        override val bodymaps: List<String>?,
        override val bodymapNotes: Map<String, String>?,
        override val bodymap: String?,
        override val attempts: List<DbAttempt>?,
        override val allowRetry: Boolean?,
        override val carePlanVersion: Int? = null,
    ) : DbSharedTaskInformation() {
        // aims becomes "" when the key is missing but stays null if the JSON holds an explicit
        // null. outcomeBid and statements have no default, so both must be present.
        @JsonClass(generateAdapter = true)
        data class DbOutcome(
            val aims: String? = "",
            val notes: String? = null,
            val outcomeBid: String,
            val outcomeDisplay: String = "",
            val statements: List<DbStatement>,
            val templated: Boolean = false,
        )

        // Both fields are required and non-null, so a statement without a numeric score fails to
        // parse.
        @JsonClass(generateAdapter = true)
        data class DbStatement(
            val name: String,
            val score: Int,
        )
    }
}
