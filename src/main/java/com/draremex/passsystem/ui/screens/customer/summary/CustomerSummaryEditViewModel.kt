/*
 * Holds the edited text of one section of a customer's summary and posts it when saved. The screen
 * pushes each edit into a state flow through onSummaryTextChanged. onItemUpdated then places the
 * current text in the SummaryModel field that matches the section's subtype, converts it with
 * toAboutMe and posts it with the customer id. The outcome reaches the screen as a one-shot event
 * on postSummaryEvents, and discarding changes only writes a log entry.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.SummaryModel
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util2.AppHelpers.toAboutMe

class CustomerSummaryEditViewModel(
    private val aboutMeItemData: SummarySection,
    val customerBid: String,
    private val postSummaryUseCase: PostSummaryUseCase,
    private val logger: LoggerRepository
) : BaseConnectivityViewModel() {
    /**
     * With no replay, a result emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val postSummaryResults = MutableSharedFlow<PostSummaryResult>()
    val postSummaryEvents = postSummaryResults.asSharedFlow()
    /**
     * Null content becomes an empty string here, while the state below starts from the raw value,
     * which may be null.
     */
    val initialSummary = aboutMeItemData.content ?: ""
    private val summaryTextState = MutableStateFlow(aboutMeItemData.content)
    val summaryTextFlow = summaryTextState.asStateFlow()

    fun onSummaryTextChanged(text: String) {
        summaryTextState.value = text
    }

    /**
     * Only records the discard through the logger; the edited text is left as it is.
     */
    fun onDiscardDialogDismissed(){
        viewModelScope.launch {
            logger.logError(TAG, "EVENT: Discarded changes - resident ($customerBid) summary.")
        }
    }

    fun onItemUpdated() {
        // If the text is still null, for example an empty section that was never typed in, nothing
        // is posted.
        summaryTextState.value?.let {
            // Each subtype fills just its own field, so Wellness with text "x" gives
            // SummaryModel(wellness = "x"); any other subtype returns without posting.
            val summary = when (aboutMeItemData) {
                is SummarySection.Communication -> {
                    SummaryModel(communication = it)
                }

                is SummarySection.DoAndDont -> {
                    SummaryModel(doAndDont = it)
                }

                is SummarySection.HowToSupport -> {
                    SummaryModel(howToSupportMe = it)
                }

                is SummarySection.ImportantPeople -> {
                    SummaryModel(importantPeople = it)
                }

                is SummarySection.ImportantToMe -> {
                    SummaryModel(importantToMe = it)
                }

                is SummarySection.Summary -> {
                    SummaryModel(summary = it)
                }

                is SummarySection.SupportedBy -> {
                    SummaryModel(supportedBy = it)
                }

                is SummarySection.Wellness -> {
                    SummaryModel(wellness = it)
                }

                is SummarySection.WorthKnowing -> {
                    SummaryModel(alsoWorthKnowing = it)
                }

                else -> return
            }
            viewModelScope.launch {
                val result = postSummaryUseCase(summary.toAboutMe(), customerBid)

                if (result.isSuccess) {
                    postSummaryResults.emit(PostSummaryResult.SUCCESS)
                }
                // A failed result logs the exception message and then emits FAILURE.
                result.exceptionOrNull()?.let { ex ->
                    logger.logInfo(TAG, "Failed to post summary due to ${ex.message}")
                    postSummaryResults.emit(PostSummaryResult.FAILURE)
                }
            }
        }
    }

    companion object{
        private const val TAG: String = "CustomerSummaryEditViewModel"
    }
}
