/*
 * Keeps the state of a falls-risk screening form. At construction it builds each risk factor's
 * option list from Android string and int array resources. It then records which options the user
 * has checked and sums their scores into a total, which falls into a low, moderate or high band,
 * and packs the result into an upload model. The list adapter reads options through the
 * DataProvider methods. getTitleForRiskFactorType stores the checked options and pushes a fresh
 * Summary to the LiveData. The init block must fill assessmentOptions and an empty selection for
 * each type before any getter runs, because most lookups use !!.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapping.DateTimeUtils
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FallsRiskTask
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.RiskFactorType
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.RiskFactorType.*
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.ListMultiItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorItem
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorOption
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import org.joda.time.DateTime

class FallsScreeningViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    internal var resources: Resources,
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
), ListMultiItemPickerRecyclerViewAdapter.DataProvider<RiskFactorType> {

    /**
     * Written only from getTitleForRiskFactorType, so observers of summary see nothing until the
     * first risk factor title is requested.
     */
    internal val mutableSummary = MutableLiveData<Summary>()
    val summary: LiveData<Summary> = mutableSummary
    /**
     * Captured once, when the view model is constructed, and sent as the task's start time by
     * getUploadModel.
     */
    internal val startDateTime = DateTime.now()

    /**
     * Only six types must have at least one selection; SEX, AGE, MEDICAL_HISTORY, MEDICATION and
     * OTHER_FACTORS are not checked. Each !! relies on initialiseFallsRiskOptions having stored an
     * empty list for that type.
     */
    fun allDetailsFilled(): Boolean {
        val mobilityOptions = getSelectedRiskFactorOptions(MOBILITY)
        val gaitOptions = getSelectedRiskFactorOptions(GAIT)
        val fallsHistoryOptions = getSelectedRiskFactorOptions(FALLS_HISTORY)
        val mentalStateOptions = getSelectedRiskFactorOptions(MENTAL_STATE)
        val eliminationOptions = getSelectedRiskFactorOptions(ELIMINATION)
        val sensoryImpairmentOptions = getSelectedRiskFactorOptions(SENSORY_IMPAIRMENT)
        return when {
            mobilityOptions!!.isEmpty() -> false
            gaitOptions!!.isEmpty() -> false
            fallsHistoryOptions!!.isEmpty() -> false
            mentalStateOptions!!.isEmpty() -> false
            eliminationOptions!!.isEmpty() -> false
            sensoryImpairmentOptions!!.isEmpty() -> false
            else -> true
        }
    }

    /**
     * Set at the end of initialiseFallsRiskOptions, which init calls, so reading it before then
     * would throw.
     */
    internal lateinit var assessmentOptions: Map<RiskFactorType, RiskFactorItem<RiskFactorType>>

    /**
     * Assigned in the init block just before initialiseFallsRiskOptions runs, because that method
     * writes an empty list per type into this map.
     */
    internal val selectedOptions : MutableMap<RiskFactorType, List<RiskFactorOption<*>>>

    init {
        selectedOptions = mutableMapOf()
        initialiseFallsRiskOptions()
    }

    /**
     * Returns 0 when the type has no item, so only an empty selection then passes validation.
     * Single-choice types allow 1. The others allow as many as they have options, so a MEDICATION
     * item with 4 options allows 4.
     */
    fun calculateAllowedNumberOfSelectedOptionsForType(type: RiskFactorType): Int {
        val riskFactorItem = getRiskFactorItem(type) ?: return 0
        val optionCount = riskFactorItem.options.size
        return when (type) {
            FALLS_HISTORY, MEDICAL_HISTORY, MEDICATION, MENTAL_STATE, SENSORY_IMPAIRMENT, OTHER_FACTORS -> optionCount
            SEX, AGE, MOBILITY, GAIT, ELIMINATION -> 1
        }
    }

    /**
     * Splits the types the same way as calculateAllowedNumberOfSelectedOptionsForType, but decides
     * by type alone, not by the item's isMultiSelect flag.
     */
    fun canSelectMultipleOptions(riskFactorType: RiskFactorType): Boolean {
        return when(riskFactorType) {
            MOBILITY, GAIT, ELIMINATION, SEX, AGE -> false
            MENTAL_STATE, FALLS_HISTORY, OTHER_FACTORS, MEDICATION, MEDICAL_HISTORY, SENSORY_IMPAIRMENT -> true
        }
    }

    fun getSelectedRiskFactorOptions(type: RiskFactorType): List<RiskFactorOption<*>>? {
        return selectedOptions[type]
    }

    fun getRiskFactorItem(type: RiskFactorType) : RiskFactorItem<RiskFactorType>? {
        return assessmentOptions[type]
    }

    /**
     * Besides returning display text, this stores the checked options and recomputes the Summary.
     * If more options are checked than the type allows, the store is refused and the old selection
     * is kept. The summary is still rebuilt, and the returned text still lists every checked
     * option.
     */
    fun getTitleForRiskFactorType(riskFactorType: RiskFactorType): String {
        val options = getRiskFactorItem(riskFactorType)!!
        val optionsList = options.options
        val selectedOptions = getSelectedOptions(options)
        setSelectedRiskFactorOption(riskFactorType, selectedOptions)
        mutableSummary.value = Summary(
            score = getTotalScore(),
            title = getCurrentRiskTitle(),
            description = getCurrentRiskDescription(),
            riskColor = getCurrentRiskColor()
        )
        return getUpdatedRiskFactors(optionsList)
    }

    /**
     * Sums over every enum value; types with no stored selection add 0 through
     * getScoreForRiskFactorType.
     */
    fun getTotalScore(): Int {
        return RiskFactorType.values().fold(0) { partialSum, element ->
            partialSum + getScoreForRiskFactorType(element)
        }
    }

    /**
     * A null entry and an empty list both give 0; for example, selected options scoring 2 and 3
     * give 5.
     */
    fun getScoreForRiskFactorType(type: RiskFactorType): Int {
        val options = getSelectedRiskFactorOptions(type)
        return options?.fold(0) { partialSum, element ->
            partialSum + element.score
        } ?: 0
    }

    /**
     * The bands are below 10, 10 to 16, and 17 or more; a total of 12 resolves to the moderate
     * label. The same thresholds are repeated in the colour, description and title methods below,
     * so a change to one band must be made in all four.
     */
    internal fun getCurrentOutcome(): String {
        val totalScore = getTotalScore()
        return when {
            totalScore < 10 -> resources.getString(TotalRiskFactor.LOW_RISK.resourceId)
            totalScore < 17 -> resources.getString(TotalRiskFactor.MODERATE_RISK.resourceId)
            else -> resources.getString(TotalRiskFactor.HIGH_RISK.resourceId)
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour value, so callers must resolve it
     * themselves.
     */
    internal fun getCurrentRiskColor(): Int {
        val totalScore = getTotalScore()
        return when {
            totalScore < 10 -> R.color.riskGreen
            totalScore < 17 -> R.color.riskYellow
            else -> R.color.riskRed
        }
    }

    internal fun getCurrentRiskDescription(): Int {
        val totalScore = getTotalScore()
        return when {
            totalScore < 10 -> R.string.falls_risk_a_description
            totalScore < 17 -> R.string.falls_risk_b_description
            else -> R.string.falls_risk_c_description
        }
    }

    internal fun getCurrentRiskTitle(): Int {
        val totalScore = getTotalScore()
        return when {
            totalScore < 10 -> R.string.falls_risk_a_title
            totalScore < 17 -> R.string.falls_risk_b_title
            else -> R.string.falls_risk_c_title
        }
    }

    /**
     * Joins the titles of checked options in list order with the platform line separator. The
     * separator starts empty, so no leading break appears; checked "A" and "C" give "A", a line
     * break, then "C". If nothing is checked, the R.string.any text is returned instead.
     */
    internal fun getUpdatedRiskFactors(options: List<RiskFactorOption<RiskFactorType>>): String {
        var optionsString = ""
        var seperator = ""
        options.forEach {
            if (it.isChecked) {
                optionsString += seperator + it.title
                seperator = System.lineSeparator()
            }
        }
        if (optionsString.isEmpty()) {
            optionsString = resources.getString(R.string.any)
        }
        return optionsString
    }

    /**
     * Builds one slot per stored selection, each holding that option's score and title. The !!
     * requires an entry for the type, which init provides for each type it created.
     */
    internal fun getSelectionsForRiskFactorType(riskFactorType: RiskFactorType): Array<RiskScoreAndLabel?> {
        val selections = getSelectedRiskFactorOptions(riskFactorType)!!
        // The array is created with one slot per selection, so an empty selection yields an empty
        // array.
        val mostRelevantValues = Array<RiskScoreAndLabel?>(selections.size) { null }
        selections.forEach { option ->
            mostRelevantValues[selections.indexOf(option)] = RiskScoreAndLabel(option.score,option.title)
        }
        return mostRelevantValues
    }

    /**
     * Spreads the array into a list and pairs it with the summed score, giving the per-type
     * section of the upload model.
     */
    internal fun getScoreAndSelections(riskFactorType: RiskFactorType): SelectionsTotalScore {
        val optionSelections = listOf(*getSelectionsForRiskFactorType(riskFactorType))
        return SelectionsTotalScore(
            optionSelections, getScoreForRiskFactorType(riskFactorType)
        )
    }

    /**
     * title and description are string resource ids and riskColor is a colour resource id, all
     * chosen from the same total score.
     */
    data class Summary(
        val score: Int,
        @StringRes val title: Int,
        @StringRes val description: Int,
        val riskColor: Int
    )

    /**
     * Returns whether the list was stored; on false the previous selection for the type stays
     * unchanged.
     */
    fun setSelectedRiskFactorOption(type: RiskFactorType, options: List<RiskFactorOption<*>>): Boolean {
        return if (validateOptionsForType(type, options)) {
            selectedOptions[type] = options
            true
        } else {
            false
        }
    }

    /**
     * An empty list always passes, since the allowed count is never negative.
     */
    fun validateOptionsForType(type: RiskFactorType, options: List<RiskFactorOption<*>>): Boolean {
        return options.size <= calculateAllowedNumberOfSelectedOptionsForType(type)
    }


    /**
     * Gives the adapter an empty list for a type with no item rather than failing.
     */
    override fun getItems(type: RiskFactorType): List<RiskFactorOption<RiskFactorType>> {
        return assessmentOptions.get(type)?.options ?: listOf()
    }

    /**
     * Collects checked options in their list order; the argument must not be null because of the
     * !!.
     */
    internal fun getSelectedOptions(optionsList: RiskFactorItem<RiskFactorType>?): List<RiskFactorOption<*>> {
        val selectedOptions = mutableListOf<RiskFactorOption<*>>()
        optionsList!!.options.forEach {
            if (it.isChecked) {
                selectedOptions.add(it)
            }
        }
        return selectedOptions
    }

    /**
     * Throws if the type has no item or the index is outside its options list.
     */
    override fun isItemAtIndexSelected(riskType: RiskFactorType, index: Int): Boolean {
        return getRiskFactorItem(riskType)!!.options[index].isChecked
    }

    // Builds one item per risk factor title, with options only when entries and scores line up
    internal fun initialiseFallsRiskOptions() {
        // Built in a local map and assigned to assessmentOptions only at the end, so the lateinit
        // field is set in one step.
        val items = mutableMapOf<RiskFactorType, RiskFactorItem<RiskFactorType>>()
        val riskFactorTitles = resources.getStringArray(R.array.falls_risk_options_titles)

        var currentType : RiskFactorType
        // Titles are matched to types by position: title i belongs to RiskFactorType.values()[i],
        // so the titles array must follow the enum's declaration order. Titles past the enum count
        // are skipped, and a shorter array leaves later types with no item and no selection entry.
        riskFactorTitles.forEachIndexed { index, title ->
            if (index < RiskFactorType.values().size) {
                val options = mutableListOf<RiskFactorOption<RiskFactorType>>()
                currentType = RiskFactorType.values()[index]
                // Each type reads its own pair of arrays: display entries, and the integer scores
                // at the same positions.
                val details = when(currentType) {
                    SEX -> Pair(resources.getStringArray(R.array.sex_detail_entries), resources.getIntArray(R.array.sex_detail_values))
                    AGE -> Pair(resources.getStringArray(R.array.age_detail_entries), resources.getIntArray(R.array.age_detail_values))
                    MOBILITY -> Pair(resources.getStringArray(R.array.mobility_detail_entries), resources.getIntArray(R.array.mobility_detail_values))
                    GAIT -> Pair(resources.getStringArray(R.array.gait_detail_entries), resources.getIntArray(R.array.gait_detail_values))
                    ELIMINATION -> Pair(resources.getStringArray(R.array.elimination_detail_entries), resources.getIntArray(R.array.elimination_detail_values))
                    FALLS_HISTORY -> Pair(resources.getStringArray(R.array.falls_history_detail_entries), resources.getIntArray(R.array.falls_history_detail_values))
                    MEDICAL_HISTORY -> Pair(resources.getStringArray(R.array.medical_history_detail_entries), resources.getIntArray(R.array.medical_history_detail_values))
                    MENTAL_STATE -> Pair(resources.getStringArray(R.array.mental_state_detail_entries), resources.getIntArray(R.array.mental_state_detail_values))
                    SENSORY_IMPAIRMENT -> Pair(resources.getStringArray(R.array.sensory_impairment_detail_entries), resources.getIntArray(R.array.sensory_impairment_detail_values))
                    MEDICATION -> Pair(resources.getStringArray(R.array.medication_detail_entries), resources.getIntArray(R.array.medication_detail_values))
                    OTHER_FACTORS -> Pair(resources.getStringArray(R.array.other_factors_detail_entries), resources.getIntArray(R.array.other_factors_detail_values))
                }
                var score = details.second
                // Scores are paired by index, so entries[1] gets values[1]. When the lengths
                // differ, no options are added, and the type shows an empty list worth 0.
                if (score.size == details.first.size) {
                    details.first.forEachIndexed { riskFactorIndex, riskFactorSelectionTitle ->
                        options.add(
                            RiskFactorOption(
                                type = currentType,
                                position = riskFactorIndex,
                                title = riskFactorSelectionTitle,
                                description = "",
                                score = score[riskFactorIndex]
                            )
                        )
                    }
                }
                // Every item is flagged multi-select here; the limits actually enforced come from
                // calculateAllowedNumberOfSelectedOptionsForType.
                items[currentType] = (RiskFactorItem(
                    type = currentType,
                    title = title,
                    description = "",
                    options = options,
                    isMultiSelect = true
                ))
                // Seeds an empty selection so that the !! lookups in allDetailsFilled and
                // getSelectionsForRiskFactorType find an entry before the user picks anything.
                selectedOptions[currentType] = listOf()
            }
        }
        assessmentOptions = items
    }
    /**
     * Reads the current selections for all eleven types, and each needs a stored entry because of
     * the !! in getSelectionsForRiskFactorType. The start time is the construction time and the
     * end time is taken at the call. The outcome is the resolved band label for the current total.
     */
    fun getUploadModel(taskType: ResidentialTaskType, taskId: String, images: List<ImagesUploadModel>?): FallsRiskTask {
        return FallsRiskTask(
            taskType,
            taskId = taskId,
            startTime = startDateTime,
            endTime = DateTimeUtils.now2(),
            mentalState = getScoreAndSelections(MENTAL_STATE),
            gait = getScoreAndSelections(GAIT),
            age = getScoreAndSelections(AGE),
            elimination = getScoreAndSelections(ELIMINATION),
            fallsHistory = getScoreAndSelections(FALLS_HISTORY),
            mobility = getScoreAndSelections(MOBILITY),
            otherFactors = getScoreAndSelections(OTHER_FACTORS),
            medicalHistory = getScoreAndSelections(MEDICAL_HISTORY),
            sensoryImpairment = getScoreAndSelections(SENSORY_IMPAIRMENT),
            medication = getScoreAndSelections(MEDICATION),
            sex = getScoreAndSelections(SEX),
            totalScore = getTotalScore(),
            outcome = getCurrentOutcome(),
            images = images
        )
    }
}
