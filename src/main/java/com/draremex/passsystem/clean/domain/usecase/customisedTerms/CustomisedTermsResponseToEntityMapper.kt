/*
 * Turns a customised-terms JSON string into a CustomisedTermsEntity holding one wording per term
 * type. map parses the text with getSafeJson, then fills each field through getFromJsonOrDefault,
 * which falls back to the type's residential or domiciliary default. The task and tasks wordings
 * each choose between two keys in mapTaskOrTasks, using the visit flag under v2 and the cpVersion
 * otherwise. If the text cannot be parsed, the whole entity is the default for the office kind.
 */
package com.draremex.passsystem.clean.domain.usecase.customisedTerms

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.shared.application.Logger
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class CustomisedTermsResponseToEntityMapper() {

    /**
     * Koin injects this lazily, so the Logger is resolved on first use, which happens only when an
     * error is logged.
     */
    val logger: Logger by KoinJavaComponent.inject(Logger::class.java)

    /**
     * A null input throws at json!! and is caught on its own to log a distinct message, while
     * malformed text reaches the generic catch; either case returns null.
     */
    fun getSafeJson(json: String?): JSONObject? {
        try {
            JSONObject.NULL
            return JSONObject(json!!)
        } catch (e: NullPointerException) {
            logger.e(this::class.java, "getSafeJson: json was null")
        } catch (e: Exception) {
            logger.e(this::class.java, "json was corrupted, $json")
        }
        return null

    }

    /**
     * Picks the res wording for residential offices and dom for every other office.
     */
    fun getDefault(type: CustomisedTermsEntity.Type, isResidential: Boolean): String {
        return if (isResidential) type.res else type.dom
    }

    fun getFromJsonOrDefault(
        obj: JSONObject,
        isResidential: Boolean,
        type: CustomisedTermsEntity.Type
    ): String {
        return try {
            // getString throws when the key is missing, and the catch below turns that into the
            // default.
            var string = obj.getString(type.serializedName)
            // A key that is present but set to "" still gets the default, so the entity never
            // holds an empty wording from the server.
            if (string.isEmpty()) {
                // Defaults for empty strings
                string = getDefault(type, isResidential)
            }
            string
        } catch (e: Exception) {
            // Defaults for errors or missing keys
            getDefault(type, isResidential)
        }
    }

    /**
     * Only version 3 selects the v3 text; any other value, such as 2 or 0, selects v1.
     */
    fun mapByCpVersion(cpv: Int, v1: String, v3: String): String {
        return if (cpv == 3) v3 else v1
    }

    /**
     * An enabled visit flag yields the first type (TASK or TASKS), and a disabled one yields the
     * V3 type.
     */
    fun mapByVisitEnabled(isVisitEnabled: Boolean, v1: String, v3: String): String {
        return if (isVisitEnabled) v1 else v3
    }

    fun mapTaskOrTasks(
        obj: JSONObject,
        cpVersion: Int,
        isResidential: Boolean,
        isVisitEnabled: Boolean,
        isV2: Boolean,
        type1: CustomisedTermsEntity.Type,
        type2: CustomisedTermsEntity.Type
    ): String {
        // Both keys are read before the choice is made, so each one falls back to its own default
        // on its own.
        return if (isV2) {
            mapByVisitEnabled(
                isVisitEnabled,
                getFromJsonOrDefault(obj, isResidential, type1),
                getFromJsonOrDefault(obj, isResidential, type2)
            )
        } else {
            mapByCpVersion(
                cpVersion,
                getFromJsonOrDefault(obj, isResidential, type1),
                getFromJsonOrDefault(obj, isResidential, type2)
            )
        }
    }

    fun map(
        json: String?,
        cpVersion: Int,
        isResidential: Boolean,
        isVisitEnabled: Boolean,
        isV2: Boolean
    ): CustomisedTermsEntity {
        val safeJson = getSafeJson(json)
        if (safeJson != null) {
            return CustomisedTermsEntity(
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.BOOKINGS),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CARE_NOTE),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CARE_NOTES),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CAREWORKER),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CAREWORKERS),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CUSTOMER),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.CUSTOMERS),
                mapTaskOrTasks(safeJson, cpVersion, isResidential, isVisitEnabled, isV2, CustomisedTermsEntity.Type.TASK,
                    CustomisedTermsEntity.Type.TASKV3
                ),
                mapTaskOrTasks(safeJson, cpVersion, isResidential, isVisitEnabled, isV2, CustomisedTermsEntity.Type.TASKS,
                    CustomisedTermsEntity.Type.TASKSV3
                ),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.VISIT),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.VISITS),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.RUN),
                getFromJsonOrDefault(safeJson, isResidential, CustomisedTermsEntity.Type.RUNS)
            )
        }
        // Reached only when getSafeJson returned null.
        return CustomisedTermsEntity.getDefault(isResidential)
    }
}
