/*
 * Lists the documents of one customer or care worker, using intent extras that are read again on
 * every resume and state pushed from a view model. onCreate inflates the binding, creates the
 * adapter, wires click listeners and subscribes to view model streams. onResume hands the extras
 * to viewModel.resume, whose DocumentsListState emissions reach setDocumentsState. That method
 * toggles the progress bar, switches between list and empty view, and updates the download status
 * of single rows. Item taps go to the view model, and its openDocumentSectionsState emissions open
 * DocumentV2Activity, while IntentBuilder writes the same extras this screen reads back.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.documents.model.DocumentsListState
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType

import app.ui.binding.RecyclerScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentsListActivity : BaseSessionTimeoutActivity() {
    override val rootView: View
        get() = binding.root
    override val topBar: View
        get() = binding.toolbarWrapper
    override val navBarBumper: View?
        get() = binding.navBarBumper

    private val viewModel: DocumentsListViewModel by viewModel()

    private lateinit var binding: RecyclerScreenBinding
    private lateinit var adapter: DocumentListAdapter

    override val name = "DocumentsListActivity"

    /**
     * These keys pair IntentBuilder's writers with the extract* readers, so renaming one string on
     * either side means the extra is silently read as null.
     */
    companion object {
        private const val IS_SUBJECT_CAREWORKER = "IS_SUBJECT_CAREWORKER"
        private const val CUSTOMER_OR_CARE_WORKER_BID = "customerOrCareWorkerBid"
        private const val TEMPLATE_CATEGORY = "TEMPLATE_CATEGORY"
        private const val DOCUMENT_TYPE = "DOCUMENT_TYPE"
    }

    /**
     * The title comes from a string resource, while the body text is a hard-coded literal.
     */
    private fun displayOfflineDownloadDialog() {
        showMessage(getString(R.string.no_internet_connection),
            "Please connect to internet and try to download document again.")
    }

    private fun extractCustomerOrCareWorkerBid() = intent?.getStringExtra(CUSTOMER_OR_CARE_WORKER_BID)
    private fun extractDocumentType() = intent?.getStringExtra(DOCUMENT_TYPE)

    /**
     * Returns null when the extra was never put, so callers can tell "not given" apart from false;
     * onCreate acts only on an explicit false, while other callers fold null into false.
     */
    private fun extractIsSubjectCareWorker(): Boolean? {
        if (intent?.hasExtra(IS_SUBJECT_CAREWORKER) == true)
            return intent?.getBooleanExtra(IS_SUBJECT_CAREWORKER, false)

        return null
    }

    private fun extractTemplateCategory() = intent?.getStringExtra(TEMPLATE_CATEGORY)

    /**
     * Mutates the adapter's own item object in place, then notifyItemChanged makes the row rebind
     * and show the new status; rows that are not a DocumentListItem are only rebound.
     */
    private fun hideItemLoading(position: Int) {
        with(adapter.getItem(position)) {
            if (this is DocumentListItem) {
                this.downloadStatus = DownloadStatus.DOWNLOADED
            }
        }
        adapter.notifyItemChanged(position)
    }

    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The bid comes from the item's ownerId, not from this screen's extra, and a missing
     * care-worker flag is sent as false.
     */
    private fun openSections(item: GetCurrentDocumentOrCreateNew.DocumentWithTemplate) {
        navigateTo(DocumentV2Activity.IntentBuilder()
            .setIsSubjectCareWorker(extractIsSubjectCareWorker() ?: false)
            .setCustomerOrCareWorkerBid(item.ownerId)
            .templateUuid(item.template.uuid)
            .documentUuid(item.document.uuid)
            .build(this)
        )
    }

    private fun setupListeners() {
        with(binding) {
            image.setOnClickListener {
                finish()
            }

            addDocumentButton.setOnClickListener {
                // Null and false both map to CUSTOMER; only an explicit true gives CAREWORKER.
                val ownerType = if (extractIsSubjectCareWorker() == true) OwnerType.CAREWORKER else OwnerType.CUSTOMER
                // Matches the extra against enum names, which IntentBuilder writes via name; a
                // missing or unknown string such as "FOO" falls back to UNKNOWN.
                val category = TemplateCategory.entries.find { it.name == extractTemplateCategory() } ?: TemplateCategory.UNKNOWN
                analyticsVM.navigation(analyticServiceMapper.documentAdd(ownerType, category))
                // A missing bid is passed as an empty string, and isIncident is true only when the
                // category extra is exactly "INCIDENT".
                navigateTo(AddDocumentActivity.IntentBuilder()
                    .setIsSubjectCareWorker(extractIsSubjectCareWorker() ?: false)
                    .setCustomerOrCareWorkerBid(extractCustomerOrCareWorkerBid() ?: "")
                    .setIsIncident((extractTemplateCategory() ?: "") == "INCIDENT")
                    .build(this@DocumentsListActivity)
                )
            }
        }
    }

    private fun setupMainList() {
        // The callback passes the row position along so the view model can send it back in
        // DownloadDocument states, which target that single row.
        adapter = DocumentListAdapter(
            callback = { item: DocumentListItem, position: Int ->
                viewModel.onItemSelected(item, position)
            }
        )

        with(binding.recyclerView) {
            adapter = this@DocumentsListActivity.adapter
        }
    }

    private fun setupObservers() {
        // Each stream is observed on lifecycleOwner, so updates arrive only while this screen's
        // lifecycle allows them.
        viewModel.openDocumentSectionsState.safelyObserve(lifecycleOwner) { openSections(it) }
        viewModel.documentsState.safelyObserve(lifecycleOwner, ::setDocumentsState)
        viewModel.canCreateNewDocumentState.safelyObserve(lifecycleOwner) { canCreateNewDocument ->
            binding.addDocumentButton.visibility = if (canCreateNewDocument) View.VISIBLE else View.GONE
        }
        viewModel.titleState.safelyObserve(lifecycleOwner) { binding.subtitleText.text = it }
        viewModel.connectivityState.safelyObserve(lifecycleOwner, ::refreshHeader)
        viewModel.registerNetworkCallback(this)
    }

    private fun showItemLoading(position: Int) {
        with(adapter.getItem(position)) {
            if (this is DocumentListItem) {
                this.downloadStatus = DownloadStatus.IN_PROGRESS
            }
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * titleText acts as the empty-state view, so exactly one of it and the list is visible at a
     * time.
     */
    private fun showListOrEmptyView(isListVisible: Boolean = true) {
        with(binding) {
            if (isListVisible) {
                titleText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            } else {
                titleText.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        }
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Marks the old item at this position as DOWNLOADED before replacing it with the item from the
     * download result.
     */
    private fun updateItem(item: DocumentListItem, position: Int) {
        hideItemLoading(position)
        adapter.replaceItem(position, item)
    }

    /**
     * Any setter that is not called leaves its key out of the bundle, so the matching extract*
     * function returns null on this screen.
     */
    class IntentBuilder {
        private val bundle = Bundle()

        fun setIsSubjectCareWorker(isSubjectCareWorker: Boolean): IntentBuilder {
            bundle.putBoolean(IS_SUBJECT_CAREWORKER, isSubjectCareWorker)
            return this
        }

        fun setCustomerOrCareWorkerBid(bid: String): IntentBuilder {
            bundle.putString(CUSTOMER_OR_CARE_WORKER_BID, bid)
            return this
        }

        fun setTemplateCategory(templateCategory: TemplateCategory): IntentBuilder {
            bundle.putString(TEMPLATE_CATEGORY, templateCategory.name)
            return this
        }

        fun setDocumentType(documentType: CustomerDocumentType): IntentBuilder {
            bundle.putString(DOCUMENT_TYPE, documentType.name)
            return this
        }

        /**
         * Copies the bundle's entries into the intent as extras.
         */
        fun build(context: Context): Intent {
            return Intent(context, DocumentsListActivity::class.java).putExtras(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerScreenBinding.inflate(layoutInflater)

        setupWindowInsets()
        setContentView(binding.root)

        // The view model receives this activity as the context for its network callback.
        viewModel.registerNetworkCallback(this)

        // The upload status widget is added only when the extra is explicitly false; a missing
        // extra skips it, just as true does.
        if (extractIsSubjectCareWorker() == false) {
            UploadStatusFragmentWidget.add(supportFragmentManager, R.id.fragmentContainerView, SyncTargetType.CUSTOMER_DOCUMENTS)
        }

        setupMainList()
        setupListeners()
        setupObservers()
    }

    /**
     * The extras are re-read on each resume, so the list reloads when the user returns from adding
     * or editing a document.
     */
    override fun onResume() {
        super.onResume()
        val customerOrCareWorkerBid = extractCustomerOrCareWorkerBid()
        val isSubjectCareWorker = extractIsSubjectCareWorker()
        val templateCategory = extractTemplateCategory()
        val documentType = extractDocumentType()
        viewModel.resume(customerOrCareWorkerBid, isSubjectCareWorker, templateCategory, documentType)
    }

    /**
     * Paints both the toolbar and its wrapper with the style's disabledColorRes.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        binding.toolbarWrapper.setBackgroundColor(getColor(networkStatusState.disabledColorRes))
        binding.toolbar.setBackgroundColor(getColor(networkStatusState.disabledColorRes))
    }

    internal fun setDocumentsState(state: DocumentsListState) {
        when (state) {
            DocumentsListState.Loading -> showLoading()
            is DocumentsListState.Error -> {
                hideLoading()
                showListOrEmptyView(false)
                logger.d(DocumentsListActivity::class.java, state.exception)
            }
            is DocumentsListState.Success -> {
                // An empty result shows the empty view. Items are set before the progress bar is
                // hidden so the list is filled when it appears.
                showListOrEmptyView(state.data.isNotEmpty())
                adapter.setItems(state.data)
                hideLoading()
            }
            is DocumentsListState.DownloadDocument.Error -> logger.d(DocumentsListActivity::class.java, state.exception)
            is DocumentsListState.DownloadDocument.Loading -> showItemLoading(state.position)
            is DocumentsListState.DownloadDocument.OfflineState -> displayOfflineDownloadDialog()
            is DocumentsListState.DownloadDocument.Success -> updateItem(state.data, state.position)
        }
    }
}
