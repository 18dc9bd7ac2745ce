/*
 * Holds the state of a screen for writing a communication: the chosen user target, the typed text,
 * the careworker from getMe with their profile image, and whether submit is enabled. On creation
 * it starts collecting the local photo flow and loads the careworker details once. The UI pushes
 * text and target changes into the flows. postNewCommunication reads them to build a request for a
 * given customer, stamped with the current local date-time, and posts the use case's result to
 * postResult.
 */
package com.draremex.passsystem.ui.screens.communication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.CommunicationUserTarget
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.communication.CommunicationResult
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AddEditCommunicationViewModel(
    private val postCommunicationUseCase: PostCommunicationUseCase,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val getCareworkerDetailsUseCase: GetCareworkerDetailsUseCase
) : BaseConnectivityViewModel() {

    /**
     * Starts at ALL, so a post sent before any selection targets ALL.
     */
    private val mutableUserTarget = MutableStateFlow(CommunicationUserTarget.ALL)
    val userTarget: StateFlow<CommunicationUserTarget> = mutableUserTarget

    private val mutableContent = MutableStateFlow("")
    val content: StateFlow<String> = mutableContent

    private val mutableCareworker = MutableStateFlow<EntityCareworker?>(null)
    val careworker: StateFlow<EntityCareworker?> = mutableCareworker

    private val mutableProfileImage =
        MutableStateFlow<EntityProfileImage>(EntityProfileImage.Failed)
    /**
     * Declared nullable, but the backing flow starts at Failed and only changes when the local
     * photo flow emits.
     */
    val profileImage: StateFlow<EntityProfileImage?> = mutableProfileImage

    private val mutableSubmitEnabled = MutableLiveData(false)
    val submitEnabled: MutableLiveData<Boolean> = mutableSubmitEnabled

    /**
     * Created on first access: the first observer or the first completed post.
     */
    private val mutablePostResult by lazy { MutableLiveData<CommunicationResult>() }
    val postResult: LiveData<CommunicationResult> get() = mutablePostResult

    init {
        viewModelScope.launch {
            // The collection lasts as long as viewModelScope, so each later emission replaces the
            // shown image.
            getCareworkerPhotoUseCase.getLocalPhoto().collectLatest {
                mutableProfileImage.value = it
            }
        }
        viewModelScope.launch {
            // Runs once, and careworker stays null until getMe returns.
            mutableCareworker.value = getCareworkerDetailsUseCase.getMe().careworker
        }
    }

    fun onCommunicationContentUpdate(content: String) {
        viewModelScope.launch {
            mutableContent.value = content
        }
        // This is set directly from the argument rather than from the content flow. For example,
        // "" disables submit and " " enables it.
        mutableSubmitEnabled.postValue(content.isNotEmpty())
    }

    fun onCommunicationUserTargetSelected(target: CommunicationUserTarget) {
        viewModelScope.launch {
            mutableUserTarget.value = target
        }
    }

    fun postNewCommunication(customerBid: String) {
        viewModelScope.launch {
            // Uses the flow values current when the coroutine runs, which hold the target and text
            // set by earlier calls.
            val data = CreateCommunicationRequest.RequestData(
                userTarget.value,
                content.value,
                DateTime.now().toLocalDateTime().toString()
            )
            postCommunicationUseCase.run(data, customerBid).also {
                mutablePostResult.postValue(it)
            }
        }
    }
}
