/*
 * Computes a nutrition risk score from the captured BMI, the percentage of weight lost and an
 * illness flag, and pushes the result to an attached viewer. The setters for captured values each
 * call updateView, which checks the form is valid and highlights missing fields once a submission
 * has been attempted. It then maps the total score to a risk factor and calls the matching viewer
 * method. The admission and previous-weight setters do not refresh the view, so they should be set
 * before the captured values or before setViewer. getUploadModel packs the captured values, the
 * score and the localized risk label into a MustTask.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must

import android.content.res.Resources
import android.view.View
import android.widget.TableRow
import com.draremex.passsystem.R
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.MustTask
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.shared.application.Logger
import app.mapping.DateTimeUtils
import org.joda.time.DateTime

/**
 * Every constructor dependency goes straight to BaseFormViewModel except logger, which this class
 * keeps for its BMI debug logging.
 */
class MUSTViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    val logger: Logger,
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
) : BaseFormViewModel (
    getFormDataUseCase = getFormDataUseCase,
    getAdHocTaskFormDataUseCase = getAdHocTaskFormDataUseCase,
    getTask = getTask,
    getCustomer = getCustomer,
    getSupportingData = getSupportingData,
    sendCompletedResidentialTask = sendCompletedResidentialTask,
    updateTaskUploadingState = updateTaskUploadingState,
    getUserNameUseCase = getUserNameUseCase,
    getUserUuidUseCase = getUserUuidUseCase,
    getCredentialsUseCase = getCredentialsUseCase,
    getOfficeBidUseCase = getOfficeBidUseCase,
    adHocPostUseCase = adHocPostUseCase,
    updateAdHocTaskResult = updateAdHocTaskResult,
    getAdHocTaskDetail = getAdHocTaskDetail,
    getVisitInProgressUseCase = getVisitInProgressUseCase,
    updateCompletedTaskUseCase = updateCompletedTaskUseCase
) {

    internal var previousWeightInKg: Double = 0.0
    // A value of 0.0 means no weight has been entered: isFormValid fails and the weight field is
    // highlighted after a submission attempt.
    internal var capturedWeightInKg: Double = 0.0
    // Null means no weight loss has been entered yet; 0.0 is a valid entry and makes the form
    // valid.
    internal var capturedWeightLoss: Double? = null
    // A zero height makes every BMI getter return zero instead of dividing by zero.
    internal var admissionHeightInMeters: Double = 0.0
    internal var admissionWeightInKg: Double = 0.0
    // Only updateView changes this, so getUploadModel reports the risk from the most recent
    // refresh.
    internal var riskFactor: TotalRiskFactor = TotalRiskFactor.NOT_FILLED
    // While this is null, updateView does nothing and no scores reach the screen.
    internal var viewer: MUSTViewing? = null

    // Can only be changed through setCapturedIsIll, so every change refreshes the view.
    var isIll = false
        private set
    // Stays false until validateForm runs, so empty fields are not highlighted before the first
    // submit.
    internal var isSubmissionAttempted = false


    companion object {
        /**
         * The check is strictly greater, so a score of exactly 30.0 is not obese.
         */
        fun isObese(score: Double): Boolean = score > 30.0

        /**
         * Applies one visibility value to both the weight-loss row and the signature row;
         * parentView must contain both ids.
         */
        fun setObesityVisibility(parentView: View, visibility: Int) {
            parentView.apply {
                val weightLossRow = findViewById<TableRow>(R.id.weight_loss)
                findViewById<TableRow>(R.id.signature).visibility = visibility
                weightLossRow.visibility = visibility
            }
        }
    }

    // Implemented by the screen; each refresh calls setIsFormValid, both highlight methods, then
    // exactly one present method.
    interface MUSTViewing {
        fun allDetailsFilled(): Boolean
        fun presentLowRisk(totalMustScore: Int)
        fun presentHighRisk(totalMustScore: Int)
        fun presentMediumRisk(totalMustScore: Int)
        fun highlightWeight(highlight: Boolean)
        fun highlightWeightLoss(highlight: Boolean)
        fun setIsFormValid(isFormValid: Boolean)
        fun presentFillOutMessage()
    }

    // Weight divided by height squared, for example 70 kg at 1.75 m gives 70 / 3.0625 = 22.86;
    // String.format uses the default locale's decimal separator.
    fun getAdmissionBMI(): String {
        logger.d(MUSTViewModel::class.java, "Setting Admission BMI value")
        val heightSquared = admissionHeightInMeters * admissionHeightInMeters
        if (heightSquared == 0.0) {
            return "0"
        }
        return String.format("%.2f", admissionWeightInKg / heightSquared)
    }

    fun getAdmissionHeight(): String {
        return String.format("%.2f m", admissionHeightInMeters)
    }

    fun getAdmissionWeight(): String {
        return String.format("%.2f Kg", admissionWeightInKg)
    }

    // Unformatted, because getBMIScore compares it and the upload stores it; for example 50 kg at
    // 1.70 m gives 17.30.
    fun getCapturedBMI(): Double {
        logger.d(MUSTViewModel::class.java, "Setting Captured BMI value")
        val heightSquared = admissionHeightInMeters * admissionHeightInMeters
        if (heightSquared == 0.0) {
            return 0.0
        }
        return capturedWeightInKg / heightSquared
    }

    fun getPreviousBMI(): String {
        logger.d(MUSTViewModel::class.java, "Setting Previous BMI value")
        val heightSquared = admissionHeightInMeters * admissionHeightInMeters
        if (heightSquared == 0.0) {
            return "0"
        }
        return String.format("%.2f", previousWeightInKg / heightSquared)
    }

    fun getPreviousWeightInKg(): String {
        return String.format("%.2f Kg", previousWeightInKg)
    }

    // BMI of 20 or more scores 0, 18.5 up to 20 scores 1, below 18.5 scores 2; for example 17.30
    // scores 2, and a zero height gives BMI 0 and so scores 2.
    fun getBMIScore(): Int {
        val capturedBMI = getCapturedBMI()
        if (capturedBMI >= 20.0) {
            return 0
        }
        if (capturedBMI <= 20.0 && capturedBMI >= 18.5) {
            return 1
        }
        return 2
    }

    // Loss as a share of the previous weight, for example 4 kg of 60 kg gives 6.67; a missing loss
    // counts as 0, and no previous weight returns 0.
    fun getWeightLossPercentage(): Double {
        var percentage = 0.0
        if (previousWeightInKg > 0.0) {
            percentage = (capturedWeightLoss ?: 0.0) / previousWeightInKg * 100f
        }
        return percentage
    }

    // Under 5 percent scores 0, 5 to 10 inclusive scores 1, above 10 scores 2; for example 6.67
    // scores 1, and without a previous weight the score is 0.
    fun getWeightLossScore(): Int {
        if (previousWeightInKg > 0.0) {
            val weightLossPercentage = getWeightLossPercentage()
            if (weightLossPercentage < 5.0) {
                return 0
            }
            if (weightLossPercentage >= 5.0 && weightLossPercentage <= 10.0) {
                return 1
            }
            return 2
        }
        return 0
    }

    fun getIllScore(): Int {
        if (isIll) {
            return 2
        }
        return 0
    }

    // Ranges from 0 to 6; for example BMI score 2 plus loss score 1 plus ill score 2 gives 5,
    // which updateView treats as high risk.
    fun getTotalScore(): Int {
        return getBMIScore() + getWeightLossScore() + getIllScore()
    }

    // The end time is taken when the model is built, and the risk label is resolved from the risk
    // factor's string resource.
    fun getUploadModel(resources: Resources, taskType: ResidentialTaskType, id: String?, startDateTime: DateTime?, images: List<ImagesUploadModel>?): MustTask {
        val riskFactorValue = resources.getString(riskFactor.resourceId)
        return MustTask(taskType, id, startDateTime, DateTimeUtils.now2(), capturedWeightLoss, getTotalScore(), capturedWeightInKg, isIll, getCapturedBMI(), riskFactorValue, images)
    }

    // The weight must be positive and the loss only has to be present, so a loss of 0.0 passes.
    internal fun isFormValid(): Boolean {
        return capturedWeightInKg > 0.0 && capturedWeightLoss != null
    }

    // Does not refresh the view, although all BMI values depend on it.
    fun setAdmissionHeightInMeters(admissionHeightInMeters: Double) {
        this.admissionHeightInMeters = admissionHeightInMeters
    }

    fun setAdmissionWeightInKg(admissionWeightInKg: Double) {
        this.admissionWeightInKg = admissionWeightInKg
    }

    // This setter and the next two each refresh the view, so the risk shown always matches the
    // latest input.
    fun setCapturedIsIll(capturedIsIll: Boolean) {
        isIll = capturedIsIll
        updateView()
    }

    fun setCapturedWeightInKg(capturedWeightInKg: Double) {
        this.capturedWeightInKg = capturedWeightInKg
        updateView()
    }

    fun setCapturedWeightLoss(capturedWeightLoss: Double) {
        this.capturedWeightLoss = capturedWeightLoss
        updateView()
    }

    fun setPreviousWeightInKg(previousWeightInKg: Double) {
        this.previousWeightInKg = previousWeightInKg
    }

    // Attaching a viewer pushes the current state to it immediately; passing null stops all
    // updates.
    fun setViewer(viewer: MUSTViewing?) {
        this.viewer = viewer
        updateView()
    }

    internal fun updateView() {
        viewer?.let { currentViewer ->
            val valid = isFormValid()
            viewer?.setIsFormValid(valid)
            // A field is highlighted only after a submission attempt and only while it is still
            // empty.
            viewer?.highlightWeight(isSubmissionAttempted && capturedWeightInKg == 0.0)
            viewer?.highlightWeightLoss(isSubmissionAttempted && capturedWeightLoss == null)
            if (valid) {
                // Total MUST score: 0 is low risk, 1 is medium risk, 2 or more is high risk
                when (val totalScore = getTotalScore()) {
                    0 -> {
                        riskFactor = TotalRiskFactor.LOW_RISK
                        currentViewer.presentLowRisk(totalScore)
                    }
                    1 -> {
                        riskFactor = TotalRiskFactor.MODERATE_RISK
                        currentViewer.presentMediumRisk(totalScore)
                    }
                    else -> {
                        riskFactor = TotalRiskFactor.HIGH_RISK
                        currentViewer.presentHighRisk(totalScore)
                    }
                }
            } else {
                // An invalid form resets the risk, so an upload made now carries the not-filled
                // label.
                riskFactor = TotalRiskFactor.NOT_FILLED
                currentViewer.presentFillOutMessage()
            }
        }
    }

    // Validity is read before the flag is set, and the flag stays set, so later input changes keep
    // the highlights live.
    fun validateForm(): Boolean {
        val valid = isFormValid()
        isSubmissionAttempted = true
        updateView()
        return valid
    }
}
