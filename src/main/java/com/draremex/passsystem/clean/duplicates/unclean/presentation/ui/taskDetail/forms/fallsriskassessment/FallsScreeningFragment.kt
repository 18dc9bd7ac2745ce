/*
 * Shows the falls risk screening as one row per risk factor and submits it as a residential task
 * upload. Tapping a row opens a picker whose taps come back to pickerItemSelected. That method
 * flips the option flags, has the view model recompute and rebinds the rows. Observers redraw the
 * header colours, the risk summary and the submit button's enabled state. setupViewModel reads the
 * task, visit, customer and ad hoc values from the arguments newInstance wrote, and submitForm
 * checks completeness before posting the plain task or, for an ad hoc task, a mapped upload task
 * as well.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mapping.DateTimeUtils
import app.ui.binding.TaskListBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.RiskFactorType
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.ListMultiItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorItem
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.ListMultiItemPickerWidget
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Falls risk screening form: one row per RiskFactorType; a row opens the option picker, and the
 * header texts show the risk summary.
 */
class FallsScreeningFragment : FormsBaseFragment(), ListMultiItemPickerRecyclerViewAdapter.ListMultiItemPickerInteracting<RiskFactorType> {

    /**
     * Koin's viewModel() ties this to the fragment's ViewModelStore, so the picked options outlive
     * configuration changes.
     */
    override val formViewModel: FallsScreeningViewModel by viewModel()

    internal val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper by inject()
    internal val logger: Logger by inject()
    /**
     * Taken when the fragment object is built; submitForm stamps it on an ad hoc task as its
     * start.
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
     * colour, the title takes the container colour, and the back icon is tinted through SRC_IN
     * with the pressed colour. Only the purple style passes true to refreshStatusBarColor.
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
     * Shows the summary title with the score in brackets, coloured by the risk colour, with the
     * description below. A title "Medium" and score 9 give "Medium (9)". Submit validity is
     * rechecked on each summary.
     */
    internal fun setSummary(summary: FallsScreeningViewModel.Summary) {
        binding.fabButton.updateValidity(formViewModel.allDetailsFilled())
        binding.firstText.text = "${getString(summary.title)} (${summary.score})"
        binding.firstText.setTextColor(ContextCompat.getColor(requireContext(), summary.riskColor))
        binding.secondText.text = getString(summary.description)
    }

    /**
     * Each open builds a new adapter over the view model, with this fragment as the listener, so
     * taps reach pickerItemSelected. The view model decides per risk factor whether several
     * options may be chosen.
     */
    internal fun showPicker(item: RiskFactorItem<RiskFactorType>) {
        ListMultiItemPickerWidget(
            context = this,
            title = item.title,
            adapter = ListMultiItemPickerRecyclerViewAdapter(
                context = requireContext(),
                dataProvider = formViewModel,
                type = item.type,
                listMultiItemPickerInteracting = this,
                multiSelect = formViewModel.canSelectMultipleOptions(item.type)
            )
        ).show()
    }

    /**
     * Toggles the tapped option. For example, with options A, B and C, B checked and single
     * choice, tapping C leaves only C checked. Tapping B instead leaves none checked. With
     * multi-select, only the tapped option flips. It does nothing when the view model has no item
     * for the type.
     */
    override fun pickerItemSelected(itemAtPosition: Int, type: RiskFactorType, view: View?, multiSelect: Boolean) {
        val options = formViewModel.getRiskFactorItem(type)?.options ?: return
        // Throws IndexOutOfBoundsException if the position lies past the options.
        val option = options[itemAtPosition]
        val checked = !option.isChecked
        // Single choice: the tapped option replaces any earlier one
        if (!multiSelect) options.forEach { it.isChecked = false }
        // checked was read before the clear, so it still holds the tapped option's flipped state.
        option.isChecked = checked
        // Stores the checked options as the selection and refreshes the summary
        formViewModel.getTitleForRiskFactorType(type)
        // Set on every tap, including one that unchecks.
        shCompletionViewModel.setIsCompletionFormWasModified(true)
        // Rebinds all rows so each shows its current checked options.
        binding.itemList.adapter?.notifyDataSetChanged()
    }

