/*
 * Shows a bowel assessment as a list of picker rows and submits it as a residential task upload.
 * setupViewModel reads the task, visit and customer ids and an optional ad hoc task from the
 * arguments that newInstance wrote, then starts loading supporting data and the customer.
 * Observers redraw the header colours, the risk line and the fluid suggestion, pass the customer
 * on to the score, and enable or disable submit. submitForm checks completeness, then posts either
 * the plain task or, for an ad hoc task, a mapped upload task as well.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.mapping.DateTimeUtils
import app.ui.binding.TaskListBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.logic.forms.Gender
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import org.joda.time.DateTime
import org.joda.time.Years
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bowel assessment form: one picker row per BowelPickerType, the risk and fluid guidance in the
 * header texts. The customer's sex and age feed the score.
 */
class BowelAssessmentFragment : FormsBaseFragment() {

    /**
     * Koin's viewModel() ties this to the fragment's ViewModelStore, so it outlives configuration
     * changes.
     */
    override val formViewModel: BowelAssessmentViewModel by viewModel()

    internal val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper by inject()
    internal val logger: Logger by inject()
    /**
     * Taken when the fragment object is built, not when the form is sent; submitForm stamps it on
     * an ad hoc task as its start.
     */
    internal val startDate: DateTime = DateTimeUtils.now()

    /**
     * These getters go through binding, so they only work between onCreateView and onDestroyView.
     */
    override val navBarBumper: View get() = binding.navBarBumper
    override val progressBar: ProgressBar get() = binding.progressBar
    override val rootView: View get() = binding.root
    override val topBar: View get() = binding.taskCompletionToolBarWrapper
    override val txtBanner: VisitLockingBanner get() = binding.lockingBanner

    private var _binding: TaskListBinding? = null
    /**
     * Throws NullPointerException outside that window, because onDestroyView clears _binding.
     */
    private val binding: TaskListBinding get() = _binding!!

