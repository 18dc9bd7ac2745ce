/*
 * Runs the bowel-risk assessment form on top of BaseFormViewModel. At construction it builds one
 * list of scored options per BowelPickerType from paired title and score resource arrays, and
 * keeps a list of the chosen options for each type. Each change to a selection, weight, fluid
 * intake, age or gender calls updateRiskScore. That method adds the option scores to the age,
 * gender and fluid scores and stores the total in riskAndFluids, whose copy recomputes the derived
 * fluid fields and the risk band. getUploadModel later reads this shared state to build a
 * BowelAssessmentTask, so initialiseBowelOptions must have run before any picker, score or
 * suggestion method is called.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.forms.RiskScoreAndLabel
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BowelAssessmentTask
import com.draremex.passsystem.clean.domain.logic.forms.Gender
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.ListMultiItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorItem
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorOption
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import app.mapping.DateTimeUtils
import kotlin.math.floor
import org.joda.time.DateTime

/**
 * Passes all use cases straight to BaseFormViewModel and also serves as the data source for the
 * multi-item picker adapter, keyed by BowelPickerType.
 */
class BowelAssessmentViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val resources: Resources,
    getTask: GetTask,
    getCustomer: GetCustomer,
    getSupportingData: GetSupportingDataUseCase,
    sendCompletedResidentialTask: SendCompletedResidentialTask,
    adHocPostUseCase: AdHocPostUseCase,
    getOfficeBidUseCase: GetOfficeBidUseCase,
    getUserNameUseCase: GetUserNameUseCase,
    getUserUuidUseCase: GetUserUuidUseCase,
    getCredentialsUseCase: GetCredentialsUseCase,
    updateTaskUploadingState: UpdateTaskUploadingState,
    updateAdHocTaskResult: UpdateAdHocTaskResultUseCase,
    updateCompletedTaskUseCase: UpdateCompletedTaskUseCase,
    getVisitInProgressUseCase: GetVisitInProgressUseCase,
    getAdHocTaskDetail: GetAdHocTaskDetail
) : BaseFormViewModel(
    getFormDataUseCase,
    getAdHocTaskFormDataUseCase,
    getTask,
    getCustomer,
    getSupportingData,
    sendCompletedResidentialTask,
    adHocPostUseCase,
    getOfficeBidUseCase,
    getUserNameUseCase,
    getUserUuidUseCase,
    getCredentialsUseCase,
    updateTaskUploadingState,
    updateAdHocTaskResult,
    updateCompletedTaskUseCase,
    getVisitInProgressUseCase,
    getAdHocTaskDetail
) , ListMultiItemPickerRecyclerViewAdapter.DataProvider<BowelPickerType> {


    /**
     * The default SupportingData has gender UNKNOWN and age 0. This scores 3 for gender and 0 for
     * age, so the total already includes 3 before setAgeAndGender is called.
     */
    private val mutableSupportingData = MutableLiveData(SupportingData())
    val supportingData: LiveData<SupportingData> = mutableSupportingData

    /**
     * The starting weight of 0.0 gives a minimum intake of 0.0. An actual intake of 0.0 meets it,
     * so fluidsScore starts at 0 and the risk band at NO_RISK.
     */
    internal val mutableRiskAndFluids = MutableLiveData(RiskAndFluids(0.0, 0.0, 0))
     val riskAndFluids: LiveData<RiskAndFluids> = mutableRiskAndFluids

    private var assessmentOptionsMutable = mutableMapOf<BowelPickerType, RiskFactorItem<BowelPickerType>?>()
    /**
     * Refers to the same map object as assessmentOptionsMutable, so entries that
     * initialiseBowelOptions writes are visible here. Reassigning this var would detach it from
     * that map.
     */
    var assessmentOptions: Map<BowelPickerType, RiskFactorItem<BowelPickerType>?> = assessmentOptionsMutable
     /**
      * Seeded with an empty list for every BowelPickerType at the end of initialiseBowelOptions.
      * isItemAtIndexSelected and clearRiskFactorSelection rely on that seeding through their
      * non-null assertions.
      */
     internal val selectedAssessmentOptions = mutableMapOf<BowelPickerType, MutableList<RiskFactorOption<*>>>()
     /**
      * Taken once when the view model is created and sent as the start time in getUploadModel.
      */
     internal val startDateTime = DateTime.now()
     /**
      * Holds the yes and no strings. getFluidSuggestion picks index 0 or 1 from it.
      */
     internal lateinit var fluidAchieved : Array<String>
     internal lateinit var riskSuggestions : Array<String>

    /**
     * This block must stay below the property initialisers above it, because Kotlin runs
     * initialisers in declaration order and initialiseBowelOptions writes into those maps.
     */
    init {
        initialiseBowelOptions() // initialise the data for the bowel options
    }


     //get items implementation for the multi item picker adapter
    override fun getItems(type: BowelPickerType): List<RiskFactorOption<BowelPickerType>> {
        // A type whose item is null, because its title and score arrays differed in length, shows
        // as an empty list rather than failing.
        return assessmentOptions[type]?.options ?: emptyList()
    }

    override fun isItemAtIndexSelected(type: BowelPickerType, index: Int): Boolean {
        val assessmentRiskFactorItem = assessmentOptions[type]
        // An index past the end of the option list counts as not selected instead of throwing.
        return if (assessmentRiskFactorItem != null && index < assessmentRiskFactorItem.options.size) {
            val selectedOption = assessmentRiskFactorItem.options[index]
            selectedAssessmentOptions[type]!!.contains(selectedOption)
        } else {
            false
        }
    }

     /**
      * Returns the live list stored in the map, so adding to or removing from it changes the
      * selection state directly. A missing entry is created and stored on first access.
      */
     fun getSelectedOptionsForType(type: BowelPickerType): MutableList<RiskFactorOption<*>> {
        return selectedAssessmentOptions[type] ?: ArrayList<RiskFactorOption<*>>().also {
            selectedAssessmentOptions[type] = it
        }
    }

     /**
      * Gives the single or multiple choice rule for each type, and null counts as single.
      * selectRiskFactor appends without checking this rule.
      */
     fun canSelectMultipleOptions(type: BowelPickerType?) =
        when (type) {
            BowelPickerType.CURRENT_MEDICATION -> true
            BowelPickerType.NUTRITIONAL_INTAKE -> true
            BowelPickerType.MOBILITY -> false
            BowelPickerType.MEDICAL_CONDITION -> true
            BowelPickerType.TOILET_HABITS -> false
            null -> false
        }

     /**
      * Returns the five items in a fixed order. It throws if any item is null, which happens when
      * its title and score arrays have different lengths.
      */
     fun getRiskFactorItems() = listOf(
         assessmentOptions[BowelPickerType.CURRENT_MEDICATION]!!,
         assessmentOptions[BowelPickerType.NUTRITIONAL_INTAKE]!!,
         assessmentOptions[BowelPickerType.MOBILITY]!!,
         assessmentOptions[BowelPickerType.MEDICAL_CONDITION]!!,
         assessmentOptions[BowelPickerType.TOILET_HABITS]!!
    )

    /**
     * Choosing an already selected option removes it, so the picker works as an on/off switch per
     * row.
     */
    fun toggleRiskFactorSelection(type: BowelPickerType, position: Int) {
        if (isItemAtIndexSelected(type, position)) {
            deselectRiskFactor(type, position)
        } else {
            selectRiskFactor(type, position)
        }
        updateRiskScore()
    }

    /**
     * Only a null type reaches a missing entry here, because every enum value is seeded. The score
     * is not recomputed, so riskScore keeps its old value until the next update.
     */
    fun clearRiskFactorSelection(type: BowelPickerType?) {
        selectedAssessmentOptions[type]!!.clear()
    }

    internal fun selectRiskFactor(type: BowelPickerType, position: Int) {
        val assessmentItem = assessmentOptions[type]
        // A position outside the option list throws IndexOutOfBoundsException.
        val selectedOption = assessmentItem!!.options[position]
        val optionTypes = getSelectedOptionsForType(type)

        // The contains check stops duplicates, and getSelectionsForPickerType depends on that to
        // give each option its own slot.
        if (!optionTypes.contains(selectedOption)) optionTypes.add(selectedOption)
        updateRiskScore()
    }

    internal fun deselectRiskFactor(type: BowelPickerType, position: Int) {
        val assessmentItem = assessmentOptions[type]
        val selectedOption = assessmentItem!!.options[position]
        val optionTypes = getSelectedOptionsForType(type)

        // Removes the first equal entry only. If the option was not selected, nothing changes and
        // the score is still recomputed.
        val optionToRemoveIndex = optionTypes.indexOf(selectedOption)
        if (optionToRemoveIndex > -1) optionTypes.removeAt(optionToRemoveIndex)
        updateRiskScore()
    }

    /**
     * The copy goes through the data class constructor, so minimumFluidIntake, fluidsScore and
     * totalRiskFactor are rebuilt from the new riskScore. If the LiveData value is null, it stays
     * null.
     */
    internal fun updateRiskScore() {
        val totalScore = getTotalScore()

        mutableRiskAndFluids.value = mutableRiskAndFluids.value?.copy(
            riskScore = totalScore,
        )
    }

     fun getFluidSuggestion(): String {
         val meetsGuidance = riskAndFluids.value?.hasAchievedFluids ?: true
         // Index 0 is used when the fluid minimum is met and index 1 otherwise. With no value the
         // minimum is treated as met.
         return fluidAchieved[if (meetsGuidance) 0 else 1]

     }

     /**
      * Maps the four risk bands to indexes 0 to 3 of the bowel_risk_suggestions array, so that
      * array needs at least four entries. A null value gives an empty string.
      */
     fun getCurrentRiskSuggestion(): String {
         return riskAndFluids.value?.totalRiskFactor?.let { currentError ->
             when (currentError) {
                 TotalRiskFactor.NO_RISK -> riskSuggestions[0]
                 TotalRiskFactor.LOW_RISK -> riskSuggestions[1]
                 TotalRiskFactor.MEDIUM_RISK -> riskSuggestions[2]
                 TotalRiskFactor.HIGH_RISK -> riskSuggestions[3]
                 else -> ""
             }
         } ?: ""

    }

    /**
     * For each type it reads a title array and a score array and stores the resulting item, or
     * null on a length mismatch. It then loads the suggestion strings and seeds empty selection
     * lists.
     */
    internal fun initialiseBowelOptions() {
        (resources.getStringArray(R.array.bowel_current_medication_titles))
            .let { medicationTitles ->
                resources.getIntArray(R.array.bowel_current_medication_scores)
                    .let { medicationScores ->
                        assessmentOptionsMutable[BowelPickerType.CURRENT_MEDICATION] = getRiskFactorItem(
                            type = BowelPickerType.CURRENT_MEDICATION,
                            titles = medicationTitles,
                            scores = medicationScores
                        )
                    }
            }

        (resources.getStringArray(R.array.bowel_nutritional_intake_titles))
            .let { nutritionalTitles ->
                resources.getIntArray(R.array.bowel_nutritional_intake_scores)
                    .let { nutritionalScores ->
                        assessmentOptionsMutable[BowelPickerType.NUTRITIONAL_INTAKE] = getRiskFactorItem(
                            type = BowelPickerType.NUTRITIONAL_INTAKE,
                            titles = nutritionalTitles,
                            scores = nutritionalScores
                        )
                    }
            }

        (resources.getStringArray(R.array.bowel_mobility_titles))
            .let { mobilityTitles ->
                resources.getIntArray(R.array.bowel_mobility_scores)
                    .let { mobilityScores ->
                        assessmentOptionsMutable[BowelPickerType.MOBILITY] = getRiskFactorItem(
                            type = BowelPickerType.MOBILITY,
                            titles = mobilityTitles,
                            scores = mobilityScores
                        )
                    }
            }

        (resources.getStringArray(R.array.bowel_medical_condition_titles))
            .let { medicalConditionTitles ->
                resources.getIntArray(R.array.bowel_medical_condition_scores)
                    .let { medicalConditionScores ->
                        assessmentOptionsMutable[BowelPickerType.MEDICAL_CONDITION] = getRiskFactorItem(
                            type = BowelPickerType.MEDICAL_CONDITION,
                            titles = medicalConditionTitles,
                            scores = medicalConditionScores
                        )
                    }
            }

        (resources.getStringArray(R.array.bowel_toilet_habits_titles))
            .let { toiletTitles ->
                resources.getIntArray(R.array.bowel_toilet_habits_scores)
                    .let { toiletScores ->
                        assessmentOptionsMutable[BowelPickerType.TOILET_HABITS] = getRiskFactorItem(
                            type = BowelPickerType.TOILET_HABITS,
                            titles = toiletTitles,
                            scores = toiletScores
                        )
                    }
            }

        // Indexed by getCurrentRiskSuggestion in the order no, low, medium, high risk.
        riskSuggestions = resources.getStringArray(R.array.bowel_risk_suggestions)

        fluidAchieved = arrayOf(
            resources.getString(R.string.yes),
            resources.getString(R.string.no)
        )
        // Every enum value gets a list, even if its item came out null, so the selection lookups
        // never see a missing type.
        BowelPickerType.values().forEach {
            selectedAssessmentOptions[it] = ArrayList()
        }
    }

    /**
     * The score at index i belongs to the title at index i, and i becomes the option position. For
     * example, three titles with three scores give positions 0, 1 and 2, while three titles with
     * two scores give null.
     */
    internal fun getRiskFactorItem(
        type: BowelPickerType,
        titles: Array<String>,
        scores: IntArray
    ): RiskFactorItem<BowelPickerType>? {
        val riskFactorHandoutTitle = type.value
        val entriesList = ArrayList<RiskFactorOption<BowelPickerType>>()

        return when (titles.size == scores.size) {
            true -> {
                titles.forEachIndexed { index, title ->
                    entriesList.add(
                        RiskFactorOption(
                            type = type,
                            position = index,
                            title = title,
                            description = null,
                            score = scores[index]
                        )
                    )
                }
                // isMultiSelect is always false here, whatever canSelectMultipleOptions says for
                // the type.
                RiskFactorItem(
                    type = type,
                    title = riskFactorHandoutTitle,
                    description = null,
                    isMultiSelect = false,
                    options = entriesList
                )
            }
            else -> null
        }
    }


    /**
     * Storing the new weight first lets updateRiskScore read the matching fluidsScore. For
     * example, a weight of 70 gives a minimum of 70 × 30 = 2100, so an intake of 1500 adds 5 to
     * the total. The score is recomputed even when the weight is unchanged.
     */
    fun setWeight(weight: Double) {
        if (mutableRiskAndFluids.value?.weight != weight)
            mutableRiskAndFluids.value = mutableRiskAndFluids.value?.copy(weight = weight)
        updateRiskScore()
    }

    /**
     * Aid, like the other yes/no flags below, does not feed into any score, so no recompute is
     * done. The non-null assertion throws if riskAndFluids holds null.
     */
    fun setAid(value: Boolean) {
        if (value == mutableRiskAndFluids.value?.isAid)
            return
        mutableRiskAndFluids.value = mutableRiskAndFluids.value!!.copy(
            isAid = value
        )
    }

    /**
     * The fluid intake is compared against minimumFluidIntake, so changing it can move fluidsScore
     * between 0 and 5 and shift the total.
     */
    fun setActualFluidIntake(value: Double) {
        if (mutableRiskAndFluids.value?.actualFluidIntake != value)
            mutableRiskAndFluids.value = mutableRiskAndFluids.value?.copy(
                actualFluidIntake = value
            )
        updateRiskScore()
    }

    fun setDiarrhoea(value: Boolean) {
        if (value == mutableRiskAndFluids.value?.isDiarrhoea)
            return
        mutableRiskAndFluids.value = mutableRiskAndFluids.value!!.copy(
            isDiarrhoea = value
        )
    }

    fun setConstipation(value: Boolean) {
        if (value == mutableRiskAndFluids.value?.isConstipation)
            return
        mutableRiskAndFluids.value = mutableRiskAndFluids.value!!.copy(
            isConstipation = value
        )
    }

    fun setFaecalIncontinence(value: Boolean) {
        if (value == mutableRiskAndFluids.value?.isFaecalIncontinence)
            return
        mutableRiskAndFluids.value = mutableRiskAndFluids.value!!.copy(
            isFaecalIncontinence = value
        )
    }

    fun setLaxative(value: Boolean) {
        if (value == mutableRiskAndFluids.value?.isLaxative)
            return
        mutableRiskAndFluids.value = mutableRiskAndFluids.value!!.copy(
            isLaxative = value
        )
    }

    /**
     * Toilet habits are not required here, while the other four types need at least one selection
     * each.
     */
    fun allDetailsFilled() = getSelectedOptionsForType(BowelPickerType.CURRENT_MEDICATION).isNotEmpty() &&
            getSelectedOptionsForType(BowelPickerType.NUTRITIONAL_INTAKE).isNotEmpty() &&
            getSelectedOptionsForType(BowelPickerType.MOBILITY).isNotEmpty() &&
            getSelectedOptionsForType(BowelPickerType.MEDICAL_CONDITION).isNotEmpty()


    /**
     * Replaces the whole SupportingData, so both fields must be given together. For example,
     * FEMALE at age 70 scores 3 for gender plus 4 for age.
     */
    fun setAgeAndGender(
        gender: Gender,
        age: Int
    ) {
        mutableSupportingData.value = SupportingData(
            age = age,
            gender = gender
        )
        updateRiskScore()
    }

    /**
     * An empty list sums to 0, so a type with nothing selected adds nothing to the total.
     */
    internal fun sum(options: List<RiskFactorOption<*>>): Int {
        var total = 0
        for (option in options) {
            total += option.score
        }
        return total
    }

    internal fun getScoreForRiskFactorType(type: BowelPickerType): Int {
        return sum(getSelectedOptionsForType(type))
    }

    internal fun getCurrentMedicationScore() = getScoreForRiskFactorType(BowelPickerType.CURRENT_MEDICATION)

    internal fun getNutritionalIntakeScore() = getScoreForRiskFactorType(BowelPickerType.NUTRITIONAL_INTAKE)

    internal fun getMobilityScore() = getScoreForRiskFactorType(BowelPickerType.MOBILITY)

    internal fun getMedicalConditionScore() = getScoreForRiskFactorType(BowelPickerType.MEDICAL_CONDITION)

    internal fun getToiletAbilityScore() = getScoreForRiskFactorType(BowelPickerType.TOILET_HABITS)

    // each selected option becomes a label at its position in the selection list
    @Suppress("UNCHECKED_CAST")
    internal fun getSelectionsForPickerType(bowelPickerType: BowelPickerType): Array<RiskScoreAndLabel> {
        // Each option is unique in this list because selectRiskFactor skips duplicates, so indexOf
        // returns a distinct slot for every option.
        val selectedOptions = getSelectedOptionsForType(bowelPickerType)
        val labels = arrayOfNulls<RiskScoreAndLabel>(selectedOptions.size)
        for (option in selectedOptions) {
            labels[selectedOptions.indexOf(option)] = RiskScoreAndLabel(option.score, option.title)
        }
        // After the loop every slot holds a value, so the unchecked cast does not leave nulls.
        return labels as Array<RiskScoreAndLabel>
    }

    internal fun getMedicationSelections() = getSelectionsForPickerType(BowelPickerType.CURRENT_MEDICATION)

    internal fun getNutritionalIntakeSelections() = getSelectionsForPickerType(BowelPickerType.NUTRITIONAL_INTAKE)

    internal fun getMobilitySelections() = getSelectionsForPickerType(BowelPickerType.MOBILITY)

    internal fun getMedicalConditionSelections() = getSelectionsForPickerType(BowelPickerType.MEDICAL_CONDITION)

    internal fun getToiletHabitSelections() = getSelectionsForPickerType(BowelPickerType.TOILET_HABITS)

    /**
     * Pairs the chosen labels with the summed score of the same type. The same pattern is used for
     * the four methods below.
     */
    fun getCurrentMedication(): SelectionsTotalScore {
        val labels = getMedicationSelections()
        return SelectionsTotalScore(listOf(*labels), getCurrentMedicationScore())
    }

    fun getNutritionalIntake(): SelectionsTotalScore {
        val labels = getNutritionalIntakeSelections()
        return SelectionsTotalScore(listOf(*labels), getNutritionalIntakeScore())
    }

    fun getMobility(): SelectionsTotalScore {
        val labels = getMobilitySelections()
        return SelectionsTotalScore(listOf(*labels), getMobilityScore())
    }

    fun getMedicalCondition(): SelectionsTotalScore {
        val labels = getMedicalConditionSelections()
        return SelectionsTotalScore(listOf(*labels), getMedicalConditionScore())
    }

    fun getGoingToTheToilet(): SelectionsTotalScore {
        val labels = getToiletHabitSelections()
        return SelectionsTotalScore(listOf(*labels), getToiletAbilityScore())
    }

    /**
     * For example, age 70 gives the label from R.string.the_sixties followed by " (70)" with a
     * score of 4. This throws if supportingData holds null.
     */
    internal fun getAgeScoreAndSelections(): SelectionsTotalScore {
        val labels = arrayOf(
            RiskScoreAndLabel(
                supportingData.value!!.ageScore,
                getAgeTextFromValue(resources, supportingData.value!!.age)
            )
        )
        return SelectionsTotalScore(listOf(*labels), supportingData.value!!.ageScore)
    }

    internal fun getGenderScoreAndSelections(): SelectionsTotalScore {
        val labels = arrayOf(
            RiskScoreAndLabel(
                supportingData.value!!.genderScore,
                getGenderTextFromValue(supportingData.value!!.gender)
            )
        )
        return SelectionsTotalScore(listOf(*labels), supportingData.value!!.genderScore)
    }

    /**
     * Genders other than MALE and FEMALE fall back to their raw value text instead of a resource
     * string.
     */
    internal fun getGenderTextFromValue(gender: Gender): String {
        return when (gender) {
            Gender.MALE -> resources.getString(R.string.gender_male)
            Gender.FEMALE -> resources.getString(R.string.gender_female)
            else -> gender.value
        }
    }

    internal fun getFluidsScoreAndSelections(): SelectionsTotalScore {
        val labels = arrayOf(
            RiskScoreAndLabel(
                riskAndFluids.value!!.fluidsScore,
                getFluidsTextFromValue()
            )
        )
        return SelectionsTotalScore(listOf(*labels), riskAndFluids.value!!.fluidsScore)
    }

    /**
     * For example, an unmet minimum gives "5. " followed by the string from R.string.no.
     */
    internal fun getFluidsTextFromValue(): String {
        return "${riskAndFluids.value!!.fluidsScore}. ${getFluidSuggestion()}"
    }

    /**
     * Worked example: medication options scoring 2 and 3, nutrition 1, mobility 2, medical 0,
     * toilet 1, a female (3) aged 70 (4) and an unmet fluid minimum (5) add up to 21, which is
     * LOW_RISK.
     */
    internal fun getTotalScore(): Int {
        // calculate the total score based on the supporting data and passed option values
        var finalScore = 0

        finalScore += getCurrentMedicationScore()
        finalScore += getNutritionalIntakeScore()
        finalScore += getMobilityScore()
        finalScore += getMedicalConditionScore()
        finalScore += getToiletAbilityScore()
        finalScore += supportingData.value!!.genderScore
        finalScore += supportingData.value!!.ageScore
        finalScore += riskAndFluids.value!!.fluidsScore

        return finalScore
    }

     /**
      * The total is recomputed from the current selections, while the risk label comes from the
      * stored riskScore. The two match only if updateRiskScore has run since the last selection
      * change.
      */
     fun getUploadModel(
        taskType : ResidentialTaskType,
        taskId : String,
        images : List<ImagesUploadModel>?
    ): BowelAssessmentTask {

        // The minimum intake is floored, so a weight of 70.25 gives 2107.5, which is sent as 2107.
        // A null riskAndFluids value throws IllegalArgumentException.
        return riskAndFluids.value?.let {
           BowelAssessmentTask(
                taskType,
                taskId,
                startDateTime,
                DateTimeUtils.now(),
                it.actualFluidIntake,
                it.weight,
                floor(it.minimumFluidIntake).toInt(),
                it.isDiarrhoea,
                it.isConstipation,
                it.isAid,
                it.isLaxative,
                it.isFaecalIncontinence,
                getTotalScore(),
                getMobility(),
                getAgeScoreAndSelections(),
                getCurrentMedication(),
                getFluidsScoreAndSelections(),
                getGoingToTheToilet(),
                getGenderScoreAndSelections(),
                getMedicalCondition(),
                getNutritionalIntake(),
                resources.getString(it.totalRiskFactor.resourceId),
                images
            )
        } ?: throw  IllegalArgumentException("Required value was null.")
    }

    // -------------------------------------------------------------------------
    // region Data classes

    data class RiskAndFluids(
        val weight: Double,
        val actualFluidIntake: Double,
        val riskScore: Int,
        val isLaxative : Boolean = false,
        val isDiarrhoea : Boolean = false,
        val isConstipation  : Boolean = false,
        val isFaecalIncontinence : Boolean = false,
        val isAid : Boolean = false
    ) {
        /**
         * All values below are computed once, at construction. This is why every setter replaces
         * the object through copy instead of changing fields.
         */
        internal val mlPerKgOfBodyWeight = 30.0
        /**
         * A weight of zero or less gives a minimum of 0.0, so any intake of 0 or more counts as
         * met.
         */
        val minimumFluidIntake = if (weight > 0) weight.times(mlPerKgOfBodyWeight) else 0.0
        val hasAchievedFluids = actualFluidIntake >= minimumFluidIntake
        val fluidsScore = if (hasAchievedFluids) 0 else 5
        val totalRiskFactor = scoreToFactor(riskScore)
    }

    data class SupportingData(
        val gender: Gender = Gender.UNKNOWN,
        val age: Int = 0
    ) {
        /**
         * Every gender other than MALE, including the default UNKNOWN, adds 3 points.
         */
        val genderScore = when (gender) {
            Gender.MALE -> 0
            else -> 3
        }
        val ageScore = getAgeScoreForAge(age)
    }



    companion object {
        /* A score of:
        0-9 = No Risk,
        10-29 = Low Risk,
        30-39 = Medium Risk,
        40+ = High Risk.*/
        internal fun scoreToFactor(riskScore: Int) = when {
            // For example, 29 falls in LOW_RISK and 30 falls in MEDIUM_RISK, because each check is
            // an exclusive upper bound.
            riskScore < 10 -> TotalRiskFactor.NO_RISK
            riskScore < 30 -> TotalRiskFactor.LOW_RISK
            riskScore < 40 -> TotalRiskFactor.MEDIUM_RISK
            else -> TotalRiskFactor.HIGH_RISK
        }


        internal fun getAgeTextFromValue(
            resources: Resources,
            age: Int
        ): String {
            // The age bands match getAgeScoreForAge, because for an Int the check age <= 64 there
            // is the same as age < 65 here.
            val ageRange = when {
                age < 50 -> resources.getString(R.string.under_50)
                age < 65 -> resources.getString(R.string.the_fifties)
                age < 80 -> resources.getString(R.string.the_sixties)
                else -> resources.getString(R.string.over_eighty)
            }

            // For example, age 45 gives the R.string.under_50 text followed by " (45)".
            return "$ageRange ($age)"
        }

        internal fun getAgeScoreForAge(age: Int) = when {
            age < 50 -> 0 // below 50, 0 points
            age <= 64 -> 3 // 50-64, 3 points
            age < 80 -> 4 // 65-79, 4 points
            else -> 5 // 80 and over, 5 points
        }
    }

    // endregion Data classes
    // -------------------------------------------------------------------------

}