    /**
     * Each stream redraws one part: header colours, the risk summary, and whether submit is
     * enabled.
     */
    override fun setupObservers() {
        super.setupObservers()
        safelyObserve(formViewModel.connectivityState, lifecycleOwner) { refreshHeader(it) }
        safelyObserve(formViewModel.summary, lifecycleOwner) { setSummary(it) }
        safelyObserve(formViewModel.postButtonEnabled, lifecycleOwner) {
            binding.fabButton.isEnabled = it
        }
    }

    /**
     * The keys must match those newInstance writes. Supporting data is fetched only when both the
     * task id and the customer id are non-blank. The customer is loaded only for an ad hoc task
     * that carries a customer id.
     */
    override fun setupViewModel() {
        arguments?.let { bundle ->
            val taskId = bundle.getString("LocalTaskRepository.KEY_TASK_ID")
            val customerBid = bundle.getString(KEY_CUSTOMER_BID)
            val adhocTask = bundle.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            formViewModel.setupTask(taskId, bundle.getString(KEY_VISIT_ID), adhocTask)
            if (!taskId.isNullOrBlank() && !customerBid.isNullOrBlank()) {
                formViewModel.getTaskCustomerSupportingData(taskId, TaskType.FALLS_RISK_ASSESSMENT_SCREENING, customerBid)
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
        // Rows follow RiskFactorType's declaration order, and types the view model has no item for
        // are skipped.
        binding.itemList.adapter = RiskFactorRowAdapter(RiskFactorType.values().mapNotNull { formViewModel.getRiskFactorItem(it) })
        // Keeps the list from taking the first focus; the inner layout takes it instead.
        binding.itemList.isFocusable = false
        binding.innerLayout.requestFocus()
    }

    /**
     * Returns false, with a toast and a log line, while any detail is missing. Otherwise the photo
     * view model's images go into the upload model. A plain task is posted directly. An ad hoc
     * task is stamped with startDate, wrapped by the mapper, and posted together with the form
     * model.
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
        val fallsTask = formViewModel.getUploadModel(ResidentialTaskType.FALLS_RISK_SCREENING, formViewModel.taskId ?: "", images)
        if (adHocTaskItem == null) {
            formViewModel.postTask(fallsTask, images)
        } else {
            val task = taskEntityToTaskModelMapper.getUploadTask(adHocTaskItem, fallsTask, images)
            formViewModel.postAdHocTask(task, fallsTask, images)
        }
        return true
    }

    /**
     * One two-line row per risk factor: its title, then its checked options.
     */
    inner class RiskFactorRowAdapter(private val items: List<RiskFactorItem<RiskFactorType>>) :
        RecyclerView.Adapter<RiskFactorRowAdapter.RowHolder>() {

        /**
         * Uses the two text views of the platform's simple_list_item_2 layout.
         */
        inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val value: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        /**
         * One row per item given at construction; the list is not rebuilt later, so
         * notifyDataSetChanged only rebinds these rows.
         */
        override fun getItemCount(): Int = items.size

        /**
         * Being an inner class, the adapter reaches the fragment's view model and showPicker. The
         * value line is worked out fresh from the options on each bind, so a rebind after a tap
         * shows the new choice.
         */
        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.value.text = formViewModel.getUpdatedRiskFactors(item.options)
            // The listener is set again on each bind because holders are reused for other
            // positions.
            holder.itemView.setOnClickListener { showPicker(item) }
        }
    }

    companion object {
        const val TAG = "FallsScreeningFragment"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"
        const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_BID"

        /**
         * model is stored as the task id. Every value goes into the arguments bundle so it comes
         * back with the fragment, and setupViewModel and submitForm read it under the same keys.
         */
        fun newInstance(terms: CustomisedTermsEntity, model: String, adHocTaskItem: AdHocTaskItem?, customerBid: String?, visitId: String?): FallsScreeningFragment {
            return FallsScreeningFragment().apply {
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
