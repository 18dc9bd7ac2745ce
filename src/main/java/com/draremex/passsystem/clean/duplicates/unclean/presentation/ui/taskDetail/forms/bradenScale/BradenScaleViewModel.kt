/*
 * Builds the Braden scale form from string-array resources at construction, keeps a selected score
 * for each risk factor, and turns those selections into a total, a risk band and an upload model.
 * The init block matches each risk-factor title to a BradenScaleRiskFactorType by array index,
 * pairs it with its description and option arrays, and stores the result in riskFactorItems. The
 * UI calls setSelectionScoreForRiskFactorType for each choice. That call changes the shared items
 * in place, fires dataWasChanged and posts a new bradenScore. validate gates submission, and
 * getUploadModel then reads the same items to build a BradenScaleTask.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapping.DateTimeUtils
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.BradenScaleRiskFactorType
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BradenScaleTask
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.utils.SingleLiveData

/**
 * Every constructor dependency except resources goes straight to BaseFormViewModel; resources is
 * kept as a property because init and getUploadModel read strings from it.
 */
class BradenScaleViewModel(
  getFormDataUseCase: GetFormDataUseCase,
  getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
  val resources: Resources,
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
  getAdHocTaskDetail: GetAdHocTaskDetail,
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
   * Only this class can assign it, and it does so once in init; later selections change the items
   * inside the list, so this LiveData does not emit again after construction.
   */
  private val mutableRiskFactorItems: MutableLiveData<List<BradenRiskFactorItem>> = MutableLiveData()

  val riskFactorItems: LiveData<List<BradenRiskFactorItem>>
    get() = mutableRiskFactorItems

  /**
   * Starts at a total of 0, which calculateRisk maps to SEVERE_RISK, until the first selection
   * posts a real total.
   */
  private val mutableBradenScore: MutableLiveData<BradenScore> = MutableLiveData(BradenScore(0))

  val bradenScore: LiveData<BradenScore>
    get() = mutableBradenScore

  /**
   * An event with no payload, raised on every score selection.
   */
  private val mutableDataWasChanged: SingleLiveData<Unit?> = SingleLiveData()
  val dataWasChanged: LiveData<Unit?>
    get() = mutableDataWasChanged

  init {
    val riskFactorTitles = resources.getStringArray(R.array.taskBradenScale_riskFactorTitles_array)
    val riskFactorDescriptions = resources.getStringArray(R.array.taskBradenScale_riskFactorDescriptions_array)

    val riskFactorItems: MutableList<BradenRiskFactorItem> = mutableListOf()

    // Titles and descriptions are paired by index; arrays of different sizes produce no entries.
    for ((position, title) in riskFactorTitles.withIndex()) {
      if (riskFactorTitles.size != riskFactorDescriptions.size)
        break

      val description = riskFactorDescriptions[position]

      val items: MutableList<BradenWidgetItemModel> = mutableListOf()

      // Titles beyond the last enum constant are skipped, so the order of the title resource array
      // must follow the declaration order of BradenScaleRiskFactorType.
      if (position < BradenScaleRiskFactorType.values().size) {
        val riskFactorType = BradenScaleRiskFactorType.values()[position]

        val optionTitles: Array<String>
        val optionDescriptions: Array<String>

        when (riskFactorType) {
          BradenScaleRiskFactorType.SENSORY_PERCEPTION -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_sensoryPerceptionTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_sensoryPerceptionDescriptions_array)
          }
          BradenScaleRiskFactorType.MOISTURE -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_moistureTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_moistureDescriptions_array)
          }
          BradenScaleRiskFactorType.ACTIVITY -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_activityTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_activityDescriptions_array)
          }
          BradenScaleRiskFactorType.MOBILITY -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_mobilityTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_mobilityDescriptions_array)
          }
          BradenScaleRiskFactorType.NUTRITION -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_nutritionTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_nutritionDescriptions_array)
          }
          BradenScaleRiskFactorType.FRICTION_AND_SHEAR -> {
            optionTitles = resources.getStringArray(R.array.taskBradenScale_frictionAndShearTitles_array)
            optionDescriptions = resources.getStringArray(R.array.taskBradenScale_frictionAndShearDescriptions_array)
          }
        }

        // As with the outer loop, option title and description arrays of different sizes leave
        // this factor with an empty option list rather than a partial one.
        for ((itemPosition, itemTitle) in optionTitles.withIndex()) {
          if (optionTitles.size != optionDescriptions.size)
            break

          val itemDescription = optionDescriptions[itemPosition]

          items.add(
            BradenWidgetItemModel(
              title = itemTitle,
              description = itemDescription,
              type = riskFactorType,
              position = itemPosition
            )
          )
        }

        riskFactorItems.add(
          BradenRiskFactorItem(
            riskFactorType = riskFactorType,
            title = title,
            description = description,
            scores = items
          )
        )
      }
    }

    // Assigned synchronously through value, so the list is in place before any public method runs;
    // setting value requires the main thread.
    mutableRiskFactorItems.value = riskFactorItems
  }

  /**
   * Returns false at the first item whose hasBeenFilled is false; an empty list counts as fully
   * filled.
   */
  fun allDetailsFilled(): Boolean {
    riskFactorItems.value!!.forEach {
      if (!it.hasBeenFilled()) {
        return false
      }
    }

    return true
  }

  /**
   * Returns the selectedScore of the first item of the given type, whether or not that item has
   * been filled; returns 0 when no item has that type, for example when init skipped its title.
   */
  fun getRiskFactor(type: BradenScaleRiskFactorType): Int {
    for (item in riskFactorItems.value!!) {
      if (item.riskFactorType == type) {
        return item.selectedScore
      }
    }

    return 0
  }

  /**
   * Sums selectedScore over filled items only, so an unanswered factor adds nothing: two filled
   * factors scoring 3 and 2, with four unfilled, give 5.
   */
  fun getTotalScore(): Int {
    var totalScore = 0
    riskFactorItems.value!!.forEach {
      if (it.hasBeenFilled()) {
        totalScore += it.selectedScore
      }
    }

    return totalScore
  }

  fun getUploadModel(
    taskType: ResidentialTaskType,
    id: String,
    images: List<ImagesUploadModel>?,
  ): BradenScaleTask {

    val totalScore = getTotalScore()

    // The arguments are positional, so their order must match the BradenScaleTask constructor; the
    // total sits between the per-factor scores rather than after them.
    return BradenScaleTask(
      taskType,
      id,

      DateTimeUtils.now2(),
      DateTimeUtils.now2(),

      getRiskFactor(BradenScaleRiskFactorType.FRICTION_AND_SHEAR),
      getRiskFactor(BradenScaleRiskFactorType.SENSORY_PERCEPTION),
      getRiskFactor(BradenScaleRiskFactorType.MOISTURE),
      totalScore,
      getRiskFactor(BradenScaleRiskFactorType.MOBILITY),
      getRiskFactor(BradenScaleRiskFactorType.NUTRITION),
      getRiskFactor(BradenScaleRiskFactorType.ACTIVITY),

      resources.getString(calculateRisk(totalScore).resourceId),

      images
    )
  }

  /**
   * Only the first item of the given type is updated, in place; because the list object stays the
   * same, riskFactorItems observers are not notified, and only dataWasChanged and bradenScore
   * change.
   */
  fun setSelectionScoreForRiskFactorType(score: Int, riskFactorType: BradenScaleRiskFactorType) {
    for (item in riskFactorItems.value!!) {
      if (item.riskFactorType == riskFactorType) {
        item.selectedScore = score
        break
      }
    }

    val totalScore = getTotalScore()

    // Both updates run on every call, even when the score matches the one already selected or no
    // item has the given type.
    mutableDataWasChanged.call()
    mutableBradenScore.value = BradenScore(riskScore = totalScore)
  }

  /**
   * Wraps the total so the UI can get its risk band from the same calculateRisk that the upload
   * uses.
   */
  data class BradenScore(val riskScore: Int) {
    fun getRiskFactor(): TotalRiskFactor = calculateRisk(riskScore)
  }

  companion object {
    /**
     * Ranges are checked in order: 12 gives HIGH_RISK and 18 gives MILD_RISK, while 19 and above
     * fall through to NO_RISK; the Int.MIN_VALUE lower bound sends 0 and any negative total to
     * SEVERE_RISK.
     */
    fun calculateRisk(score: Int): TotalRiskFactor = when (score) {
      in Int.MIN_VALUE..9 -> TotalRiskFactor.SEVERE_RISK
      in 10..12 -> TotalRiskFactor.HIGH_RISK
      in 13..14 -> TotalRiskFactor.MODERATE_RISK
      in 15..18 -> TotalRiskFactor.MILD_RISK
      else -> TotalRiskFactor.NO_RISK
    }
  }

  /**
   * Valid means only that every risk factor item reports hasBeenFilled; the score values
   * themselves are not checked.
   */
  fun validate(): Boolean = allDetailsFilled()
}
