/*
 * Builds a customer's medical history entry from the form fields held in this view model, posts it
 * and reports the outcome on postMedicalHistoryState. The screen fills customerBid and the
 * current* fields before calling postMedicalHistory, along with historyId and editMode when
 * changing an existing entry. postMedicalHistory reads the user name, credentials, office bid and
 * user UUID synchronously through justValue. It wraps them with the entry in a
 * MedicalHistoryPostRequest and hands that to PostMedicalHistoryUseCase in viewModelScope. The
 * callback then sets Success or Error.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.data.entity.request.MedicalHistoryPostRequest
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostMedicalHistoryState
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

import java.util.UUID

class MedicalHistoryEditAndCreateViewModel(private val postMedicalHistoryUseCase: PostMedicalHistoryUseCase,
                                           private val usernameUseCase: GetUserNameUseCase,
                                           private val getUserUuidUseCase: GetUserUuidUseCase,
                                           private val getCredentialsUseCase: GetCredentialsUseCase,
                                           private val getOfficeBidUseCase: GetOfficeBidUseCase
                                           ) : BaseConnectivityViewModel() {

    /**
     * An empty string marks a new entry. postMedicalHistory writes the generated UUID back here,
     * so a retry after a failed post keeps the same local entry; only editMode sends isEditing true.
     */
    var historyId = ""
    var customerBid = ""
    var currentDiagnosis = ""
    var currentDateOfDiagnosis = ""
    var currentHowThisAffectsMe = ""

    var edited = false

    var editMode = false

    private val _postMedicalHistoryState = MutableLiveData<PostMedicalHistoryState>()
    val postMedicalHistoryState: LiveData<PostMedicalHistoryState>
        get() = _postMedicalHistoryState

    fun postMedicalHistory() {
        // Each stored value is cast with as String, so a missing or non-String value throws here
        // before any request is built.
        val userName = usernameUseCase.justValue() as String
        val credentials = getCredentialsUseCase.justValue() as String
        val bid = getOfficeBidUseCase.justValue() as String

        // An existing id means an already stored entry is being edited
        val isEditing: Boolean
        // Example: historyId "" with editMode true still sends isEditing false because a fresh id
        // was just made. historyId "abc" with editMode false reuses "abc" but sends isEditing
        // false.
        if(historyId.isEmpty()) {
            historyId = UUID.randomUUID().toString()
            isEditing = false
        }

        else
            isEditing = editMode

        // currentHowThisAffectsMe fills the notes field of the entry.
        val newMedHistory = MedHistory(historyId, currentDiagnosis, currentDateOfDiagnosis, currentHowThisAffectsMe)


        // result.result takes the success lambda first and the failure lambda second. setValue
        // needs the main thread, so the callback must be delivered there.
        postMedicalHistoryUseCase(viewModelScope, MedicalHistoryPostRequest(getUserUuidUseCase.justValue() as String,
            credentials,
            userName,
            bid,
            customerBid,
            newMedHistory,
            isEditing)) { result ->
            result.result(
                { _postMedicalHistoryState.setValue(PostMedicalHistoryState.Success) },
                { _postMedicalHistoryState.setValue(PostMedicalHistoryState.Error(it)) }
            )
        }
    }

}
