/*
 * Shows and edits the notes of one visit passed in through the intent, and hands the note back to
 * the caller once the view model reports the visit as DONE. open() builds the intent and launches
 * it through the caller's result launcher. onCreate binds the views, reads the extras, wires the
 * observers and only then initialises the view model. Each text edit goes to the view model
 * through updateNotes, while visitStatus drives the toolbar style, the button and the field state.
 * The typed text is kept in the saved state under KEY_NOTE so it survives recreation.
 */
package com.draremex.passsystem.clean.presentation.ui.visitNotes

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.clean.presentation.widget.StatusBanner
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.draremex.passsystem.clean.presentation.databinding.VisitNotesBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class VisitNotesActivity : BaseSessionTimeoutActivity() {

    override val name = "VisitNotesActivity"

    override fun onBackPressed() {
        // If the original notes have changed, prompt the user to confirm
        if (viewModel.haveNotesChanged(visitModel.notes ?: "")) {
            // The prompt offers leave or stay; choosing leave still calls updateVisitNotes before
            // finishing, while stay does nothing and keeps the screen open.
            showMessage(
                title = getString(R.string.label_visit_notes_unsaved),
                body1 = getString(R.string.label_unsaved, customisedTerms.visit),
                okButtonLabel = getString(R.string.gerAN_label_leave),
                cancelButtonLabel = getString(R.string.label_stay),
                callOnCancel = { },
                callOnOk = {
                    viewModel.updateVisitNotes()
                    super.onBackPressed()
                },
            )
        } else {
            // Otherwise, just finish the activity
            super.onBackPressed()
        }
    }

    /**
     * KEY_NOTE and KEY_CONTINUE_FINISH_VISIT name the extras of the result intent built in the
     * DONE branch, and KEY_NOTE also keys the saved instance state; the other keys are request
     * extras written by open().
     */
    companion object {
        const val KEY_VISIT_MODEL = "KEY_VISIT_MODEL"
        const val KEY_BUTTON_TEXT = "KEY_BUTTON_TEXT"
        const val KEY_FINISH_VISIT = "FINISH_VISIT"
        private const val KEY_FROM_VISIT_NOTES_BUTTON = "KEY_FROM_VISIT_NOTES_BUTTON"

        const val KEY_NOTE = "NOTE"
        const val KEY_CONTINUE_FINISH_VISIT = "CONTINUE"

        /**
         * Only launches the activity; whatever it produces arrives later in the caller's launcher
         * callback as RESULT_OK with the note and finish flag extras.
         */
        fun open(
            activity: BaseActivity,
            visitModel: VisitListItemModel,
            finishVisit: Boolean = false,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            fromAddNotesButton: Boolean = false,
            buttonText: String = "",
        ) {
            val intent = Intent(activity, VisitNotesActivity::class.java).apply {
                putExtra(KEY_VISIT_MODEL, visitModel)
                putExtra(KEY_BUTTON_TEXT, buttonText)
                putExtra(KEY_FINISH_VISIT, finishVisit)
                putExtra(KEY_FROM_VISIT_NOTES_BUTTON, fromAddNotesButton) // This is set to true if the visit notes activity was opened from a button
            }
            activityResultLauncher.launch(intent)
        }
    }

    private lateinit var binding: VisitNotesBinding
    /**
     * Copied from the request extras and echoed back unchanged in the result under
     * KEY_CONTINUE_FINISH_VISIT.
     */
    private var finishVisit = false
    private lateinit var visitModel: VisitListItemModel
    private val viewModel: VisitNotesViewModel by viewModel()

    /**
     * Holds the request extras after onCreate.
     */
    private var args: Bundle? = null
    private val mapper: BaseTaskMapper by inject()
    private val baseTaskMapper: BaseTaskMapper by KoinJavaComponent.inject(BaseTaskMapper::class.java)

    /**
     * Empty means the default continue label is used in the non-purple toolbar case.
     */
    private var customButtonText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views, failing if any required view is missing
        val view = layoutInflater.inflate(R.layout.activity_visit_notes, null, false)
        // Builds the exception thrown when a required child view is absent, naming the resource so
        // the failing layout id is visible.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val btnConfirm = ViewBindings.findChildViewById<PurpleRoundedButtonWithShadow>(view, R.id.btnConfirm)
            ?: throw missingView(R.id.btnConfirm)
        val toolBar = ViewBindings.findChildViewById<DefaultToolBar>(view, R.id.toolBar)
            ?: throw missingView(R.id.toolBar)
        val etNotes = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etNotes)
            ?: throw missingView(R.id.etNotes)
        val tilNotes = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilNotes)
            ?: throw missingView(R.id.tilNotes)
        val txtBanner = ViewBindings.findChildViewById<VisitLockingBanner>(view, R.id.txtBanner)
            ?: throw missingView(R.id.txtBanner)
        val statusBanner = ViewBindings.findChildViewById<StatusBanner>(view, R.id.statusBanner)
            ?: throw missingView(R.id.statusBanner)
        // The inflated root is cast directly, so the layout's top element has to be a
        // ConstraintLayout or this throws.
        val root = view as ConstraintLayout
        binding = VisitNotesBinding(root, btnConfirm, toolBar, etNotes, tilNotes, txtBanner, statusBanner)
        setContentView(root)
        // Follows the device sensor, so rotation recreates the activity and relies on
        // onSaveInstanceState to keep the text.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        args = intent.extras

        // Stop if no model is passed
        if (intent != null && !intent.hasExtra(KEY_VISIT_MODEL)) {
            logger.e(localClassName, "The visit model was null, cannot show visit notes")
            finish()
            return
        }

        // Safe to force unwrap only because the check above already finished the activity when the
        // extra is missing.
        visitModel = intent?.getParcelableExtra<VisitListItemModel>(KEY_VISIT_MODEL)!!
        customButtonText = intent?.getStringExtra(KEY_BUTTON_TEXT) ?: ""

        // Both flags come from the visit's result through the mapper and are passed to the view
        // model's init below.
        val hasLeadVisit = baseTaskMapper.getLeadVisitInfo(visitModel.result) != null
        val hasVisitPlanned = baseTaskMapper.getVisitScheduledInfo(visitModel.result) == null
        finishVisit = intent?.getBooleanExtra(KEY_FINISH_VISIT, false) ?: false
        val visitResult = mapper.getVisitResult(visitModel.result)
        setVisitStatusBanner(binding.statusBanner)
        setupObservers()

        // If the activity was restored (e.g. rotated screen), keep the note text
        val existingNote = savedInstanceState?.getString(KEY_NOTE)
        // Observers are attached before init, so the first values the view model publishes during
        // init already update the screen.
        viewModel.init(visitModel.id, visitModel.completionStatus, visitResult?.notes, hasVisitPlanned, hasLeadVisit, existingNote)

        binding.tilNotes.hint = getString(R.string.label_visit_note_hint, customisedTerms.visit)
        binding.txtBanner.setUp(VisitLockingBanner.BannerType.FIRST_NOTE, customisedTerms)
    }

    // Makes sure we can persist our text on orientation changes
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves what is currently in the field, not the view model's value, so unsaved edits are
        // restored after rotation.
        outState.putString(KEY_NOTE, binding.etNotes.text.toString())
    }

    /**
     * Purple mode uses a back arrow and the fixed notes label; the white mode uses a cancel icon
     * and a title that names the visit.
     */
    fun setUpToolBar(isPurple: Boolean) {
        if (isPurple) {
            binding.toolBar.setUp(
                R.drawable.ic_back_arrow,
                getString(R.string.label_tooltip_visit_note, customisedTerms.visit),
                DefaultToolBar.ToolBarType.PURPLE,
            )
            binding.btnConfirm.text = getString(R.string.label_visit_notes_button)
        } else {
            val title = if (viewModel.isAdHoc) {
                getString(R.string.ad_hoc_title, visitModel.displayName)
            } else {
                getString(R.string.label_visit_notes_hint, visitModel.displayName, customisedTerms.visit)
            }

            binding.toolBar.setUp(R.drawable.ic_cancel_x, title, DefaultToolBar.ToolBarType.WHITE)
            // For example, an empty or blank extra such as two spaces falls back to the continue
            // label.
            val buttonText = if (customButtonText.isNotBlank()) customButtonText else getString(R.string.label_continue_button)
            binding.btnConfirm.text = buttonText
        }
    }

    fun setupObservers() {
        // Saving is delegated to the view model; the screen only closes when it later reports
        // DONE.
        binding.btnConfirm.setOnClickListener { viewModel.updateVisitNotes() }
        binding.etNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit, including the setText calls in the status observer, is pushed back to
            // the view model.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateNotes(s.toString())
            }
        })

        // Re-evaluated on every note change: with IN_PROGRESS and notes of only spaces the button
        // is disabled, and with any non-blank text it is enabled.
        safelyObserve(viewModel.notes, lifecycleOwner) {
            binding.btnConfirm.isEnabled = it.isNotBlank() &&
                (viewModel.visitStatus.value == TaskCompletionStatus.READY_TO_FINISH || viewModel.visitStatus.value == TaskCompletionStatus.IN_PROGRESS)
        }

        // The locking banner is removed from layout when hidden rather than just made invisible.
        safelyObserve(viewModel.showWarningBanner, lifecycleOwner) { isVisible ->
            binding.txtBanner.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Branches on the reported status to set the toolbar, the button and whether the notes
        // field can be used.
        safelyObserve(viewModel.visitStatus, lifecycleOwner) {
            when (it) {
                TaskCompletionStatus.IN_PROGRESS -> {
                    setUpToolBar(true)
                    binding.btnConfirm.isEnabled = true
                    binding.btnConfirm.visibility = View.VISIBLE
                    binding.etNotes.isEnabled = true
                }
                TaskCompletionStatus.READY_TO_FINISH -> {
                    // The toolbar is purple here only when the caller opened the screen with the
                    // notes button flag set, otherwise it falls back to the white style with the
                    // visit title.
                    setUpToolBar(intent.getBooleanExtra(KEY_FROM_VISIT_NOTES_BUTTON, false))
                    binding.btnConfirm.isEnabled = true
                    binding.btnConfirm.visibility = View.VISIBLE
                    binding.etNotes.isEnabled = true
                }
                TaskCompletionStatus.DONE -> {
                    // This new local intent shadows the activity's intent, and it becomes the
                    // result read by the launcher that opened the screen.
                    val intent = Intent().apply {
                        putExtra(KEY_CONTINUE_FINISH_VISIT, finishVisit)
                        putExtra(KEY_NOTE, viewModel.notes.value ?: "")
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }

                else -> {
                    // Any other status hides and disables the button and stops the field from
                    // taking focus by touch, leaving the notes read-only in practice.
                    setUpToolBar(true)
                    binding.btnConfirm.isEnabled = false
                    binding.btnConfirm.visibility = View.GONE
                    binding.etNotes.isFocusableInTouchMode = false
                    binding.etNotes.clearFocus()
                }
            }
            // Runs after every status change, re-filling the field from the view model, which in
            // turn fires afterTextChanged and sends the same text back through updateNotes.
            binding.etNotes.setText(viewModel.notes.value)
        }
    }
}
