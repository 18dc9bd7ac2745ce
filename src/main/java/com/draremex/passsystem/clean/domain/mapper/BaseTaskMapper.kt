/*
 * Base class for task mappers: it reads task JSON columns with both org.json and Gson, pulls out
 * the "result" payload, turns it into model objects, and resolves task types and bids. The
 * "result" value may be a nested object or a string that itself holds JSON, so the result readers
 * try the object form first and then parse the string form. Malformed input takes different paths:
 * some helpers log and return null or an empty object, while others let the parse exception reach
 * the caller. The logger and Gson instances come from Koin and are resolved lazily on first use.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationSelectionGroup
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.draremex.passsystem.clean.data.utils.nullableString
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Open so that concrete task mappers can subclass it and reuse these parsing helpers and the
 * shared key set.
 */
open class BaseTaskMapper {
    /**
     * Key names used in task JSON. Some constants share a value: CAREWORKER_BID and
     * CARE_WORKER_BID are the same key, and so are CURRENT_WEIGHT and CURRENT_WEIGHT_IN_KG.
     */
    object JsonKey {
        const val OUTCOMES = "outcomes"
        const val NOTES = "notes"
        const val WITNESS_SIGNATURE = "witnessSignature"
        const val REASON = "reason"
        const val DOC_TYPE_BID = "docTypeBid"
        const val DOC_TYPE_VERSION_ID = "docTypeVersionId"
        const val RESULT = "result"
        const val CAREWORKER_BID = "careworkerBid"
        const val CAREWORKER_DISPLAY = "careworkerDisplay"
        const val CAREWORKER_ID = "careworkerId"
        const val OUTCOME_DISPLAY = "outcomeDisplay"
        const val WITNESS_DISPLAY = "witnessDisplay"
        const val CARE_WORKER_BID = "careworkerBid"
        const val CARE_WORKER_DISPLAY = "careworkerDisplay"
        const val ALLOW_RETRY = "allowRetry"
        const val REQUIRE_WITNESS = "requireWitness"
        const val DATA = "data"
        const val CURRENT_MEDICATION = "currentMedication"
        const val SUPPORT_REQUIRED = "supportRequired"
        const val MAJOR_SURGERY = "majorSurgery"
        const val SENSORY_IMPAIRMENT = "sensoryImpairment"
        const val OTHER_FACTORS = "otherFactors"
        const val NUTRITIONAL_INTAKE = "nutritionalIntake"
        const val ILL_OR_NOT_EATING = "illOrNotEating"
        const val LOST_WEIGHT_RECENTLY = "lostWeightRecently"
        const val BUILD_WEIGHT_FOR_HEIGHT = "buildWeightForHeight"
        const val FRUIT_VEG_CONSUMED = "fruitsVegsConsumed"
        const val FRUIT_VEG_LEFT = "fruitsVegsLeft"
        const val DAIRY_CONSUMED = "dairyConsumed"
        const val DAIRY_LEFT = "dairyLeft"
        const val PROTEIN_CONSUMED = "proteinConsumed"
        const val PROTEIN_LEFT = "proteinLeft"
        const val FAT_SUGAR_CONSUMED = "fatSugarConsumed"
        const val FAT_SUGAR_LEFT = "fatSugarLeft"
        const val CARBS_CONSUMED = "carbsConsumed"
        const val CARBS_LEFT = "carbsLeft"
        const val FLUID_CONSUMED_SINCE_LAST_VISIT = "fluidConsumedSinceLastVisit"
        const val FLUID_CONSUMED_DURING_VISIT = "fluidConsumedDuringVisit"
        const val FLUID_LEFT = "fluidLeft"
        const val AGE = "age"
        const val SEX = "sex"
        const val BMI = "bmi"
        const val MEDICAL_CONDITION = "medicalCondition"
        const val STRESS_FACTOR = "stressFactor"
        const val TISSUE_MAL_NUTRITION = "tissueMalnutrition"
        const val SKIN_TYPE = "skinType"
        const val BRADEN_SENSOR_PERCEPTION = "bradenSensoryPerception"
        const val BRADEN_MOISTURE = "bradenMoisture"
        const val BRADEN_ACTIVITY = "bradenActivity"
        const val BRADEN_MOBILITY = "bradenMobility"
        const val BRADEN_NUTRITION = "bradenNutrition"
        const val BRADEN_FRICTION_AND_SHEAR = "bradenFrictionAndShear"
        const val BRADEN_TOTAL_SCORE = "bradenTotalScore"
        const val EATING_POORLY = "eatingPoorly"
        const val TOTAL_SCORE = "totalScore"
        const val WEIGHT_LOSS = "weightLoss"
        const val CONTROL_CATEGORY = "controlCategory"
        const val FORM = "form"
        const val ROUTE = "route"
        const val DOSAGE = "dosage"
        const val LOCATION = "location"
        const val MEDICATION = "medication"
        const val MENTAL_STATE = "mentalState"
        const val APPETITE = "appetite"
        const val ABILITY_TO_EAT_OR_RETAIN_FOOD = "abilityToEatOrRetainFood"
        const val IN_AMOUNT_ML = "inAmountMl"
        const val OUT_AMOUNT_ML = "outAmountMl"
        const val DAILY_IN_TOTAL = "dailyInTotal"
        const val DAILY_OUT_TOTAL = "dailyOutTotal"
        const val IN_FLUID_TYPE = "inFluidType"
        const val OUT_FLUID_TYPE = "outFluidType"
        const val MINIMUM_FLUID_INTAKE = "minimumFluidIntake"
        const val ACTUAL_FLUID_INTAKE = "actualFluidIntake"
        const val IN_THRESHOLD = "inThreshold"
        const val DIARRHOEA = "diarrhoea"
        const val LAXATIVE = "laxative"
        const val OUT_COME = "outcome"
        const val PRN = "prn"
        const val IMAGES = "images"
        const val FLUIDS = "fluids"
        const val FALLS_HISTORY = "fallsHistory"
        const val AIDS_USED = "aidsUsed"
        const val MOBILITY = "mobility"
        const val CONTINENCE = "continence"
        const val ELIMINATION = "elimination"
        const val NEUROLOGICAL_DEFICIT = "neurologicalDeficit"
        const val MEDICAL_HISTORY = "medicalHistory"
        const val GOING_TO_THE_TOILET = "goingToTheToilet"
        const val FAECAL_INCONTINENCE = "faecalIncontinence"
        const val CONSTIPATION = "constipation"
        const val WEIGHT_LOSS_IN_KG = "weightLossInKg"
        const val WEIGHT_IN_KG = "weightInKg"
        const val CURRENT_WEIGHT_IN_KG = "currentWeightInKg"
        const val CURRENT_WEIGHT = "currentWeightInKg"
        const val CURRENT_BMI = "currentBMI"
        const val GAIT = "gait"
    }

