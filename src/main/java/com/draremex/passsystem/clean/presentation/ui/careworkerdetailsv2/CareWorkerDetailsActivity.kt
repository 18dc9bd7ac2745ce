/*
 * Shows a care worker's details screen, with the care worker's id passed in through the launching
 * intent. The activity reads that id and uses it to build the details view model. It renders the
 * Compose screen only once the view model's UI state reports success, and sets the header title
 * from the loaded data. A separate documents view model handles list item selection; when it
 * publishes a document with its template, the activity opens the document editor. The media player
 * fragment's progress flow moves a layout guideline, and IntentBuilder writes the same extra key
 * that the activity later reads back.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ComposeHeaderBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiState
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsScreen
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerFragment
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.ui.utils.SyncTargetType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch
import java.util.UUID

class CareWorkerDetailsActivity : BaseSessionTimeoutActivity() {

    lateinit var viewModel: CareworkerDetailsViewModel

    override val name: String get() = "CareWorkerDetailsActivity"
    override val rootView: View get() = binding.root
    override val topBar: View get() = binding.toolbarWrapper

    lateinit var binding: ComposeHeaderBinding

    val cwDocumentsVM: CareWorkerDocumentsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeHeaderBinding.inflate(layoutInflater)

        setupWindowInsets(false)
        setContentView(binding.root)

        // The view model is created after the layout is set but before setContent, because the
        // composition reads it immediately. If the intent lacks the extra, the id handed to
        // parametersOf is null.
        viewModel = viewModel<CareworkerDetailsViewModel> { parametersOf(extractCareWorkerBid()) }.value

        binding.composeView.setContent {
            // rememberSaveable keeps this random value across activity recreation, so descendants
            // reading LocalMediaPlayerTitle see the same value instead of a fresh UUID.
            val mediaPlayerTitle = rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
            CompositionLocalProvider(LocalMediaPlayerTitle provides mediaPlayerTitle) {
                val screenState by viewModel.uiStateFlow.collectAsState(CareWorkerUiState.Loading)
                // While loading, nothing is drawn, so the screen stays blank until the first
                // Success state arrives.
                when(val state = screenState) {
                    CareWorkerUiState.Loading -> {}
                    is CareWorkerUiState.Success -> {
                        // This view update runs inside composition, so it repeats on every
                        // recomposition while the state is Success.
                        binding.title.text = state.data.displayName
                        CareworkerDetailsScreen(
                            viewModel,
                            addNewDoc(state.data.bid),
                            remember(this@CareWorkerDetailsActivity) {
                                { item: DocumentListItem -> cwDocumentsVM.onItemSelected(item) }
                            }
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The block starts once the activity reaches CREATED and is cancelled when it is
            // destroyed, which stops the progress collection with it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val mp = binding.fragmentContainer.getFragment<MediaPlayerFragment>()
                launch {
                    mp.progress.collect {
                        // Posting defers the change to the view's message queue. toInt truncates
                        // the value, so a progress of 120.7 sets the guideline 120 pixels from the
                        // bottom edge.
                        binding.guideline.post {
                            binding.guideline.setGuidelineEnd(it.toInt())
                        }
                    }
                }
            }
        }

        setupOfflineBar()
        setupObservers()

        binding.image.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Returns an action instead of running it: when invoked, it logs the analytics event and then
     * opens the add-document screen with the care worker as the subject.
     */
    fun addNewDoc(bid: String): () -> Unit = {
        analyticsVM.navigation("cw_profile_doc_add")
        navigateTo(
            AddDocumentActivity.IntentBuilder().setIsSubjectCareWorker(true)
                .setCustomerOrCareWorkerBid(bid)
                .build(this)
        )
    }

    private fun extractCareWorkerBid(): String? {
        return intent?.getStringExtra(CAREWORKER_BID)
    }

    /**
     * The owner id comes from the selected item rather than from this activity's intent extra.
     */
    private fun openSections(item: GetCurrentDocumentOrCreateNew.DocumentWithTemplate) {
        navigateTo(
            DocumentV2Activity.IntentBuilder()
                .setIsSubjectCareWorker(true)
                .setCustomerOrCareWorkerBid(item.ownerId)
                .templateUuid(item.template.uuid)
                .documentUuid(item.document.uuid)
                .build(this)
        )
    }

    private fun setupObservers() {
        // Null emissions are ignored, so only a published document triggers navigation.
        cwDocumentsVM.openDocumentSectionsState.safelyObserve(lifecycleOwner) {
            if (it != null) {
                openSections(it)
            }
        }
    }

    private fun setupOfflineBar() {
        // The same possibly-null id from the intent keys the upload status widget to this care
        // worker.
        UploadStatusFragmentWidget.add(
            supportFragmentManager, R.id.uploadStatusContainer,
            SyncTargetType.CAREWORKER,
            extractCareWorkerBid()
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including coming back from the screens this
        // activity opens.
        viewModel.onResume()
    }

    /**
     * Extras accumulate in one bundle that build copies into the intent; calling careWorkerBid
     * again overwrites the earlier id.
     */
    class IntentBuilder {
        private val bundle: Bundle = Bundle()

        fun build(context: Context): Intent {
            return Intent(context, CareWorkerDetailsActivity::class.java).putExtras(bundle)
        }

        fun careWorkerBid(bid: String): IntentBuilder {
            bundle.putString(CAREWORKER_BID, bid)
            return this
        }
    }

    companion object {
        /**
         * This key is shared by IntentBuilder when writing and by extractCareWorkerBid when
         * reading.
         */
        const val CAREWORKER_BID = "careWorkerBid"
    }
}
