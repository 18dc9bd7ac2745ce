/*
 * Drives a nutritional screening form screen: it reads the task id, customer bid, visit id and
 * optional ad hoc task from its arguments, asks the view model to load the task, customer and
 * supporting data, and renders what the view model's LiveData emits. The customer and
 * supportingData fields are filled by observer callbacks and read back by updateScreen, so
 * previous measurements stay empty until those states succeed. Four factor views open list pickers
 * whose selections come back through this fragment as the picker listener and are stored as scores
 * in the view model. submitForm posts either a regular task or an ad hoc task, depending on
 * whether an ad hoc item was passed in the arguments.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.os.Bundle
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.mapping.DateTimeUtils
import app.ui.binding.NutritionScreeningBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.enums.NutritionalPickerType
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment itself is the listener for every picker adapter it builds, so selections from all
 * four risk-factor pickers arrive in the same two callbacks, told apart only by their
 * NutritionalPickerType.
 */
class NutritionalScreeningFragment : FormsBaseFragment(),
    ListItemPickerRecyclerViewAdapter.ListItemPickerInteracting<NutritionalPickerType> {
    /**
     * Null until SupportingDataState.Success arrives; until then updateScreen passes null previous
     * weight values to the measurement view.
     */
    var supportingData: SupportingData? = null
    /**
     * Set only by CustomerState.Success; its admission height is shown in previous measurements
     * and also forwarded to the view model.
     */
    var customer: CustomerEntity? = null

    /**
     * Captured when the fragment object is constructed, not when the form is submitted; submitForm
     * stamps it as the ad hoc task's start time.
     */
    internal val startDate: DateTime = DateTimeUtils.now2()

    override val formViewModel: NutritionalScreeningViewModel by viewModel()
    internal val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper by inject()
    internal val logger: Logger by inject()


    /**
     * Backing reference for the view binding; the binding getter below throws a
     * NullPointerException if it is used before onCreateView or after onDestroyView.
     */
    private var _binding: NutritionScreeningBinding? = null
    private val binding get() = _binding!!

    /**
     * Each of these overrides hands a view from the binding to the base class, so they are valid
     * only while the view exists.
     */
    override val rootView: View
        get() = binding.root
    override val txtBanner: VisitLockingBanner?
        get() = binding.lockingBanner
    override val progressBar: ProgressBar?
        get() = binding.progressBar
    override val navBarBumper: View
        get() = binding.navBarBumper
    override val topBar: View
        get() = binding.taskCompletionToolBarWrapper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        _binding = NutritionScreeningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep references to destroyed views while it waits on
        // the back stack.
        _binding = null
        super.onDestroyView()
    }

    companion object {

        const val TAG = "NutritionalScreeningFragment"

        const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_BID"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"

        /**
         * Delegates to the string overload, using the model's id as the task id.
         */
        fun newInstance(terms: CustomisedTermsEntity, model: NutritionalScreeningTaskModel, adHocTaskItem: AdHocTaskItem?, customerBid: String?, visitId: String?): NutritionalScreeningFragment {
            return newInstance(terms, model.id, adHocTaskItem, customerBid, visitId)
        }

        /**
         * The literal bundle keys written here are read back with the same strings in
         * setupViewModel and submitForm, so any rename must change all of them together.
         */
        fun newInstance(terms: CustomisedTermsEntity, model: String, adHocTaskItem: AdHocTaskItem?, customerBid: String?, visitId: String?): NutritionalScreeningFragment {
            return BaseFragment.createFragment<NutritionalScreeningFragment>(terms) {
                putString("LocalTaskRepository.KEY_TASK_ID", model)
                putString(KEY_CUSTOMER_BID, customerBid)
                putString(KEY_VISIT_ID, visitId)
                putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
            }
        }
    }

    override fun allDetailsFilled(): Boolean {
        return formViewModel.allDetailsFilled()
    }

    /**
     * On success, stores the customer and passes the admission height to the view model; a missing
     * height is sent as 0.0. Errors are only logged, and every other state is ignored.
     */
    internal fun onCustomerState(state: CustomerState) {
        when (state) {
            is CustomerState.Success -> {
                customer = state.data
                formViewModel.setAdmissionHeightInM(customer?.admissionHeightInMeters ?: 0.0)
            }
            is CustomerState.Error -> {
                logger.e(TAG, "onCustomerState Error: ${state.ex}")
            }
            else -> { /* NOOP */
            }
        }
    }

    /**
     * Loading does nothing. Success hides the disabled overlay, stores the data, passes previous
     * weight, previous weight loss and previous total score to the view model, and then renders.
     * Error shows the overlay so the form cannot be used.
     */
    internal fun onSupportingDataState(supportingDataState: SupportingDataState) {
        when (supportingDataState) {
            SupportingDataState.Loading -> {
            }
            is SupportingDataState.Success -> {
                disabledView?.visibility = View.GONE
                supportingData = supportingDataState.data
                formViewModel.setSupportingData(supportingDataState.data.previousWeightInKG,
                        supportingDataState.data.previousWeightLossInKg, supportingDataState.data.previousTotalScore)
                populateScreen()
            }
            is SupportingDataState.Error -> {
                disabledView?.visibility = View.VISIBLE
                logger.e(TAG, "onSupportingDataState Error: ${supportingDataState.ex}")
            }
        }
    }

    /**
     * Renders the current state and then attaches the weight listener; this runs on every
     * supporting data success, so the listener is set again each time.
     */
    internal fun populateScreen() {
        updateScreen()
        binding.currentWeightView.setListener(object : NutritionScreeningCurrentWeightView.NutritionScreeningCurrentWeightViewInterface {
            override fun onWeightChanged(weight: Double) {
                // Writes the weight into the view model and flags the completion form as modified.
                formViewModel.currentWeightInKg = weight
                shCompletionViewModel.setIsCompletionFormWasModified(true)
            }
        })
    }

    /**
     * Colours the header from the connectivity style; the status bar's second argument is true
     * only for PurpleButtonStyle.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        refreshStatusBarColor(networkStatusState.borderColorRes, networkStatusState == ButtonStyle.PurpleButtonStyle)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.taskCompletionToolBarWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), networkStatusState.containerColorRes))
        binding.backButton.setColorFilter(ContextCompat.getColor(requireContext(), networkStatusState.pressedColorRes), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Shows on the completion button whether every answer is filled.
     */
    fun setIsFormValid(isValid: Boolean) {
        binding.completionFab.updateValidity(isValid)
    }

    override fun setupObservers() {
        super.setupObservers()
        formViewModel.connectivityState.safelyObserve(lifecycleOwner) { refreshHeader(it) }
        // customerState, supportingDataState and weightRelatedValues emissions are
        // force-unwrapped, so a null value posted to any of them throws.
        formViewModel.customerState.observe(viewLifecycleOwner) { onCustomerState(it!!) }
        formViewModel.supportingDataState.observe(viewLifecycleOwner) { onSupportingDataState(it!!) }
        formViewModel.updateScreen.safelyObserve(lifecycleOwner) { updateScreen() }
        formViewModel.weightRelatedValues.safelyObserve(lifecycleOwner) { updateWeightRelatedValues(it!!) }
        formViewModel.postButtonEnabled.safelyObserve(lifecycleOwner) { binding.completionFab.isEnabled = it }
    }

    /**
     * Initializes the view model based on arguments passed into fragment
     */
    override fun setupViewModel() {
        // Without arguments nothing is set up. setupTask is always called, even with null values,
        // but task supporting data is requested only when both the task id and the customer bid
        // are non-blank.
        arguments?.let { bundle ->
            val taskId = bundle.getString("LocalTaskRepository.KEY_TASK_ID")
            val customerBid = bundle.getString(KEY_CUSTOMER_BID)
            val visitGuid = bundle.getString(KEY_VISIT_ID)
            val adhocTask = bundle.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            formViewModel.setupTask(taskId, visitGuid, adhocTask)
            if (!taskId.isNullOrBlank() && !customerBid.isNullOrBlank()) {
                formViewModel.getTaskCustomerSupportingData(taskId,
                        TaskType.NUTRITIONAL_SCREENING,
                        customerBid)
            }

            // For an ad hoc task, the customer is fetched only when its bid is present, while
            // supporting data is always requested. For example, with a null customerBid,
            // getCustomer is skipped and getSupportingData receives "" as the customer bid.
            adhocTask?.let {
                it.customerBid?.let { customerBid -> formViewModel.getCustomer(customerBid) }
                formViewModel.getSupportingData(it.customerBid ?: "", it.taskType, it.bid
                        ?: "")
            }
        }
    }

    /**
     * Additional setup operations for the view.
     */
    override fun setupViews() {
        // Adds the upload status widget for action and observation sync, labelled with the
        // customised task term.
        UploadStatusFragmentWidget.add(this,
                R.id.uploadStatusFrameLayout,
                SyncTargetType.ACTIONS_OBSERVATIONS, additionalText = customisedTerms.task)
        binding.completionFab.setOnClickListener {
            submitForm()
        }
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // The views map to factors as fourth for weight loss, first for appetite, third for stress
        // factor and second for ability to eat; updateScreen uses the same mapping. Only the
        // weight loss view gets an extra amount string resource.
        binding.fourthFactorView.setTitle(formViewModel.getTitleForPicker(NutritionalPickerType.WEIGHT_LOSS),
                R.string.nutritional_screening_last_x_days_amount_value,
                object : NutritionScreeningFactorView.NutritionScreeningFactorViewInterface {
                    override fun onPickerClicked() {
                        showRiskPicker(NutritionalPickerType.WEIGHT_LOSS)
                    }
                })
        binding.firstFactorView.setTitle(formViewModel.getTitleForPicker(NutritionalPickerType.APPETITE),
                null,
                object : NutritionScreeningFactorView.NutritionScreeningFactorViewInterface {
                    override fun onPickerClicked() {
                        showRiskPicker(NutritionalPickerType.APPETITE)
                    }
                })
        binding.thirdFactorView.setTitle(formViewModel.getTitleForPicker(NutritionalPickerType.STRESS_FACTOR),
                null,
                object : NutritionScreeningFactorView.NutritionScreeningFactorViewInterface {
                    override fun onPickerClicked() {
                        showRiskPicker(NutritionalPickerType.STRESS_FACTOR)
                    }
                })
        binding.secondFactorView.setTitle(formViewModel.getTitleForPicker(NutritionalPickerType.ABILITY_TO_EAT),
                null,
                object : NutritionScreeningFactorView.NutritionScreeningFactorViewInterface {
                    override fun onPickerClicked() {
                        showRiskPicker(NutritionalPickerType.ABILITY_TO_EAT)
                    }
                })

    }

    internal fun showRiskPicker(pickerType: NutritionalPickerType) {
        // Builds an adapter from the view model's options for this type, with this fragment as its
        // listener, and shows it in a picker widget titled for the same type.
        ListItemPickerRecyclerViewAdapter(requireContext(), formViewModel.getOptionsForPickerType(pickerType), this).let {
            ListItemPickerWidget(this, formViewModel.getTitleForPicker(pickerType), it)
        }.show()
    }

    /**
     * Returns true once a post has been started and false when validation fails, in which case a
     * toast is shown and nothing is posted.
     */
    override fun submitForm (): Boolean {
        return if (allDetailsFilled()) {
            // The ad hoc task is read from the arguments again here rather than kept in a field.
            val adhocTask = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")

            adhocTask?.start = startDate

            // No images are attached for this form, so an empty list goes to both the upload model
            // and the post call.
            val supportingFiles = emptyList<ImagesUploadModel>()

            // A null task id is sent as an empty string.
            val uploadModel = formViewModel.getUploadModel(ResidentialTaskType.NUTRITIONAL_SCREENING, formViewModel.taskId
                    ?: "", supportingFiles)

            // With no ad hoc task, the regular task is posted. Otherwise the ad hoc item is first
            // mapped, with its start time set, into an upload task.
            if (adhocTask == null) {
                formViewModel.postTask(uploadModel, supportingFiles)
            } else {
                val uploadTaskItem = taskEntityToTaskModelMapper.getUploadTask(adhocTask, uploadModel, supportingFiles)
                formViewModel.postAdHocTask(uploadTaskItem, uploadModel, supportingFiles)
            }
            true
        } else {
            logger.d(TAG, "validation has failed")
            Toast.makeText(activity, "Please select an answer for all questions", Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * Does nothing when the outcome is null. Both texts default to the no-risk string, and
     * outcomes not named below keep those defaults.
     */
    internal fun updateRisk(riskOutcome: TotalRiskFactor?, score: Int) {
        if(riskOutcome != null) {
            var currentRisk = resources.getString(R.string.nutritional_screening_no_risk_title)
            var evaluation = resources.getString(R.string.nutritional_screening_no_risk_title)
            when (riskOutcome) {
                TotalRiskFactor.LOW_RISK -> {
                    currentRisk = resources.getString(R.string.nutritional_screening_low_risk)
                    evaluation = resources.getString(R.string.nutritional_screening_evaluation_low_risk)
                }
                TotalRiskFactor.MODERATE_RISK -> {
                    currentRisk = resources.getString(R.string.nutritional_screening_moderate_risk)
                    evaluation = resources.getString(R.string.nutritional_screening_evaluation_moderate_risk)
                }
                TotalRiskFactor.HIGH_RISK -> {
                    currentRisk = resources.getString(R.string.nutritional_screening_high_risk)
                    evaluation = resources.getString(R.string.nutritional_screening_evaluation_high_risk)
                }
                else -> {
                }
            }
            val riskText: String
            // A weight of 0.0 counts as not entered: the subtitle asks for a weight in a smaller
            // font and the evaluation text is cleared.
            if (formViewModel.currentWeightInKg == 0.0) {
                riskText = getString(R.string.please_add_weight)
                binding.subtitleText.textSize = 16f
                evaluation = ""
            } else {
                binding.subtitleText.textSize = 20f
                // For example, a score of 7 with MODERATE_RISK gives "7 - " followed by the
                // moderate risk string.
                riskText = String.format("%d - %s", score, currentRisk)
            }
            binding.subtitleText.text = riskText
            binding.previousRatingsView.setCurrentRating(riskText, evaluation)
            updateRiskColours()
        }
    }

    internal fun updateRiskColours() {
        // The current risk colour is applied to both the ratings view and the subtitle, so the two
        // stay in step.
        binding.previousRatingsView.setCurrentRatingColors(formViewModel.currentRiskColour, formViewModel.previousRiskColour)
        binding.subtitleText.setTextColor(formViewModel.currentRiskColour)
    }

    /**
     * Re-renders everything from the view model and the two stored fields. It runs from
     * populateScreen and whenever the view model emits updateScreen, and it ends by recomputing
     * risk text and form validity.
     */
    internal fun updateScreen() {
        binding.previousMeasurementView.setMeasurements(supportingData?.previousWeightInKG, supportingData?.previousWeightLossInKg,
                customer?.admissionHeightInMeters, formViewModel.previousBMI)
        binding.previousRatingsView.setPreviousRisk(formViewModel.previousRisk)
        updateRiskColours()
        binding.fourthFactorView.setSelectedRiskFactor(formViewModel.weightLossText)
        binding.firstFactorView.setSelectedRiskFactor(formViewModel.appetiteText)
        binding.thirdFactorView.setSelectedRiskFactor(formViewModel.stressFactorText)
        binding.secondFactorView.setSelectedRiskFactor(formViewModel.abilityToEatText)
        // Descriptions are set for appetite, stress factor and ability to eat, but not for weight
        // loss.
        binding.firstFactorView.apply {
            setPickerDescription(formViewModel.appetiteDescription)
        }
        binding.thirdFactorView.apply {
            setPickerDescription(formViewModel.stressFactorDescription)
        }
        binding.secondFactorView.apply {
            setPickerDescription(formViewModel.abilityToEatDescription)
        }
        updateRisk(formViewModel.currentRiskOutcome, formViewModel.totalScore)
        setIsFormValid(allDetailsFilled())
    }

    /**
     * Shows the weight change and BMI rating that the view model derived from the entered weight,
     * then reapplies the risk colours.
     */
    internal fun updateWeightRelatedValues(weightRelatedValues: NutritionalScreeningViewModel.WeightRelatedValues) {
        binding.currentWeightView.setWeightDelta(weightRelatedValues.weightLossDeltaDescription)
        binding.bmiView.setCurrentBmi(weightRelatedValues.bmiRating, weightRelatedValues.bmiDescription)
        updateRiskColours()
    }

    override fun pickerItemSelected(itemAtPosition: Int, type: NutritionalPickerType) {
        // The option's own position field is stored, not the adapter index. The cast requires
        // every option for the type to be a NutritionalScreeningOption.
        val item = formViewModel.getOptionsForPickerType(type)[itemAtPosition] as NutritionalScreeningOption
        formViewModel.setScoreForTypeWithIndex(type, item.position)
        // Any selection marks the completion form as modified, even if the same option is picked
        // again.
        shCompletionViewModel.setIsCompletionFormWasModified(true)
    }

    override fun isPickerItemSelected(position: Int, type: NutritionalPickerType): Boolean {
        val item = formViewModel.getOptionsForPickerType(type)[position] as NutritionalScreeningOption
        // An unfilled factor never shows a selected row, even when its stored index happens to
        // equal an option's position.
        return formViewModel.isFactorFilled(type) && formViewModel.getScoreIndexForType(type) == item.position
    }
}