    /**
     * KoinJavaComponent.inject returns a Lazy, so the dependency is looked up only when first
     * accessed, and a Koin context must be running by then.
     */
    val logger: Logger by KoinJavaComponent.inject(Logger::class.java)
    val gson: Gson by KoinJavaComponent.inject(Gson::class.java)

    /**
     * Null or malformed input first becomes "{}". A missing "result" key makes optString return an
     * empty string, JSONObject("") then throws, and the method logs and returns null. For example,
     * {"result":"{\"a\":1}"} yields {"a":1}.
     */
    fun getResult(json: String?): JSONObject? {
        val safeJson = getSafeJson(json)
        return try {
            JSONObject(safeJson).optJSONObject(JsonKey.RESULT) ?: JSONObject(JSONObject(safeJson).optString(JsonKey.RESULT))
        } catch (e: Exception) {
            logger.d(this@BaseTaskMapper::class.java, e)
            null
        }
    }

    /**
     * Returns "{}" for null or unparsable input, because getSafeJsonObj falls back to an empty
     * object.
     */
    fun getSafeJson(json: String?): String = getSafeJsonObj(json).toString()

    /**
     * Uses the same object-or-string lookup of "result" as getResult, but it does not normalise
     * null input and does not log. Any parse failure returns null.
     */
    fun getSafeResultJson(jsonColumn: String): JSONObject? {
        return try {
            JSONObject(jsonColumn).optJSONObject(JsonKey.RESULT) ?: JSONObject(JSONObject(jsonColumn).optString(JsonKey.RESULT))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The "careplanInfo" field holds JSON encoded as a string, so it is parsed a second time. Null
     * input or a missing version gives 0, while malformed outer or inner JSON throws to the
     * caller.
     */
    fun getCarePlanVersion(json: String?): Int {
        json ?: return 0
        val carePlanInfo: String = JSONObject(json).nullableString("careplanInfo") ?: return 0
        val jsonObj = JSONObject(carePlanInfo)
        return jsonObj.optInt("version")
    }

    /**
     * Gson reads "result" straight from the parsed tree. If the top-level text is not a JSON
     * object, JsonParser or asJsonObject throws to the caller.
     */
    fun getVisitResult(json: String?): VisitListItemModel.Result? {
        json ?: return null

        val result = JsonParser.parseString(json).asJsonObject.get(JsonKey.RESULT) ?: return null

        return gson.fromJson(result, VisitListItemModel.Result::class.java)
    }

    /**
     * Follows the same steps as getVisitResult but maps "result" to the grouped-task result model.
     */
    fun getTaskResult(json: String?): TaskGroupedModel.Result? {
        json ?: return null

        val result = JsonParser.parseString(json).asJsonObject.get(JsonKey.RESULT) ?: return null

        return gson.fromJson(result, TaskGroupedModel.Result::class.java)
    }

    /**
     * "leadVisitInfo" sits inside "result", so the result element is turned back into text and
     * parsed again to reach that nested field. The method returns null when either level is
     * missing.
     */
    fun getLeadVisitInfo(json: String?): VisitListItemModel.LeadVisitInfo? {
        json ?: return null

        val resultRoot = JsonParser.parseString(json).asJsonObject

        val result = resultRoot.get(JsonKey.RESULT) ?: return null

        val leadVisitInfo = JsonParser.parseString(result.toString()).asJsonObject.get("leadVisitInfo") ?: return null

        return gson.fromJson(leadVisitInfo, VisitListItemModel.LeadVisitInfo::class.java)
    }

    /**
     * Unlike the other visit readers, this one reads "scheduledInfo" from the top level and not
     * from inside "result".
     */
    fun getVisitScheduledInfo(json: String?): VisitListItemModel.ScheduledInfo? {
        json ?: return null

        val result = JsonParser.parseString(json).asJsonObject.get("scheduledInfo") ?: return null

        return gson.fromJson(result, VisitListItemModel.ScheduledInfo::class.java)
    }

    /**
     * Returns null only when getResult cannot produce a result object. If the result exists but
     * lacks careworkerBid, getString throws a JSONException.
     */
    fun getCareworkerBidFromResult(json: String?): String? {
        val resultJson = getResult(json)

        return resultJson?.getString(JsonKey.CAREWORKER_BID)
    }

    /**
     * optString returns an empty string, never null, when "images" is missing. So the let block
     * runs whenever a result object exists, and the final null is reached only when the result
     * could not be read.
     */
    fun getImages(json: String): List<TaskImageModel>? {
        val resultJson = getSafeResultJson(json)

        // The images array is read as text and handed to Gson with a List TypeToken, because
        // erased generics need the full type.
        resultJson?.optString(JsonKey.IMAGES)?.let {
            val taskImageListType = object : TypeToken<List<TaskImageModel>>() {}.type
            return gson.fromJson(it, taskImageListType)
        }

        return null
    }

    /**
     * json!! throws on null, and that exception is caught with parse errors. Both cases are logged
     * at debug level and give an empty JSONObject.
     */
    fun getSafeJsonObj(json: String?): JSONObject {
        return try {
            JSONObject.NULL
            JSONObject(json!!)
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            JSONObject()
        }
    }

    /**
     * Uses a fresh Gson instance instead of the injected one. If the key is absent, or Gson
     * otherwise yields null, the result is an empty group with 0.
     */
    fun getObservationSelectionGroup(jsonObject: JSONObject, jsonKey: String): ObservationSelectionGroup {
        return Gson().fromJson(jsonObject.optString(jsonKey), ObservationSelectionGroup::class.java) ?: ObservationSelectionGroup(emptyList(), 0)
    }

    /**
     * Scans every enum constant and compares serializedName exactly, so case matters. Any string
     * that matches nothing maps to UNKNOWN.
     */
    fun getTaskType(type: String): TaskType {
        TaskType.values().forEach { taskType ->
            if (taskType.serializedName == type) {
                return taskType
            }
        }
        return TaskType.UNKNOWN
    }

    /**
     * Same object-or-string lookup of "result" as getSafeResultJson, but failure gives an empty
     * JSONObject instead of null. Callers can therefore chain on the value without null checks.
     */
    fun getSafeResultJsonFromJson(jsonObj: JSONObject): JSONObject {
        return try {
            jsonObj.optJSONObject(JsonKey.RESULT) ?: JSONObject(jsonObj.optString(JsonKey.RESULT))
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /**
     * Mutates the given object in place, replacing any existing "result", and returns that same
     * instance.
     */
    fun updateResultJsonObj(jsonObj: JSONObject, resultObject: JSONObject): JSONObject {
        jsonObj.put(JsonKey.RESULT, resultObject)
        return jsonObj
    }

    /**
     * Logs at error level under the subclass passed in, so entries point at the concrete mapper.
     */
    fun logInvalidTask(klass: Class<out BaseTaskMapper>, e: Exception) {
        logger.e(klass, e, "Task item is invalid")
    }

    /**
     * Returns null when the entity has no json. Malformed json is not caught here and throws.
     */
    fun getSnomedCode(taskEntity: TaskEntity): String? {
        return taskEntity.json?.let {
            val jsonObj = JSONObject(it)
            jsonObj.nullableString("snomedCode")
        }
    }

    /**
     * Covers the eleven listed task models. Any other subtype yields an empty string, and orEmpty
     * turns a null bid from any branch into "" as well.
     */
    fun getTaskBid(taskModel: TaskModel): String {
        return when (taskModel) {
            is GeneralTaskModel -> taskModel.taskBid
            is MedicationTaskModel -> taskModel.taskBid
            is ObservationTaskModel -> taskModel.taskBid
            is WaterlowPressureTaskModel -> taskModel.taskBid
            is NutritionalScreeningTaskModel -> taskModel.taskBid
            is BradenScaleTaskModel -> taskModel.taskBid
            is BowelAssessmentTaskModel -> taskModel.taskBid
            is MUSTTaskModel -> taskModel.taskBid
            is FluidTaskModel -> taskModel.taskBid
            is FallsRiskAssessmentScreeningTaskModel -> taskModel.taskBid
            is OutcomeTrackingTaskModel -> taskModel.taskBid
            else -> ""
        }.orEmpty()
    }
}
