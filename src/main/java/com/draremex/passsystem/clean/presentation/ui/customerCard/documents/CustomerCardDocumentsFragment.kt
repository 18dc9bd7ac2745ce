/*
 * Shows a customer's document groups in a recycler list, with a progress bar and a text view used
 * when the list is empty. onCreateView builds the view binding by hand, onViewCreated creates the
 * adapter and then the observers, and every onResume reads the "customerBid" argument, logs it and
 * passes it to the view model. The view model's listItems state drives the screen: Loading shows
 * the progress bar, Success fills the list or shows the empty text, and Error clears the list and
 * logs. Group clicks record analytics and go to the view model, and each emission of
 * openDocumentsListState opens DocumentsListActivity for that group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.RecyclerProgressBinding

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.CustomerDocumentsState
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.R

class CustomerCardDocumentsFragment : BaseFragment() {
    private var _binding: RecyclerProgressBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in setupMainList; the listItems observer calls into it, so setupMainList must run
     * before setupObservers.
     */
    private lateinit var adapter: DocumentListAdapter
    internal val customerCardDocsVM: CustomerCardDocumentsViewModel by viewModel()
    private val logger: Logger by inject()

    /**
     * True shows the recycler and hides titleText, false does the reverse, so exactly one of the
     * two is visible.
     */
    private fun showListOrEmptyView(isListVisible: Boolean = true) {
        with(binding) {
            if (isListVisible) {
                titleText.isVisible = false
                recyclerView.isVisible = true
            } else {
                titleText.isVisible = true
                recyclerView.isVisible = false
            }
        }
    }

    internal fun hideLoading() {
        binding.progressBar.isVisible = false
    }

    internal fun showLoading() {
        binding.progressBar.isVisible = true
    }

    /**
     * A null bid is logged as an empty pair of parentheses because of orEmpty.
     */
    internal fun needToLogResidentDocumentsState(bid: String?) {
        logger.i(
            CustomerCardDocumentsFragment::class.java,
            "EVENT: View resident (${bid.orEmpty()}) documents list."
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.recycler_progress, container, false)
        // Id of the child view checked last, reported if it is missing
        var missingId = 2131362402
        // The three children are looked up in turn, and missingId is updated before each lookup,
        // so a failure names the first child that could not be found.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362402)
        if (recyclerView != null) {
            missingId = 2131363255
            val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363255)
            if (titleText != null) {
                missingId = 2131363430
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363430)
                if (progressBar != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // RelativeLayout.
                    _binding = RecyclerProgressBinding(view as RelativeLayout, recyclerView, titleText, progressBar)
                    return binding.rootLayout
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Null when the fragment has no arguments or no "customerBid" entry; the view model
        // receives it as is.
        val customerBid = arguments?.getString("customerBid")
        needToLogResidentDocumentsState(bid = customerBid)
        // Runs on every resume, so the list is requested again after returning from the opened
        // documents activity.
        customerCardDocsVM.resume(customerBid = customerBid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observers can deliver list states to it.
        setupMainList()

        setupObservers()
    }

    internal fun openDocumentsList(item: DocumentGroupItem) {
        navigateTo(
            DocumentsListActivity.IntentBuilder()
                .setIsSubjectCareWorker(isSubjectCareWorker = false)
                .setCustomerOrCareWorkerBid(bid = item.customerBid)
                .setTemplateCategory(templateCategory = item.templateCategory)
                .setDocumentType(documentType = item.type)
                .build(context = requireContext())
        )
    }

    internal fun setupMainList() {
        adapter = DocumentListAdapter(
            onDocumentItemClickListener = { documentItem: DocumentItem ->
                customerCardDocsVM.onItemSelected(documentItem)
            },
            onDocumentGroupItemClickListener = { documentGroupItem: DocumentGroupItem ->
                analyticsVM.navigation(analyticServiceMapper.custDocument(documentGroupItem.templateCategory))
                customerCardDocsVM.onItemSelected(documentGroupItem)
            }
        )
        binding.recyclerView.adapter = adapter
    }

    internal fun setupObservers() {
        // Each group emitted here starts DocumentsListActivity with that group's bid, template
        // category and type.
        safelyObserve(customerCardDocsVM.openDocumentsListState, lifecycleOwner) {
            openDocumentsList(item = it)
        }
        safelyObserve(customerCardDocsVM.listItems, lifecycleOwner) {
            when (it) {
                CustomerDocumentsState.Loading -> showLoading()
                is CustomerDocumentsState.Success -> {
                    // An empty result shows titleText in place of the list.
                    showListOrEmptyView(isListVisible = it.data.isNotEmpty())
                    adapter.setItems(it.data)
                    hideLoading()
                }

                is CustomerDocumentsState.Error -> {
                    // On failure the list is emptied rather than left showing stale items.
                    showListOrEmptyView(isListVisible = false)
                    adapter.setItems(emptyList())
                    hideLoading()
                    AppLogger.d(
                        CustomerCardDocumentsFragment::class.java,
                        it.exception
                    )

                }
            }
        }

    }

}
