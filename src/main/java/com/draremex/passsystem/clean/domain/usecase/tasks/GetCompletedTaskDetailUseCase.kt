/*
 * Turns a stored TaskEntity into a TaskCompletedModel for display. run maps the entity to a typed
 * task model, fetches the signature tracker map, then picks a getCustomFieldsModel overload by the
 * model's runtime type. Each overload gathers care worker details and, depending on the type,
 * observation rows built by a get...Map helper, witness signature URLs, task image URLs and a
 * history URL. run then reads dates, notes, reason, outcomes, statements, attempts and body maps
 * from the task JSON and merges them with the CustomFields. Any exception along the way is logged
 * and returned as Result.Failure instead of being rethrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import android.content.res.Resources
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemType
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.joda.time.DateTime
import org.json.JSONObject
import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationSelectionGroup
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.ResultOutcome
import com.draremex.passsystem.clean.domain.model.task.HydrationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.MedicationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.NutritionTaskDetailModel
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskResultModel
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapHelper
import com.draremex.passsystem.clean.utils.justValueOrDefault
import java.util.TreeMap
import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.text.TextUtils
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import java.util.ArrayList
import org.json.JSONException
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Content

// Builds the detail items and the custom fields shown for a completed task.
class GetCompletedTaskDetailUseCase(
    private val careWorkerRepository: CareworkerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val officeRepository: LocalOfficeRepositoryInterface,
    private val networkEnvironment: NetworkEnvironment,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val getDocumentSignatureTrackerUseCase: GetDocumentSignatureTrackerUseCase,
    private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
    private val resources: Resources,
    private val logger: Logger,
    private val getObservationContentUseCase: GetCompletedObservationV2ContentUseCase,
    private val getCareWorkerPhotoKeyUseCase: GetCareWorkerPhotoKeyUseCase,
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val gson: Gson,
) : UseCase<TaskCompletedModel, TaskEntity>() {
    /**
     * Label of the score row in the bowel assessment list; the other assessment maps spell their
     * total score label inline.
     */
    companion object {
        const val TOTAL_SCORE = "Total Score"
    }

    /**
     * Fallback text that itemAt returns when a stored position cannot be read from its option
     * list.
     */
    private val defaultErrorMessage = "We've identified an issue with this document. Please contact our support team to resolve."

    /**
     * Anything but an explicit true shows as No, including a missing answer, so a null result or a
     * null field reads No rather than blank.
     */
    private fun getAnswer(isYes: Boolean?): String {
        return if (isYes == true) "Yes" else "No"
    }

    /**
     * Appends the bowel assessment rows in a fixed display order: the yes/no answers, the weight,
     * the bold total score and outcome, then sections A to G as the labels selected in each group.
     */
    private fun getBowelAssessmentMap(
        observationListItem: MutableList<ObservationDetailBaseItemModel>,
        taskModel: BowelAssessmentTaskModel
    ) {
        observationListItem.add(ObservationDetailItemModel("Uses Laxative?", getAnswer(taskModel.result?.laxative), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Experiences Constipation?", getAnswer(taskModel.result?.constipation), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Experiences Diarrhoea", getAnswer(taskModel.result?.diarrhoea), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Experiences Faecal Incontinence?", getAnswer(taskModel.result?.faecalIncontinence), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Any aids used?", getAnswer(taskModel.result?.aidsUsed), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Weight (Kg)", taskModel.result?.weightInKg.toString(), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel(TOTAL_SCORE, taskModel.result?.totalScore.toString(), ObservationDetailItemType.BOLD_ITEM))
        observationListItem.add(ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.BOLD_ITEM))

        // Sections A to G show every selected label of their group through getSelectionText; a
        // null group or selection list gives an empty cell.
        observationListItem.add(ObservationDetailItemModel("A: Current Medication", getSelectionText(taskModel.result?.currentMedication), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("B: Nutritional Intake", getSelectionText(taskModel.result?.nutritionalIntake), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("C: Mobility", getSelectionText(taskModel.result?.mobility), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("D: Medical Conditions", getSelectionText(taskModel.result?.medicalCondition), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("E: Going to the Toilet", getSelectionText(taskModel.result?.goingToTheToilet), ObservationDetailItemType.ITEM_REGULAR))
        // Section F joins two getSelectionText results, and each already ends in a newline. Age
        // label A and sex label B therefore give the cell text "A\n\nB\n".
        val ageText = getSelectionText(taskModel.result?.age)
        val sexText = getSelectionText(taskModel.result?.sex)
        observationListItem.add(
            ObservationDetailItemModel(
                "F: Age & Gender",
                ageText + "\n" + sexText,
                ObservationDetailItemType.ITEM_REGULAR
            )
        )
        observationListItem.add(ObservationDetailItemModel("G: Fluids", getSelectionText(taskModel.result?.fluids), ObservationDetailItemType.ITEM_REGULAR))
    }

    /**
     * Shows the Braden scale: total score and outcome first, then the six sub-scores, each turned
     * into its option description by itemAt. Each radio group list is in option order because
     * itemAt reads the stored score as a 1-based position.
     */
    private fun getBradenScaleMap(
        observationListItem: MutableList<ObservationDetailBaseItemModel>,
        taskModel: BradenScaleTaskModel
    ) {
        // Option texts for moisture, ordered so that stored value 1 maps to the first entry. For
        // example, bradenMoisture = 2 resolves to index 1, the often-moist text.
        val moistureRadioGroup = arrayListOf(
            "Skin is kept moist almost constantly by perspiration, urine, etc. Dampness is detected every time patient is moved or turned.",
            "Skin is often but not always moist. Linen must be changed at least once a shift.",
            "Skin is occasionally moist, requiring an extra linen change approximately once a day.",
            "Skin is usually dry; linen only requires changing at routine intervals",
        )
        val mobilityRadioGroup = arrayListOf(
            "Does not make even slight changes in body or extremity position without assistance",
            "Makes occasional sight changes in body or extremity position but unable to make frequent or significant changes independently.",
            "Makes frequent though slight changes in body or extremity position independently.",
            "Makes major and frequent changes in position without assistance.",
        )

        // Friction and shear has three options where the other groups have four. A stored value of
        // 4 here is outside the list, so itemAt returns defaultErrorMessage for that row.
        val frictionAndShearRadioGroup = arrayListOf(
            "Requires moderate to maximum assistance in moving. Complete lifting without sliding against sheets is impossible. Frequently slides down in bed or chair, requiring frequent repositioning with maximum assistance. Spasticity, contractures, or agitation leads to almost constant friction.",
            "Moves feebly or requires minimum assistance. During a move, skin probably slides to some extent against sheets, chair, restraints, or other devices.  Maintains relatively good position in chair or bed most of the time but occasionally slides down.",
            "Moves in bed and in chair independently and has sufficient muscle strength to lift up completely during move . Maintains good position in bed or chair at all times.",
        )

        val nutritionRadioGroup = arrayListOf(
            "Never eats a complete meal. Rarely eats more than 1/3 of any food offered. Eats 2 services or less of protein (meat or dairy products) per day.Takes fluids poorly. Does not take a liquid dietary supplement, OR is NPO (Nothing by mouth) and/or maintained on clear liquids or IV (Intravenously) for more than 5 days",
            "Rarely eats a complete meal and generally eats only about 1/2 of any food offered. Protein intake includes only 3 servings of meat or dairy products per day. Occasionally will take dietary supplement receives less than optimum amount of liquid diet or tube feeding.",
            "Eats over half of most meals. Eats a total of 4 servings of protein (meat, dairy products) each day. Occasionally refuses a meal but will usually take a supplement" +
            "if offered, OR is on tube feeding or TPN (Total Parental Nutrition) regimen, which probably meets most of nutritional needs.",
            "Eats most of every meal. Never refuses a meal. Usually eats a total of 4 or more servings of meat and dairy products. Occasionally eats between meals. Does not require supplementation.",
        )

        val sensoryPerceptionRadioGroup = arrayListOf(
            "Unresponsive (does not moan, flinch, or grasp) to painful stimuli, due to diminished level of consciousness or sedation, OR limited ability to feel pain over most of body surface.",
            "Responds only to painful stimuli. Cannot communicate discomfort except by moaning or restlessness, OR has a sensory impairment which limits the ability to feel pain or discomfort over 1/2 of body.",
            "Responds to verbal commands but cannot always communicate discomfort or need to be turned, OR has some sensory impairment which limits ability to feel pain or discomfort in 1 or 2 extremes",
            "Responds to verbal commands. Has no sensory deficit which would limit ability to feel or voice pain or discomfort.",
        )

        val activityRadioGroup = arrayListOf(
            "Confined to bed.",
            "Ability to walk severely limited or nonexistent. Cannot bear own weight and/or must be must be assisted into chair or wheelchair.",
            "Walks occasionally during day, but for short distances, with or without assistance. Spends majority of each shift in bed or chair.",
            "Walks outside the room at least twice a day and inside room at least once every 2 hours during waking hours.",
        )

        // Score and outcome use regular styling here, while the bowel, nutritional screening and
        // falls risk maps mark them BOLD_ITEM.
        observationListItem.add(ObservationDetailItemModel("Total Score", taskModel.result?.bradenTotalScore.toString(), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.ITEM_REGULAR))
        // A score outside 1..size gives the error message instead of throwing, so one unreadable
        // score does not fail the whole task; null and 0 both pick the first text.
        observationListItem.add(
            ObservationDetailItemModel(
                "Sensory Perception", itemAt(sensoryPerceptionRadioGroup, taskModel.result?.bradenSensoryPerception), ObservationDetailItemType.ITEM_REGULAR
            )
        )
        observationListItem.add(ObservationDetailItemModel("Moisture", itemAt(moistureRadioGroup, taskModel.result?.bradenMoisture), ObservationDetailItemType.ITEM_REGULAR))

        observationListItem.add(ObservationDetailItemModel("Activity", itemAt(activityRadioGroup, taskModel.result?.bradenActivity), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Mobility", itemAt(mobilityRadioGroup, taskModel.result?.bradenMobility), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Nutrition", itemAt(nutritionRadioGroup, taskModel.result?.bradenNutrition), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(
            ObservationDetailItemModel(
                "Friction and Shear", itemAt(frictionAndShearRadioGroup, taskModel.result?.bradenFrictionAndShear), ObservationDetailItemType.ITEM_REGULAR
            )
        )
    }

    /**
     * Builds the bowel assessment fields: care worker identity and photo key, the assessment rows,
     * and a history URL for the customer's bowel assessment notes. It suspends because
     * getOfficeBid suspends on the office repository.
     */
    private suspend fun getCustomFieldsModel(taskModel: BowelAssessmentTaskModel): CustomFields {
        // A missing care worker bid becomes an empty string before the photo key lookup, so
        // getCareWorkerPhotoKey always receives a non-null argument.
        val bid = taskModel.result?.careworkerBid ?: ""
        val name = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(bid)
        val customFields = mutableListOf<ObservationDetailBaseItemModel>()
        getBowelAssessmentMap(customFields, taskModel)

        val baseUrl = getBaseUrl()
        val officeBid = getOfficeBid()
        val customerBid = taskModel.customerBid
        // The history type is the enum constant's toString, so the last URL segment is the
        // constant name unless the enum overrides toString.
        val type = ResidentialTaskType.BOWEL_ASSESSMENT.toString()

        return CustomFields(
            careWorkerFullName = name,
            careWorkerBid = bid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            observationItemList = customFields,
            historyUrl = getHistoryUrl(baseUrl, officeBid, customerBid, type),
            carePlanVersion = taskModel.carePlanVersion,
        )
    }

    /**
     * Reads scheduledInfo.<key> from the task JSON and parses it with Joda's DateTime.parse, which
     * expects ISO text. optString returns an empty string for an absent key, so absent and empty
     * values both take the empty branch and give null. Malformed JSON or an unparsable date throws
     * inside the try, is logged, and also gives null, so run records a null date rather than
     * failing.
     */
    private fun getDatetimeByString(jsonColumn: String, key: String, taskEntity: TaskEntity): DateTime? {
        try {
            val jsonObject = JSONObject(jsonColumn)
            val scheduleInfo: JSONObject? = jsonObject.optJSONObject("scheduledInfo")
            if (scheduleInfo != null) {
                val dateText = scheduleInfo.optString(key)
                val dateTime =
                    if (dateText.isEmpty()) {
                        logDateTimeByStringError(taskEntity, jsonColumn, key, "empty string in json")
                        null
                    } else {
                        DateTime.parse(dateText)
                    }
                if (dateTime == null) {
                    logDateTimeByStringError(taskEntity, jsonColumn, key, "missing from json")
                }
                if (dateTime != null) return dateTime
            }
            // Reached when scheduledInfo is absent or the date came back null; the method then
            // returns null.
            logDateTimeByStringError(taskEntity, jsonColumn, "scheduledInfo", "missing from json, when attempting to get $key")
            return null
        } catch (ex: Exception) {
            logger.e(GetCompletedTaskDetailUseCase::class.java, ex)
        }
        return null
    }


    /**
     * Takes the outcomes array from the result object that getResult extracts and deserializes it
     * into ResultOutcome items. With no result object or no outcomes array, a null string reaches
     * Gson, which returns null, so run stores null outcomes.
     */
    private fun getResultOutcomes(jsonColumn: String): List<ResultOutcome>? {
        val fluidDetail = getResult(jsonColumn)
        val outcomes = fluidDetail?.optJSONArray("outcomes")?.toString()
        return Gson().fromJson(outcomes, object : TypeToken<List<ResultOutcome>>() {}.type)
    }

    // "outcomes" may be stored either as a JSON array or as a string holding one
    private fun getSafeOutcomesJson(jsonColumn: String): JSONArray? {
        // Reads outcomes from the top level of the column, not from the result object. The outer
        // try covers a column that is not a JSON object. The inner fallback parses outcomes stored
        // as text; an absent key gives optString's empty string, which JSONArray rejects. Both
        // failure paths log and return null.
        return try {
            JSONObject(jsonColumn).optJSONArray("outcomes") ?: try {
                JSONArray(JSONObject(jsonColumn).optString("outcomes"))
            } catch (e: Exception) {
                logger.e(GetCompletedTaskDetailUseCase::class.java, e)
                null
            }
        } catch (e: Exception) {
            logger.e(GetCompletedTaskDetailUseCase::class.java, e)
            null
        }
    }

    /**
     * Appends the MUST rows in regular style: weight, weight loss, BMI, the ill-or-not-eating
     * answer (null reads No), total score and outcome.
     */
    private fun getMustMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: MUSTTaskModel) {
        observationListItem.add(
            ObservationDetailItemModel("Current Weight (In Kg)", taskModel.result?.currentWeightInKg.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Weight Loss (In Kg)", taskModel.result?.weightLossInKg.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Current BMI", taskModel.result?.currentBMI.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Ill or not Eating", getAnswer(taskModel.result?.illOrNotEating), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Total Score", taskModel.result?.totalScore.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.ITEM_REGULAR)
        )
    }

    /**
     * Unlike the Braden lists, these option lists are indexed directly with the stored value, so
     * the values are 0-based. A null value shows the first option. A value outside 0..3 throws
     * IndexOutOfBoundsException, which nothing here catches, so run returns Result.Failure for the
     * whole task.
     */
    private fun getNutritionalScreeningMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: NutritionalScreeningTaskModel) {
        val weightLoss = arrayListOf("No weight loss", "0-3 kg weight loss", "Between 3-5 kg weight loss ", "6 kg or more")
        val appetite = arrayListOf("Good appetite, manages most of 3 meals/day (or equivalent)", "", "Poor appetite, poor intake leaving more than half of the meals provided (or equivalent)", "No appetite - Appetite nil or virtually nil, unable to eat, nil by mouth (4 meals)")
        val stressFactor = arrayListOf("No Stress", "Mild: Minor Infection", "Moderate: Chronic disease infections, fracture, pressure sore, stroke, inflammatory bowel disease, other gastrointestinal disease", "Severe: Multiple injuries, multiple fractures, cancer &amp; malignant disease &amp; multiple deep pressure sores/ulcers")
        val bmi = arrayListOf("BMI of 20 or more", "BMI of 18-19", "BMI of 15-17", "BMI of less than 15")
        val abilityToEatOrRetainFood = arrayListOf("No difficulties in eating", "Problems handling food", "Difficulties swallowing", "Unable to take food orally")
        observationListItem.add(
            ObservationDetailItemModel("Current Weight (In Kg)", taskModel.result?.currentWeightInKg.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Weight Loss (In Kg)", taskModel.result?.weightLossInKg.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Total Score", taskModel.result?.totalScore.toString(), ObservationDetailItemType.BOLD_ITEM)
        )
        observationListItem.add(
            ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.BOLD_ITEM)
        )
        observationListItem.add(
            ObservationDetailItemModel("A: Weight", weightLoss[taskModel.result?.weightLoss ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("B: Appetite", appetite[taskModel.result?.appetite ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("C: Stress Factor", stressFactor[taskModel.result?.stressFactor ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("D: BMI (Body Mass index)", bmi[taskModel.result?.bmi ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("E: Ability to Eat / Retain Food", abilityToEatOrRetainFood[taskModel.result?.abilityToEatOrRetainFood ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
    }

    /**
     * Appends the falls risk rows: bold score and outcome, then factors A to K, each showing all
     * labels selected in its group, one per line.
     */
    private fun getFallRiskMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: FallsRiskAssessmentScreeningTaskModel) {
        observationListItem.add(
            ObservationDetailItemModel("Total Score", taskModel.result?.totalScore.toString(), ObservationDetailItemType.BOLD_ITEM)
        )
        observationListItem.add(
            ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.BOLD_ITEM)
        )
        observationListItem.add(
            ObservationDetailItemModel("A: Sex", getFallsRiskFactorLabel(taskModel.result?.sex), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("B: Age", getFallsRiskFactorLabel(taskModel.result?.age), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("C: Mobility", getFallsRiskFactorLabel(taskModel.result?.mobility), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("D: Gait", getFallsRiskFactorLabel(taskModel.result?.gait), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("E: Falls History", getFallsRiskFactorLabel(taskModel.result?.fallsHistory), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("F: Medical History", getFallsRiskFactorLabel(taskModel.result?.medicalHistory), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("G: Mental State", getFallsRiskFactorLabel(taskModel.result?.mentalState), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("H: Medication", getFallsRiskFactorLabel(taskModel.result?.medication), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("I: Elimination", getFallsRiskFactorLabel(taskModel.result?.elimination), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("J: Sensory Impairment", getFallsRiskFactorLabel(taskModel.result?.sensoryImpairment), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("K: Other Factors", getFallsRiskFactorLabel(taskModel.result?.otherFactors), ObservationDetailItemType.ITEM_REGULAR)
        )
    }

    /**
     * Joins labels with newlines and adds no trailing newline, unlike getSelectionText: labels A
     * and B become "A\nB". A null group or null selection list gives an empty string.
     */
    private fun getFallsRiskFactorLabel(observationSelectionGroup: ObservationSelectionGroup?): String {
        return observationSelectionGroup?.selections?.joinToString("\n") { it.label } ?: ""
    }

    /**
     * Groups the readings under Fluid In and Fluid Out headers. HEADER rows carry an empty value,
     * and the shared outcome row comes last.
     */
    private fun getFluidMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: FluidTaskModel) {
        observationListItem.add(
            ObservationDetailItemModel("Fluid In", "", ObservationDetailItemType.HEADER)
        )
        observationListItem.add(
            ObservationDetailItemModel("Amount (Ml)", taskModel.result?.inAmountMl.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Daily Total (Ml)", taskModel.result?.dailyInTotal.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Fluid Type", taskModel.result?.inFluidType, ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Fluid Out", "", ObservationDetailItemType.HEADER)
        )
        observationListItem.add(
            ObservationDetailItemModel("Amount (Ml)", taskModel.result?.outAmountMl.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Daily Total (Ml)", taskModel.result?.dailyOutTotal.toString(), ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Fluid Type", taskModel.result?.outFluidType, ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.ITEM_REGULAR)
        )
    }

    /**
     * Each missing yes/no flag defaults to false, so a task without a result shows all three fluid
     * checks as false.
     */
    private fun getHydrationTaskDetailModel(taskModel: HydrationTaskModel): HydrationTaskDetailModel {
        return HydrationTaskDetailModel(
            fluidLeft = taskModel.result?.fluidLeft ?: false,
            fluidConsumedSinceLastVisit = taskModel.result?.fluidConsumedSinceLastVisit ?: false,
            fluidConsumedDuringVisit = taskModel.result?.fluidConsumedDuringVisit ?: false,
            notes = taskModel.notes
        )
    }

    /**
     * Every consumed and left count defaults to 0 when the result or the field is null. Notes come
     * from the task model, not from its result.
     */
    private fun getNutritionTaskDetailModel(taskModel: NutritionTaskModel): NutritionTaskDetailModel {
        return NutritionTaskDetailModel(
            notes = taskModel.notes,
            fruitsVegsConsumed = taskModel.result?.fruitsVegsConsumed ?: 0,
            carbsConsumed = taskModel.result?.carbsConsumed ?: 0,
            proteinConsumed = taskModel.result?.proteinConsumed ?: 0,
            dairyConsumed = taskModel.result?.dairyConsumed ?: 0,
            fatSugarConsumed = taskModel.result?.fatSugarConsumed ?: 0,
            fruitsVegsLeft = taskModel.result?.fruitsVegsLeft ?: 0,
            carbsLeft = taskModel.result?.carbsLeft ?: 0,
            proteinLeft = taskModel.result?.proteinLeft ?: 0,
            dairyLeft = taskModel.result?.dairyLeft ?: 0,
            fatSugarLeft = taskModel.result?.fatSugarLeft ?: 0
        )
    }

    /**
     * Copies the prescription fields straight from the task model. Unlike the hydration and
     * nutrition details, it reads nothing from result.
     */
    private fun getMedicationTaskDetailModel(taskModel: MedicationTaskModel): MedicationTaskDetailModel {
        return MedicationTaskDetailModel(
            controlCategory = taskModel.controlCategory,
            form = taskModel.form,
            route = taskModel.route,
            location = taskModel.location,
            dosage = taskModel.dosage,
            prn = taskModel.prn,
            supportRequired = taskModel.supportRequired,
            notes = taskModel.notes
        )
    }

    /**
     * Removes an explicit :443 port from the base URL, then appends the webview path for office,
     * customer and care notes type. For a base ending in host:443, office O, customer C and type
     * T, the URL ends in host/webview/offices/O/customers/C/carenotes/T.
     */
    private fun getHistoryUrl(baseUrl: String, officeBid: String, customerBid: String, taskModuleType: String?): String {
        return baseUrl.replace(":443", "") +
                "/webview/offices/$officeBid" +
                "/customers/$customerBid" +
                "/carenotes/" + taskModuleType
    }

    /**
     * Builds the image path under
     * offices/<office>/customers/<customer>/tasks/<task>/images/<image> on the Cdn base URL. It
     * then appends the Cdn's policy, signature and key pair id as the Policy, Signature and
     * Key-Pair-Id query parameters.
     */
    private fun getImageUrl(cdnMode: Cdn?, officeBid: String, customerBid: String, taskBid: String, imageBid: String): String {
        val path = "offices/$officeBid/customers/$customerBid/tasks/$taskBid/images/$imageBid"

        val url = cdnMode?.baseUrl
        val policy = cdnMode?.policy
        val signature = cdnMode?.signature
        val keyPairId = cdnMode?.keyPairId

        return "$url/$path?Policy=$policy&Signature=$signature&Key-Pair-Id=$keyPairId"
    }

    /**
     * Looks up the customer's care plan and returns the outcome mapped to [taskBid]
     * in its outcome mappings.
     *
     * @return the mapped [Outcome], or `null` if no care plan or outcome mapping exists
     *         for this customer/task combination.
     */
    private suspend fun getOutcomesFromCarePlan(customerBid: String, taskBid: String): Outcome? {
        return localCarePlanRepositoryInterface.getCarePlanByCustomerBid(customerBid)
            ?.getOutcomeMappings(gson)
            ?.findOutCome(taskBid)
    }


    /**
     * Suspends on the office repository. Every history, witness and image URL built in this class
     * calls it, once per URL.
     */
    internal suspend fun getOfficeBid() = officeRepository.getOfficeBid()

    /**
     * Throws NullPointerException with the message cdn when the user repository holds no Cdn. No
     * caller here catches it, so a task that needs a witness or image URL ends as a failure in
     * run.
     */
    internal suspend fun getCdn(): Cdn = localUserRepository.getCdn()
            ?: throw NullPointerException("cdn")

    /**
     * Base of every history URL; getHistoryUrl strips an explicit :443 from it.
     */
    internal fun getBaseUrl(): String {
        return networkEnvironment.getEnvironment().webUrl.toString()
    }

    /**
     * A null photo key from the use case becomes an empty string, so CustomFields always receives
     * a non-null key.
     */
    internal fun getCareWorkerPhotoKey(careWorkerBid: String): String {
        return getCareWorkerPhotoKeyUseCase.justValueOrDefault(careWorkerBid) ?: ""
    }

    /**
     * Every selected label is followed by a newline, including the last, so labels A and B give
     * "A\nB\n". A null group or selection list gives an empty string.
     */
    private fun getSelectionText(group: ObservationSelectionGroup?): String {
        return group?.selections?.let { selections ->
            selections.fold(StringBuilder()) { sb, selection ->
                sb.append(selection.label).append("\n")
            }.toString()
        } ?: ""
    }

    /**
     * Deserializes the statements array of the first entry in the column's outcomes. The chain
     * ends in null if outcomes cannot be read, is empty, or its first entry has no statements.
     * toString then turns that null into the text null, which Gson parses to a null list.
     */
    private fun getStatements(jsonColumn: String): List<Statement>? {
        val safeOutcomesJson = getSafeOutcomesJson(jsonColumn)
        return Gson().fromJson(
                safeOutcomesJson
                        ?.optJSONObject(0)
                        ?.optJSONArray("statements").toString(),
                GetStatementsTypeToken().type
        )
    }

    /**
     * Type token carrying the generic List<Statement?> type, which Gson cannot recover from a
     * class literal because of type erasure.
     */
    private class GetStatementsTypeToken : TypeToken<List<Statement?>?>()

    /**
     * Delegates to baseRetriableTaskMapper. run, getResultOutcomes and getOrderedData all read the
     * task's result object through this method.
     */
    fun getResult(jsonColumn: String) = baseRetriableTaskMapper.getResult(jsonColumn)

    /**
     *  Whether the string decodes to a bitmap.
     */
    private fun String.isBitmapBase64(): Boolean {
        /**
         * Any exception thrown while decoding counts as not a bitmap, so callers keep the tracker
         * map value instead of the stored signature.
         */
        return try {
            BitmapHelper.decodeBase64(this) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Logs under the getDatetimeByString tag with the task's id, bid, display name and customer
     * bid plus the raw JSON column, so a bad schedule entry can be traced to its task.
     */
    private fun logDateTimeByStringError(taskEntity: TaskEntity, jsonColumn: String, key: String, what: String) {
        val taskDetail = with(taskEntity) {
            "Id: $id | bid: $bid | name: $taskDisplay | customer: $customerBid"
        }
        val message = "Key [$key] is $what: $jsonColumn | TaskDetail: $taskDetail"
        logger.e("getDatetimeByString", message)
    }

    /**
     * Get the field ordering of a sub-section.
     */
    fun getFieldsOrder(sectionObject: JSONObject, subSectionKey: String): List<String> {
        // Follows _data, then the sub-section, then its _ordering array. A missing step, or an
        // array Gson rejects, gives an empty list rather than an error.
        val subSection = sectionObject
                .optJSONObject("_data")
                ?.optJSONObject(subSectionKey)
        val orderingArray = subSection?.optJSONArray("_ordering")
        if (orderingArray != null) {
            val orderingString = orderingArray.toString()
            try {
                val fieldsOrder: List<String>? =
                        Gson().fromJson<List<String>?>(orderingString, GetFieldsOrderTypeToken().type)
                return fieldsOrder ?: emptyList()
            } catch (e: Exception) {
                logger.e(GetCompletedTaskDetailUseCase::class.java, e, "getFieldsOrder")
                return emptyList()
            }
        }
        return emptyList()
    }

    /**
     * Gson type token for the field ordering list
     */
    private class GetFieldsOrderTypeToken : TypeToken<List<String>?>()

    /**
     * Reads the data object of the result and returns it as a map that iterates in the given
     * order. Listed keys come first, then any data keys not listed, in the order Gson produced
     * them. For order [b, a] and data keys a, b, c, mutableOrder is [b, a, c] and the map iterates
     * b, a, c.
     */
    fun getOrderedData(dataSource: String, order: List<String>): Map<String, Map<String, Any>> {
        val unorderedData: Map<String, Map<String, Any>> = Gson().fromJson(
                getResult(dataSource)
                        ?.optJSONObject("data")
                        ?.toString(),
                GetOrderedDataUnorderedTypeToken().type
        )
        /**
         * Every data key is added to mutableOrder, so the comparator's indexOf never returns -1
         * for a key being inserted. Keys named in order but absent from data simply do not appear.
         */
        val mutableOrder = ArrayList<String>()
        mutableOrder.addAll(order)
        for (key in unorderedData.keys) {
            if (!mutableOrder.contains(key)) {
                mutableOrder.add(key)
            }
        }
        /**
         * Keys are ranked by their position in mutableOrder. Distinct keys have distinct
         * positions, so no two keys compare equal and putAll keeps every entry.
         */
        return TreeMap<String, Map<String, Any>>(object : Comparator<String> {
            override fun compare(key1: String?, key2: String?): Int {
                return mutableOrder.indexOf(key1) - mutableOrder.indexOf(key2)
            }
        }).also {
            it.putAll(unorderedData)
        }
    }

    /**
     * Gson type token for the unordered data map
     */
    private class GetOrderedDataUnorderedTypeToken : TypeToken<Map<String?, Map<String?, Any?>?>?>()

    /**
     * Entry point used by the Waterlow overload. A task without a result adds no rows at all, not
     * even the section headers.
     */
    internal fun getWaterLowObservationMap(observationListItem: MutableList<ObservationDetailBaseItemModel>,
                                           task: WaterlowPressureTaskModel) {
        val result = task.result ?: return
        getWaterLowObservationMap(observationListItem, result)
    }

    /**
     * Appends the Waterlow rows as sections: a HEADER row with a resource title, then one regular
     * row per label selected in the matching group. Titles come from string resources, so their
     * text follows the current locale.
     */
    @VisibleForTesting
    fun getWaterLowObservationMap(observationListItem: MutableList<ObservationDetailBaseItemModel>,
                                  result: WaterlowPressureTaskResultModel) {
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_title_total_score),
                            result.totalScore.toString(),
                            ObservationDetailItemType.BOLD_ITEM
                    )
            )

        }
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_title_outcome),
                            result.outcome,
                            ObservationDetailItemType.BOLD_ITEM
                    )
            )
        }
        // Unconditional headers carry an empty value and appear even when their group has no
        // selections, so every Waterlow result with a result model shows these section titles.
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_bmi),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_item_title_bmi_height),
                        result.bmi.toString(),
                        ObservationDetailItemType.HEADER
                )
        )
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_item_title_bmi_weight,
                                    result.currentWeightInKg.toString()),
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_risk_factor),
                        result.bmi.toString(),
                        ObservationDetailItemType.HEADER
                )
        )

        // Lists the labels selected in buildWeightForHeight under the risk factor header.
        result.buildWeightForHeight?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_appetite),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        // only appear when weight loss is selected
        if (!result.weightLoss?.selections.isNullOrEmpty()) {
            result.weightLoss?.selections?.forEach { selection ->
                observationListItem.add(
                        ObservationDetailItemModel(
                                selection.label,
                                "",
                                ObservationDetailItemType.ITEM_REGULAR
                        )
                )
            }
        } else {
            // Without weight loss selections, the section shows lostWeightRecently and, if
            // present, only the first eating-poorly label.
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_item_title_lost_weight),
                            result.lostWeightRecently,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
            result.eatingPoorly?.selections?.firstOrNull()?.let { selection ->
                observationListItem.add(
                        ObservationDetailItemModel(
                                resources.getString(R.string.task_item_title_eating_poorly),
                                selection.label,
                                ObservationDetailItemType.ITEM_REGULAR
                        )
                )
            }
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_skin_type),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.skinType?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_continence),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.continence?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_special_risk),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_neurological),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.neurologicalDeficit?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_major_surgery),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.majorSurgery?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_medication),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.tissueMalnutrition?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_special_risk_gender_age),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        // sex and age are read without safe calls, so the result model must hold both groups. Each
        // selected label becomes a Sex or an Age row.
        result.sex.selections.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            "Sex",
                            selection.label,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        result.age.selections.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            "Age",
                            selection.label,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_mobility),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.mobility?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
    }


    /**
     * Prefixes the task name according to how the task arose, testing in this order. A visit task
     * id gives the plain name. Otherwise scheduledInfo in the JSON gives Scheduled, a medication
     * task with a bid gives PRN, any other task with a bid gives Unscheduled, and the rest give
     * Ad-hoc. Example: a medication task with a bid, no visit id and no scheduledInfo shows PRN
     * plus its name. JSON that is not an object throws JSONException here, which run turns into a
     * failure.
     */
    internal fun getTaskDisplayName(taskEntity: TaskEntity): String {
        val scheduleInfo =
                if (taskEntity.json == null) null
                else JSONObject(taskEntity.json).optJSONObject("scheduledInfo")

        return when {
            taskEntity.visitTaskId.isNullOrEmpty().not() ->
                taskEntity.taskDisplay
            scheduleInfo != null ->
                "Scheduled ${taskEntity.taskDisplay}"
            taskEntity.bid.isNullOrEmpty().not() && taskEntity.type == TaskType.MEDICATION ->
                "PRN ${taskEntity.taskDisplay}"
            taskEntity.bid.isNullOrEmpty().not() ->
                "Unscheduled ${taskEntity.taskDisplay}"
            else ->
                "Ad-hoc ${taskEntity.taskDisplay}"
        }
    }

    /**
     * Returns the item at the 1-based position (null or 0 means the first item),
     * or the error message when it can't be read.
     */
    @VisibleForTesting
    fun itemAt(array: List<String>, pos: Int?, errorMessage: String = defaultErrorMessage): String {
        // pos 2 reads index 1, and pos null or 0 read index 0. pos 5 on a four-item list throws
        // IndexOutOfBoundsException, which is logged and replaced by errorMessage; a negative pos
        // also ends in errorMessage.
        return try {
            array[if (pos != null && pos != 0) pos - 1 else 0]
        } catch (e: Exception) {
            logger.e(GetCompletedTaskDetailUseCase::class.java, e)
            errorMessage
        }
    }




    /**
     * Runs the whole conversion. The task model is built first because its runtime type selects
     * the getCustomFieldsModel overload. Types not listed leave customFields null, and then every
     * result field taken from it is null too.
     */
    override suspend fun run(params: TaskEntity): Result<TaskCompletedModel, Exception> {
        return try {
            val taskModel = taskEntityToTaskModelMapper.getTask(params)
            // The signature tracker lookup runs on Dispatchers.Default and defaults to null. A
            // missing tracker entry therefore leaves local witness values null instead of failing
            // the task.
            val signatures: Map<String, String?>? = withContext(Dispatchers.Default) {
                getDocumentSignatureTrackerUseCase.justValueOrDefault(
                    GetDocumentSignatureTrackerUseCase.Params(
                        params.id
                    ),
                    default = null
                )
            }
            // Only general, medication, hydration and nutrition tasks receive the tracker map. The
            // other types build observation rows, observation content or, for outcome tracking,
            // care worker details only.
            val customFields = when (taskModel) {
                is ObservationTaskModel -> getCustomFieldsModel(taskModel)
                is GeneralTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is MedicationTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is HydrationTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is NutritionTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is WaterlowPressureTaskModel -> getCustomFieldsModel(taskModel)
                is NutritionalScreeningTaskModel -> getCustomFieldsModel(taskModel)
                is BradenScaleTaskModel -> getCustomFieldsModel(taskModel)
                is BowelAssessmentTaskModel -> getCustomFieldsModel(taskModel)
                is MUSTTaskModel -> getCustomFieldsModel(taskModel)
                is FluidTaskModel -> getCustomFieldsModel(taskModel)
                is FallsRiskAssessmentScreeningTaskModel -> getCustomFieldsModel(taskModel)
                is OutcomeTrackingTaskModel -> getCustomFieldsModel(taskModel)
                else -> null
            }

            // result is the JSON text that every later read in this method parses: schedule dates,
            // notes, reason, attempts, outcomes, statements and body maps.
            val result = baseRetriableTaskMapper.getSafeJson(params.json)
            // Tracking outcomes come from the customer's care plan, not from the task JSON, and
            // only for outcome tracking tasks that have a bid. Every other task gets null.
            val outcomeModel: Outcome? = if (taskModel is OutcomeTrackingTaskModel) {
                params.bid?.let { bid ->
                    getOutcomesFromCarePlan(params.customerBid, bid)
                }
            } else {
                null
            }
            // Body maps and body map notes are parsed from the text form of the result object.
            val bodyMapsData = BodyMapsMapper.parseBodyMapsData(getResult(result).toString())

            // due and completeBy come from scheduledInfo start and end and may be null. notes and
            // reason use optString, so an absent key gives an empty string and a missing result
            // object gives null. The result field keeps the raw json column, not the parsed text.
            Result.Success(
                TaskCompletedModel(
                    id = params.id,
                    type = params.type,
                    status = params.status,
                    taskName = params.taskDisplay,
                    displayName = getTaskDisplayName(params),
                    start = params.start,
                    end = params.end,
                    due = getDatetimeByString(result, "start", params),
                    completeBy = getDatetimeByString(result, "end", params),
                    customerBid = params.customerBid,
                    bid = params.bid,
                    customerName = params.customerDisplay,
                    notes = getResult(result)?.optString("notes"),
                    reason = getResult(result)?.optString("reason"),
                    careWorkerBid = customFields?.careWorkerBid,
                    careWorkerFullName = customFields?.careWorkerFullName,
                    careWorkerPhotoKey = customFields?.careWorkerPhotoKey,
                    witnessName = customFields?.witnessName,
                    witnessSignature = customFields?.witnessSignature,
                    localWitnessSignature = customFields?.localWitnessSignature,
                    result = params.json,
                    medicationTaskDetailModel = customFields?.medicationTaskDetailModel,
                    hydrationTaskDetailModel = customFields?.hydrationTaskDetailModel,
                    nutritionTaskDetailModel = customFields?.nutritionTaskDetailModel,
                    observationItemList = customFields?.observationItemList,
                    completionStatus = params.completionStatus,
                    historyUrl = customFields?.historyUrl,
                    attempts = baseRetriableTaskMapper.getTaskAttempts(result),
                    taskImages = customFields?.taskImages,
                    bodyMaps = bodyMapsData?.bodyMaps,
                    bodyMapNotes = bodyMapsData?.bodyMapNotes,
                    outcomes = getResultOutcomes(result),
                    trackingOutcome = outcomeModel,
                    statements = getStatements(result),
                    docTypeBid = customFields?.docTypeBid,
                    carePlanVersion = customFields?.carePlanVersion,
                    observationTaskDetailModel = customFields?.observationTaskDetailModel,
                )
            )
        } catch (e: Exception) {
            // Any exception from mapping, repositories, JSON parsing or index lookups is logged
            // and returned as Result.Failure; this method does not rethrow it.
            logger.e(GetCompletedTaskDetailUseCase::class.java, e)
            Result.Failure(e)
        }
    }



    /**
     * Braden scale fields: care worker details, the Braden rows, and a history URL for the
     * BRADEN_SCALE notes type.
     */
    private suspend fun getCustomFieldsModel(taskModel: BradenScaleTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        getBradenScaleMap(remainingCustomMap, taskModel)
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.BRADEN_SCALE.toString()
            )

        return CustomFields(
            careWorkerFullName = careWorkerName,
            careWorkerBid = careWorkerBid,
            carePlanVersion = carePlanVersionBid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            observationItemList = remainingCustomMap,
            historyUrl = historyURL
        )
    }

    /**
     * Same layout as the Braden overload, with the falls risk rows and the FALLS_RISK_SCREENING
     * history type.
     */
    private suspend fun getCustomFieldsModel(taskModel: FallsRiskAssessmentScreeningTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        getFallRiskMap(remainingCustomMap, taskModel)
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.FALLS_RISK_SCREENING.toString()
            )

        return CustomFields(
            careWorkerFullName = careWorkerName,
            careWorkerBid = careWorkerBid,
            carePlanVersion = carePlanVersionBid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            observationItemList = remainingCustomMap,
            historyUrl = historyURL
        )
    }


    /**
     * Same layout again, with the fluid in and out rows and the FLUID_CHART history type.
     */
    private suspend fun getCustomFieldsModel(taskModel: FluidTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        getFluidMap(remainingCustomMap, taskModel)
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.FLUID_CHART.toString()
            )

        return CustomFields(
            careWorkerFullName = careWorkerName,
            careWorkerBid = careWorkerBid,
            carePlanVersion = carePlanVersionBid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            observationItemList = remainingCustomMap,
            historyUrl = historyURL
        )
    }



    // Builds the custom fields of a completed task: care worker photo, witness signature and task image URLs.
    private suspend fun getCustomFieldsModel(taskModel: GeneralTaskModel, homeImageUrls: Map<String, String?>?): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careWorkerDisplay = taskModel.result?.careworkerDisplay
        val photo = getCareWorkerPhotoKey(careWorkerBid)
        var witness: String? = null
        var witnessSignature: String? = null
        var witnessSignatureBitmap: String? = null
        // Witness data is filled only when a witness name is present; otherwise the witness name,
        // URL and local signature all stay null. The local signature starts as the tracker map
        // entry for this task id. It is replaced by the stored signature when that value itself
        // decodes as a Base64 bitmap, and the URL is built from the stored value in both cases.
        if (!TextUtils.isEmpty(taskModel.result?.witnessDisplay)) {
            witness = taskModel.result?.witnessDisplay
            witnessSignatureBitmap = homeImageUrls?.get(taskModel.id)
            taskModel.result?.witnessSignature?.let { signatureID ->
                if (signatureID.isBitmapBase64()) {
                    witnessSignatureBitmap = signatureID
                }
                witnessSignature = getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, signatureID)
            }
        }
        var taskImages: List<TaskImageModel> = ArrayList()
        // The image objects are updated in place with full and thumbnail URLs, built from the
        // image id plus _img and _img_thumb, and the same list is returned. A null image list
        // gives an empty list.
        taskModel.taskImages?.let { images ->
            taskImages = ArrayList()
            images.forEach { taskImage ->
                taskImage.imageUrlFull =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, taskImage.id + "_img")
                taskImage.imageUrlThumb =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, taskImage.id + "_img_thumb")
            }
            taskImages = images
        }

        return CustomFields(
            careWorkerFullName = careWorkerDisplay,
            careWorkerBid = careWorkerBid,
            careWorkerPhotoKey = photo,
            witnessName = witness,
            witnessSignature = witnessSignature,
            localWitnessSignature = witnessSignatureBitmap,
            taskImages = taskImages,
            carePlanVersion = taskModel.carePlanVersion,
        )
    }

    // Builds the custom fields for a hydration task, including image URLs and care worker details.
    private suspend fun getCustomFieldsModel(taskModel: HydrationTaskModel, signatureMap: Map<String, String?>?): CustomFields {
        // Hydration fields. Witness handling matches the general overload except that no Base64
        // check is made, so the local value is always the tracker map entry for the task id.
        val result = taskModel.result
        val careworkerBid: String = result?.careworkerBid ?: ""
        val careworkerDisplay = result?.careworkerDisplay
        val careworkerPhotoKey: String = getCareWorkerPhotoKey(careworkerBid)
        val hydrationTaskDetailModel: HydrationTaskDetailModel = getHydrationTaskDetailModel(taskModel)
        var witnessDisplay: String? = null
        var witnessSignatureUrl: String? = null
        var cliProfilePath: String? = null
        if (!TextUtils.isEmpty(result?.witnessDisplay)) {
            witnessDisplay = result?.witnessDisplay
            cliProfilePath = signatureMap?.get(taskModel.id)
            val witnessSignature = result?.witnessSignature
            witnessSignature?.let {
                witnessSignatureUrl =
                    getImageUrl(
                        getCdn(),
                        getOfficeBid(),
                        taskModel.customerBid,
                        taskModel.id,
                        witnessSignature
                    )
            }
        }
        val carePlanVersion = taskModel.carePlanVersion
        val taskImages = taskModel.taskImages
        taskImages?.forEach { image ->
            image.imageUrlFull =
                getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    image.id + "_img"
                )
            image.imageUrlThumb =
                getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    image.id + "_img_thumb"
                )
        }
        // taskImages holds the same objects whose URLs were just set; null becomes an empty list.
        val images = taskImages ?: ArrayList()
        // Arguments are positional and must follow the CustomFields parameter order. The tracker
        // value lands in localWitnessSignature, the detail in hydrationTaskDetailModel, the images
        // in taskImages and the version in carePlanVersion. Reordering the CustomFields parameters
        // would silently shift these values.
        return CustomFields(
            careworkerDisplay,
            careworkerBid,
            careworkerPhotoKey,
            witnessDisplay,
            witnessSignatureUrl,
            cliProfilePath,
            null,
            hydrationTaskDetailModel,
            null,
            null,
            null,
            images,
            null,
            carePlanVersion,
            null
        )
    }


    /**
     * MUST fields: the rows from getMustMap and a history URL for the MUST type. Inside
     * with(task), customerBid and carePlanVersion refer to the task's own properties.
     */
    private suspend fun getCustomFieldsModel(task: MUSTTaskModel): CustomFields {
        val careWorkerBid = task.result?.careworkerBid ?: ""
        val careWorkerDisplayName = task.result?.careworkerDisplay
        val photoKey = getCareWorkerPhotoKey(careWorkerBid)
        with(task) {
            val observations = mutableListOf<ObservationDetailBaseItemModel>()

            getMustMap(observations, task)

            val baseUrl = getBaseUrl()
            val officeBid = getOfficeBid()
            val customerBid = this.customerBid
            val taskType = ResidentialTaskType.MUST.toString()
            val historyUrl = getHistoryUrl(baseUrl, officeBid, customerBid, taskType)

            return CustomFields(
                careWorkerFullName = careWorkerDisplayName,
                careWorkerBid = careWorkerBid,
                careWorkerPhotoKey = photoKey,
                carePlanVersion = carePlanVersion,
                observationItemList = observations,
                historyUrl = historyUrl
            )
        }
    }


    // Builds the custom fields of a completed task: the care worker, the witness and the task images.
    private suspend fun getCustomFieldsModel(
        taskItem: MedicationTaskModel,
        customerNameMap: Map<String, String?>?,
    ): CustomFields {
        val careworkerName = taskItem.result?.careworkerDisplay
        val careworkerBid = taskItem.result?.careworkerBid ?: ""
        val careworkerPhotoKey = getCareWorkerPhotoKey(careworkerBid)
        val medicationTaskDetailModel = getMedicationTaskDetailModel(taskItem)
        var witnessName: String? = null

        var witnessSignature: String? = null
        var witnessSignatureUrl: String? = null
        if (!TextUtils.isEmpty(taskItem.result?.witnessDisplay)) {
            witnessName = taskItem.result?.witnessDisplay
            // The map passed here is the signature tracker map from run, keyed by task id; its
            // entry becomes the local witness signature unless the inline check below replaces it.
            witnessSignature = customerNameMap?.get(taskItem.id)

            taskItem.result?.witnessSignature?.let { witness ->
                // An inline Base64 signature replaces the mapped one; the URL is built either way
                if (witness.isBitmapBase64()) {
                    witnessSignature = witness
                }
                val cdn = getCdn()
                val officeBid = getOfficeBid()
                witnessSignatureUrl =
                    getImageUrl(cdn, officeBid, taskItem.customerBid, taskItem.id, witness)
            }
        }

        var images: List<TaskImageModel> = ArrayList()
        // Image objects are updated in place and the same list is returned; without images the
        // list stays empty.
        taskItem.taskImages?.let { taskImages ->
            for (image in taskImages) {
                val cdn = getCdn()
                val officeBid = getOfficeBid()
                image.imageUrlFull =
                    getImageUrl(cdn, officeBid, taskItem.customerBid, taskItem.id, image.id + "_img")

                val cdnThumb = getCdn()
                val officeBidThumb = getOfficeBid()
                image.imageUrlThumb =
                    getImageUrl(cdnThumb, officeBidThumb, taskItem.customerBid, taskItem.id, image.id + "_img_thumb")
            }

            images = taskImages
        }

        // The first seven arguments are positional. witnessSignatureUrl fills witnessSignature and
        // the local value fills localWitnessSignature, so the CustomFields parameter order must
        // stay as it is.
        val customFields = CustomFields(
            careworkerName,
            careworkerBid,
            careworkerPhotoKey,
            witnessName,
            witnessSignatureUrl,
            witnessSignature,
            medicationTaskDetailModel,
            taskImages = images,
            carePlanVersion = taskItem.carePlanVersion,
        )
        return customFields
    }


    // Builds the custom fields of a nutrition task, including the image URLs of its witness signature and task images.
    private suspend fun getCustomFieldsModel(taskModel: NutritionTaskModel, commentMap: Map<String, String?>?): CustomFields {
        val result = taskModel.result
        val careworkerBid = result?.careworkerBid ?: ""
        val careworkerName = result?.careworkerDisplay
        val careworkerAvatar = getCareWorkerPhotoKey(careworkerBid)
        val nutritionTaskDetail = getNutritionTaskDetailModel(taskModel)

        var witnessDisplay: String? = null
        var witnessImage: String? = null
        var witnessComment: String? = null

        if(!TextUtils.isEmpty(result?.witnessDisplay)) {
            witnessDisplay = result?.witnessDisplay
            // The tracker entry for the task id is passed as the sixth positional argument, so it
            // ends up in localWitnessSignature; no Base64 check is made here.
            witnessComment = commentMap?.get(taskModel.id)
            result?.witnessSignature?.let { witnessSignature ->
                witnessImage = getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    witnessSignature
                )
            }
        }

        // images is the same list as taskImages when that list exists, so the URLs set in the loop
        // below are visible through it; null gives an empty list.
        val images = taskModel.taskImages ?: ArrayList()
        if (taskModel.taskImages != null) {
            for (img in taskModel.taskImages!!) {
                img.imageUrlFull =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, "${img.id}_img")
                img.imageUrlThumb = getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    "${img.id}_img_thumb"
                )
            }
        }

        return CustomFields (
            careworkerName,
            careworkerBid,
            careworkerAvatar,
            witnessDisplay,
            witnessImage,
            witnessComment,
            nutritionTaskDetailModel = nutritionTaskDetail,
            taskImages = images,
            carePlanVersion = taskModel.carePlanVersion
        )
    }

    /**
     * Nutritional screening fields. The first three positional arguments fill the care worker
     * name, bid and photo key. The rows come from getNutritionalScreeningMap, whose direct
     * indexing throws for out-of-range stored values.
     */
    private suspend fun getCustomFieldsModel(taskModel: NutritionalScreeningTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careworkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)
        val observationListItems: MutableList<ObservationDetailBaseItemModel> =
            mutableListOf()
        getNutritionalScreeningMap(observationListItems, taskModel)
        val baseUrl = getBaseUrl()
        val officeId = getOfficeBid()
        val customerBid = taskModel.customerBid
        val taskType = ResidentialTaskType.NUTRITIONAL_SCREENING.toString()
        val historyUrl = getHistoryUrl(baseUrl, officeId, customerBid, taskType)
        return CustomFields(
            careworkerDisplay,
            careWorkerBid,
            careWorkerPhotoKey,
            observationItemList = observationListItems,
            historyUrl = historyUrl,
            carePlanVersion = taskModel.carePlanVersion
        )
    }
    /**
     * Observation fields. Instead of rows, the content loaded by
     * GetCompletedObservationV2ContentUseCase is attached as observationTaskDetailModel. The
     * template bid serves both as docTypeBid and as the history URL type. A JSONException is
     * logged and rethrown as a plain Exception naming the doc type version id and the care worker
     * bid, and run returns that as Failure; other exceptions pass through unchanged.
     */
    private suspend fun getCustomFieldsModel(taskModel: ObservationTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val templateBid = taskModel.result?.docTypeVersionId ?: ""
        val careworkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        try {
           // When the use case yields no value, observationTaskDetailModel stays null.
           val data= getObservationContentUseCase.justValueOrDefault(
                GetCompletedObservationV2ContentUseCase.Params(task = taskModel)
            )

            val baseUrl = getBaseUrl()
            val officeId = getOfficeBid()
            val historyUrl = getHistoryUrl(baseUrl,officeId,taskModel.customerBid,taskModel.templateBid)
            return  CustomFields(
                careWorkerFullName = careworkerDisplay,
                careWorkerBid = careWorkerBid,
                docTypeBid = taskModel.templateBid,
                careWorkerPhotoKey = careWorkerPhotoKey,
                historyUrl = historyUrl,
                carePlanVersion = taskModel.carePlanVersion,
                observationTaskDetailModel = data?.content

            )
        } catch (e: JSONException) {
            logger.e(
                GetCompletedTaskDetailUseCase::class.java, e
            )
            throw Exception("Unable to load template $templateBid for $careWorkerBid")
        }
    }

    /**
     * Waterlow fields: the rows from getWaterLowObservationMap and a WATERLOW_PRESSURE history
     * URL. The care worker name is the first positional argument.
     */
    private suspend fun getCustomFieldsModel(taskModel: WaterlowPressureTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careworkerDisplay =
           taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)
        val observationListItems: MutableList<ObservationDetailBaseItemModel> =
            mutableListOf()
        getWaterLowObservationMap(observationListItems, taskModel)
        val baseUrl = getBaseUrl()
        val officeId = getOfficeBid()
        val customerBid = taskModel.customerBid
        val taskType = ResidentialTaskType.WATERLOW_PRESSURE.toString()
        val historyUrl = getHistoryUrl(baseUrl, officeId, customerBid, taskType)
        return CustomFields(
            careworkerDisplay,
            careWorkerBid = careWorkerBid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            observationItemList = observationListItems,
            historyUrl = historyUrl
        )
    }
    /**
     * Outcome tracking fields carry only care worker details and the care plan version. run
     * attaches the tracked outcome separately, from the care plan.
     */
    private suspend fun getCustomFieldsModel(taskModel: OutcomeTrackingTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careWorkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        return CustomFields(
            careWorkerFullName = careWorkerDisplay,
            careWorkerBid = careWorkerBid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            carePlanVersion = taskModel.carePlanVersion

        )
    }


    /**
     * Key names of the task JSON. The parsing methods above spell the same keys as literals, so
     * renaming a key means changing both places.
     */
    object JSONKey {
        const val NOTES = "notes"
        const val REASON = "reason"


        // Scheduled Info
        const val SCHEDULED_INFO = "scheduledInfo"

        // Time
        const val START = "start"
        const val END = "end"


        const val _DATA = "_data"
        const val _ORDERING = "_ordering"
        const val DATA = "data"
    }

    /**
     * Collects the per-type values that run copies into TaskCompletedModel. Every field defaults
     * to null except observationItemList, which defaults to an empty list. Several overloads pass
     * arguments by position, so the parameter order is part of how this class is used.
     */
    data class CustomFields(
        val careWorkerFullName: String? = null,
        val careWorkerBid: String? = null,
        val careWorkerPhotoKey: String? = null,
        val witnessName: String? = null,
        val witnessSignature: String? = null,
        val localWitnessSignature: String? = null,
        val medicationTaskDetailModel: MedicationTaskDetailModel? = null,
        val hydrationTaskDetailModel: HydrationTaskDetailModel? = null,
        val nutritionTaskDetailModel: NutritionTaskDetailModel? = null,
        val observationItemList: List<ObservationDetailBaseItemModel>? = listOf(),
        var historyUrl: String? = null,
        val taskImages: List<TaskImageModel>? = null,
        val docTypeBid: String? = null,
        val carePlanVersion: Int? = null,
        val observationTaskDetailModel: DocumentV2Content? =null
    )


}
