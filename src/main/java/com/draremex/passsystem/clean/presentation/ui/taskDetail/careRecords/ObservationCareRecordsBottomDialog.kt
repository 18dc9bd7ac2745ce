/*
 * Shows a completed observation task as a full-height bottom sheet: a header with the completion
 * time, who recorded it and a link to observation history, and below it a web-based document
 * renderer filled with the task's observation data. onCreateView builds the view binding,
 * setupViews wires the click and scroll listeners, and parseSuccessAndSetupUI fills the views from
 * a successful records state. The scroll listener and refreshHeaderCollapsed share
 * isHeaderCollapsed and isHeaderAnimating to fade the header rows in and out. The renderer calls
 * back into this class to request image URLs, and the URLs are returned to the page as a script
 * call.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.ui.binding.DocumentViewerBinding

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2RendererView
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskRecordsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import org.koin.android.ext.android.inject
import com.draremex.passsystem.R

class ObservationCareRecordsBottomDialog : BaseCareRecordsBottomDialog(),
    DocumentV2RendererView.DocumentV2RendererViewInterface {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: DocumentViewerBinding? = null
    private val binding get() = _binding!!
    private val logger by inject<LoggerRepository>()

    /**
     * Records the state the header is moving towards, so it is set as soon as an animation starts,
     * not when it ends.
     */
    internal var isHeaderCollapsed = false
    /**
     * Stops refreshHeaderCollapsed from starting a second animation while one is still running.
     */
    private var isHeaderAnimating = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        val view = inflater.inflate(R.layout.document_viewer, container, false)
        // Each required child is looked up in turn; the last looked-up id is reported if one is missing
        var missingId = R.id.first_image
        val imageHeader: ImageView? = ViewBindings.findChildViewById(view, missingId)
        if (imageHeader != null) {
            missingId = R.id.view_observation_care_records
            if (ViewBindings.findChildViewById<CardView>(view, missingId) != null) {
                missingId = R.id.menu_button
                val dismissButton: ImageButton? = ViewBindings.findChildViewById(view, missingId)
                if (dismissButton != null) {
                    missingId = 2131362483
                    val documentRenderer: DocumentV2RendererView? = ViewBindings.findChildViewById(view, missingId)
                    if (documentRenderer != null) {
                        missingId = 2131363753
                        // Some children are only checked for presence and are not passed into the
                        // binding.
                        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                            missingId = 2131363756
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = 2131363761
                                val taskCustomerName: TextView? = ViewBindings.findChildViewById(view, missingId)
                                if (taskCustomerName != null) {
                                    missingId = 2131363763
                                    val taskDateText: TextView? = ViewBindings.findChildViewById(view, missingId)
                                    if (taskDateText != null) {
                                        missingId = 2131363771
                                        val toolbarLayout: ConstraintLayout? =
                                            ViewBindings.findChildViewById(view, missingId)
                                        if (toolbarLayout != null) {
                                            missingId = 2131363772
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                                                missingId = R.id.task_observation_history
                                                val taskObservationHistory: LinearLayout? =
                                                    ViewBindings.findChildViewById(view, missingId)
                                                if (taskObservationHistory != null) {
                                                    missingId = R.id.time_text
                                                    val footerText: TextView? =
                                                        ViewBindings.findChildViewById(view, missingId)
                                                    if (footerText != null) {
                                                        // The cast throws a ClassCastException if the
                                                        // layout's root is not a CoordinatorLayout.
                                                        _binding = DocumentViewerBinding(
                                                            view as CoordinatorLayout,
                                                            imageHeader,
                                                            dismissButton,
                                                            documentRenderer,
                                                            taskCustomerName,
                                                            taskDateText,
                                                            toolbarLayout,
                                                            taskObservationHistory,
                                                            footerText
                                                        )
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that child's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive by the binding.
        _binding = null
        super.onDestroyView()
    }

    override fun setupViews() {
        binding.imageHeader.visibility = View.VISIBLE
        binding.footerText.visibility = View.VISIBLE
        // Makes this dialog receive the renderer's callbacks, such as image URL requests.
        binding.documentRenderer.listener = this

        binding.dismissButton.setOnClickListener { onDismissClicked() }
        binding.taskObservationHistory.setOnClickListener { onHistoryClicked() }
        // The gap between the two thresholds stops the header from flickering: scrolling to 300
        // collapses it, scrolling back to 100 leaves it collapsed, and only returning to exactly 0
        // expands it again.
        binding.documentRenderer.webView.setOnScrollChangeListener { _, _, y, _, _ ->
            if (y == 0 && isHeaderCollapsed) {
                refreshHeaderCollapsed(false)
            }
            if (y > 260 && !isHeaderCollapsed) {
                refreshHeaderCollapsed(true)
            }
        }
    }

    override fun onWebViewLoaded() {}

    override fun onLoadingError() {}

    /**
     * Hides the loading state and fills the header, footer and renderer from the loaded task.
     */
    override fun parseSuccessAndSetupUI(state: TaskRecordsState.Success) {
        hideLoading()
        state.task.let { taskItem ->
            binding.taskDateText.text = getTaskEndTimeString(taskItem)
            binding.dismissButton.visibility = View.VISIBLE
            // With no care worker name, the text is left as it is rather than cleared.
            taskItem.careWorkerFullName?.let {
                binding.taskCustomerName.text = "Recorded by $it"
            }
            binding.footerText.text = taskItem.displayName
            // The renderer is shown only when the task has observation data, and is otherwise
            // removed from layout.
            taskItem.observationTaskDetailModel?.let { data ->
                binding.documentRenderer.visibility = View.VISIBLE
                binding.documentRenderer.setDocumentData(data)
            } ?: kotlin.run {
                binding.documentRenderer.visibility = View.GONE
            }
        }
    }


    override fun onPickImage(
        fileChooserParams: WebChromeClient.FileChooserParams,
        filePathCallback: ValueCallback<Array<Uri>>
    ) {

    }


    /**
     * Falls back to taskItem.end when the end time cannot be read from the result JSON, and logs
     * the failure inside the view lifecycle scope.
     */
    private fun getTaskEndTimeString(taskItem: TaskCompletedModel): String {
        var endTime = taskItem.end
        try {
            endTime = extractTaskEndTime(taskItem)
        } catch (e: Exception) {
            viewLifecycleOwner.lifecycleScope.launch {
                logger.logException("Error parsing observation task end date", e)
            }
        }
        // The formatted time is lowercased and prefixed with "Completed ".
        return "Completed " + formatTime(endTime).lowercase()
    }

    /**
     * Expects taskItem.result to be a JSON string with a "result" object. A missing object, or an
     * end value that does not match the pattern, makes this throw, and getTaskEndTimeString
     * catches that.
     */
    private fun extractTaskEndTime(taskItem: TaskCompletedModel): DateTime {
        val jobj = JSONObject(taskItem.result)
        val responseObject = jobj.getJSONObject("result")
        return DateTime.parse(
            responseObject.optString("end"),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
        )
    }

    private fun onDismissClicked() {
        dismiss()
    }

    private fun onHistoryClicked() {
        // Opens the online history screen when the view model reports a connection, and the
        // offline variant otherwise.
        if (viewModel.isOnline()) {
            openObservationHistory()
        } else {
            showObservationHistoryOffline()
        }
    }

    /**
     * Sets the sheet container's height to MATCH_PARENT so the sheet can fill the screen.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container exists only once the dialog is shown, so it is looked up here and
        // not in onCreateDialog.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                setupFullHeight(sheet)
                // The sheet opens fully expanded and cannot be dragged.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // A drag state that still arises is turned straight back into expanded, so
                        // the sheet cannot be pulled down or closed by dragging.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }

        return dialog
    }

    /**
     * Ignored while another header animation is running. Collapsing fades the toolbar out over 300
     * ms, then hides the date, name and history rows and resets alpha to 1, so the toolbar shows
     * again without those rows. Expanding sets alpha to 0, shows the rows, then fades the toolbar
     * in.
     */
    internal fun refreshHeaderCollapsed(isCollapsed: Boolean) {
        if (isHeaderAnimating) return
        isHeaderCollapsed = isCollapsed
        isHeaderAnimating = true
        if (isCollapsed) {
            binding.toolbarLayout.animate().alpha(0f)
                .setDuration(300).withEndAction {
                    // The flag is cleared before the binding check, so a later call is not blocked
                    // even if the view is already gone.
                    isHeaderAnimating = false
                    // The end action can run after onDestroyView has cleared the binding, so it
                    // stops if no binding remains.
                    val b = _binding ?: return@withEndAction
                    b.taskDateText.visibility = View.GONE
                    b.taskCustomerName.visibility = View.GONE
                    b.taskObservationHistory.visibility = View.GONE
                    b.toolbarLayout.alpha = 1f
                }
        } else {
            binding.toolbarLayout.alpha = 0f
            binding.taskDateText.visibility = View.VISIBLE
            binding.taskCustomerName.visibility = View.VISIBLE
            binding.taskObservationHistory.visibility = View.VISIBLE
            binding.toolbarLayout.animate().alpha(1f)
                .setDuration(300)
                .withEndAction {
                    isHeaderAnimating = false
                }
        }
    }

    /**
     * Asks the view model for the image URL and, when one is returned, passes the id, the
     * thumbnail flag and the URL back to the page through a script call. A null URL sends nothing
     * back.
     */
    override fun requestDocumentImageUrl(imageId: String, thumbnail: Boolean) {
        viewModel.getImageUrl(imageId, thumbnail) { url ->
            url ?: return@getImageUrl
            // imageId and url are placed inside double quotes and thumbnail is written as a bare
            // true or false literal.
            val scr = "Android.setDocumentImageUrl(\"$imageId\", $thumbnail, \"${url}\");"
            binding.documentRenderer.runScript(scr)
        }
    }

    override fun saveDocumentImage(documentUuid: String, imageId: String, file: String) {

    }

    override fun createOrUpdateDocument(payload: String, docUuid: String) {
    }

}
