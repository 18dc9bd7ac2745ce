/*
 * Runs a Braden scale risk form. The view model publishes risk factor rows, a running score and
 * connectivity state, and the observers render them. Tapping a row opens a picker whose 0-based
 * positions are turned into 1-based scores and written back to the view model. Submitting
 * validates the form, then posts either a plain task or, when the arguments carry an ad hoc task
 * item, an upload task built by the mapper. The arguments must come from newInstance, because
 * setupViewModel and submitForm read the same bundle keys.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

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
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.enums.BradenScaleRiskFactorType
import com.draremex.passsystem.clean.domain.model.enums.TotalRiskFactor
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BradenScaleFragment : FormsBaseFragment(), BradenScaleRecyclerViewAdapter.BradenScaleRecyclerViewAdapterListener, ListItemPickerRecyclerViewAdapter.ListItemPickerInteracting<BradenScaleRiskFactorType> {

    override val formViewModel: BradenScaleViewModel by viewModel()

    internal val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper by inject()
    internal val logger: Logger by inject()
    /**
     * Captured when the fragment is constructed, not at submit time; submitForm stamps it onto the
     * ad hoc item as its start.
     */
    internal val startDate: DateTime = DateTimeUtils.now()

    override val navBarBumper: View get() = binding.navBarBumper
    override val progressBar: ProgressBar get() = binding.progressBar
    override val rootView: View get() = binding.root
    override val topBar: View get() = binding.taskCompletionToolBarWrapper
    override val txtBanner: VisitLockingBanner get() = binding.lockingBanner

    private var _binding: TaskListBinding? = null
    /**
     * Throws from onDestroyView until the next onCreateView, so only call members that use it
     * while the view exists.
     */
    private val binding: TaskListBinding get() = _binding!!
    /**
     * Always false here; the FAB's validity comes from formViewModel.allDetailsFilled() in
     * setBradenScore instead.
     */
    override fun allDetailsFilled(): Boolean { return false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive through the
        // binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onItemSelected(item: BradenRiskFactorItem) {
        // Passing this as the interacting listener routes picker taps back to isPickerItemSelected
        // and pickerItemSelected with the row's risk factor type.
        val picker = ListItemPickerWidget(
            this,
            item.title,
            ListItemPickerRecyclerViewAdapter(requireContext(), item.listItemPickerWidgetViewables(), this)
        )
        picker.show()
    }

    // Picker positions start at 0, risk factor scores start at 1
    override fun isPickerItemSelected(position: Int, type: BradenScaleRiskFactorType): Boolean {
        // For example, a stored score of 3 marks the row at position 2 as selected, and an unset
        // factor matches no position.
        return formViewModel.getRiskFactor(type) == position + 1
    }

    override fun pickerItemSelected(itemAtPosition: Int, type: BradenScaleRiskFactorType) {
        // Position 0 is stored as score 1; this stored value is what isPickerItemSelected reads
        // back.
        formViewModel.setSelectionScoreForRiskFactorType(itemAtPosition + 1, type)
    }

    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        // The second argument is true only for PurpleButtonStyle.
        refreshStatusBarColor(networkStatusState.borderColorRes, networkStatusState == ButtonStyle.PurpleButtonStyle)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.taskCompletionToolBarWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), networkStatusState.borderColorRes))
        binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), networkStatusState.containerColorRes))
        // SRC_IN keeps the icon's shape and alpha but replaces its colour with the pressed colour.
        binding.backButton.setColorFilter(
            ContextCompat.getColor(requireContext(), networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
    internal fun setBradenScore(score: BradenScaleViewModel.BradenScore) {
        // Re-evaluated on every score emission, so the FAB validity follows each picker change.
        setIsFormValid(formViewModel.allDetailsFilled())
        val actualRisk = when (score.getRiskFactor()) {
            TotalRiskFactor.SEVERE_RISK -> Pair(resources.getString(R.string.severe_risk), R.color.severeRisk)
            TotalRiskFactor.HIGH_RISK -> Pair(resources.getString(R.string.high_risk), R.color.highRisk)
            TotalRiskFactor.MODERATE_RISK -> Pair(resources.getString(R.string.moderate_risk), R.color.moderateRisk)
            TotalRiskFactor.MILD_RISK -> Pair(resources.getString(R.string.mild_risk), R.color.lowRisk)
            else -> Pair(resources.getString(R.string.minimal_risk), R.color.minimalRisk)
        }

        binding.firstText.text = actualRisk.first
        binding.firstText.setTextColor(resources.getColor(actualRisk.second))
        // A riskScore of 15 renders as "Total score 15"; this label is hard-coded rather than
        // taken from string resources.
        binding.secondText.text = "Total score %d".format(score.riskScore)

        // Redraws the rows so each one shows its new selected score; this does nothing if
        // setRiskFactorItems has not yet attached an adapter.
        binding.itemList.adapter?.notifyDataSetChanged()
    }
    internal fun setIsFormValid(isValid: Boolean) {
        binding.fabButton.updateValidity(isValid)
    }
    internal fun setRiskFactorItems(riskFactorList: List<BradenRiskFactorItem>) {
        // Each emission builds a fresh adapter that replaces the previous one, and the adapter
        // reports row taps to onItemSelected.
        binding.itemList.adapter = BradenScaleRecyclerViewAdapter(
            context = requireContext(),
            items = riskFactorList,
            listener = this
        )
        // Keeps the list from taking focus and moves focus to the outer layout, so the list does
        // not grab it when it is attached.
        binding.itemList.isFocusable = false
        binding.innerLayout.requestFocus()
    }

    override fun setupObservers() {
        super.setupObservers()
        safelyObserve(formViewModel.connectivityState, lifecycleOwner) {
            refreshHeader(it)
        }
        safelyObserve(formViewModel.riskFactorItems, lifecycleOwner) {
            setRiskFactorItems(it)
        }
        safelyObserve(formViewModel.bradenScore, lifecycleOwner) {
            setBradenScore(it)
        }
        // The emitted value is ignored; any emission marks the completion form as modified.
        safelyObserve(formViewModel.dataWasChanged, lifecycleOwner) {
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        safelyObserve(formViewModel.postButtonEnabled, lifecycleOwner) {
            binding.fabButton.isEnabled = it
        }
    }
    override fun setupViewModel() {
        // Without arguments, setupTask is never called and the view model stays unset.
        arguments?.let {
            formViewModel.setupTask(
                it.getString("LocalTaskRepository.KEY_TASK_ID"),
                it.getString(KEY_VISIT_ID),
                it.getParcelable("LocalTaskRepository.KEY_AD_HOC_TASK"),
            )
        }
    }
    override fun setupViews() {
        // The container is hidden, and the upload status widget is then added into it.
        binding.relativeLayout.visibility = View.GONE
        UploadStatusFragmentWidget.add(this, R.id.relativeLayout, SyncTargetType.ACTIONS_OBSERVATIONS, additionalText = customisedTerms.task)
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.fabButton.setOnClickListener { submitForm() }
    }

    override fun submitForm(): Boolean {
        // A failed validation shows a toast, logs the failure and returns false, so nothing is
        // posted.
        if (formViewModel.validate()) {
            val adHocTaskItem = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            // The start time is set on the item parsed from the arguments, which is the copy the
            // mapper receives below.
            adHocTaskItem?.start = startDate

            val threeLittle = threeLittlePhotosViewModel.getListOfImagesUploadModel()
            val bradenScaleTask = formViewModel.getUploadModel(
                ResidentialTaskType.BRADEN_SCALE,
                id = formViewModel.taskId ?: "",
                images = threeLittle
            )
            // No ad hoc item means an existing task is posted; otherwise the mapper first wraps
            // the form into an upload task for that ad hoc item.
            if (adHocTaskItem == null) {
                formViewModel.postTask(bradenScaleTask, threeLittle)
            } else {
                val task = taskEntityToTaskModelMapper.getUploadTask(
                    taskItem = adHocTaskItem,
                    taskEntity = bradenScaleTask,
                    images =  threeLittle
                )
                formViewModel.postAdHocTask(task, bradenScaleTask, threeLittle)
            }
            return true
        } else {
            toast(R.string.validation_failed)
            logger.e(TAG, "validation has failed")
            return false
        }
    }

    companion object {

        const val TAG = "BradenScaleFragment"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"

        fun newInstance(terms: CustomisedTermsEntity, model: BradenScaleTaskModel, adHocTaskItem: AdHocTaskItem?, visitId: String?): BradenScaleFragment {
            // Delegates using only the model's id.
            return newInstance(terms, model.id, adHocTaskItem, visitId)
        }
        fun newInstance(terms: CustomisedTermsEntity, model: String, adHocTaskItem: AdHocTaskItem?, visitId: String?): BradenScaleFragment {
            return BradenScaleFragment().apply {
                arguments = Bundle().apply {
                    putString("LocalTaskRepository.KEY_TASK_ID", model)
                    putString(KEY_VISIT_ID, visitId)
                    putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
                    // Customised terms are stored under their own key, which this class never
                    // reads directly.
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
        }
    }
}
