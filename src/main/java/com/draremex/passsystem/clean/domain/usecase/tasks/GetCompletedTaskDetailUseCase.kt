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
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.ResidentialTaskType
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.joda.time.DateTime
import org.json.JSONObject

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
) : UseCase() {
    companion object {
        const val TOTAL_SCORE = "Total Score"
    }

    private val defaultErrorMessage = "We've identified an issue with this document. Please contact our support team to resolve."

    /**
     * A null answer is shown as "No", so an unanswered question cannot be told apart from a "No".
     */
    private fun getAnswer(isYes: Boolean?): String {
        return if (isYes == true) "Yes" else "No"
    }

    /**
     * Appends rows in a fixed order: the yes/no answers, weight, then total and outcome in bold,
     * then the lettered sections A to G.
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
        // Nullable toString: when result or the weight is null, the item shows the text "null"
        // rather than being left out.
        observationListItem.add(ObservationDetailItemModel("Weight (Kg)", taskModel.result?.weightInKg.toString(), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel(TOTAL_SCORE, taskModel.result?.totalScore.toString(), ObservationDetailItemType.BOLD_ITEM))
        observationListItem.add(ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.BOLD_ITEM))

        observationListItem.add(ObservationDetailItemModel("A: Current Medication", getSelectionText(taskModel.result?.currentMedication), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("B: Nutritional Intake", getSelectionText(taskModel.result?.nutritionalIntake), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("C: Mobility", getSelectionText(taskModel.result?.mobility), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("D: Medical Conditions", getSelectionText(taskModel.result?.medicalCondition), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("E: Going to the Toilet", getSelectionText(taskModel.result?.goingToTheToilet), ObservationDetailItemType.ITEM_REGULAR))
        val ageText = getSelectionText(taskModel.result?.age)
        val sexText = getSelectionText(taskModel.result?.sex)
        // Age and sex are two answers shown as one item, each on its own line.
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
     * Appends the total score and outcome, then each Braden subscale as the description text for
     * its stored answer.
     */
    private fun getBradenScaleMap(
        observationListItem: MutableList<ObservationDetailBaseItemModel>,
        taskModel: BradenScaleTaskModel
    ) {
        // Each list goes to itemAt together with the stored answer for that question. Reordering,
        // inserting or removing texts changes which description a saved answer shows. Friction and
        // shear has three options; the other groups have four.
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

        // Same label as TOTAL_SCORE, but shown as a regular item. The bowel assessment shows its
        // total and outcome in bold.
        observationListItem.add(ObservationDetailItemModel("Total Score", taskModel.result?.bradenTotalScore.toString(), ObservationDetailItemType.ITEM_REGULAR))
        observationListItem.add(ObservationDetailItemModel("Outcome", taskModel.result?.outcome, ObservationDetailItemType.ITEM_REGULAR))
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
     * Builds the bowel assessment view: the worker shown with the result, the answer rows, and a
     * history link for this customer and task type in the current office.
     */
    private suspend fun getCustomFieldsModel(taskModel: BowelAssessmentTaskModel): CustomFields {
        // A missing result gives an empty bid rather than null, so both the photo key lookup and
        // CustomFields always get a non-null string.
        val bid = taskModel.result?.careworkerBid ?: ""
        // May be null when there is no result; it is passed on unchanged.
        val name = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(bid)
        val customFields = mutableListOf<ObservationDetailBaseItemModel>()
        // Fills customFields in place, so it must run before the list goes into CustomFields. The
        // item order here is the display order.
        getBowelAssessmentMap(customFields, taskModel)

        val baseUrl = getBaseUrl()
        val officeBid = getOfficeBid()
        val customerBid = taskModel.customerBid
        // The enum name is used as the type part of the history URL. Renaming the constant changes
        // that URL.
        val type = ResidentialTaskType.BOWEL_ASSESSMENT.toString()

        return CustomFields(
            careWorkerName = name,
            careWorkerBid = bid,
            careWorkerPhotoKey = careWorkerPhotoKey,
            scoreList = customFields,
            url = getHistoryUrl(baseUrl, officeBid, customerBid, type),
            version = taskModel.carePlanVersion,
        )
    }

    /**
     * Returns the parsed time only when the JSON has a "scheduledInfo" object whose value under
     * key is non-empty. Every other case logs and returns null, so callers must handle null.
     */
    private fun getDatetimeByString(jsonColumn: String, key: String, taskEntity: TaskEntity): DateTime? {
        try {
            // Invalid JSON makes this constructor throw JSONException. The catch below logs it and
            // the method returns null.
            val jsonObject = JSONObject(jsonColumn)
            val scheduleInfo: JSONObject? = jsonObject.optJSONObject("scheduledInfo")
            if (scheduleInfo != null) {
                // optString gives an empty string when the key is absent, so a missing key and an
                // empty value both take the empty branch.
                val str = scheduleInfo.optString(key)
                val dateTime =
                    if (str.isEmpty()) {
                        logDateTimeByStringError(taskEntity, jsonColumn, key, "empty string in json")
                        null
                    } else {
                        // DateTime.parse throws on text it cannot read rather than returning null.
                        // That exception also ends in the catch below.
                        DateTime.parse(str)
                    }
                if (dateTime == null) {
                    logDateTimeByStringError(taskEntity, jsonColumn, key, "missing from json")
                }
                if (dateTime != null) return dateTime
            }
            // Reached whenever no time was returned, including when scheduledInfo exists but its
            // value is empty. That case therefore also logs under the "scheduledInfo" key.
            logDateTimeByStringError(taskEntity, jsonColumn, "scheduledInfo", "missing from json, when attempting to get $key")
            return null
        } catch (ex: Exception) {
            logger.e(GetCompletedTaskDetailUseCase::class.java, ex)
        }
        return null
    }
}
