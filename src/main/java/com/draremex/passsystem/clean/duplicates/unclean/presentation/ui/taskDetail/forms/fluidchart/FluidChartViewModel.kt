/*
 * Holds the state of a fluid intake and output chart form: the amounts and descriptions entered
 * for fluids in and out, plus previous and running 24-hour totals and an intake threshold copied
 * from SupportingData. Each amount setter stores its raw text and then pushes the whole derived
 * state to the attached FluidChartViewing: highlight flags, totals in ml, an alert string resource
 * and whether the risk factor is shown. The view must be attached and
 * descriptionOfFluidsPlaceHolderItem assigned before setSupportingDataDetails runs, because that
 * method reads the lateinit placeholder to build the option lists. validateForm marks a submission
 * attempt, and createUploadTask turns the current state into a FluidChartTask with a risk label.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart

import app.mapping.DateTimeUtils
import com.draremex.passsystem.R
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FluidChartTask
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

/**
 * Every use case is handed straight to BaseFormViewModel; only logger is also kept as a property
 * of this class.
 */
class FluidChartViewModel(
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
) {

    /**
     * Starts false and becomes true only in validateForm, with no reset here; once true,
     * updateViewing and the description setters also push field highlights.
     */
    internal var isSubmissionAttempted = false
    /**
     * Raw text from the input field, parsed again on every read through amountInValue.
     */
    internal var amountIn: String? = null
    internal var amountOut: String? = null
    internal var descriptionOfFluidsIn: String? = null
    internal var descriptionOfFluidsOut: String? = null
    /**
     * Zero means no threshold is configured: the view shows "Not Configured" and alertText returns
     * the unknown-threshold resource.
     */
    var fluidThreshold: Int = 0
    internal var viewing: FluidChartViewing? = null
    /**
     * The previous totals are only displayed, while the running totals are the bases to which the
     * current amounts are added.
     */
    var previous24HourTotalIn = 0
    var previous24HourTotalOut = 0
    var running24HourTotalIn = 0
    var running24HourTotalOut = 0
    /**
     * Must be assigned before setSupportingDataDetails or either description setter runs,
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var descriptionOfFluidsPlaceHolderItem: String
    var descriptionOfFluidsOptionsIn: List<String> = ArrayList()
    var descriptionOfFluidsOptionsOut: List<String> = ArrayList()

    /**
     * Stored without refreshing the view; it is read only by createUploadTask.
     */
    internal var notes = ""

    interface FluidChartViewing {
        fun highlightAmountInField(highlight: Boolean)
        fun highlightAmountOutField(highlight: Boolean)
        fun highlightDescriptionOfFluidsInField(highlight: Boolean)
        fun highlightDescriptionOfFluidsOutField(highlight: Boolean)
        fun setIsFormValid(isFormValid: Boolean)
        fun showForm()
        fun updatePrevious24HourTotalIn(total: String)
        fun updatePrevious24HourTotalOut(total: String)
        fun updateRunning24HourTotalIn(total: String)
        fun updateRunning24HourTotalOut(total: String)
        fun updateFluidThreshold(threshold: String)
        fun updateDescriptionOfFluidOptionsIn(options: List<String>)
        fun updateDescriptionOfFluidOptionsOut(options: List<String>)
        fun updateDescriptionOfFluidsIn(description: String?)
        fun updateDescriptionOfFluidsOut(description: String?)
        fun updateAlertText(alertText: Int?, thresholdDifference: Int)
        fun updateNewRunning24HourTotalIn(total: String)
        fun updateNewRunning24HourTotalOut(total: String)
        fun showRiskFactor()
        fun hideRiskFactor()
        fun showError(message: String)
    }

    /**
     * Null, empty, non-numeric or Int-overflowing text all give 0, because toInt throws
     * NumberFormatException for each; for example "250" gives 250, "abc" gives 0, and "-5" parses
     * to -5.
     */
    internal val amountInValue: Int
        get() {
            return try {
                amountIn?.toInt() ?: 0
            } catch (nfe: NumberFormatException) {
                0
            }
        }

    /**
     * Positive while intake is still short of the threshold; for example threshold 1500, running
     * total 1000 and amountIn "200" give 1500 - 1200 = 300.
     */
    internal val thresholdDifference: Int
        get() {
            return fluidThreshold - newRunningTotalIn()
        }

    internal val amountOutValue: Int
        get() {
            return try {
                amountOut?.toInt() ?: 0
            } catch (nfe: NumberFormatException) {
                0
            }
        }

    /**
     * With threshold 1500 and a new total of 1200 this is true; with threshold 0 it is true only
     * if the new total is negative.
     */
    internal val isFluidTotalBelowThreshold: Boolean
        get() {
            return newRunningTotalIn() < fluidThreshold
        }

    /**
     * Re-renders every field from current state, so any setter that calls it leaves the view fully
     * in step; with no view attached it only logs.
     */
    internal fun updateViewing() {
        val viewing = this.viewing
        if (viewing != null) {
            if (isSubmissionAttempted) {
                // Each highlight receives true when the field holds a usable value, that is, a
                // positive amount or a non-null description.
                viewing.highlightAmountInField(amountInValue > 0)
                viewing.highlightAmountOutField(amountOutValue > 0)
                viewing.highlightDescriptionOfFluidsInField(descriptionOfFluidsIn != null)
                viewing.highlightDescriptionOfFluidsOutField(descriptionOfFluidsOut != null)
            }
            viewing.setIsFormValid(isFormValid())
            viewing.showForm()
            viewing.updatePrevious24HourTotalIn(toMlString(previous24HourTotalIn))
            viewing.updatePrevious24HourTotalOut(toMlString(previous24HourTotalOut))
            viewing.updateRunning24HourTotalIn(toMlString(running24HourTotalIn))
            viewing.updateRunning24HourTotalOut(toMlString(running24HourTotalOut))
            viewing.updateFluidThreshold(if (fluidThreshold == 0) "Not Configured" else toMlString(fluidThreshold))
            viewing.updateDescriptionOfFluidOptionsIn(descriptionOfFluidsOptionsIn)
            viewing.updateDescriptionOfFluidOptionsOut(descriptionOfFluidsOptionsOut)
            viewing.updateDescriptionOfFluidsIn(descriptionOfFluidsIn)
            viewing.updateDescriptionOfFluidsOut(descriptionOfFluidsOut)
            // The difference is sent even when alertText returns null, so the view decides how to
            // use it.
            viewing.updateAlertText(alertText(), thresholdDifference)
            logger.d(
                FluidChartViewModel::class.java, "updateViewing - before update"
                        + " running totals"
            )
            // These new totals are sent as bare numbers without the " ml" suffix that toMlString
            // adds to the other totals.
            viewing.updateNewRunning24HourTotalIn(newRunningTotalIn().toString())
            viewing.updateNewRunning24HourTotalOut(newRunningTotalOut().toString())
            if (isFluidTotalBelowThreshold) {
                viewing.showRiskFactor()
            } else {
                viewing.hideRiskFactor()
            }
        } else {
            logger.d(FluidChartViewModel::class.java, "updateViewing - viewing is null")
        }
    }

    /**
     * The zero-threshold check comes first, so an unconfigured threshold never reaches the
     * difference test; with threshold 1500, a total of 1200 gives difference 300 and the low-risk
     * resource, while totals of 1500 or 1600 give 0 or -100 and null.
     */
    internal fun alertText(): Int? {
        return if (fluidThreshold == 0) {
            R.string.fluid_chart_risk_factor_title_unknown_threshold
        } else if (thresholdDifference > 0) {
            R.string.fluid_chart_risk_factor_title_low_rish
        } else {
            null
        }
    }

    /**
     * A null amount renders as "- ml"; every caller in this class passes a non-null Int.
     */
    fun toMlString(amount: Int?): String {
        return if (amount == null) "- ml" else "$amount ml"
    }

    /**
     * At least one direction must have both a description and a positive amount; for example
     * description in set, amountIn "0" and nothing out gives false.
     */
    fun isFormValid(): Boolean {
        return (descriptionOfFluidsIn != null && amountInValue > 0)
                || (descriptionOfFluidsOut != null && amountOutValue > 0)
    }

    /**
     * Logs and recomputes on each call, and updateViewing reaches it several times per refresh
     * through thresholdDifference and isFluidTotalBelowThreshold.
     */
    internal fun newRunningTotalIn(): Int {
        logger.d(
            FluidChartViewModel::class.java,
            "newRunningTotalIn = ${running24HourTotalIn + amountInValue}"
        )
        return running24HourTotalIn + amountInValue
    }

    internal fun newRunningTotalOut(): Int {
        logger.d(FluidChartViewModel::class.java, "newRunningTotalOut = ${running24HourTotalOut + amountOutValue}")
        return running24HourTotalOut + amountOutValue
    }

    /**
     * Passing null detaches the view; the follow-up updateViewing then only logs.
     */
    fun setViewing(viewing: FluidChartViewing?) {
        this.viewing = viewing
        updateViewing()
    }

    fun setAmountIn(amount: String?) {
        logger.d(FluidChartViewModel::class.java, "setAmountIn $amount")
        this.amountIn = amount
        updateViewing()
    }

    fun setAmountOut(amount: String?) {
        logger.d(FluidChartViewModel::class.java, "setAmountOut $amount")
        this.amountOut = amount
        updateViewing()
    }

    fun setNotes(notes: String) {
        this.notes = notes
    }

    /**
     * Choosing the placeholder clears the selection to null; unlike the amount setters, this
     * refreshes only form validity and this field's highlight, not the whole view.
     */
    fun setDescriptionOfFluidsIn(descriptionOfFluids: String?) {
        descriptionOfFluidsIn = if (descriptionOfFluids == descriptionOfFluidsPlaceHolderItem)
            null else descriptionOfFluids
        viewing?.setIsFormValid(isFormValid())
        if (isSubmissionAttempted) {
            viewing?.highlightDescriptionOfFluidsInField(descriptionOfFluidsIn != null)
        }
    }

    fun setDescriptionOfFluidsOut(descriptionOfFluids: String?) {
        descriptionOfFluidsOut = if (descriptionOfFluids == descriptionOfFluidsPlaceHolderItem)
            null else descriptionOfFluids
        viewing?.setIsFormValid(isFormValid())
        if (isSubmissionAttempted) {
            viewing?.highlightDescriptionOfFluidsOutField(descriptionOfFluidsOut != null)
        }
    }

    /**
     * Turns on highlighting for all later updates, highlights each field now, and shows an error
     * only when the form is invalid; the returned value is the same isFormValid result.
     */
    fun validateForm(): Boolean {
        isSubmissionAttempted = true
        val isFormLegal = isFormValid()
        val viewing = this.viewing
        if (viewing != null) {
            viewing.highlightAmountInField(amountInValue > 0)
            viewing.highlightAmountOutField(amountOutValue > 0)
            viewing.highlightDescriptionOfFluidsInField(descriptionOfFluidsIn != null)
            viewing.highlightDescriptionOfFluidsOutField(descriptionOfFluidsOut != null)
            if (!isFormLegal) {
                viewing.showError("Please correctly fill out the required fields")
            }
        }
        return isFormLegal
    }

    /**
     * The totals written to the task already include the current amounts, and the risk label comes
     * from the same threshold comparison that drives showRiskFactor.
     */
    fun createUploadTask(
        taskId: String,
        startTime: DateTime,
        images: List<ImagesUploadModel>?
    ): FluidChartTask {
        // With threshold 1500 a new total of 1200 gives "HIGH RISK" and 1600 gives "NO RISK"; an
        // unconfigured threshold of 0 gives "NO RISK" unless the total is negative.
        var currentWarning = "NO RISK"
        if (isFluidTotalBelowThreshold) {
            currentWarning = "HIGH RISK"
        }
        return FluidChartTask(
            taskId,
            startTime,
            DateTimeUtils.now2(),
            currentWarning,
            descriptionOfFluidsIn,
            descriptionOfFluidsOut,
            amountInValue,
            amountOutValue,
            newRunningTotalIn(),
            newRunningTotalOut(),
            fluidThreshold,
            notes,
            images
        )
    }

    /**
     * Only the intake threshold is copied, so the risk checks and alerts use the in side alone.
     */
    fun setSupportingDataDetails(supportingData: SupportingData) {
        previous24HourTotalIn = supportingData.prevInTotal
        running24HourTotalIn = supportingData.dailyInTotal
        fluidThreshold = supportingData.inThreshold
        previous24HourTotalOut = supportingData.prevOutTotal
        running24HourTotalOut = supportingData.dailyOutTotal

        // The placeholder comes first and stands for "nothing selected".
        val optionsIn = arrayListOf(descriptionOfFluidsPlaceHolderItem)
        optionsIn.addAll(supportingData.inTypes)
        descriptionOfFluidsOptionsIn = optionsIn

        val optionsOut = arrayListOf(descriptionOfFluidsPlaceHolderItem)
        optionsOut.addAll(supportingData.outTypes)
        descriptionOfFluidsOptionsOut = optionsOut

        // A missing description is given option 0, which is the placeholder and maps back to null,
        // so nothing counts as selected until the user picks an entry.
        if (descriptionOfFluidsIn == null) {
            // A description already chosen is kept even if it is missing from the new option list,
            // because only null descriptions are reset.
            setDescriptionOfFluidsIn(descriptionOfFluidsOptionsIn.get(0))
        }
        if (descriptionOfFluidsOut == null) {
            setDescriptionOfFluidsOut(descriptionOfFluidsOptionsOut.get(0))
        }
        // The description setters refresh only validity and highlights, so this final call renders
        // the newly loaded totals, threshold and option lists.
        updateViewing()
    }
}
