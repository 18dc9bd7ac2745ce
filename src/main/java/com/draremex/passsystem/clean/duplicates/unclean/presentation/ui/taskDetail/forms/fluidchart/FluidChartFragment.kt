/*
 * Builds the fluid chart entry fields in code and submits them as a task upload, while the view
 * model drives the screen through FluidChartViewing callbacks. setupViews creates the amount,
 * description and notes inputs, wires each to a view model setter, and last registers this
 * fragment with setViewing. onDestroyView clears that registration. The view model calls back to
 * set form validity, show the form, update the description labels, the alert and the running
 * totals. setupViewModel loads supporting data for an ad hoc task, and the observer forwards it to
 * the view model; submitForm validates and posts a plain or an ad hoc task.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart

import android.app.AlertDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.mapping.DateTimeUtils
import app.ui.binding.TaskListBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fluid chart form: amounts and descriptions of fluids in and out, and notes. The header texts
 * show the 24 hour totals and the threshold alert.
 */
class FluidChartFragment : FormsBaseFragment(), FluidChartViewModel.FluidChartViewing {

    /**
     * Koin's viewModel() ties this to the fragment's ViewModelStore, so the entered values outlive
     * configuration changes.
     */
    override val formViewModel: FluidChartViewModel by viewModel()

    internal val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper by inject()
    internal val logger: Logger by inject()
    /**
     * Taken when the fragment object is built. It is the ad hoc start and is also passed to
     * createUploadTask.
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

    /**
     * Assigned in setupViews; reading them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var amountInField: EditText
    internal lateinit var amountOutField: EditText
    internal lateinit var descriptionInButton: Button
    internal lateinit var descriptionOutButton: Button
    internal lateinit var notesField: EditText

    /**
     * Keep the last total of each side so that either update can redraw the whole "in / out" line.
     */
    internal var totalsIn = ""
    internal var totalsOut = ""

