/*
 * Drives a nutritional screening form in which the user picks an option for four factors and
 * enters a current weight; the view model turns these into a total score and a risk level. Each
 * picker choice goes through setScoreForTypeWithIndex into a score property, whose setter looks up
 * the chosen option's title and description from string-array resources and then calls updateView.
 * Once a positive weight is known, updateView recomputes the risk outcome and the weight change
 * and BMI against the admission height, then publishes them through weightRelatedValues and
 * updateScreen. Previous weight, previous score and admission height come in through
 * setSupportingData and setAdmissionHeightInM, and getUploadModel packs the final scores into a
 * NutritionalScreeningTask.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import app.mapping.DateTimeUtils

import android.content.res.Resources

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.NutritionalPickerType
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.NutritionalScreeningTask
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget
import com.draremex.passsystem.shared.application.Logger

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow

import org.joda.time.DateTime

/**
 * Every injected use case is passed straight to BaseFormViewModel; only resources and logger are
 * kept here, for string, array and colour lookups and for warnings about missing supporting data.
 */
class NutritionalScreeningViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val resources: Resources,
    private val logger: Logger,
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
): BaseFormViewModel(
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
) {

    /**
     * Taken once when the view model is built, and sent as the start time in getUploadModel.
     */
    internal val startDateTime = DateTime.now()

    /**
     * Holds the chosen weight-loss option index, which is also its score (index 2 scores 2). The
     * field must be assigned before the title lookup, because getSelectedOptionTitleForType reads
     * this property to index the options array.
     */
    var weightLossScore = 0
        set(value) {
            field = value
            weightLossText = getSelectedOptionTitleForType(NutritionalPickerType.WEIGHT_LOSS)
            updateView()
        }

    /**
     * Starts false, and toggleUpdateScreen only re-sets whatever value it holds, so observers
     * should treat each emission as a refresh signal rather than read the Boolean.
     */
    internal val mutableUpdateScreen: MutableLiveData<Boolean> = MutableLiveData(false)
    val updateScreen: LiveData<Boolean> get() = mutableUpdateScreen

    /**
     * Holds an appetite score, not an option index. The value must be one of appetiteScores (0, 2
     * or 3), because the title and description lookups map it back with indexOf; any other value
     * gives index -1 and an out-of-bounds exception.
     */
    var appetiteScore = 0
        internal set(value) {
            field = value
            appetiteText = getSelectedOptionTitleForType(NutritionalPickerType.APPETITE)
            appetiteDescription = getSelectedOptionDescriptionForType(NutritionalPickerType.APPETITE)
            updateView()
        }

    /**
     * Stress-factor and ability-to-eat scores equal their option indexes, so their descriptions
     * are read from the same position as their titles.
     */
    var stressFactorScore = 0
        internal set(value) {
            field = value
            stressFactorText = getSelectedOptionTitleForType(NutritionalPickerType.STRESS_FACTOR)
            stressFactorDescription = getSelectedOptionDescriptionForType(NutritionalPickerType.STRESS_FACTOR)
            updateView()
        }

    var abilityToEatScore = 0
        internal set(value) {
            field = value
            abilityToEatText = getSelectedOptionTitleForType(NutritionalPickerType.ABILITY_TO_EAT)
            abilityToEatDescription = getSelectedOptionDescriptionForType(NutritionalPickerType.ABILITY_TO_EAT)
            updateView()
        }

    /**
     * These texts stay null until the matching score setter runs, which is how allDetailsFilled
     * and isFactorFilled tell a picked option apart from the default score of 0.
     */
    var weightLossText: String? = null
        private set
    var appetiteText: String? = null
        private set
    var appetiteDescription: String? = null
        private set
    var stressFactorText: String? = null
        private set
    var stressFactorDescription: String? = null
        private set
    var abilityToEatText: String? = null
        private set
    var abilityToEatDescription: String? = null
        private set
    /**
     * Inputs from supporting data. They keep 0.0 unless a positive value is supplied, and a zero
     * height makes both BMI properties fall back to 0.
     */
    internal var admissionHeightInMeters = 0.0
    internal var previousWeightInKg = 0.0
    internal var previousWeightLoss = 0.0
    internal var currentWeightLossInKg = 0.0

    /**
     * Stores an already computed loss and refreshes. updateView and getUploadModel do not read
     * this value; both recompute the loss from the previous and current weight.
     */
    fun setCurrentWeightLossInKg(currentWeightLossInKg: Double) {
        this.currentWeightLossInKg = currentWeightLossInKg
        updateView()
    }

    // Re-posts the current value so that observers are notified
    internal fun toggleUpdateScreen() {
        // A null value is read as false, so the notification always posts a non-null Boolean.
        val currentBoolean: Boolean = mutableUpdateScreen.value ?: false
        mutableUpdateScreen.value = currentBoolean
    }
    /**
     * Rebuilt by updateView each time a positive current weight exists, so it holds no value until
     * then.
     */
    internal val mutableWeightRelatedValues: MutableLiveData<WeightRelatedValues> = MutableLiveData()
    val weightRelatedValues: MutableLiveData<WeightRelatedValues> get() = mutableWeightRelatedValues

    /**
     * Total score from the previous screening, held as a Double so it can go straight into
     * calculateRisk.
     */
    internal var previousRiskScore = 0.0

    /**
     * Setting the weight recomputes the loss against previousWeightInKg and refreshes the view. A
     * weight of 0 or less leaves the published values unchanged, because updateView skips them.
     */
    var currentWeightInKg = 0.0
        set(value) {
            field = value
            setCurrentWeightLossInKg(calculateCapturedWeightLoss(previousWeightInKg, value))
            updateView()
        }

    /**
     * Starts as NOT_FILLED and is replaced in updateView and setSupportingData, so it can lag
     * behind totalScore while no weight is entered.
     */
    var currentRiskOutcome =
        TotalRiskFactor.NOT_FILLED
        internal set

    /**
     * Needs a positive weight and all four option texts. A factor still at its default score of 0
     * but never picked fails here, because its text is null.
     */
    fun allDetailsFilled(): Boolean {
        return currentWeightInKg > 0
            && (weightLossText.isNullOrBlank().not())
            && (appetiteText.isNullOrBlank().not())
            && (abilityToEatText.isNullOrBlank().not())
            && (stressFactorText.isNullOrBlank().not())
    }

    /**
     * A lower BMI gives a higher score: 19.4 scores 1, 16.0 scores 2 and 14.9 scores 3. A
     * capturedBMI of 0 from a missing height scores 3.
     */
    fun calculateBMIScore(bmi: Double): Int {
        if (bmi >= 20) return 0
        if (bmi >= 18 && bmi < 20) return 1
        if (bmi >= 15 && bmi < 18) return 2
        return 3
    }

    /**
     * Scores 0 to 3 are low risk and exactly 4 or 5 are moderate. Anything else, including 6 and
     * above or a negative score, is high. For example, a total of 5 gives MODERATE_RISK and 6
     * gives HIGH_RISK.
     */
    internal fun calculateRisk(score: Double): TotalRiskFactor {
        if (0 <= score && score <= 3) return TotalRiskFactor.LOW_RISK
        if (score == 4.0 || score == 5.0) return TotalRiskFactor.MODERATE_RISK
        return TotalRiskFactor.HIGH_RISK
    }

    /**
     * Turns stored scores back into picker positions. Only appetite differs: a score of 3 maps to
     * index 2.
     */
    fun getScoreIndexForType(type: NutritionalPickerType): Int {
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> weightLossScore
            NutritionalPickerType.APPETITE -> appetiteScores.indexOf(appetiteScore)
            NutritionalPickerType.STRESS_FACTOR -> stressFactorScore
            NutritionalPickerType.ABILITY_TO_EAT -> abilityToEatScore
        }
    }

    /**
     * Titles are read from resources on every call, so the option order in each array defines the
     * index stored as the score.
     */
    internal fun getOptionTitlesForType(type: NutritionalPickerType): Array<String> {
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> resources.getStringArray(R.array.nutritional_screening_weight_loss_options)
            NutritionalPickerType.APPETITE -> resources.getStringArray(R.array.nutritional_screening_appetite_options)
            NutritionalPickerType.STRESS_FACTOR -> resources.getStringArray(R.array.nutritional_screening_stress_factor_options)
            NutritionalPickerType.ABILITY_TO_EAT -> resources.getStringArray(R.array.nutritional_screening_ability_to_eat_options)
        }
    }

    /**
     * Throws if the stored index falls outside the resource array.
     */
    internal fun getSelectedOptionTitleForType(type: NutritionalPickerType): String {
        return getOptionTitlesForType(type)[getScoreIndexForType(type)]
    }

    /**
     * Called from the appetite, stress-factor and ability-to-eat setters, whose description arrays
     * line up index by index with their title arrays.
     */
    internal fun getSelectedOptionDescriptionForType(type: NutritionalPickerType): String {
        return getOptionDescriptionsForType(type)[getScoreIndexForType(type)]
    }

    internal fun getOptionDescriptionsForType(type: NutritionalPickerType): Array<String> {
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> arrayOf()
            NutritionalPickerType.APPETITE -> resources.getStringArray(R.array.nutritional_screening_appetite_option_descriptions)
            NutritionalPickerType.STRESS_FACTOR -> resources.getStringArray(R.array.nutritional_screening_stress_factor_option_descriptions)
            NutritionalPickerType.ABILITY_TO_EAT -> resources.getStringArray(R.array.nutritional_screening_ability_to_eat_description_options)
        }
    }

    fun getTitleForPicker(type: NutritionalPickerType): String {
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> resources.getString(R.string.nutritional_screening_weight_loss_title)
            NutritionalPickerType.APPETITE -> resources.getString(R.string.nutritional_screening_appetite_title)
            NutritionalPickerType.STRESS_FACTOR -> resources.getString(R.string.nutritional_screening_stress_factor_title)
            NutritionalPickerType.ABILITY_TO_EAT -> resources.getString(R.string.nutritional_screening_ability_to_eat_title)
        }
    }

    /**
     * Any risk other than the three levels, such as NOT_FILLED, gets ui_elements_600.
     */
    @ColorInt
    internal fun getColourForRisk(risk: TotalRiskFactor): Int {
        return when (risk) {
            TotalRiskFactor.LOW_RISK -> resources.getColor(R.color.colour_environmental_scoring_low)
            TotalRiskFactor.MODERATE_RISK -> resources.getColor(R.color.colour_environmental_scoring_medium)
            TotalRiskFactor.HIGH_RISK -> resources.getColor(R.color.colour_environmental_scoring_high)
            else -> resources.getColor(R.color.ui_elements_600)
        }
    }

    /**
     * The score from calculateBMIScore is used as the array index, so the BMI options array needs
     * an entry for each score from 0 to 3.
     */
    internal fun getBMIDescriptionForScore(score: Int): String {
        val descriptions = resources.getStringArray(R.array.nutritional_screening_bmi_options)
        return descriptions[score]
    }

    /**
     * Does nothing until a positive current weight exists. It then stores the new risk outcome,
     * formats the absolute weight change to two decimals with a word chosen by its sign, and
     * truncates the BMI to two decimals. Finally it posts the bundle and re-signals updateScreen.
     * Example: a previous weight of 70 kg and a current weight of 67.5 kg give a loss of 2.5 and
     * "2.50 kg lost".
     */
    internal fun updateView() {
        if (currentWeightInKg > 0) {
            currentRiskOutcome = calculateRisk(totalScore.toDouble())

            val weightLossInKg: Double = calculateCapturedWeightLoss(previousWeightInKg, currentWeightInKg)
            val didLoseWeight: Boolean = (weightLossInKg < 0)
            val weightLossDeltaDescription = String.format("%.2f kg %s", abs(weightLossInKg), if (didLoseWeight) "gain" else "lost")
            val didGainWeight: Boolean = (weightLossInKg > 0)
            val bmiRatingString = limitDecimalPlacesWithoutRounding(capturedBMI, 2)
            val bmiDescription = getBMIDescriptionForScore(currentBMIScore)
            // LiveData.setValue must run on the main thread, so updateView and every setter that
            // reaches it must be called from there.
            mutableWeightRelatedValues.value =
                WeightRelatedValues(
                    weightLossDeltaDescription,
                    didGainWeight,
                    bmiRatingString,
                    bmiDescription
                )

            toggleUpdateScreen()
        }
    }

    /**
     * Pairs each title with the description at the same index, so each description array must be
     * at least as long as its title array. Weight-loss options get an empty description.
     */
    fun getOptionsForPickerType(type: NutritionalPickerType): List<ListItemPickerWidget.ListItemPickerWidgetViewable<NutritionalPickerType>> {
        val options: Array<String> = getOptionTitlesForType(type)
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> {
                options.mapIndexed { index, s ->
                    NutritionalScreeningOption(type, index, s, "")
                }.toMutableList()
            }
            NutritionalPickerType.APPETITE -> {
                val appetiteOptions = resources.getStringArray(R.array.nutritional_screening_appetite_option_descriptions)
                options.mapIndexed { index, s ->
                    NutritionalScreeningOption(type, index, s, appetiteOptions[index])
                }.toMutableList()
            }
            NutritionalPickerType.STRESS_FACTOR -> {
                val stressFactors = resources.getStringArray(R.array.nutritional_screening_stress_factor_option_descriptions)
                options.mapIndexed { index, s ->
                    NutritionalScreeningOption(type, index, s, stressFactors[index])
                }.toMutableList()
            }
            NutritionalPickerType.ABILITY_TO_EAT -> {
                val eatAbilities = resources.getStringArray(R.array.nutritional_screening_ability_to_eat_description_options)
                options.mapIndexed { index, s ->
                    NutritionalScreeningOption(type, index, s, eatAbilities[index])
                }.toMutableList()
            }
        }
    }


    /**
     * Recomputed from the current scores on each read rather than taken from currentRiskOutcome,
     * so it reflects picks made before a weight is entered.
     */
    val currentRisk: String
        get() = resources.getString(calculateRisk(totalScore.toDouble()).resourceId)

    /**
     * Uses the previous total score, which stays at 0.0 and reads as low risk when supporting data
     * had none.
     */
    val previousRisk: String
        get() = resources.getString(calculateRisk(previousRiskScore).resourceId)

    @get:ColorInt
    val currentRiskColour: Int
        get() {
            // With no weight entered, ui_elements_100 is used instead of any risk colour.
            if (currentWeightInKg == 0.0) {
                return resources.getColor(R.color.ui_elements_100)
            }
            return getColourForRisk(currentRiskOutcome)
        }

    @get:ColorInt
    val previousRiskColour: Int
        get() = getColourForRisk(calculateRisk(previousRiskScore))

    /**
     * Sum of the four factor scores plus the BMI score. Example: weight loss 1, appetite 2, stress
     * 0, ability 1 and a BMI of 16.0 (score 2) total 6, which is high risk.
     */
    val totalScore: Int
        get() {
            val score =
                weightLossScore + appetiteScore + stressFactorScore + abilityToEatScore
            return score + currentBMIScore
        }

    internal val currentBMIScore: Int
        get() {
            return calculateBMIScore(capturedBMI)
        }

    /**
     * Previous weight over the admission height squared, rounded to two decimals, unlike the
     * truncated captured BMI. Example: 70 kg at 1.75 m gives 70 / 3.0625 = "22.86". Returns "0"
     * when no height is known.
     */
    val previousBMI: String
        get() {
            val denominator = admissionHeightInMeters * admissionHeightInMeters
            if (denominator == 0.0) {
                return "0"
            }
            val bmi = previousWeightInKg / denominator
            return String.format("%.2f", bmi)
        }

    /**
     * Example: 60 kg at 1.70 m gives 60 / 2.89 = 20.76, a BMI score of 0.
     */
    val capturedBMI: Double
        get() {
            val denominator = admissionHeightInMeters * admissionHeightInMeters
            if (denominator == 0.0) {
                return 0.0
            }
            return currentWeightInKg / denominator
        }

    /**
     * Reads the scores at call time. The end time comes from DateTimeUtils.now2, and the risk is
     * sent as the localized resource string from currentRisk.
     */
    fun getUploadModel(taskType: ResidentialTaskType, taskId: String, images: List<ImagesUploadModel>?) =
        NutritionalScreeningTask(
            taskType,
            taskId,
            this.startDateTime,
            DateTimeUtils.now2(),
            weightLossInKg,
            this.currentWeightInKg,
            weightLossScore,
            appetiteScore,
            stressFactorScore,
            currentBMIScore,
            totalScore,
            abilityToEatScore,
            currentRisk,
            images
        )

    /**
     * Positive means weight was lost since the previous screening; negative means weight was
     * gained.
     */
    val weightLossInKg: Double
        get() = calculateCapturedWeightLoss(previousWeightInKg, currentWeightInKg)

    /**
     * Only checks for null, whereas allDetailsFilled also rejects blank texts.
     */
    fun isFactorFilled(type: NutritionalPickerType): Boolean {
        return when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> weightLossText != null
            NutritionalPickerType.APPETITE -> appetiteText != null
            NutritionalPickerType.STRESS_FACTOR -> stressFactorText != null
            NutritionalPickerType.ABILITY_TO_EAT -> abilityToEatText != null
        }
    }


    /////////////////////////////////////////////////////////// DATA /////////////////////////////////////////////////////////


    fun setSupportingData(
        previousWeightInKG: Double, previousWeightLossInKg: Double, previousTotalScore: Int
    ) {
        // Each value replaces its default only when positive; zero or negative input logs a
        // warning and keeps the current value.
        if(previousWeightInKG > 0.0) previousWeightInKg = previousWeightInKG
        else logger.w(TAG, "previousWeightInKg not found in supporting data")
        if(previousWeightLossInKg > 0.0) previousWeightLoss = previousWeightLossInKg
        else logger.w(TAG, "previousWeightLoss not found in supporting data")
        if(previousTotalScore > 0) previousRiskScore = previousTotalScore.toDouble()
        else logger.w(TAG, "previousRisk not found in supporting data")
        // Refreshes the stored outcome for the current scores but does not call updateView, so the
        // view shows the new previous weight only after the next setter runs.
        currentRiskOutcome = calculateRisk(totalScore.toDouble())
    }

    fun setAdmissionHeightInM(admissionHeightInM: Double) {
        // A height of zero or less is ignored with a warning, which leaves both BMI values at 0.
        if (admissionHeightInM > 0.0) {
            admissionHeightInMeters = admissionHeightInM
        } else {
            logger.w(TAG, "admissionHeightInMeters not found in supporting data")
        }
    }

    /**
     * The index is the picker position, and appetite converts it to a score (index 1 becomes 2).
     * The property setters already call updateView; the closing toggleUpdateScreen notifies
     * observers even when no weight is set yet.
     */
    fun setScoreForTypeWithIndex(type: NutritionalPickerType, index: Int) {
        when (type) {
            NutritionalPickerType.WEIGHT_LOSS -> weightLossScore = index
            NutritionalPickerType.APPETITE -> appetiteScore =
                appetiteScores[index]
            NutritionalPickerType.STRESS_FACTOR -> stressFactorScore = index
            NutritionalPickerType.ABILITY_TO_EAT -> abilityToEatScore = index
        }
        toggleUpdateScreen()
    }

    /**
     * Truncates instead of rounding: 20.768 with 2 places gives floor(2076.8) / 100 = 20.76. floor
     * goes toward negative infinity, so -1.234 becomes -1.24.
     */
    fun limitDecimalPlacesWithoutRounding(value: Double, decimalPlaces: Int): String {
        val factor = 10.0.pow(decimalPlaces.toDouble())
        val trimmed = floor(value * factor) / factor
        return String.format("%.${decimalPlaces}f", trimmed)
    }


    companion object {

        // Appetite score for each appetite option, by option index
        internal val appetiteScores: Array<Int> = arrayOf(0, 2, 3)
        /**
         * Returns previous minus current, so 70 and 67.5 give 2.5. With no previous weight (0.0),
         * the result is the negative of the current weight.
         */
        internal fun calculateCapturedWeightLoss(
            previousWeightInKg: Double,
            currentWeightInKg: Double
        ): Double {
            return previousWeightInKg - currentWeightInKg
        }

        /**
         * Tag for the logger warnings in setSupportingData and setAdmissionHeightInM.
         */
        const val TAG = "NutritionalScreeningViewModel"
    }


    /**
     * Bundle posted by updateView: the formatted weight change, a flag that updateView sets when
     * weightLossInKg is positive, the truncated BMI and its description.
     */
    data class WeightRelatedValues(
        val weightLossDeltaDescription: String,
        val didLoseWeight: Boolean,
        val bmiRating: String,
        val bmiDescription: String
    )

}
