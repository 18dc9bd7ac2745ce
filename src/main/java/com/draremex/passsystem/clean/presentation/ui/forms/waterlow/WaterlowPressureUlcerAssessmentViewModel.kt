/*
 * Runs a Waterlow pressure ulcer risk form: it builds pickers of scored options from string and
 * int resource arrays, records the user's selections and the customer's weight, height, age and
 * sex, adds them into a total score, and maps that total to a risk band, colour and label.
 * Everything lives in one WaterlowFormViewModelState object held in SavedStateHandle. Setters
 * change that object in place, and setState publishes it again to observers. The usual flow is
 * setup, then onFormDataRetrieved, then togglePickerItemSelection and updatePickerItemUI while the
 * user edits. validateAndSend then builds a WaterlowPressureTask and posts it through the
 * scheduled or the ad hoc use case, and the outcome is reported through mutablePostTaskState.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mapping.DateTimeUtils
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.logic.forms.Gender
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapperClean
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.domain.model.forms.HasLostWeightSurveyResult
import com.draremex.passsystem.clean.domain.model.forms.RequiredFormParam
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.forms.RiskScoreAndLabel
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore
import com.draremex.passsystem.clean.domain.model.forms.WaterlowFormSupportingData
import com.draremex.passsystem.clean.domain.model.forms.WaterlowPressureTask
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostTaskState
import com.draremex.passsystem.clean.utils.android.round
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID
import kotlin.math.pow
import org.joda.time.DateTime
import org.joda.time.Period

class WaterlowPressureUlcerAssessmentViewModel(
    savedStateHandle: SavedStateHandle,
    getDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapperClean,
    private val postWaterlowFormUseCase: PostWaterlowFormUseCase,
    private val postAdHocWaterlowFormUseCase: PostWaterlowFormAdHocUseCase,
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
    getDataUseCase,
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
),
    ListWaterlowPickerRecyclerViewAdapter.DataProvider {

    // Drives the waiting overlay. showLoading sets it to true, while hideLoading and the post
    // success and error handlers set it back to false.
    val waitOverlayVisibilityLiveData = MutableLiveData<Boolean>(false)

    // Backed by SavedStateHandle under a fixed key, so a recreated view model gets the earlier
    // state back. The init block checks whether that restored state already has options.
    val formState = savedStateHandle.getLiveData<WaterlowFormViewModelState>(
        "WaterlowPressureUlcerAssessmentViewModelState"
    )

    /**
     * TESTS ONLY. Added to the total score to simulate score changes.
     */
    @VisibleForTesting
    var mockScoreAdditionForTesting: Int = 0

    // Writes the height directly. It neither recalculates the displayed BMI nor publishes the
    // state.
    fun setHeightTestOnly(heightInMeters: Double) {
        getState().height = heightInMeters
    }

    @VisibleForTesting
    fun getBMIScoreForBMI(bmi: Double): Int = when {
        bmi <= 0 -> 0
        bmi < 20 -> 3
        bmi < 25 -> 0
        bmi < 30 -> 1
        else -> 2
    }

    @VisibleForTesting
    fun setAge(dateOfBirth: String?) {
        // Unparseable or null text yields age 0, which selects no AGE option.
        val ageFromDOB = getAgeFromDob(dateOfBirth)
        setAge(ageFromDOB)
    }

    // The first updatePickerItemUI call publishes a state object, so later getState calls share
    // that object. Options are built only when none were restored, and existing selections are
    // kept at this point.
    init {
        updateAllPickerItemUI()

        if(getState().assessmentOptions.isEmpty()) {
            initialiseWaterlowOptions(resources, false)
        }
    }

    // When weight loss is answered YES, the eating-poorly answer is not needed but at least one
    // MUST option is. For any other answer, eatingPoorly must be non-null and MUST is ignored.
    // Skin type, continence and mobility each need at least one selection. The !! calls need
    // selection lists for these types, which the init block and setup create.
    fun allRequiredDetailsFilled(): Boolean {
        val mustSelectedOptions = getSelectedRiskFactorOptions(WaterlowPickerType.MUST)
        val skinTypeSelectedOptions =
            getSelectedRiskFactorOptions(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS)
        val continenceSelectedOptions = getSelectedRiskFactorOptions(WaterlowPickerType.CONTINENCE)
        val mobilitySelectedOptions = getSelectedRiskFactorOptions(WaterlowPickerType.MOBILITY)

        val hasLostWeightRecently = getState().hasLostWeightRecently == HasLostWeightSurveyResult.YES

        val isEatingPoorlyFilled = hasLostWeightRecently || getState().eatingPoorly != null
        val isMustFilled = !hasLostWeightRecently || mustSelectedOptions!!.isNotEmpty()

        return isEatingPoorlyFilled &&
                isMustFilled &&
                skinTypeSelectedOptions!!.isNotEmpty() &&
                continenceSelectedOptions!!.isNotEmpty() &&
                mobilitySelectedOptions!!.isNotEmpty()
    }

    // Serves the picker adapter. It returns the live option list for the type.
    override fun getItems(type: WaterlowPickerType): List<RiskFactorOptionWaterlow> =
        getOptionsForType(type)

    // Returns false when the type has no selection list, no item, or the index is past the end.
    // Selection is checked by list membership of the option at that index.
    override fun isItemAtIndexSelected(type: WaterlowPickerType, index: Int): Boolean {
        val state = getState()
        val selectedOptionsForType = state.selectedAssessmentOptions[type] ?: return false
        val option = state.assessmentOptions[type]

        return option?.options?.let { options ->
            index < options.size && selectedOptionsForType.contains(options[index])
        } ?: false
    }

    // Pairs titles and scores by index into options numbered from 0. Returns null when the two
    // resource arrays differ in length. The picker type's value must be non-null.
    private fun createRiskFactorItem(
        pickerType: WaterlowPickerType,
        titles: Array<String>,
        scores: IntArray,
        isMultiSelect: Boolean
    ): RiskFactorItemWaterlow? {
        val riskFactorText = pickerType.value
        var riskFactorItem: RiskFactorItemWaterlow? = null

        val options = ArrayList<RiskFactorOptionWaterlow>()
        if (titles.size == scores.size) {
            for (i in titles.indices) {
                options.add(
                    RiskFactorOptionWaterlow(
                        pickerType,
                        i,
                        titles[i],
                        null,
                        scores[i]
                    )
                )
            }
            riskFactorItem = RiskFactorItemWaterlow(
                pickerType,
                riskFactorText!!,
                null,
                options,
                isMultiSelect
            )
        }

        return riskFactorItem
    }

    // Removes the option at the index from the type's selections. Nothing happens if the type has
    // no item or the option is not selected.
    private fun deselectRiskFactor(pickerType: WaterlowPickerType, index: Int) {
        val riskFactorItem = getState().assessmentOptions[pickerType] ?: return
        val option = riskFactorItem.options[index]

        val selectedOptionsForType = getSelectedOptionsForType(pickerType)
        val riskFactorValueIndex = selectedOptionsForType.indexOf(option)
        if (riskFactorValueIndex > -1) {
            selectedOptionsForType.removeAt(riskFactorValueIndex)
        }
    }

    // Clears every selection for the type, creating an empty list first if none exists.
    fun deselectRiskFactor(
        type: WaterlowPickerType
    ) {
        getSelectedOptionsForType(type).clear()
    }

    @ColorRes
    fun getBMIColor(): Int = getBMIColor(getBMIScore())

    // Divides weight by the square of height, so height must be in metres. For example, 70 / 1.75²
    // = 22.857142..., floored to six decimals gives 22.857142. Any exception or a NaN result, as
    // with 0 / 0, becomes 0.0.
    fun calculateBMI(weight: Double, height: Double): Double {
        val bmi = try {
            (weight / height.pow(2)).round(6, RoundingMode.FLOOR)
        } catch (e: Exception) {
            return 0.0
        }
        return if (bmi.isNaN()) 0.0 else bmi
    }

    fun getBMI(): Double {
        val state = getState()
        return calculateBMI(state.weight, state.height)
    }

    fun getBMIScore(): Int = getBMIScoreForBMI(getBMI())

    fun getContinenceScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.CONTINENCE)

    // Used only for the upload model. When weight loss is not YES, eating poorly gives label index
    // 0 and score 1, while false or null gives index 1 and score 0. A YES answer gives an empty
    // entry, because the MUST picker carries that case.
    private fun getGetScoreAndSelectionsForEatingPoorlyOrLackOfAppetite(): SelectionsTotalScore {
        val selectedOptions = getState()
        return if (selectedOptions.hasLostWeightRecently != HasLostWeightSurveyResult.YES) {
            val eatingPoorly = selectedOptions.eatingPoorly == true
            val selectionIndex = if (eatingPoorly) 0 else 1
            val totalScore = if (eatingPoorly) 1 else 0

            val riskScoreAndLabel = RiskScoreAndLabel(
                totalScore,
                resources.getStringArray(R.array.waterlow_lost_weight_recently)[selectionIndex]
            )
            SelectionsTotalScore(mutableListOf(riskScoreAndLabel), totalScore)
        } else {
            SelectionsTotalScore(emptyList(), 0)
        }
    }

    fun getRiskFactorItem(type: WaterlowPickerType) =
        getState().assessmentOptions[type]

    // null answer scores 0, and YES scores the sum of the MUST picker. NO or UNSURE skips the
    // picker: UNSURE adds 2 and eating poorly adds 1, so UNSURE with poor appetite scores 3 and NO
    // with poor appetite scores 1.
    fun getMUSTScore(): Int {

        return when {
            getState().hasLostWeightRecently == null -> 0
            getState().hasLostWeightRecently == HasLostWeightSurveyResult.YES -> {
                getScoreForRiskFactorType(WaterlowPickerType.MUST)
            }
            else -> {
                var totalScore = 0

                if (getState().hasLostWeightRecently == HasLostWeightSurveyResult.UNSURE) {
                    totalScore += 2
                }
                if (getState().eatingPoorly == true) {
                    totalScore += 1
                }
                totalScore
            }
        }
    }

    // Adds the three neurological-deficit pickers, each scored separately.
    fun getNeurologicalDeficitScore(): Int {
        return getScoreForRiskFactorType(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES) +
                getScoreForRiskFactorType(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY) +
                getScoreForRiskFactorType(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC)
    }

    fun getMajorSurgeryOrTraumaScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA)

    fun getTissueMalnutritionScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION)

    fun getMobilityScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.MOBILITY)

    fun getAgeScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.AGE)

    // Returns the live option list. It throws when no item exists for the type, so the options
    // must have been initialised first.
    @Suppress("UNCHECKED_CAST")
    private fun getOptionsForType(pickerType: WaterlowPickerType): List<RiskFactorOptionWaterlow> =
        getState().assessmentOptions[pickerType]?.options as MutableList<RiskFactorOptionWaterlow>

    // Null, empty or unparseable text stores weight 0.0. Unparseable text also shows an error. A
    // zero weight sets the suspicious-weight flag. The BMI display and totals are then
    // recalculated and published.
    fun updateWeight(weightText: String?) {

         val weightParsed: Double = when {
            weightText == null || weightText.isEmpty() -> 0.0
            else -> {
                try {
                    weightText.toDouble()
                } catch (ex: NumberFormatException) {
                    showNonCriticalError(messageResId = R.string.invalid_weight)
                    0.0
                }
            }
        }

        getState().apply {
            weight = weightParsed
            suspiciousWeightIndicatorEnabled = weightParsed == 0.0
        }

        updateBMIUI(resources)
    }

    fun updateSupportingDataUI(resources: Resources) {
        updateBMIUI(resources)
    }

    // Recomputes the total score text, the band title and the colour from the current selections,
    // then publishes the state.
    fun updateTotalRiskData() {
        getState().apply {
            score = getRiskScoreText()
            scoreIndicatorTitle = getRiskIndicatorTitle(resources)
            scoreIndicatorColor = getRiskColor()
        }.also {
            setState(it)
        }
    }

    // Joins the selected titles for the type into the matching display field. For MUST it also
    // copies the weight-loss answer and shows the MUST block when getMUSTScore is above 2, such as
    // UNSURE with poor appetite (3). Types without a display field, such as BMI, SEX, AGE and
    // neurological deficit, only refresh the totals.
    fun updatePickerItemUI(riskFactorType: WaterlowPickerType) {
        val selectedOptions = getSelectedOptionsForType(riskFactorType)
        val riskFactors = getUpdatedRiskFactors(resources, selectedOptions)
        when (riskFactorType) {
            WaterlowPickerType.MUST -> getState().apply {
                mustHasLostWeight = hasLostWeightRecently
                mustValue = riskFactors
                mustIsVisible = getMUSTScore() > 2
            }.also {
                setState(it)
            }
            WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS -> getState().apply {
                skinTypeVisualRiskAreasValueUpdate = riskFactors
            }.also {
                setState(it)
            }
            WaterlowPickerType.CONTINENCE -> getState().apply {
                continenceValuesUpdate = riskFactors
            }.also { setState(it) }
            WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA -> getState().apply {
                majorSurgeryOrTraumaValueUpdate = riskFactors
            }.also { setState(it) }
            WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION -> getState().apply {
                tissueMalnutritionValueUpdate = riskFactors
            }.also { setState(it) }
            WaterlowPickerType.MOBILITY -> getState().apply {
                mobilityValueUpdate = riskFactors
            }.also { setState(it) }
            else -> {}
        }

        updateTotalRiskData()
    }

    // Lower bounds are inclusive. A total of 20 or more is VERY_HIGH_RISK, 15–19 is HIGH_RISK,
    // 10–14 is AT_RISK, and anything below 10 is NO_RISK. For example, 12 gives AT_RISK.
    private fun getRiskFactor(): TotalRiskFactor {
        val totalScore = getTotalScore()
        val riskFactor: TotalRiskFactor = when {
            totalScore >= VERY_HIGH_RISK_MINIMUM_SCORE -> TotalRiskFactor.VERY_HIGH_RISK
            totalScore >= HIGH_RISK_MINIMUM_SCORE -> TotalRiskFactor.HIGH_RISK
            totalScore >= AT_RISK_MINIMUM_SCORE -> TotalRiskFactor.AT_RISK
            else -> TotalRiskFactor.NO_RISK
        }
        return riskFactor
    }

    // NO_RISK and any other value fall to the default accent colour.
    @ColorRes
    private fun getRiskColor(): Int {
        return when (getRiskFactor()) {
            TotalRiskFactor.VERY_HIGH_RISK -> R.color.md_error
            TotalRiskFactor.HIGH_RISK -> R.color.md_orange_500
            TotalRiskFactor.AT_RISK -> R.color.color_waterlow_pressure_ulcer_assessment_at_risk
            else -> R.color.accentColor
        }
    }

    /*********************************************************************
     * VIEW-RELATED CALCULATIONS
     */

    private fun getRiskScoreText(): String = "%d".format(getTotalScore())

    // Maps each band to its display string. The else branch covers any other enum value.
    private fun getRiskIndicatorTitle(resources: Resources): String =
        when (getRiskFactor()) {
            TotalRiskFactor.NO_RISK -> resources.getString(R.string.no_risk)
            TotalRiskFactor.AT_RISK -> resources.getString(R.string.at_risk)
            TotalRiskFactor.HIGH_RISK -> resources.getString(R.string.high_risk)
            TotalRiskFactor.VERY_HIGH_RISK -> resources.getString(R.string.very_high_risk)
            else -> resources.getString(R.string.no_risk)
        }

    // Uses the resource id carried by the band enum. This is the text sent as the upload model's
    // outcome.
    fun getRiskOutcome(resources: Resources): String {
        val riskFactor = getRiskFactor()
        return resources.getString(riskFactor.resourceId)
    }

    // Rebuilds the options with fresh empty selection lists before loading, which discards any
    // earlier selections. An ad hoc item takes priority over a task id. With neither, an
    // unrecoverable error is shown. Loaded data arrives in onFormDataRetrieved, which hides the
    // overlay.
    fun setup(
        taskId: String?,
        adHocTaskItem: AdHocTaskItem?
    ) {
        showLoading()
        initialiseWaterlowOptions(resources, true)

        when {
            adHocTaskItem != null -> {
                getFormData(
                    adHocTaskItem,
                    WaterlowFormSupportingData::class.java,
                    ::onFormDataRetrieved
                )
            }
            taskId != null -> {
                getFormData(
                    taskId,
                    TaskType.WATERLOW_PRESSURE,
                    WaterlowFormSupportingData::class.java,
                    ::onFormDataRetrieved
                )
            }
            else -> {
                showTaskIdOradHocTaskMissingUnrecoverableError()
            }
        }
    }

    @VisibleForTesting
    fun setAge(age: Int) {
        // Selects the AGE option before storing the age. An age under 14 calls nothing, so the AGE
        // selection stays as it was.
        selectAgeRiskFactor(age)

        getState().age = age
    }

    /**
     * Sets the weight in KG and the height stored in the viewmodel and selects the matching BMI risk factor.
     */
    private fun setWeightAndHeight(weightKg: Double, heightCm: Double) {
        // The BMI score is used as the option position. This needs the BMI options ordered so that
        // index equals score: a BMI of 18 scores 3 and selects option 3. The total still comes
        // from the calculated BMI, not from this selection.
        getState().let {
            it.weight = weightKg
            it.height = heightCm

            selectRiskFactor(WaterlowPickerType.BMI, getBMIScore())
        }
    }

    fun setSex(sex: Gender) {
        // MALE and UNKNOWN select option 0, and every other value selects option 1.
        getState().apply {
            this.sex = sex
            selectRiskFactor(
                WaterlowPickerType.SEX,
                if (this.sex == Gender.MALE || this.sex == Gender.UNKNOWN) 0 else 1
            )
        }
    }

    fun setHasLostWeightRecently(hasLostWeightRecently: HasLostWeightSurveyResult) {
        getState().apply {
            // Acts only when the answer changes. Switching to YES clears the poor-appetite answer,
            // because MUST then replaces it. Any change clears MUST selections, since they depend
            // on the answer. It does not refresh the MUST text or the totals itself.
            if (hasLostWeightRecently != this.hasLostWeightRecently) {
                if (hasLostWeightRecently == HasLostWeightSurveyResult.YES) {
                    setHasPoorAppetite(null)
                }
                deselectRiskFactor(WaterlowPickerType.MUST)
                this.hasLostWeightRecently = hasLostWeightRecently
                setState(getState())
            }
        }
    }

    // Stores the answer without publishing or recomputing the totals.
    fun setHasPoorAppetite(eatingPoorly: Boolean?) {
        getState().apply {
            if (this.eatingPoorly != eatingPoorly) {
                this.eatingPoorly = eatingPoorly
            }
        }
    }

    @VisibleForTesting
    fun setTaskInformation(
        customerBid: String?,
        officeBid: String?,
        taskId: String?,
        taskMetaData: WaterlowPressureTaskModel?
    ) {
        // These identifiers are read later by postTask and postAdHocTask to build the use case
        // parameters.
        getState().apply {
            this.customerBid = customerBid
            this.officeBid = officeBid
            this.taskId = taskId
            this.taskMetaData = taskMetaData
        }
    }

    // Returns false with a message when a required answer is missing. Otherwise it returns
    // transformDataAndSend's result. True means the post was issued, and the real outcome arrives
    // later through mutablePostTaskState.
    fun validateAndSend(adHocTask: AdHocTaskItem?, finishedTime: DateTime = DateTimeUtils.now()): Boolean {
        if (allRequiredDetailsFilled()) {
            return transformDataAndSend(adHocTask, finishedTime)
        } else {
            showNonCriticalError(message = "Please fill out all of the fields")
        }

        return false
    }

    // A missing adHocTask selects the scheduled route. Exceptions thrown while building or issuing
    // the post, such as from the ad hoc mapper, are logged and turned into a false result with a
    // message.
    fun transformDataAndSend(adHocTask: AdHocTaskItem?, finishedTime: DateTime = DateTimeUtils.now()): Boolean {
        val initialUploadModel = getInitialUploadModel(finishedTime)
        return try {
            if (adHocTask == null) {
                postTask(initialUploadModel)
            } else {
                postAdHocTask(initialUploadModel, adHocTask)
            }
            true
        } catch (ex: Exception) {
            showNonCriticalError(message = "Unable to save form.")
            AppLogger.e(WaterlowPressureUlcerAssessmentViewModel::class.java, ex)
            false
        }
    }

    // Upload failure: hides the overlay and reports the exception through the post state.
    private fun postTaskError(ex: Exception) {
        hideLoading()

        mutablePostTaskState.value = PostTaskState.Error(ex)
    }

    private fun postTaskSuccess() {
        hideLoading()

        mutablePostTaskState.value = PostTaskState.Success
    }

    // Ad hoc success is reported as a separate state from scheduled success.
    private fun postAdHocTaskSuccess() {
        hideLoading()

        mutablePostTaskState.value = PostTaskState.AdHocSuccess
    }

    // Reads start date, task id, weight and weight-loss answer from the state. Scores and outcome
    // are computed at the moment of the call.
    fun getInitialUploadModel(finishedTime: DateTime = DateTimeUtils.now()): WaterlowPressureTask {
        val state = getState()
        return getInitialUploadModel(
            state.startDate,
            state.taskId,
            state.weight,
            state.hasLostWeightRecently,
            finishedTime
        )
    }

    /***************************************************************************
     * HELPER METHODS
     */
    private fun setState(state: WaterlowFormViewModelState) {
        // Reassigning the same object still notifies observers and writes it to SavedStateHandle.
        // LiveData requires this to run on the main thread.
        formState.value = state
    }
    @VisibleForTesting
    fun getState(): WaterlowFormViewModelState {
        // When nothing is stored, this returns a new default that is not kept. Changes made to it
        // are lost unless setState publishes it.
        return formState.value ?: return WaterlowFormViewModelState()
    }

    fun showLoading() {
        waitOverlayVisibilityLiveData.value = true
    }

    fun hideLoading() {
        waitOverlayVisibilityLiveData.value = false
    }

    // Creates and stores an empty list on first access. It returns the live list, so callers
    // change the state directly.
    fun getSelectedOptionsForType(type: WaterlowPickerType): MutableList<RiskFactorOptionWaterlow> {
        val state = getState()
        val selectedOptionsForRiskFactor = state.selectedAssessmentOptions.get(type) ?: run {
            mutableListOf<RiskFactorOptionWaterlow>().also { state.selectedAssessmentOptions[type] = it }
        }
        return selectedOptionsForRiskFactor
    }

    // Unlike getSelectedOptionsForType, this creates nothing and returns null for an unknown type.
    private fun getSelectedRiskFactorOptions(pickerType: WaterlowPickerType): List<RiskFactorOptionWaterlow>? {
        return getState().selectedAssessmentOptions[pickerType]
    }

    fun selectRiskFactor(
        type: WaterlowPickerType,
        position: Int
    ) {
        // position must be within the option list. The call returns quietly when the type has no
        // item. It neither publishes nor refreshes the display.
        val riskFactorItem = getState().assessmentOptions[type] ?: return
        val riskFactorOptions = riskFactorItem.options
        val selectedOption = riskFactorOptions[position]

        val selectedOptionsForType = getSelectedOptionsForType(type)

        // Single-select types keep at most one option.
        if (!riskFactorItem.isMultiSelect) {
            selectedOptionsForType.clear()
        }

        // Group 0 means no exclusion. Groups above 0 are set through groupOptions in
        // initialiseWaterlowOptions.
        val group = selectedOption.group

        // options of the same group exclude each other
        if (group > 0) {
            riskFactorOptions.forEach { option ->
                if (group == option.group) {
                    selectedOptionsForType.remove(option)
                }
            }
        }

        // The membership check prevents duplicates when a selected option is picked again.
        if (!selectedOptionsForType.contains(selectedOption)) {
            selectedOptionsForType.add(selectedOption)
        }

    }

    // Flips the option at the index, then refreshes that picker's text and the totals.
    fun togglePickerItemSelection(type: WaterlowPickerType, index: Int) {
        if (isItemAtIndexSelected(type, index)) {
            deselectRiskFactor(type, index)
        } else {
            selectRiskFactor(type, index)
        }
        updatePickerItemUI(type)
    }

    // Values of zero, which failed lookups fall back to, count as missing.
    private fun isWeightValid(weightInKilograms: Double?): Boolean = weightInKilograms != null && weightInKilograms > 0

    private fun isHeightValid(heightInMeters: Double?): Boolean = heightInMeters != null && heightInMeters > 0

    private fun isSexValid(sex: Gender?): Boolean = sex != null

    private fun isAgeValid(age: Int?): Boolean = age != null && age > 0

    // Parses the text as a Joda ISO date and counts the full years up to now, so a birthday later
    // this year is not yet counted. Null or unparseable text ends in the catch and returns 0.
    fun getAgeFromDob(dateOfBirth: String?): Int {
        return try {
            val dobDateTime = DateTime.parse(dateOfBirth)

            val age = Period(dobDateTime.millis, DateTime.now().millis).years
            age
        } catch (ex: Exception) {
            0
        }
    }

    // Option index by age band: 14–49 gives 0, 50–64 gives 1, 65–74 gives 2, 75–80 gives 3, and 81
    // or more gives 4. For example, 72 selects option 2. Ages below 14 select nothing.
    private fun selectAgeRiskFactor(age: Int) {
        when {
            14 <= age && age < 50 -> {
                selectRiskFactor(WaterlowPickerType.AGE, 0)
            }
            50 <= age && age < 65 -> {
                selectRiskFactor(WaterlowPickerType.AGE, 1)
            }
            65 <= age && age < 75 -> {
                selectRiskFactor(WaterlowPickerType.AGE, 2)
            }
            75 <= age && age < 81 -> {
                selectRiskFactor(WaterlowPickerType.AGE, 3)
            }
            age >= 81 -> {
                selectRiskFactor(WaterlowPickerType.AGE, 4)
            }
        }
    }

    // A missing or wrongly typed supporting-data object is replaced by a default, so every value
    // falls back to the customer profile.
    fun onFormDataRetrieved(formData: GetFormDataUseCase.FormData) {
        hideLoading()
        val waterlowSupportingData = formData.supportingData as? WaterlowFormSupportingData
            ?: WaterlowFormSupportingData()

        // first the more up-to-date weight from the supporting data, or otherwise as last resort the customer profile
        var weightKg = waterlowSupportingData.previousWeightInKG ?: 0.0
        // Zero or negative counts as absent, so the next source is tried: the previous weight,
        // then the admission weight, then the profile weight.
        if (weightKg <= 0.0) {
            weightKg = waterlowSupportingData.admissionWeightInKG ?: 0.0
        }
        if (weightKg <= 0.0) {
            weightKg = formData.customerEntity.admissionWeightInKilograms
        }

        // first the height from the supporting data, or otherwise as last resort the customer profile
        var heightCm = waterlowSupportingData.admissionHeightInM ?: 0.0
        if (heightCm <= 0.0) {
            heightCm = formData.customerEntity.admissionHeightInMeters
        }

        var age = waterlowSupportingData.age ?: 0
        // The profile date of birth is formatted and parsed back through getAgeFromDob, so a null
        // birth date gives 0.
        if (age <= 0) {
            // also age is stored in the profile
            age = getAgeFromDob(formData.customerEntity.dob?.toString("yyy-MM-dd"))
        }

        // first the value from the supporting data, or otherwise as last resort the customer profile
        var sex = Gender.parse(waterlowSupportingData.sex)
        // UNKNOWN from the supporting data falls back to the profile sex.
        if (sex == Gender.UNKNOWN) {
            sex = Gender.parse(formData.customerEntity.sex)
        }

        // Starts with all four parameters and removes each valid one. For example, a zero weight
        // with every other value present leaves only CUSTOMER_WEIGHT.
        val missingParams: MutableList<RequiredFormParam> = arrayListOf(
            RequiredFormParam.CUSTOMER_BIRTH_DATE,
            RequiredFormParam.CUSTOMER_SEX,
            RequiredFormParam.CUSTOMER_WEIGHT,
            RequiredFormParam.CUSTOMER_HEIGHT
        )

        if (isAgeValid(age)) {
            missingParams.remove(RequiredFormParam.CUSTOMER_BIRTH_DATE)
        }

        if (isWeightValid(weightKg)) {
            missingParams.remove(RequiredFormParam.CUSTOMER_WEIGHT)
        }
        if (isHeightValid(heightCm)) {
            missingParams.remove(RequiredFormParam.CUSTOMER_HEIGHT)
        }

        if (isSexValid(sex)) {
            missingParams.remove(RequiredFormParam.CUSTOMER_SEX)
        }

        // Any missing value stops here, before weight, age or sex are stored. postValue delivers
        // the error asynchronously.
        if (missingParams.isNotEmpty()) {
            notRecoverableErrorOccurredMutableLiveData.postValue(
                BaseFormViewModel.NotRecoverableError.FormParamsMissing(missingParams)
            )
            return
        }

        // Runs only when every value is valid. Weight and height come first, so the BMI option is
        // selected from them.
        setWeightAndHeight(weightKg, heightCm)
        setAge(age)
        setSex(sex)

        formData.taskRequiredInformation.apply {
            setTaskInformation(
                customerBid,
                officeBid,
                taskId,
                taskMetaData as? WaterlowPressureTaskModel
            )
        }

        setState(getState())
    }

    @VisibleForTesting
    @Throws(Exception::class)
    fun postAdHocTask(uploadModel: WaterlowPressureTask, adHocTask: AdHocTaskItem) {
        showLoading()

        val state = getState()
        val preparedAdHocUploadModel = prepareAdHocUploadModel(uploadModel, adHocTask)

        postAdHocWaterlowFormUseCase.invoke(
            viewModelScope,
            PostWaterlowFormAdHocUseCase.Params(
                state.officeBid,
                state.customerBid,
                preparedAdHocUploadModel,
                uploadModel
            )
        ) { result ->
            result.result({ postAdHocTaskSuccess() }, ::postTaskError)
        }
    }

    @VisibleForTesting
    fun postTask(uploadModel: WaterlowPressureTask) {
        showLoading()

        val state = getState()
        val preparedScheduledUploadModel = prepareScheduledUploadModel(uploadModel)

        postWaterlowFormUseCase.invoke(
            viewModelScope,
            PostWaterlowFormUseCase.Params(
                state.officeBid,
                state.customerBid,
                preparedScheduledUploadModel,
                state.taskMetaData
            )
        ) { result ->
            result.result({ postTaskSuccess() }, ::postTaskError)
        }
    }

    @Throws(Exception::class)
    fun prepareAdHocUploadModel(
        uploadModel: WaterlowPressureTask,
        adHocTask: AdHocTaskItem
    ): TaskUploadModel {
        // Sets the ad hoc item's start to the current time on the caller's own object before
        // mapping it.
        return taskEntityToTaskModelMapper.getUploadTask(
            adHocTask.apply {
                start = DateTime()
            },
            uploadModel
        )
    }

    // Changes and returns the same model. A second send of that model gets a different random id.
    fun prepareScheduledUploadModel(uploadModel: WaterlowPressureTask): WaterlowPressureTask {
        uploadModel.transmissionId = UUID.randomUUID()
        return uploadModel
    }

    // Uses the BMI score as an index into the BMI option titles, so options 0–3 must line up with
    // scores 0–3. It throws if BMI options were never built.
    private fun getBMIText(resources: Resources): String {
        var bmiText: String
        when (getBMIScore()) {
            0 -> bmiText = getOptionsForType(WaterlowPickerType.BMI)[0].title
            1 -> bmiText =
                getOptionsForType(WaterlowPickerType.BMI)[1].title
            2 -> bmiText =
                getOptionsForType(WaterlowPickerType.BMI)[2].title
            3 -> bmiText =
                getOptionsForType(WaterlowPickerType.BMI)[3].title
            else -> bmiText = resources.getString(R.string.selection_missing)
        }
        return bmiText
    }

    // Joins the selected titles with newlines: ["A", "B"] becomes "A\nB". No selection gives the
    // selection_missing text.
    private fun getUpdatedRiskFactors(
        resources: Resources,
        selectedOptions: List<RiskFactorOptionWaterlow>
    ): String {
        var riskFactorUpdate = ""
        var newLine = ""
        for (selectedOption in selectedOptions) {
            riskFactorUpdate += "$newLine${selectedOption.title}"
            newLine = "\n"
        }
        if (riskFactorUpdate.isEmpty()) {
            riskFactorUpdate = resources.getString(R.string.selection_missing)
        }
        return riskFactorUpdate
    }

    private fun updateBMIUI(resources: Resources) {
        // Floors the BMI to one decimal, so 22.857142 shows as "22.8". The total is refreshed as
        // well, because the BMI score feeds it.
        val bmiFormatter = DecimalFormat("###.#")
        bmiFormatter.roundingMode = RoundingMode.FLOOR

        getState().apply {
            bmi = bmiFormatter.format(getBMI())
            bmiColor = getBMIColor()
            bmiText = getBMIText(resources)
            score = getRiskScoreText()
            scoreIndicatorTitle = getRiskIndicatorTitle(resources)
            scoreIndicatorColor = getRiskColor()
        }.also {
            setState(it)
        }
    }

    // Covers only the six pickers that have display fields. Each call also recomputes the totals.
    private fun updateAllPickerItemUI() {
        updatePickerItemUI(WaterlowPickerType.MUST)
        updatePickerItemUI(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS)
        updatePickerItemUI(WaterlowPickerType.CONTINENCE)
        updatePickerItemUI(WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA)
        updatePickerItemUI(WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION)
        updatePickerItemUI(WaterlowPickerType.MOBILITY)
    }

    // Builds every picker from its title array and its score array. The flag, as used by setup,
    // replaces every selection list with an empty one. The init block passes false so that
    // restored selections survive.
    private fun initialiseWaterlowOptions(resources: Resources, initialiseSelectedOptions: Boolean) {
        getState().let { viewModelState ->
            val assessmentOptions = viewModelState.assessmentOptions
            assessmentOptions[WaterlowPickerType.BMI] =
                createRiskFactorItem(
                    WaterlowPickerType.BMI,
                    resources.getStringArray(R.array.waterlow_bmi),
                    resources.getIntArray(R.array.waterlow_bmi_scores),
                    false
                )

            assessmentOptions[WaterlowPickerType.MUST] =
                createRiskFactorItem(
                    WaterlowPickerType.MUST,
                    resources.getStringArray(R.array.waterlow_must),
                    resources.getIntArray(R.array.waterlow_must_scores),
                    false
                )

            assessmentOptions[WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS] =
                createRiskFactorItem(
                    WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS,
                    resources.getStringArray(R.array.waterlow_skin_type_visual_risk_areas),
                    resources.getIntArray(R.array.waterlow_skin_type_visual_risk_areas_scores),
                    true
                )

            assessmentOptions[WaterlowPickerType.CONTINENCE] =
                createRiskFactorItem(
                    WaterlowPickerType.CONTINENCE,
                    resources.getStringArray(R.array.waterlow_continence),
                    resources.getIntArray(R.array.waterlow_continence_scores),
                    false
                )

            assessmentOptions[WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES] =
                createRiskFactorItem(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES,
                    resources.getStringArray(R.array.waterlow_neurological_deficit_diabetes),
                    resources.getIntArray(R.array.waterlow_neurological_deficit_neurological_deficit_diabetes_score),
                    false
                )

            assessmentOptions[WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY] =
                createRiskFactorItem(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY,
                    resources.getStringArray(R.array.waterlow_neurological_deficit_motor_or_sensory),
                    resources.getIntArray(R.array.waterlow_neurological_deficit_motor_or_sensory_score),
                    false
                )

            assessmentOptions[WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC] =
                createRiskFactorItem(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC,
                    resources.getStringArray(R.array.waterlow_neurological_deficit_paraplegic),
                    resources.getIntArray(R.array.waterlow_neurological_deficit_paraplegic_score),
                    false
                )

            // This picker and tissue malnutrition are multi-select, but grouped options exclude
            // each other in selectRiskFactor. The !! needs equal-length title and score arrays.
            assessmentOptions[WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA] =
                createRiskFactorItem(
                    WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA,
                    resources.getStringArray(R.array.waterlow_major_surgery_or_trauma),
                    resources.getIntArray(R.array.waterlow_major_surgery_or_trauma_scores),
                    true
                )!!.apply {
                    groupOptions(1, 1, 2)
                }

            assessmentOptions[WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION] =
                createRiskFactorItem(
                    WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION,
                    resources.getStringArray(R.array.waterlow_tissue_malnutrition),
                    resources.getIntArray(R.array.waterlow_tissue_malnutrition_scores),
                    true
                )!!.apply {
                    groupOptions(1, 0, 2)
                }

            assessmentOptions[WaterlowPickerType.SEX] =
                createRiskFactorItem(
                    WaterlowPickerType.SEX,
                    resources.getStringArray(R.array.waterlow_sex),
                    resources.getIntArray(R.array.waterlow_sex_scores),
                    false
                )

            assessmentOptions[WaterlowPickerType.AGE] =
                createRiskFactorItem(
                    WaterlowPickerType.AGE,
                    resources.getStringArray(R.array.waterlow_age),
                    resources.getIntArray(R.array.waterlow_age_scores),
                    false
                )

            assessmentOptions[WaterlowPickerType.MOBILITY] =
                createRiskFactorItem(
                    WaterlowPickerType.MOBILITY,
                    resources.getStringArray(R.array.waterlow_mobility),
                    resources.getIntArray(R.array.waterlow_mobility_scores),
                    false
                )

            if (initialiseSelectedOptions) {
                viewModelState.selectedAssessmentOptions.apply {
                    put(WaterlowPickerType.BMI, mutableListOf())
                    put(WaterlowPickerType.MUST, mutableListOf())
                    put(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS, mutableListOf())
                    put(WaterlowPickerType.CONTINENCE, mutableListOf())
                    put(
                        WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES,
                        mutableListOf()
                    )
                    put(
                        WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY,
                        mutableListOf()
                    )
                    put(
                        WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC,
                        mutableListOf()
                    )
                    put(WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA, mutableListOf())
                    put(WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION, mutableListOf())
                    put(WaterlowPickerType.SEX, mutableListOf())
                    put(WaterlowPickerType.AGE, mutableListOf())
                    put(WaterlowPickerType.MOBILITY, mutableListOf())
                }
            }
        }
    }

    // The BMI part comes from the calculated BMI and MUST from getMUSTScore, while the rest sum
    // picker selections. For example, BMI 3, MUST 3, skin 2 and mobility 4 make 12, which is
    // AT_RISK.
    fun getTotalScore(): Int = getBMIScore() +
            getMUSTScore() +
            getSkinTypeScore() +
            getContinenceScore() +
            getNeurologicalDeficitScore() +
            getMajorSurgeryOrTraumaScore() +
            getTissueMalnutritionScore() +
            getSexScore() +
            getAgeScore() +
            getMobilityScore() +
            mockScoreAdditionForTesting

    fun getSexScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.SEX)
    fun getSkinTypeScore(): Int = getScoreForRiskFactorType(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS)

    // Converts the stored start millis to a DateTime and sends an empty id when no task id is
    // stored.
    private fun getInitialUploadModel(
        startDateInMillis: Long,
        taskId: String?,
        weightKg: Double,
        hasLostWeightRecently: HasLostWeightSurveyResult?,
        finishedTime: DateTime = DateTimeUtils.now()
    ): WaterlowPressureTask {
        val startDateTime = DateTime(startDateInMillis)

        return getInitialUploadModel(
            resources,
            taskId ?: "",
            startDateTime,
            weightKg,
            hasLostWeightRecently,
            finishedTime
        )
    }

    // A null weight-loss answer is sent as UNSURE. Totals and outcome reflect the selections at
    // the time of the call.
    private fun getInitialUploadModel(
        resources: Resources,
        taskId: String,
        startDateTime: DateTime,
        weightKg: Double,
        hasLostWeightRecently: HasLostWeightSurveyResult?,
        finishedTime: DateTime = DateTimeUtils.now()
    ): WaterlowPressureTask = WaterlowPressureTask(
        ResidentialTaskType.WATERLOW_PRESSURE,
        taskId,
        startDateTime,
        finishedTime,
        getBMI(),
        getTotalScore(),
        weightKg,
        HasLostWeightSurveyResult.valueOf(hasLostWeightRecently?.name ?: "UNSURE"),
        getScoreAndSelectionsForMust(),
        getBmiScoreForUploadModel(),
        getScoreAndSelections(WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION),
        getScoreAndSelections(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS),
        getScoreAndSelectionsForNeurologicalDeficit(),
        getScoreAndSelections(WaterlowPickerType.MOBILITY),
        getScoreAndSelections(WaterlowPickerType.AGE),
        getGetScoreAndSelectionsForEatingPoorlyOrLackOfAppetite(),
        getScoreAndSelections(WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA),
        getScoreAndSelections(WaterlowPickerType.CONTINENCE),
        getScoreAndSelections(WaterlowPickerType.SEX),
        getRiskOutcome(resources)
    )

    // Merges the selections of the three neurological pickers into one entry scored by
    // getNeurologicalDeficitScore.
    private fun getScoreAndSelectionsForNeurologicalDeficit(): SelectionsTotalScore {
        val neurologicalDeficitDiabetes = getScoreAndSelections(
            WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES
        )
        val neurologicalDeficitMotorOrSensory = getScoreAndSelections(
            WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY
        )
        val neurologicalDeficitParaplegic = getScoreAndSelections(
            WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC
        )

        val neurologicalDeficitDiabetesSelections = neurologicalDeficitDiabetes.selections
        val neurologicalDeficitMotorOrSensorySelections = neurologicalDeficitMotorOrSensory.selections
        val neurologicalDeficitParaplegicSelections = neurologicalDeficitParaplegic.selections

        val helpMoveSelections = mutableListOf<RiskScoreAndLabel>()
        helpMoveSelections.addAll(neurologicalDeficitDiabetesSelections!!)
        helpMoveSelections.addAll(neurologicalDeficitMotorOrSensorySelections!!)
        helpMoveSelections.addAll(neurologicalDeficitParaplegicSelections!!)

        return SelectionsTotalScore(helpMoveSelections, getNeurologicalDeficitScore())
    }

    // Sums the selected options' scores. It creates an empty selection list for an unknown type,
    // which scores 0.
    private fun getScoreForRiskFactorType(
        pickerType: WaterlowPickerType
    ): Int {
        val selectedOptions = getSelectedOptionsForType(pickerType)

        return sum(selectedOptions)
    }

    private fun sum(options: List<RiskFactorOptionWaterlow>): Int {
        var total = 0
        for (option in options) {
            total += option.score
        }
        return total
    }

    // A single entry whose score and label both come from the calculated BMI rather than the BMI
    // picker.
    private fun getBmiScoreForUploadModel(): SelectionsTotalScore {
        val bmiScore = getBMIScore()
        return SelectionsTotalScore(
            listOf(
                RiskScoreAndLabel(
                    bmiScore,
                    getBMIText(resources)
                )
            ),
            bmiScore
        )
    }

    // Starts from the MUST picker selections and sum, then adds the weight-loss answer's own
    // score, with 0 when no answer is set. This can differ from getMUSTScore for NO or UNSURE
    // answers.
    private fun getScoreAndSelectionsForMust(): SelectionsTotalScore {

        return getScoreAndSelections(WaterlowPickerType.MUST).apply {
            totalScore += getState().hasLostWeightRecently?.score ?: 0
        }
    }

    private fun getScoreAndSelections(pickerType: WaterlowPickerType): SelectionsTotalScore {
        return SelectionsTotalScore(
            listOf(*getSelectionsForRiskFactorType(pickerType)),
            getScoreForRiskFactorType(pickerType)
        )
    }

    // Returns an empty array when the type has no selection list. Otherwise it pairs each selected
    // score with its title, in selection order.
    private fun getSelectionsForRiskFactorType(pickerType: WaterlowPickerType): Array<RiskScoreAndLabel> {
        val selectedOptions = getSelectedRiskFactorOptions(pickerType) ?: return emptyArray()

        return Array(
            selectedOptions.size
        ) { index ->
            selectedOptions[index].run {
                RiskScoreAndLabel(score, title)
            }
        }
    }

    @VisibleForTesting
    fun getBMIColor(bmiScore: Int): Int = when (bmiScore) {
        0 -> R.color.color_waterlow_pressure_ulcer_assessment_at_risk
        1 -> R.color.md_orange_500
        2 -> R.color.md_error
        3 -> R.color.md_error
        else -> R.color.default_textColor
    }

    companion object {
        /**
         * Inclusive lower bounds of the risk bands used by getRiskFactor.
         */
        private const val AT_RISK_MINIMUM_SCORE = 10
        private const val HIGH_RISK_MINIMUM_SCORE = 15
        private const val VERY_HIGH_RISK_MINIMUM_SCORE = 20
        private const val AVERAGE_WEIGHT_SCORE = 0
        private const val ABOVE_AVERAGE_WEIGHT_SCORE = 1
        private const val OBESE_WEIGHT_SCORE = 2
        private const val BELOW_AVERAGE_WEIGHT_SCORE = 3
    }
}
