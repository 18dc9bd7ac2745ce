package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.clean.core.UseCase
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
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemType
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns stored results of completed tasks into display rows or detail models, and builds care-note
 * history and task image URLs.
 */
class GetCompletedTaskDetailUseCase(
    private val logger: Logger,
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val gson: Gson
) : UseCase() {

    private fun getResultOutcomes(jsonColumn: String): List<ResultOutcome>? {
        val fluidDetail = getResult(jsonColumn)
        // optJSONArray gives null when "outcomes" is missing or not an array. Gson then returns
        // null for a null string, so no list is produced.
        val outcomes = fluidDetail?.optJSONArray("outcomes")?.toString()
        return Gson().fromJson(outcomes, object : TypeToken<List<ResultOutcome>>() {}.type)
    }

    // "outcomes" may be stored either as a JSON array or as a string holding one
    private fun getSafeOutcomesJson(jsonColumn: String): JSONArray? {
        return try {
            // Outcomes stored as a real JSON array are returned directly. Otherwise the "outcomes"
            // value is read as a string and parsed as an array. If that string is absent or not an
            // array, the parse throws, the error is logged and null is returned.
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

    private fun getNutritionalScreeningMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: NutritionalScreeningTaskModel) {
        // Each list is indexed by the stored answer code, so entries must stay in code order (0 to
        // 3). A null result or field shows entry 0. A code outside 0..3 throws
        // IndexOutOfBoundsException.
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
        // Total and outcome are BOLD_ITEM here and in the falls-risk rows, but regular in the MUST
        // rows.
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
            ObservationDetailItemModel("C: Stress Factor", stressFactor[taskModel.result?.appetite ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("D: BMI (Body Mass index)", bmi[taskModel.result?.bmi ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
        observationListItem.add(
            ObservationDetailItemModel("E: Ability to Eat / Retain Food", abilityToEatOrRetainFood[taskModel.result?.abilityToEatOrRetainFood ?: 0], ObservationDetailItemType.ITEM_REGULAR)
        )
    }

    private fun getFallRiskMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: FallsRiskAssessmentScreeningTaskModel) {
        // Rows are appended in display order: total and outcome first, then factors A to K.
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

    private fun getFallsRiskFactorLabel(observationSelectionGroup: ObservationSelectionGroup?): String {
        // Each selected label goes on its own line. A null group, null selections or an empty
        // selection list all give an empty string.
        return observationSelectionGroup?.selections?.joinToString("\n") { it.label } ?: ""
    }

    private fun getFluidMap(observationListItem : MutableList<ObservationDetailBaseItemModel>, taskModel: FluidTaskModel) {
        // Each HEADER row must be appended before the rows it heads. The "Fluid In" rows therefore
        // come before "Fluid Out", and the outcome comes last.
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

    private fun getHydrationTaskDetailModel(taskModel: HydrationTaskModel): HydrationTaskDetailModel {
        return HydrationTaskDetailModel(
            fluidLeft = taskModel.result?.fluidLeft ?: false,
            fluidConsumedSinceLastVisit = taskModel.result?.fluidConsumedSinceLastVisit ?: false,
            fluidConsumedDuringVisit = taskModel.result?.fluidConsumedDuringVisit ?: false,
            notes = taskModel.notes
        )
    }

    private fun getNutritionTaskDetailModel(taskModel: NutritionTaskModel): NutritionTaskDetailModel {
        return NutritionTaskDetailModel(
            notes = taskModel.notes,
            fruitVegConsumed = taskModel.result?.fruitsVegsConsumed ?: 0,
            carbsConsumed = taskModel.result?.carbsConsumed ?: 0,
            proteinConsumed = taskModel.result?.proteinConsumed ?: 0,
            diaryConsumed = taskModel.result?.dairyConsumed ?: 0,
            fatSugarConsumed = taskModel.result?.fatSugarConsumed ?: 0,
            fruitVegLeft = taskModel.result?.fruitsVegsLeft ?: 0,
            carbsLeft = taskModel.result?.carbsLeft ?: 0,
            proteinLeft = taskModel.result?.proteinLeft ?: 0,
            diaryLeft = taskModel.result?.dairyLeft ?: 0,
            fatSugarLeft = taskModel.result?.fatSugarLeft ?: 0
        )
    }

    private fun getMedicationTaskDetailModel(taskModel: MedicationTaskModel): MedicationTaskDetailModel {
        // Fields are copied across one to one, with no defaults applied.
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

    private fun getHistoryUrl(baseUrl: String, officeBid: String, customerBid: String, taskModuleType: String?): String {
        return baseUrl.replace(":443", "") +
                "/webview/offices/$officeBid" +
                "/customers/$customerBid" +
                "/carenotes/" + taskModuleType
    }

    private fun getImageUrl(cdnMode: Cdn?, officeBid: String, customerBid: String, taskBid: String, imageBid: String): String {
        val path = "offices/$officeBid/customers/$customerBid/tasks/$taskBid/images/$imageBid"

        val url = cdnMode?.baseUrl
        val policy = cdnMode?.policy
        val signature = cdnMode?.signature
        val keyPairId = cdnMode?.keyPairId

        // Values are inserted without URL encoding. With a null cdnMode, the base URL and all
        // three query values come out as the text "null".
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
        // A null at any step (no care plan, no mappings, no match) makes the whole call return
        // null.
        return localCarePlanRepositoryInterface.getCarePlanByCustomerBid(customerBid)
            ?.getOutcomeMappings(gson)
            ?.findOutCome(taskBid)
    }
}