    override fun allDetailsFilled(): Boolean = formViewModel.allDetailsFilled()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view tree be released while the fragment object
        // lives on.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Recolours the header for the connectivity style. The toolbar and its wrapper take the border
     * colour and the title takes the container colour. The back icon is tinted with the pressed
     * colour through SRC_IN, which keeps the icon's shape. Only the purple style passes true to
     * refreshStatusBarColor.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        refreshStatusBarColor(networkStatusState.borderColorRes, networkStatusState == ButtonStyle.PurpleButtonStyle)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.taskCompletionToolBarWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), networkStatusState.containerColorRes))
        binding.backButton.setColorFilter(
            ContextCompat.getColor(requireContext(), networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Runs on each risk update. It rechecks the submit button's validity and writes the risk label
     * with the score in brackets: a label "Low" with score 3 gives "Low (3)". It then rebinds
     * every row so the pickers show current values.
     */
    internal fun setRiskAndFluids(riskAndFluids: BowelAssessmentViewModel.RiskAndFluids) {
        binding.fabButton.updateValidity(formViewModel.allDetailsFilled())
        binding.firstText.text = "${resources.getString(riskAndFluids.totalRiskFactor.resourceId)} (${riskAndFluids.riskScore})"
        binding.secondText.text = formViewModel.getFluidSuggestion()
        binding.itemList.adapter?.notifyDataSetChanged()
    }

    /**
     * Only a loaded customer counts; other states leave age and sex as they were. Age is counted
     * in whole years up to now, so someone a day short of their 80th birthday counts as 79. A
     * missing date of birth gives 0.
     */
    internal fun setCustomer(state: CustomerState) {
        if (state is CustomerState.Success) {
            val age = state.data.dob?.let { Years.yearsBetween(it, DateTime.now()).years } ?: 0
            formViewModel.setAgeAndGender(Gender.parse(state.data.sex), age)
        }
    }

    /**
     * Each stream redraws one part: header colours, risk text, customer data for the score, and
     * whether submit is enabled.
     */
    override fun setupObservers() {
        super.setupObservers()
        safelyObserve(formViewModel.connectivityState, lifecycleOwner) { refreshHeader(it) }
        safelyObserve(formViewModel.riskAndFluids, lifecycleOwner) { setRiskAndFluids(it) }
        safelyObserve(formViewModel.customerState, lifecycleOwner) { setCustomer(it) }
        safelyObserve(formViewModel.postButtonEnabled, lifecycleOwner) {
            binding.fabButton.isEnabled = it
        }
    }

    /**
     * The keys must match those newInstance writes. Supporting data is fetched only when both the
     * task id and the customer id are non-blank. The customer is loaded only for an ad hoc task
     * that carries a customer id. With no arguments nothing is set up.
     */
    override fun setupViewModel() {
        arguments?.let { bundle ->
            val taskId = bundle.getString("LocalTaskRepository.KEY_TASK_ID")
            val customerBid = bundle.getString(KEY_CUSTOMER_BID)
            val adhocTask = bundle.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            formViewModel.setupTask(taskId, bundle.getString(KEY_VISIT_ID), adhocTask)
            if (!taskId.isNullOrBlank() && !customerBid.isNullOrBlank()) {
                formViewModel.getTaskCustomerSupportingData(taskId, TaskType.BOWEL_ASSESSMENT, customerBid)
            }
            adhocTask?.customerBid?.let { formViewModel.getCustomer(it) }
        }
    }

    override fun setupViews() {
        // The container is hidden, and the upload status widget is placed inside it.
        binding.relativeLayout.visibility = View.GONE
        UploadStatusFragmentWidget.add(this, R.id.relativeLayout, SyncTargetType.ACTIONS_OBSERVATIONS, additionalText = customisedTerms.task)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.fabButton.setOnClickListener { submitForm() }
        // Rows are the view model's assessment options with null entries dropped, and the adapter
        // reports picks straight to the view model.
        binding.itemList.adapter = BowelAssessmentRecyclerViewAdapter(
            context = this,
            items = formViewModel.assessmentOptions.values.filterNotNull(),
            viewModel = formViewModel
        )
        // Keeps the list from taking the first focus; the inner layout takes it instead.
        binding.itemList.isFocusable = false
        binding.innerLayout.requestFocus()
    }

    /**
     * Returns false, with a toast and a log line, while any detail is missing. Otherwise the photo
     * view model's images go into the upload model. A plain task is posted as it is. An ad hoc
     * task is first stamped with startDate, wrapped by the mapper, and posted together with the
     * form model.
     */
    override fun submitForm(): Boolean {
        if (!formViewModel.allDetailsFilled()) {
            toast(R.string.validation_failed)
            logger.e(TAG, "validation has failed")
            return false
        }
        val adHocTaskItem = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
        adHocTaskItem?.start = startDate
        val images = threeLittlePhotosViewModel.getListOfImagesUploadModel()
        val bowelTask = formViewModel.getUploadModel(ResidentialTaskType.BOWEL_ASSESSMENT, formViewModel.taskId ?: "", images)
        if (adHocTaskItem == null) {
            formViewModel.postTask(bowelTask, images)
        } else {
            val task = taskEntityToTaskModelMapper.getUploadTask(adHocTaskItem, bowelTask, images)
            formViewModel.postAdHocTask(task, bowelTask, images)
        }
        return true
    }

    companion object {
        const val TAG = "BowelAssessmentFragment"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"
        const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_BID"

        /**
         * model is stored as the task id. Every value goes into the arguments bundle so it comes
         * back with the fragment, and setupViewModel and submitForm read it under the same keys.
         */
        fun newInstance(terms: CustomisedTermsEntity, model: String, adHocTaskItem: AdHocTaskItem?, customerBid: String?, visitId: String?): BowelAssessmentFragment {
            return BowelAssessmentFragment().apply {
                arguments = Bundle().apply {
                    putString("LocalTaskRepository.KEY_TASK_ID", model)
                    putString(KEY_CUSTOMER_BID, customerBid)
                    putString(KEY_VISIT_ID, visitId)
                    putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
        }
    }
}
