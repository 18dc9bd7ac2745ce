/*
 * Shows a list of document templates, passes the one the user taps to the view model, and opens
 * the document editor for the result. onCreate builds the binding by hand, sets up the list
 * adapter and subscribes to four view-model streams. onResume reads the intent extras again and
 * hands them to viewModel.resume. The view model replies through showNewDocumentNameInputState,
 * which showInput turns into a naming overlay, or through openDocumentSectionsState, which
 * startEditing turns into a DocumentV2Activity launch carrying the same extras. IntentBuilder
 * writes those extras under the companion's keys, and the extract functions read them back with
 * the same keys.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.documents.model.AddDocumentsListState
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import app.ui.binding.ActivityAddDocumentBinding
import app.ui.binding.SearchInputBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddDocumentActivity : BaseSessionTimeoutActivity() {

    /**
     * Supplied by Koin and scoped to this activity.
     */
    private val viewModel: AddDocumentViewModel by viewModel()
    private lateinit var binding: ActivityAddDocumentBinding
    private lateinit var adapter: AddDocumentListAdapter

    override val name: String get() = "AddDocumentActivity"
    /**
     * rootView, navBarBumper and topBar all read binding, so reading them before onCreate assigns
     * it throws UninitializedPropertyAccessException.
     */
    override val rootView get() = binding.root
    override val navBarBumper get() = binding.navBarBumper
    override val topBar get() = binding.toolbarWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any setup call below, because
        // each of them uses binding.
        binding = inflateBinding()
        setupWindowInsets(false)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        setupMainList()
        setupObservers()
        setupRefreshBanner()
    }

    // Inflates the layout and binds its views; fails on the first required view that is missing.
    private fun inflateBinding(): ActivityAddDocumentBinding {
        // Inflated with no parent, so the view tree is attached to the window only by
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_add_document, null, false)
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val backButton = findRequired<ImageView>(R.id.back_button)
        val cancelButton = findRequired<TextView>(R.id.cancel_button)
        // content_container, input_card, toolbar_title and the upload status container are only
        // checked for presence, because the binding constructor takes no argument for them.
        findRequired<ConstraintLayout>(R.id.content_container)
        val saveButton = findRequired<TextView>(R.id.save_button)
        findRequired<CardView>(R.id.input_card)
        val navBarBumper = findRequired<View>(R.id.nav_bar_bumper)
        val newDocumentName = findRequired<TextView>(R.id.new_document_name)
        val emptyState = findRequired<TextView>(R.id.empty_state)
        // search_input is an included layout, so it gets its own nested binding.
        val searchInput = SearchInputBinding.bind(findRequired<View>(R.id.search_input))
        val loadingIndicator = findRequired<ProgressBar>(R.id.loading_indicator)
        val documentList = findRequired<RecyclerView>(R.id.document_list)
        val tintOverlay = findRequired<FrameLayout>(R.id.tint_overlay)
        val toolbar = findRequired<Toolbar>(R.id.toolbar)
        findRequired<TextView>(R.id.toolbar_title)
        val toolbarWrapper = findRequired<LinearLayout>(R.id.toolbar_wrapper)
        findRequired<FrameLayout>(R.id.upload_status_fragment_container_view)

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return ActivityAddDocumentBinding(
            view as LinearLayout,
            backButton,
            cancelButton,
            saveButton,
            navBarBumper,
            newDocumentName,
            emptyState,
            searchInput,
            loadingIndicator,
            documentList,
            tintOverlay,
            toolbar,
            toolbarWrapper
        )
    }

    /**
     * Runs on every return to the foreground, including coming back from the editor, so the view
     * model gets the extras each time and not only on first start.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resume(
            extractCustomerOrCareWorkerBid(),
            extractIsSubjectCareWorker(),
            extractIsIncident()
        )
    }

    private fun extractCustomerOrCareWorkerBid(): String? =
        intent?.getStringExtra(CUSTOMER_OR_CARE_WORKER_BID)

    /**
     * Falls back to false both when the extra is missing and when intent is null.
     */
    private fun extractIsIncident() =
        intent?.getBooleanExtra(IS_INCIDENT_DOUMENT, false) ?: false

    /**
     * Returns null rather than false when the extra is absent, so the view model can tell "not
     * given" apart from false.
     */
    private fun extractIsSubjectCareWorker(): Boolean? =
        if (intent?.hasExtra(IS_SUBJECT_CAREWORKER) == true) intent?.getBooleanExtra(
            IS_SUBJECT_CAREWORKER,
            false
        )
        else null

    private fun setupMainList() {
        // Records the template uuid for analytics before passing the click on.
        adapter = AddDocumentListAdapter {
            analyticsVM.documentType(it.templateUuid)
            onItemClicked(it)
        }
        binding.documentList.adapter = adapter
    }

    internal fun onItemClicked(item: CreateDocumentItemModel) {
        viewModel.templateSelected(item)
    }

    private fun setupObservers() {
        viewModel.showNewDocumentNameInputState.safelyObserve(lifecycleOwner, ::showInput)
        viewModel.openDocumentSectionsState.safelyObserve(lifecycleOwner, ::startEditing)
        viewModel.addDocumentsState.safelyObserve(lifecycleOwner, ::setAddDocumentsState)
        viewModel.connectivityState.safelyObserve(lifecycleOwner, ::refreshHeader)
        // Connectivity changes reach refreshHeader through connectivityState.
        viewModel.registerNetworkCallback(this)
    }

    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        // The toolbar and its wrapper get the same colour, so the header reads as one band.
        binding.toolbar.setBackgroundColor(getColor(networkStatusState.disabledColorRes))
        binding.toolbarWrapper.setBackgroundColor(getColor(networkStatusState.disabledColorRes))
    }

    internal fun setAddDocumentsState(state: AddDocumentsListState) {
        when (state) {
            is AddDocumentsListState.Error -> {
                // The list is hidden and the empty text shown, and the exception is only logged,
                // not shown to the user.
                showListOrEmptyView(false)
                hideLoading()
                logger.d(AddDocumentActivity::class.java, state.exception)
            }
            is AddDocumentsListState.Success -> {
                // With zero templates the empty-state text is shown instead of the list, but
                // setItems still runs with the empty list.
                showListOrEmptyView(state.data.isNotEmpty())
                adapter.setItems(state.data)
                hideLoading()
            }
            // Only shows the spinner, so the list or empty view keeps whatever visibility it had.
            AddDocumentsListState.Loading -> showLoading()
        }
    }

    private fun hideLoading() {
        binding.loadingIndicator.isVisible = false
    }

    private fun showLoading() {
        binding.loadingIndicator.isVisible = true
    }

    /**
     * Exactly one of the list and the empty text is visible after each call.
     */
    private fun showListOrEmptyView(isListVisible: Boolean = true) {
        if (isListVisible) {
            binding.documentList.isVisible = true
            binding.emptyState.isVisible = false
        } else {
            binding.documentList.isVisible = false
            binding.emptyState.isVisible = true
        }
    }

    internal fun setupRefreshBanner() {
        UploadStatusFragmentWidget.add(
            supportFragmentManager,
            R.id.upload_status_fragment_container_view,
            SyncTargetType.CUSTOMER_DOCUMENTS
        )
    }

    internal fun showInput(item: CreateDocumentItemModel) {
        with(binding) {
            // Clears any name typed earlier, so reopening the overlay starts empty.
            searchInput.input.setText(null)
            searchInput.inputLayout.hint = getString(R.string.document_name)
            // For an item labelled "Care plan" this reads "New copy of Care plan".
            newDocumentName.text = "New copy of ${item.label}"
            cancelButton.setOnClickListener { hideInput() }
            // Both listeners are replaced on each call, so they capture the latest item, and the
            // name is read when Save is pressed, not when the overlay opens.
            saveButton.setOnClickListener {
                viewModel.onNameEntered(
                    binding.searchInput.input.editableText.toString(),
                    item
                )
            }
            tintOverlay.isVisible = true
        }
    }

    internal fun hideInput() {
        with(binding) {
            // Hides only the overlay; the typed text stays until the next showInput clears it.
            tintOverlay.isGone = true
        }
    }

    internal fun startEditing(
        item: GetCurrentDocumentOrCreateNew.DocumentWithTemplate
    ) {
        // Closes the naming overlay first, so it is not still showing when the user returns from
        // the editor.
        hideInput()
        navigateTo(
            DocumentV2Activity.IntentBuilder()
                .templateUuid(item.template.uuid)
                .documentUuid(item.document.uuid)
                .setCustomerOrCareWorkerBid(extractCustomerOrCareWorkerBid())
                .setIsSubjectCareWorker(extractIsSubjectCareWorker() == true)
                .build(this@AddDocumentActivity, extractIsIncident())
        )
    }

    /**
     * Only the setters that are called add extras, so skipping setIsSubjectCareWorker makes
     * extractIsSubjectCareWorker return null.
     */
    class IntentBuilder {
        private val bundle = Bundle()

        fun setCustomerOrCareWorkerBid(bid: String): IntentBuilder {
            bundle.putString(CUSTOMER_OR_CARE_WORKER_BID, bid)
            return this
        }

        fun setIsSubjectCareWorker(isSubjectCareWorker: Boolean): IntentBuilder {
            bundle.putBoolean(IS_SUBJECT_CAREWORKER, isSubjectCareWorker)
            return this
        }

        fun setIsIncident(isIncident: Boolean): IntentBuilder {
            bundle.putBoolean(IS_INCIDENT_DOUMENT, isIncident)
            return this
        }

        fun build(context: Context): Intent =
            Intent(
                context,
                AddDocumentActivity::class.java
            ).putExtras(bundle)
    }

    companion object {
        private const val IS_INCIDENT_DOUMENT = "IS_INCIDENT_DOUMENT"
        private const val CUSTOMER_OR_CARE_WORKER_BID = "customerOrCareWorkerBid"
        /**
         * Unlike the other two keys, this one is public and can be used outside this class.
         */
        const val IS_SUBJECT_CAREWORKER = "IS_SUBJECT_CAREWORKER"
    }
}
