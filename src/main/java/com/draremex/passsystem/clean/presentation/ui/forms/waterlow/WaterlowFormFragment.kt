/*
 * Runs a Waterlow pressure-ulcer assessment form screen. It inflates the layout by hand, checks
 * every required child view and wraps them in a FormScreenBinding, then wires the buttons, radio
 * groups and weight field to WaterlowPressureUlcerAssessmentViewModel. Data goes one way round:
 * user input goes into view-model setters, and each formState emission is drawn back into buttons,
 * labels and the score. Picker buttons open a ListWaterlowItemPickerWidget whose adapter reports
 * choices back through pickerItemSelected. The binding exists only from onCreateView to
 * onDestroyView, so any code that touches it must run inside that window.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.forms.HasLostWeightSurveyResult
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.ListWaterlowItemPickerWidget
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.FormScreenBinding
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import java.util.Locale

/**
 * Declared open so subclasses can override addUploadStatusWidget. It implements the adapter's
 * ListMultiItemPickerInteracting callback, so selections made in any picker this fragment opens
 * come back to pickerItemSelected here.
 */
open class WaterlowFormFragment : FormsBaseFragment(),
    ListWaterlowPickerRecyclerViewAdapter.ListMultiItemPickerInteracting {

    /**
     * Resolved lazily through Koin's stateViewModel on first access, so the first read must happen
     * while the fragment is attached.
     */
    override val formViewModel: WaterlowPressureUlcerAssessmentViewModel by stateViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; binding force-unwraps it and throws
     * NullPointerException when read outside that window.
     */
    private var _binding: FormScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * No progress bar is supplied; loading is shown instead by toggling contentFrame from
     * waitOverlayVisibilityLiveData in setupObservers.
     */
    override val progressBar: ProgressBar? get() {
        return null
    }

    override val topBar: View
        get() = binding.footerLayout

    override val rootView: View
        get() = binding.rootLayout

    override val navBarBumper: View
        get() = binding.divider

    override val txtBanner: VisitLockingBanner get() {
        return binding.lockingBanner
    }

    /**
     * Looks up the risk-factor item for type and, when one exists, shows a picker titled with its
     * title and returns the adapter; when the item is null nothing is shown and null is returned.
     * The click handlers ignore the return value.
     */
    private fun getListItemPicker(type: WaterlowPickerType): ListWaterlowPickerRecyclerViewAdapter? {
        val pickerItem = formViewModel.getRiskFactorItem(type)
        val isMultipleChoice = pickerItem?.isMultiSelect
        pickerItem?.let {
            // Anonymous subclass with an empty body; passing this fragment as the listener routes
            // item taps to pickerItemSelected, and the item's isMultiSelect flag sets single- or
            // multi-choice behaviour.
            val adapter = object : ListWaterlowPickerRecyclerViewAdapter(
                requireContext(),
                formViewModel,
                type,
                this@WaterlowFormFragment,
                isMultipleChoice!!
            ) {}
            ListWaterlowItemPickerWidget(
                this,
                pickerItem.title,
                adapter
            ).show()
            return adapter
        }
        return null
    }

    /**
     * Recolours the header and footer for the current connectivity style. Only PurpleButtonStyle
     * asks for light status-bar appearance, which draws dark status-bar icons; every other style
     * gets light icons.
     */
    private fun refreshHeader(networkStatusState: ButtonStyle) {
        val insetsController =
            WindowCompat.getInsetsController(
                requireActivity().window,
                requireActivity().window.decorView
            )
        insetsController.isAppearanceLightStatusBars =
            networkStatusState is ButtonStyle.PurpleButtonStyle

        // Toolbar and footer share the style's border colour, so they read as one coloured frame
        // around the form.
        binding.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                networkStatusState.borderColorRes
            )
        )
        binding.footerLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                networkStatusState.borderColorRes
            )
        )
        binding.noteText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                networkStatusState.containerColorRes
            )
        )
        // SRC_IN keeps the icon's shape but replaces all of its colour with the pressed colour.
        binding.backButton.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                networkStatusState.pressedColorRes
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * True only when arguments exist and hold at least one of the two task keys. newInstance
     * always puts both keys, even when their values are null, and Bundle.containsKey counts a key
     * stored with a null value. So any fragment built through newInstance passes this check.
     */
    @VisibleForTesting
    fun hasEnoughParametersToStart(): Boolean {
        return arguments != null && (requireArguments().containsKey("LocalTaskRepository.KEY_TASK_ID") ||
                requireArguments().containsKey("LocalTaskRepository.KEY_AD_HOC_TASK"))
    }

    /**
     * Reads the task id, visit id and ad hoc item from the arguments, and any of them may be null.
     * They are handed to the view model in this order: setupTask, then setup, then
     * updateSupportingDataUI with the resources. With no arguments at all, an error is shown and
     * nothing is set up.
     */
    override fun setupViewModel() {
        val args = arguments
        if (args == null) {
            showErrorAndClose("Screen is missing required parameters. Please contact customer support.")
            return
        }

        val taskId = args.getString("LocalTaskRepository.KEY_TASK_ID")
        val visitId = args.getString(KEY_VISIT_ID)
        val adHocTaskItem = args.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
        formViewModel.setupTask(taskId, visitId, adHocTaskItem)
        formViewModel.setup(taskId, adHocTaskItem)
        formViewModel.updateSupportingDataUI(resources)
    }

    /**
     * The base observers are registered first. When the start parameters are missing, none of the
     * form observers are added, so the screen never renders view-model state.
     */
    override fun setupObservers() {
        super.setupObservers()
        if (!hasEnoughParametersToStart()) {
            return
        }
        formViewModel.connectivityState.safelyObserve(this) { refreshHeader(it) }
        // The wait overlay is the contentFrame itself: visible true shows it over the form, and
        // false hides it.
        formViewModel.waitOverlayVisibilityLiveData.safelyObserve(this) { visible ->
            binding.contentFrame.isVisible = visible
        }
        // Each non-null state re-renders the whole form, so every update method below must be
        // idempotent; null emissions are skipped.
        formViewModel.formState.safelyObserve(viewLifecycleOwner) { state ->
            if (state == null) return@safelyObserve
            updateBMI(state.bmi, state.bmiText)
            updateMUSTHasLostWeight(state.mustHasLostWeight)
            updateMUSTGuidanceVisibility(state.mustIsVisible)
            updateMUSTWeightLossValue(state.mustValue)
            updateSkinTypeVisualRiskAreasValue(state.skinTypeVisualRiskAreasValueUpdate)
            updateContinenceValues(state.continenceValuesUpdate)
            updateMajorSurgeryOrTraumaValue(state.majorSurgeryOrTraumaValueUpdate)
            updateTissueMalnutritionValue(state.tissueMalnutritionValueUpdate)
            // Locale.ENGLISH keeps ASCII digits and a dot as the decimal separator whatever the
            // device locale. For example, age 82 becomes "82", and weight 72.36 becomes "72.4"
            // through %.1f.
            updateGenderAndAgeValue(state.sex.value, String.format(Locale.ENGLISH, "%d", state.age))
            updateWeightValue(String.format(Locale.ENGLISH, "%.1f", state.weight))
            updateMobilityValue(state.mobilityValueUpdate)
            updateTotalScore(
                state.score,
                state.scoreIndicatorTitle,
                state.scoreIndicatorColor
            )
            // Validity is recomputed from allRequiredDetailsFilled on each emission rather than
            // taken from the state object.
            setIsFormValid(formViewModel.allRequiredDetailsFilled())
        }
    }

    /**
     * Sets the button text and styles it as answered or unanswered. Text counts as answered only
     * when it is non-blank and differs from the default-input placeholder string. For example,
     * null, "  " or the placeholder give the neutral colour and regular font, while any other text
     * gives the primary colour and the semi-bold font.
     */
    private fun setRiskFactor(button: AppCompatButton, text: String?) {
        button.text = text
        val active = !text.isNullOrBlank() && text != getString(R.string.fragment_forms_default_input)
        button.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (active) {
                    R.color.primaryMaterialLight3
                } else {
                    R.color.neutralMaterialLight2
                }
            )
        )

        val fontSemiBold = ResourcesCompat.getFont(requireContext(), R.font.semi_bold)
        val fontRegular = ResourcesCompat.getFont(requireContext(), R.font.regular)
        button.typeface = if (active) fontSemiBold else fontRegular
    }

    override fun setupViews() {
        addUploadStatusWidget()

        // Every edit, including the programmatic setText in updateWeightValue, forwards the whole
        // field text to updateWeight. The loop stops because updateWeightValue skips writing text
        // that is already equal.
        binding.primaryInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                formViewModel.updateWeight(s.toString())
            }
        })

        // Back is delegated to the host activity; nothing happens when the fragment is detached.
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // The three weight-loss answers each store YES, NO or UNSURE, refresh the MUST picker's UI
        // and mark the form as modified. Section visibility then follows from the next formState
        // in updateMUSTHasLostWeight.
        binding.firstOptionButton.setOnClickListener {
            formViewModel.setHasLostWeightRecently(HasLostWeightSurveyResult.YES)
            formViewModel.updatePickerItemUI(WaterlowPickerType.MUST)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        binding.secondOptionButton.setOnClickListener {
            formViewModel.setHasLostWeightRecently(HasLostWeightSurveyResult.NO)
            formViewModel.updatePickerItemUI(WaterlowPickerType.MUST)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        binding.thirdOptionButton.setOnClickListener {
            formViewModel.setHasLostWeightRecently(HasLostWeightSurveyResult.UNSURE)
            formViewModel.updatePickerItemUI(WaterlowPickerType.MUST)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        // The poor-appetite answer sets headerText directly from yes_no_items, index 0 for true
        // and 1 for false, instead of waiting for formState, which carries no field for it.
        binding.fourthOptionButton.setOnClickListener {
            formViewModel.setHasPoorAppetite(true)
            binding.headerText.text = resources.getStringArray(R.array.yes_no_items)[0]
            formViewModel.updatePickerItemUI(WaterlowPickerType.MUST)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        binding.fifthOptionButton.setOnClickListener {
            formViewModel.setHasPoorAppetite(false)
            binding.headerText.text = resources.getStringArray(R.array.yes_no_items)[1]
            formViewModel.updatePickerItemUI(WaterlowPickerType.MUST)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        // Each action button opens the picker for one risk type; the choice itself is recorded
        // later in pickerItemSelected.
        binding.firstActionButton.setOnClickListener { getListItemPicker(WaterlowPickerType.MUST) }
        binding.secondActionButton.setOnClickListener {
            getListItemPicker(WaterlowPickerType.SKIN_TYPE_VISUAL_RISK_AREAS)
        }
        binding.thirdActionButton.setOnClickListener { getListItemPicker(WaterlowPickerType.CONTINENCE) }
        binding.fourthActionButton.setOnClickListener {
            getListItemPicker(WaterlowPickerType.SPECIAL_RISKS_MAJOR_SURGERY_OR_TRAUMA)
        }
        binding.fifthActionButton.setOnClickListener {
            getListItemPicker(WaterlowPickerType.SPECIAL_RISKS_TISSUE_MALNUTRITION)
        }
        binding.sixthActionButton.setOnClickListener { getListItemPicker(WaterlowPickerType.MOBILITY) }

        // In each of these three groups, the first three options select answer indexes 0, 1 and 2,
        // and the fourth clears the answer. Any other id, such as -1 when a group's check is
        // cleared, changes no answer, but the picker UI is still refreshed and the form is still
        // marked modified.
        binding.secondOptionGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.fifthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES,
                    0
                )

                R.id.sixthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES,
                    1
                )

                R.id.seventhOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES,
                    2
                )

                R.id.eighthOption -> formViewModel.deselectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES
                )

                else -> ""
            }
            formViewModel.updatePickerItemUI(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_DIABETES)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }

        // Same mapping as the group above, for the motor or sensory deficit risk.
        binding.thirdOptionGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.ninthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY,
                    0
                )

                R.id.tenthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY,
                    1
                )

                R.id.eleventhOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY,
                    2
                )

                R.id.twelfthOption -> formViewModel.deselectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY
                )

                else -> ""
            }
            formViewModel.updatePickerItemUI(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_MOTOR_OR_SENSORY)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }

        // Same mapping again, for the paraplegic deficit risk.
        binding.fourthOptionGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.thirteenthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC,
                    0
                )

                R.id.fourteenthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC,
                    1
                )

                R.id.fifteenthOption -> formViewModel.selectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC,
                    2
                )

                R.id.sixteenthOption -> formViewModel.deselectRiskFactor(
                    WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC
                )

                else -> ""
            }
            formViewModel.updatePickerItemUI(WaterlowPickerType.SPECIAL_RISKS_NEUROLOGICAL_DEFICIT_PARAPLEGIC)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }

        binding.completionFab.setOnClickListener { submitForm() }
    }

    /**
     * Returns whatever validateAndSend reports. The ad hoc item is read again from the arguments
     * and is null for a regular task.
     */
    override fun submitForm(): Boolean {
        return formViewModel.validateAndSend(
            arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
        )
    }

    /**
     * Splits the BMI text at "(" into a label and a bracketed part, and only the first two pieces
     * are used. For example, "Healthy (18.5-24.9)" gives label1 "Healthy " and label2Text
     * "(18.5-24.9)". Text with no "(" leaves label2 null, so label2Text is hidden.
     */
    private fun updateBMI(result: String?, text: String) {
        val label1 = text.split("(").getOrNull(0)
        val label2 = text.split("(").getOrNull(1)
        this.binding.footerText.text = result
        this.binding.label1Text.text = label1
        this.binding.label2Text.text = "("+label2
        this.binding.label2Text.isVisible = label2.isNullOrBlank().not()
    }

    private fun updateContinenceValues(value: String?) {
        this.binding.thirdActionButton.text = value
        setRiskFactor(this.binding.thirdActionButton, value)
    }

    /**
     * Shown as "gender, age" in a single read-only style field, for example "Female, 82".
     */
    private fun updateGenderAndAgeValue(gender: String?, age: String) {
        this.binding.secondaryInputField.setText("$gender, $age")
    }

    /**
     * Clears the poor-appetite radio choice and its echoed answer text together, so the two never
     * disagree.
     */
    private fun updateMUSTClearEatingPoorlyCheckedStatus() {
        this.binding.firstOptionGroup.clearCheck()
        this.binding.headerText.text = ""
    }

    private fun updateMUSTGuidanceVisibility(visible: Boolean) {
        this.binding.label3Text.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * YES shows the first section and hides the second, and clears any poor-appetite answer; this
     * runs again on every formState emission while the answer stays YES. NO and UNSURE show the
     * second section instead. Null leaves both sections as they are; the UNSURE default applies
     * only when the call omits the argument, and the observer always passes one.
     */
    private fun updateMUSTHasLostWeight(
        hasLostWeightRecently: HasLostWeightSurveyResult? = HasLostWeightSurveyResult.UNSURE
    ) {
        when (hasLostWeightRecently) {
            HasLostWeightSurveyResult.YES -> {
                this.binding.firstSectionLayout.isVisible = true
                this.binding.secondSectionLayout.isVisible = false
                updateMUSTClearEatingPoorlyCheckedStatus()
            }

            HasLostWeightSurveyResult.NO,
            HasLostWeightSurveyResult.UNSURE,
                -> {
                this.binding.firstSectionLayout.isVisible = false
                this.binding.secondSectionLayout.isVisible = true
            }

            else -> {}
        }
    }

    /**
     * Unlike the other risk buttons, the text is set only inside setRiskFactor.
     */
    private fun updateMUSTWeightLossValue(value: String?) {
        setRiskFactor(this.binding.firstActionButton, value)
    }

    private fun updateMajorSurgeryOrTraumaValue(value: String?) {
        this.binding.fourthActionButton.text = value
        setRiskFactor(this.binding.fourthActionButton, value)
    }

    private fun updateMobilityValue(value: String?) {
        this.binding.sixthActionButton.text = value
        setRiskFactor(this.binding.sixthActionButton, value)
    }

    private fun updateSkinTypeVisualRiskAreasValue(value: String?) {
        this.binding.secondActionButton.text = value
        setRiskFactor(this.binding.secondActionButton, value)
    }

    private fun updateTissueMalnutritionValue(value: String?) {
        this.binding.fifthActionButton.text = value
        setRiskFactor(this.binding.fifthActionButton, value)
    }

    /**
     * scoreIndicatorColor is a colour resource id that is resolved here, so the view model never
     * needs a Context.
     */
    private fun updateTotalScore(
        score: String?,
        scoreIndicatorTitle: String?,
        @ColorRes scoreIndicatorColor: Int
    ) {
        this.binding.label5Text.text = score
        this.binding.label4Text.text = scoreIndicatorTitle
        this.binding.label4Text.setTextColor(resources.getColor(scoreIndicatorColor))
    }

    /**
     * Leaves the field alone while the user is typing in it or when it already shows the value.
     * This stops the echo from updateWeight's own formState from moving the cursor or looping
     * through the TextWatcher. For example, typing "72.3" keeps the field as typed, even if the
     * state would print "72.3" differently.
     */
    private fun updateWeightValue(value: String) {
        this.binding.primaryInputField.apply {
            if (isFocused || text.toString() == value) return
            setText(value)
        }
    }

    /**
     * Always false; the completion button's validity is set from allRequiredDetailsFilled through
     * setIsFormValid instead.
     */
    override fun allDetailsFilled(): Boolean {
        return false
    }

    /**
     * Places the upload status overlay into the cell_upload_overlay container, which onCreateView
     * requires to exist. It is tagged for action and observation sync and labelled with the
     * customised term for a task.
     */
    open fun addUploadStatusWidget() {
        UploadStatusFragmentWidget.add(
            parentFragment = this@WaterlowFormFragment,
            widgetDestinationContainerId = R.id.cell_upload_overlay,
            syncTargetType = SyncTargetType.ACTIONS_OBSERVATIONS,
            additionalText = customisedTerms.task
        )
    }

    /**
     * Forwards validity to the completion FAB and needs a live binding.
     */
    internal fun setIsFormValid(value: Boolean) {
        binding.completionFab.updateValidity(value)
    }

    /**
     * Records a navigation event for this screen once per fragment creation, before any view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsVM.navigation(analyticServiceMapper.map(this))
    }

    /**
     * Only the visit id key is a constant here; the task, ad hoc and terms keys are string
     * literals that must match character for character between newInstance and every reader.
     */
    companion object {

        const val KEY_VISIT_ID = "KEY_VISIT_ID"
        const val TAG = "WaterlowFormFragment"

        /**
         * Delegates to the String overload with the model's id.
         */
        fun newInstance(
            terms: CustomisedTermsEntity,
            model: TaskModel,
            adHocTaskItem: AdHocTaskItem?,
            visitId: String?
        ): WaterlowFormFragment {
            return newInstance(terms, model.id, adHocTaskItem, visitId)
        }

        /**
         * Always stores the task id, visit id and ad hoc item keys, null values included, and
         * stores the customised terms under their own key. That is why hasEnoughParametersToStart
         * holds for fragments built here.
         */
        fun newInstance(
            terms: CustomisedTermsEntity,
            model: String,
            adHocTaskItem: AdHocTaskItem?,
            visitId: String?
        ): WaterlowFormFragment {
            val fragment = WaterlowFormFragment()
            val args = Bundle().apply {
                putString("LocalTaskRepository.KEY_TASK_ID", model)
                putString(KEY_VISIT_ID, visitId)
                putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
            }
            args.putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflates without attaching to the container, checks every required child, then builds the
     * binding from the found views. The root is cast to LinearLayout, so a layout with a different
     * root type throws ClassCastException here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_waterlow_form, container, false)

        // Required child views are checked in layout order; the first missing one aborts the inflation
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Views looked up without keeping the result are only checked for presence and are not
        // part of the binding.
        requireChild<LinearLayout>(R.id.summaryLayout)
        requireChild<TextView>(R.id.titleText)
        val secondOptionButton = requireChild<RadioButton>(R.id.secondOptionButton)
        val thirdOptionButton = requireChild<RadioButton>(R.id.thirdOptionButton)
        val firstOptionButton = requireChild<RadioButton>(R.id.firstOptionButton)
        val firstActionButton = requireChild<AppCompatButton>(R.id.firstActionButton)
        val fifthOptionButton = requireChild<RadioButton>(R.id.fifthOptionButton)
        val fourthOptionButton = requireChild<RadioButton>(R.id.fourthOptionButton)
        val secondActionButton = requireChild<AppCompatButton>(R.id.secondActionButton)
        val thirdActionButton = requireChild<AppCompatButton>(R.id.thirdActionButton)
        requireChild<RadioButton>(R.id.fifthOption)
        requireChild<RadioButton>(R.id.sixthOption)
        requireChild<RadioButton>(R.id.seventhOption)
        requireChild<RadioButton>(R.id.eighthOption)
        requireChild<RadioButton>(R.id.ninthOption)
        requireChild<RadioButton>(R.id.tenthOption)
        requireChild<RadioButton>(R.id.eleventhOption)
        requireChild<RadioButton>(R.id.twelfthOption)
        requireChild<RadioButton>(R.id.thirteenthOption)
        requireChild<RadioButton>(R.id.fourteenthOption)
        requireChild<RadioButton>(R.id.fifteenthOption)
        requireChild<RadioButton>(R.id.sixteenthOption)
        val fourthActionButton = requireChild<AppCompatButton>(R.id.fourthActionButton)
        val fifthActionButton = requireChild<AppCompatButton>(R.id.fifthActionButton)
        val sixthActionButton = requireChild<AppCompatButton>(R.id.sixthActionButton)
        requireChild<TextView>(R.id.label6Text)
        requireChild<RelativeLayout>(R.id.headerLayout)
        val primaryInputField = requireChild<TextInputEditText>(R.id.primaryInputField)
        requireChild<TextInputLayout>(R.id.primaryInputLayout)
        requireChild<TextView>(R.id.label7Text)
        requireChild<TextView>(R.id.label8Text)
        val divider = requireChild<View>(R.id.divider)
        requireChild<TextView>(R.id.label9Text)
        requireChild<ConstraintLayout>(R.id.contentLayout)
        requireChild<TextView>(R.id.label10Text)
        requireChild<TextView>(R.id.label11Text)
        val firstSectionLayout = requireChild<LinearLayout>(R.id.firstSectionLayout)
        val secondSectionLayout = requireChild<LinearLayout>(R.id.secondSectionLayout)
        val headerText = requireChild<TextView>(R.id.headerText)
        requireChild<TextView>(R.id.label12Text)
        requireChild<TextView>(R.id.label13Text)
        val firstOptionGroup = requireChild<RadioGroup>(R.id.firstOptionGroup)
        val secondOptionGroup = requireChild<RadioGroup>(R.id.secondOptionGroup)
        val thirdOptionGroup = requireChild<RadioGroup>(R.id.thirdOptionGroup)
        val fourthOptionGroup = requireChild<RadioGroup>(R.id.fourthOptionGroup)
        requireChild<TextView>(R.id.label14Text)
        requireChild<TextView>(R.id.label15Text)
        val backButton = requireChild<ImageButton>(R.id.backButton)
        val completionFab = requireChild<TaskCompletionFabButton>(R.id.completionFab)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        val footerLayout = requireChild<LinearLayout>(R.id.footerLayout)
        val footerText = requireChild<TextView>(R.id.footerText)
        val label1Text = requireChild<TextView>(R.id.label1Text)
        val label2Text = requireChild<TextView>(R.id.label2Text)
        val label3Text = requireChild<TextView>(R.id.label3Text)
        val label4Text = requireChild<TextView>(R.id.label4Text)
        val label5Text = requireChild<TextView>(R.id.label5Text)
        requireChild<TextView>(R.id.label16Text)
        val secondaryInputField = requireChild<TextInputEditText>(R.id.secondaryInputField)
        val lockingBanner = requireChild<VisitLockingBanner>(R.id.lockingBanner)
        requireChild<FrameLayout>(R.id.cell_upload_overlay)
        val contentFrame = requireChild<FrameLayout>(R.id.contentFrame)
        requireChild<ScrollView>(R.id.scrollView)
        val noteText = requireChild<TextView>(R.id.noteText)
        requireChild<TextView>(R.id.label17Text)

        // Arguments are positional, so their order must match FormScreenBinding's constructor
        // rather than the lookup order above; for example, fourthOptionButton comes before
        // fifthOptionButton here.
        _binding = FormScreenBinding(
            view as LinearLayout,
            firstOptionButton,
            secondOptionButton,
            thirdOptionButton,
            firstActionButton,
            fourthOptionButton,
            fifthOptionButton,
            secondActionButton,
            thirdActionButton,
            fourthActionButton,
            fifthActionButton,
            sixthActionButton,
            primaryInputField,
            divider,
            firstSectionLayout,
            secondSectionLayout,
            headerText,
            firstOptionGroup,
            secondOptionGroup,
            thirdOptionGroup,
            fourthOptionGroup,
            backButton,
            completionFab,
            toolbar,
            footerLayout,
            footerText,
            label1Text,
            label2Text,
            label3Text,
            label4Text,
            label5Text,
            secondaryInputField,
            lockingBanner,
            contentFrame,
            noteText
        )
        return binding.rootLayout
    }

    /**
     * Called back by the picker adapter with the tapped position; the view model toggles that item
     * for the given type, and the form is marked modified.
     */
    override fun pickerItemSelected(
        itemAtPosition: Int,
        type: WaterlowPickerType,
    ) {
        formViewModel.togglePickerItemSelection(type, itemAtPosition)
        shCompletionViewModel.setIsCompletionFormWasModified(true)
    }

    /**
     * The binding is cleared before the base teardown runs, so any later binding access throws
     * instead of touching detached views.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