    /**
     * Answers from the view model's isFormValid rather than from the fields.
     */
    override fun allDetailsFilled(): Boolean = formViewModel.isFormValid()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the registration made in setupViews before the binding goes, since the callbacks
        // write through binding and these fields.
        formViewModel.setViewing(null)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Recolours the header for the connectivity style. The toolbar and its wrapper take the border
     * colour, the title takes the container colour, and the back icon is tinted through SRC_IN.
     * Only the purple style passes true to refreshStatusBarColor.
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
     * TYPE_CLASS_NUMBER without extra flags gives a digits-only keyboard, with no decimal point or
     * sign.
     */
    internal fun numberField(hint: String) = EditText(requireContext()).apply {
        this.hint = hint
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Lists the options in a dialog; which is the tapped index, so the matching string is handed
     * to onPicked.
     */
    internal fun pickDescription(options: List<String>, onPicked: (String) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setItems(options.toTypedArray()) { _, which -> onPicked(options[which]) }
            .show()
    }

    override fun setupViews() {
        binding.relativeLayout.visibility = View.GONE
        UploadStatusFragmentWidget.add(this, R.id.relativeLayout, SyncTargetType.ACTIONS_OBSERVATIONS, additionalText = customisedTerms.task)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.fabButton.setOnClickListener { submitForm() }
        // The shared list is hidden; this form puts its own inputs into innerLayout instead.
        binding.itemList.visibility = View.GONE
        // Set before setViewing(this) so that a null description passed to the update callbacks
        // already has this text to fall back on.
        formViewModel.descriptionOfFluidsPlaceHolderItem = getString(R.string.select_one)

        // Every edit is pushed to the view model at once; a null Editable arrives as null.
        amountInField = numberField("Amount in (ml)").apply { doAfterTextChanged { formViewModel.setAmountIn(it?.toString()) } }
        descriptionInButton = Button(requireContext()).apply {
            // A pick both stores the description in the view model and shows it on the button.
            setOnClickListener { pickDescription(formViewModel.descriptionOfFluidsOptionsIn) { formViewModel.setDescriptionOfFluidsIn(it); text = it } }
        }
        amountOutField = numberField("Amount out (ml)").apply { doAfterTextChanged { formViewModel.setAmountOut(it?.toString()) } }
        descriptionOutButton = Button(requireContext()).apply {
            setOnClickListener { pickDescription(formViewModel.descriptionOfFluidsOptionsOut) { formViewModel.setDescriptionOfFluidsOut(it); text = it } }
        }
        notesField = EditText(requireContext()).apply {
            hint = "Notes"
            doAfterTextChanged { formViewModel.setNotes(it?.toString() ?: "") }
        }
        // Added in this order, so the form reads as amount in, its description, amount out, its
        // description, then notes.
        listOf(amountInField, descriptionInButton, amountOutField, descriptionOutButton, notesField).forEach {
            binding.innerLayout.addView(it)
        }
        // Comes last, after every lateinit field is assigned, because the FluidChartViewing
        // callbacks read those fields.
        formViewModel.setViewing(this)
    }

    /**
     * Each stream handles one part: header colours, loaded supporting data, and whether submit is
     * enabled.
     */
    override fun setupObservers() {
        super.setupObservers()
        safelyObserve(formViewModel.connectivityState, lifecycleOwner) { refreshHeader(it) }
        safelyObserve(formViewModel.supportingDataState, lifecycleOwner) {
            // Only a successful load is passed on; other states are ignored here.
            if (it is SupportingDataState.Success) formViewModel.setSupportingDataDetails(it.data)
        }
        safelyObserve(formViewModel.postButtonEnabled, lifecycleOwner) {
            binding.fabButton.isEnabled = it
        }
    }

    /**
     * Takes the task and visit ids from the arguments that newInstance wrote. Supporting data is
     * requested only for an ad hoc task, using its customer and task ids.
     */
    override fun setupViewModel() {
        arguments?.let { bundle ->
            val taskId = bundle.getString("LocalTaskRepository.KEY_TASK_ID")
            val adhocTask = bundle.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
            formViewModel.setupTask(taskId, bundle.getString(KEY_VISIT_ID), adhocTask)
            adhocTask?.let {
                formViewModel.getSupportingData(it.customerBid ?: "", TaskType.FLUID, it.bid ?: "")
            }
        }
    }

    override fun submitForm(): Boolean {
        // Uses validateForm, not isFormValid. On failure it only logs; no toast is shown here.
        if (!formViewModel.validateForm()) {
            logger.e(TAG, "validation has failed")
            return false
        }
        val adHocTaskItem = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
        adHocTaskItem?.start = startDate
        val images = threeLittlePhotosViewModel.getListOfImagesUploadModel()
        // Unlike the other forms, the upload task is built from startDate as well as the task id
        // and images.
        val fluidTask = formViewModel.createUploadTask(formViewModel.taskId ?: "", startDate, images)
        // A plain task is posted directly. An ad hoc task, already stamped with startDate, is
        // wrapped by the mapper and posted together with the form task.
        if (adHocTaskItem == null) {
            formViewModel.postTask(fluidTask, images)
        } else {
            val task = taskEntityToTaskModelMapper.getUploadTask(adHocTaskItem, fluidTask, images)
            formViewModel.postAdHocTask(task, fluidTask, images)
        }
        return true
    }

    // region FluidChartViewing

    override fun highlightAmountInField(highlight: Boolean) {
        amountInField.error = if (highlight) null else amountInField.hint
    }

    override fun highlightAmountOutField(highlight: Boolean) {
        amountOutField.error = if (highlight) null else amountOutField.hint
    }

    override fun highlightDescriptionOfFluidsInField(highlight: Boolean) {
        descriptionInButton.error = if (highlight) null else descriptionInButton.text
    }

    override fun highlightDescriptionOfFluidsOutField(highlight: Boolean) {
        descriptionOutButton.error = if (highlight) null else descriptionOutButton.text
    }

    /**
     * The view model decides validity; this only reflects it on the submit button.
     */
    override fun setIsFormValid(isFormValid: Boolean) {
        binding.fabButton.updateValidity(isFormValid)
    }

    /**
     * The inputs live in innerLayout, so this reveals the whole form.
     */
    override fun showForm() {
        binding.innerLayout.visibility = View.VISIBLE
    }

    override fun updatePrevious24HourTotalIn(total: String) {}

    override fun updatePrevious24HourTotalOut(total: String) {}

    override fun updateRunning24HourTotalIn(total: String) {}

    override fun updateRunning24HourTotalOut(total: String) {}

    override fun updateFluidThreshold(threshold: String) {}

    override fun updateDescriptionOfFluidOptionsIn(options: List<String>) {}

    override fun updateDescriptionOfFluidOptionsOut(options: List<String>) {}

    /**
     * With no description yet, the button shows the select-one placeholder set in setupViews.
     */
    override fun updateDescriptionOfFluidsIn(description: String?) {
        descriptionInButton.text = description ?: formViewModel.descriptionOfFluidsPlaceHolderItem
    }

    /**
     * With no description yet, the button shows the select-one placeholder.
     */
    override fun updateDescriptionOfFluidsOut(description: String?) {
        descriptionOutButton.text = description ?: formViewModel.descriptionOfFluidsPlaceHolderItem
    }

    /**
     * A null alert clears the first text; otherwise the string resource is shown.
     */
    override fun updateAlertText(alertText: Int?, thresholdDifference: Int) {
        binding.firstText.text = alertText?.let { getString(it) } ?: ""
    }

    /**
     * With no out total yet the line reads like "1200 / "; after an out total of 800 it reads
     * "1200 / 800".
     */
    override fun updateNewRunning24HourTotalIn(total: String) {
        totalsIn = total
        binding.secondText.text = "$totalsIn / $totalsOut"
    }

    override fun updateNewRunning24HourTotalOut(total: String) {
        totalsOut = total
        binding.secondText.text = "$totalsIn / $totalsOut"
    }

    /**
     * The first text holds the alert, so these two show or hide it.
     */
    override fun showRiskFactor() {
        binding.firstText.visibility = View.VISIBLE
    }

    override fun hideRiskFactor() {
        binding.firstText.visibility = View.GONE
    }

    /**
     * Shows the message as a toast.
     */
    override fun showError(message: String) {
        toast(message)
    }

    // endregion

    companion object {
        const val TAG = "FluidChartFragment"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"

        /**
         * model is stored as the task id. Unlike the other forms, no customer id is stored; the ad
         * hoc task carries it instead.
         */
        fun newInstance(terms: CustomisedTermsEntity, model: String, adHocTaskItem: AdHocTaskItem?, visitId: String?): FluidChartFragment {
            return FluidChartFragment().apply {
                arguments = Bundle().apply {
                    putString("LocalTaskRepository.KEY_TASK_ID", model)
                    putString(KEY_VISIT_ID, visitId)
                    putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
        }
    }
}
