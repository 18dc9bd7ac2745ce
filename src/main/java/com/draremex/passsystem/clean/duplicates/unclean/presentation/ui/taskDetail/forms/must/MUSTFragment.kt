/*
 * Shows a MUST assessment form for one task: it collects current weight, weight loss and an ill
 * flag, and posts the result either as a normal task or as an ad hoc task. setupViewModel passes
 * the arguments to MUSTViewModel. The task, customer and supporting data then come back through
 * LiveData observers, which fill the read-only admission and previous figures. Typed values are
 * written straight into the view model's captured fields. While the fragment is started it is the
 * view model's viewer, so the view model calls back to colour invalid fields, show the risk
 * guideline card and toggle the submit button's validity.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must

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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.draremex.passsystem.clean.presentation.databinding.FragmentMustBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mapping.DateTimeUtils

class MUSTFragment : FormsBaseFragment(), MUSTViewModel.MUSTViewing {

    /**
     * Used only by submitForm, to turn an ad hoc item plus the built MUST model into an upload
     * task.
     */
    internal val taskEntityToTaskModelMapper by inject<TaskEntityToTaskModelMapper>()
    override val navBarBumper: View get() = binding.navBarBumper
    override val rootView: View get() = binding.root
    override val txtBanner: VisitLockingBanner get() = binding.txtBanner
    override val formViewModel: MUSTViewModel by viewModel()
    override val topBar: View get() = binding.taskCompletionToolBarWrapper
    override val progressBar: ProgressBar get() = binding.progressBar

    private var _binding: FragmentMustBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any read outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentMustBinding get() = _binding!!

    /**
     * Filled in by setTaskDetails once the task loads; submitForm uses the view model's taskId
     * instead.
     */
    private var taskId: String = ""
    override fun allDetailsFilled() = formViewModel.validateForm()
    /**
     * Taken once, when the fragment is constructed, and reused by submitForm as the ad hoc start
     * time and the upload model's start date.
     */
    internal val startDate = DateTimeUtils.now2()
    internal val logger by inject<Logger>()

    companion object {
        const val TAG = "MUSTFragment"

        const val KEY_VISIT_ID = "KEY_VISIT_ID"

        // Delegates to the String overload with the model's id, so both overloads build the same
        // argument bundle.
        fun newInstance(
            terms: CustomisedTermsEntity,
            model: MUSTTaskModel,
            adHocTaskItem: AdHocTaskItem?,
            visitId: String?
        ): MUSTFragment = newInstance(terms, model.id, adHocTaskItem, visitId)

        fun newInstance(
            terms: CustomisedTermsEntity,
            model: String,
            adHocTaskItem: AdHocTaskItem?,
            visitId: String?
        ): MUSTFragment {
            val fragment = MUSTFragment()
            val bundle = Bundle()
            // These literal keys must match the ones read back in setupViewModel and submitForm; a
            // mismatch makes those reads return null.
            bundle.putString("LocalTaskRepository.KEY_TASK_ID", model)
            bundle.putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
            bundle.putString(KEY_VISIT_ID, visitId)
            bundle.putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the container adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_must, container, false)

        // Looks up a required child view; a missing one fails with its resource name.
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val admissionBmiTextView = required<TextView>(R.id.admission_bmi_text)
        val admissionHeightTextView = required<TextView>(R.id.admission_height_text)
        val admissionWeightTextView = required<TextView>(R.id.admission_weight_text)
        // Views whose lookups discard the result are still checked here, so inflation fails early
        // with the resource name if the layout lacks them.
        required<RelativeLayout>(R.id.view_must)
        val weightEditText = required<TextInputEditText>(R.id.weight_edit_text)
        val weightInputLayout = required<TextInputLayout>(R.id.weight_input_layout)
        val weightLossEditText = required<TextInputEditText>(R.id.weight_loss_edit_text)
        val weightLossInputLayout = required<TextInputLayout>(R.id.weight_loss_input_layout)
        val fillOutTextView = required<TextView>(R.id.fill_out_text)
        required<CardView>(2131363026)
        val managementGuidelines = required<FrameLayout>(R.id.management_guidelines)
        val titleTextView = required<TextView>(2131363190)
        val navBarBumper = required<View>(R.id.nav_bar_bumper_view)
        required<CardView>(2131363297)
        required<TextView>(2131363298)
        val previousBmiTextView = required<TextView>(R.id.previous_bmi_text)
        required<TextView>(2131363424)
        val previousWeightTextView = required<TextView>(R.id.previous_weight_text)
        val illSwitch = required<SwitchCompat>(R.id.ill_switch)
        val backButton = required<ImageButton>(R.id.back_button_view)
        val submitButton = required<TaskCompletionFabButton>(R.id.submit_button_view)
        val toolbar = required<Toolbar>(R.id.toolbar_view)
        val taskCompletionToolBarWrapper = required<LinearLayout>(R.id.task_completion_tool_bar_wrapper)
        val progressBar = required<ProgressBar>(2131363819)
        val txtBanner = required<VisitLockingBanner>(R.id.txt_banner)
        required<FrameLayout>(2131364056)
        val weightLossLabel = required<TextView>(R.id.weight_loss_label)
        val weightLabel = required<TextView>(R.id.weight_label)

        // The root must be a LinearLayout or this cast throws.
        _binding = FragmentMustBinding(
            view as LinearLayout, admissionBmiTextView, admissionHeightTextView,
            admissionWeightTextView, weightEditText, weightInputLayout, weightLossEditText,
            weightLossInputLayout, fillOutTextView, managementGuidelines, titleTextView,
            navBarBumper, previousBmiTextView, previousWeightTextView, illSwitch, backButton,
            submitButton, toolbar, taskCompletionToolBarWrapper, progressBar, txtBanner,
            weightLossLabel, weightLabel
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The view model holds this fragment as its viewer only between onStart and onStop, so it
        // keeps no reference once the fragment is stopped.
        formViewModel.viewer = this
    }

    override fun onStop() {
        super.onStop()
        formViewModel.viewer = null
    }

    override fun onDestroyView() {
        // Cleared before super so the binding drops its views as the view hierarchy is torn down.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Each risk level only picks a guideline layout; showRiskGuidelines does the shared work with
     * the score.
     */
    override fun presentHighRisk(score: Int) {
        showRiskGuidelines(R.layout.view_risk_hight, score)
    }

    /**
     * Shows the prompt instead of any guideline card, the reverse of showRiskGuidelines.
     */
    override fun presentFillOutMessage() {
        binding.fillOutTextView.visibility = View.VISIBLE
        binding.managementGuidelines.visibility = View.GONE
    }

    override fun presentMediumRisk(score: Int) {
        showRiskGuidelines(R.layout.view_risk_mid, score)
    }

    override fun presentLowRisk(score: Int) {
        showRiskGuidelines(R.layout.view_risk_low, score)
    }

    /**
     * Replaces whatever guideline card was shown, so at most one is ever attached. The card is
     * inflated with the container as parent so it gets the right layout params, but it is added
     * explicitly afterwards. The obesity section follows the currently captured BMI.
     */
    internal fun showRiskGuidelines(@LayoutRes layoutRes: Int, score: Int) {
        binding.fillOutTextView.visibility = View.GONE
        binding.managementGuidelines.visibility = View.VISIBLE
        binding.managementGuidelines.removeAllViews()
        val view = LayoutInflater.from(binding.managementGuidelines.context)
            .inflate(layoutRes, binding.managementGuidelines, false)

        view.findViewById<TextView>(R.id.calculatedScore).text = score.toString()

        binding.managementGuidelines.addView(view)
        if (MUSTViewModel.isObese(formViewModel.getCapturedBMI()))
            MUSTViewModel.setObesityVisibility(view, View.VISIBLE)
        else
            MUSTViewModel.setObesityVisibility(view, View.GONE)
    }

    /**
     * Marks the button's validity look only; whether it can be pressed is set separately by the
     * postButtonEnabled observer.
     */
    override fun setIsFormValid(isValid: Boolean) {
        binding.submitButton.updateValidity(isValid)
    }

    /**
     * A valid state uses the first colour; an invalid one uses color_bookings.
     */
    internal fun getTextColorForValidity(isValid: Boolean): Int =
        resources.getColor(if (isValid) 2131099698 else R.color.color_bookings)

    override fun highlightWeight(isInvalid: Boolean) {
        binding.weightLabel.setTextColor(getTextColorForValidity(!isInvalid))
        binding.weightInputLayout.isErrorEnabled = isInvalid
        // A single-space error puts the field into its error state with no visible message text;
        // null clears it.
        binding.weightInputLayout.error = if (isInvalid) " " else null
    }

    override fun highlightWeightLoss(isInvalid: Boolean) {
        binding.weightLossLabel?.setTextColor(getTextColorForValidity(!isInvalid))
        binding.weightLossInputLayout.isErrorEnabled = isInvalid
        binding.weightLossInputLayout.error = if (isInvalid) " " else null
    }

    /**
     * The status bar, toolbar and wrapper all take the border colour, the title takes the
     * container colour and the back icon the pressed colour. Only the purple style passes true as
     * the second argument.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        refreshStatusBarColor(
            networkStatusState.borderColorRes,
            networkStatusState == ButtonStyle.PurpleButtonStyle
        )

        binding.toolbar.setBackgroundColor(
            ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))

        binding.taskCompletionToolBarWrapper.setBackgroundColor(
            ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))

        binding.titleTextView.setTextColor(
            ContextCompat.getColor(requireContext(), networkStatusState.containerColorRes)
        )

        // SRC_IN keeps the icon's shape and alpha and replaces its colour with the tint.
        binding.backButton.setColorFilter(
            ContextCompat.getColor(requireContext(), networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * On success the disabling overlay is hidden and the figures are filled in. On error the
     * overlay is shown and only a log is written. Loading leaves the overlay as it is.
     */
    internal fun onSupportingDataState(supportingDataState: SupportingDataState) {
        when (supportingDataState) {
            is SupportingDataState.Success -> {
                disabledView?.visibility = View.GONE
                setSupportingDataDetails(supportingDataState.data)
            }
            is SupportingDataState.Error -> {
                disabledView?.visibility = View.VISIBLE
                logger.e(TAG, "onSupportingDataState Error: ${supportingDataState.ex}")
            }
            SupportingDataState.Loading -> { /* NOOP */
            }
        }
    }

    internal fun setSupportingDataDetails(supportingData: SupportingData) = supportingData.run {
        logger.d(TAG, "setSupportingDataDetails, previousWeight=${previousWeightInKG}")

        // Assigned first so the getters below read the new value.
        formViewModel.previousWeightInKg = supportingData.previousWeightInKG
        binding.previousWeightTextView.setText(formViewModel.getPreviousWeightInKg())
        binding.previousBmiTextView.setText(formViewModel.getPreviousBMI())
    }

    internal fun onTaskState(state: TaskState) {
        when (state) {
            is TaskState.Success -> {
                setTaskDetails(state.data)
            }
            is TaskState.Error -> {
                logger.e(TAG, "onTaskState Error: ${state.ex}")
            }
            TaskState.Loading -> { /* NOOP */
            }
        }
    }

    /**
     * The customer and supporting data requested here come back asynchronously through
     * customerState and supportingDataState. A null customer bid skips both requests.
     */
    internal fun setTaskDetails(taskRequiredInformation: TaskRequiredInformation) {
        val taskModel = taskRequiredInformation.task

        logger.d(TAG, "displayTaskModel: ${taskModel}")

        // May be replaced later by displayCustomer with the customer's own bid.
        customerBusinessId = taskModel.customerBid
        customerBusinessId?.let { formViewModel.getCustomer(it) }

        taskId = taskModel.id

        customerBusinessId?.let {
            formViewModel.getSupportingData(
                customerBid = it,
                taskType = TaskType.MUST,
                taskBid = taskModel.id)
        }
        disabledView?.visibility = View.GONE
        disabledView?.isClickable = false

        // The ill switch is wired only once a task has loaded, so toggles before that are not
        // captured.
        binding.illSwitch.setOnClickListener {
            formViewModel.setCapturedIsIll(binding.illSwitch.isChecked)
        }
    }

    internal fun onCustomerState(state: CustomerState) {
        when (state) {
            is CustomerState.Success -> {
                displayCustomer(state.data)
            }
            is CustomerState.Error -> {
                logger.e(TAG, "onCustomerState Error: ${state.ex}")
            }
            else -> { /* NOOP */
            }
        }
    }

    /**
     * Called by the base class; registers the submit handler, the offline bar and the two weight
     * watchers.
     */
    override fun setupViews() {
        binding.submitButton.setOnClickListener { submitForm() }
        // The upload status bar goes into offLineBarContainer, labelled with the customised task
        // term.
        UploadStatusFragmentWidget.add(
            this,
            R.id.offLineBarContainer,
            SyncTargetType.ACTIONS_OBSERVATIONS,
            additionalText = customisedTerms.task
        )

        binding.weightEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The watcher fires on every text change, including programmatic ones; only edits
                // made while the field has focus mark the form modified and update the view model.
                if (!binding.weightEditText.hasFocus()) return
                shCompletionViewModel.setIsCompletionFormWasModified(true)
                try {
                    val weightText = binding.weightEditText.text.toString()
                    // Empty text stores 0.0, and "72.5" stores 72.5. Text that doesn't parse, such
                    // as a lone "-", throws; it is logged and the previous captured value stays.
                    if (weightText.isEmpty())
                        formViewModel.capturedWeightInKg = 0.0
                    else
                        formViewModel.capturedWeightInKg = weightText.toDouble()
                } catch (e: NumberFormatException) {
                    logger.e(TAG, "Could not get weight in MUST form")
                }
            }
        })
        binding.weightLossEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!binding.weightLossEditText.hasFocus()) return
                shCompletionViewModel.setIsCompletionFormWasModified(true)

                try {
                    val weightLossText = binding.weightLossEditText.text.toString()
                    // Same rule as weight: empty gives 0.0, unparsable text is logged and leaves
                    // the last value.
                    if (weightLossText.isEmpty())
                        formViewModel.capturedWeightLoss = 0.0
                    else
                        formViewModel.capturedWeightLoss = weightLossText.toDouble()

                } catch (e: NumberFormatException) {
                    logger.e(TAG, "Could not get weight loss in past 6 months in MUST form")
                }
            }
        })
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Stores the office and customer bids and admission figures on the fragment and view model,
     * then renders their derived texts.
     */
    internal fun displayCustomer(customer: CustomerEntity) {
        logger.d(TAG, "displayCustomer, admissionWeight=${customer.admissionWeightInKilograms}")
        officeBusinessId = customer.office
        logger.d(TAG, "displayCustomer, office=${customer.office}")
        customerBusinessId = customer.bid
        formViewModel.admissionHeightInMeters =
            customer.admissionHeightInMeters
        formViewModel.admissionWeightInKg = customer.admissionWeightInKilograms

        binding.admissionWeightTextView.setText(formViewModel.getAdmissionWeight())
        binding.admissionHeightTextView.setText(formViewModel.getAdmissionHeight())
        binding.admissionBmiTextView.setText(formViewModel.getAdmissionBMI())
        // Previous BMI is also written by setSupportingDataDetails, so the shown text comes from
        // whichever of the two observers runs last.
        binding.previousBmiTextView.setText(formViewModel.getPreviousBMI())
    }

    /**
     * Connectivity and post-button state use safelyObserve with lifecycleOwner, while task,
     * customer and supporting data use viewLifecycleOwner.
     */
    override fun setupObservers() {
        super.setupObservers()

        formViewModel.connectivityState.safelyObserve(lifecycleOwner) { refreshHeader(it) }
        formViewModel.taskState.observe(viewLifecycleOwner) { onTaskState(it) }
        formViewModel.customerState.observe(viewLifecycleOwner) { onCustomerState(it) }
        formViewModel.supportingDataState.observe(viewLifecycleOwner) { onSupportingDataState(it) }
        formViewModel.postButtonEnabled.safelyObserve(lifecycleOwner) {
            binding.submitButton.isEnabled = it
        }
    }

    /**
     * Reads the launch arguments and starts loading; nothing happens if the fragment has no
     * arguments.
     */
    override fun setupViewModel() {
        arguments?.let { bundle ->
            val taskId = bundle.getString("LocalTaskRepository.KEY_TASK_ID")
            val visitId = bundle.getString(KEY_VISIT_ID)
            val adHoc = bundle.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")

            // An ad hoc item is loaded from itself, like the other forms' ad hoc tasks; its task id is not in the task table.
            formViewModel.setupTask(taskBid = taskId.takeIf { adHoc == null }, visitId = visitId, adHocItem = adHoc)

            // For ad hoc items the customer and supporting data are requested here, from the item
            // itself. A null customer bid skips only the customer lookup. Supporting data is still
            // requested, with null bids passed as empty strings.
            adHoc?.let {
                it.customerBid?.let { formViewModel.getCustomer(it) }
                formViewModel.getSupportingData(
                    customerBid = it.customerBid ?: "",
                    taskType = it.taskType,
                    taskBid = it.bid ?: ""
                )
            }
        }
    }

    /**
     * Returns false and shows a toast when validation fails. Otherwise it builds the upload model,
     * posts it and returns true; the result of the post is not awaited.
     */
    override fun submitForm(): Boolean {

        if (allDetailsFilled()) {

            val adHoc = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            // The start time is set on the ad hoc item before mapping, so the mapped upload task
            // carries it.
            adHoc?.start = startDate

            val uploadedPhotos: List<Nothing> = listOf()

            // Built with the view model's taskId and the fragment's construction-time startDate.
            val mustTask = formViewModel.getUploadModel(resources, ResidentialTaskType.MUST, formViewModel.taskId, startDate, uploadedPhotos)

            // Without an ad hoc item the model is posted as a normal task. With one, the mapper
            // wraps it into an upload task and both are sent together.
            when (adHoc) {
            null -> formViewModel.postTask(mustTask, uploadedPhotos)
                else -> {
                    val uploadTask =
                        taskEntityToTaskModelMapper.getUploadTask(adHoc, mustTask, uploadedPhotos)
                    formViewModel.postAdHocTask(uploadTask, mustTask, uploadedPhotos)
                }
            }
        } else {
            Toast.makeText(activity, "Please complete the form", Toast.LENGTH_SHORT).show()
            logger.d(TAG, "validation has failed")
            return false
        }
        return true
    }
}
