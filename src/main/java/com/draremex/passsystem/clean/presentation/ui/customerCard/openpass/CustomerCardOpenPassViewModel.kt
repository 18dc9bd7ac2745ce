/*
 * Checks the open pass consent form field by field, then builds an OpenPassConsentRequest with the
 * signed-in user's uuid, credentials and name and sends it through
 * SendOpenPassConsentInviteUseCase. The outcome is published on submitStatus as Invalid, Loading,
 * Success or Error. Whether open pass is enabled is published separately on openPassState after
 * getOpenPassStatus. The use case callbacks go through the companion functions, which write the
 * private LiveData of the instance passed to them.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest
import com.draremex.passsystem.clean.domain.usecase.SendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.utils.justValue
import org.joda.time.DateTime

/**
 * Checks the open pass request form and sends the consent invite for a customer.
 */
class CustomerCardOpenPassViewModel(
    private val usernameUseCase: GetUserNameUseCase,
    private val getUserUuidUseCase: GetUserUuidUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val sendOpenPassConsentInviteUseCase: SendOpenPassConsentInviteUseCase,
    private val getOpenPassEnabledUseCase: GetOpenPassEnabledUseCase,
) : ViewModel() {

    /**
     * The form fields that can fail the check, each with its error text.
     */
    enum class InputFieldType(@StringRes val errorRes: Int) {
        /**
         * Every field currently uses the same required-text error.
         */
        NAME(R.string.required),
        SURNAME(R.string.required),
        EMAIL(R.string.required),
        QUESTION(R.string.required),
        ANSWER(R.string.required),
        RELATIONSHIP(R.string.required),
        SIGNATURE(R.string.required),
    }

    private val mutableSubmitStatus = MutableLiveData<OpenPassState>()
    val submitStatus: LiveData<OpenPassState> = mutableSubmitStatus

    private val mutableOpenPassState = MutableLiveData<Boolean>()

    /**
     * False while the form must stay read only.
     */
    val openPassState: LiveData<Boolean> = mutableOpenPassState

    /**
     * Asynchronous: openPassState has no value until the use case calls back.
     */
    fun getOpenPassStatus() {
        getOpenPassEnabledUseCase(viewModelScope) { enabled ->
            onOpenPassToggled(this, enabled)
        }
    }

    /**
     * The first empty field, in form order, is reported as Invalid and nothing is sent.
     */
    fun submitOpenPass(
        name: String,
        surname: String,
        email: String,
        relatedId: String,
        relation: String,
        question: String,
        answer: String,
        signatureData: String?,
        customerBid: String,
    ) {
        // Checked in this order, so with both name and email blank only NAME is reported. Blank
        // means empty or whitespace only, and the signature may also be null.
        val invalidField = when {
            name.isBlank() -> InputFieldType.NAME
            surname.isBlank() -> InputFieldType.SURNAME
            email.isBlank() -> InputFieldType.EMAIL
            question.isBlank() -> InputFieldType.QUESTION
            answer.isBlank() -> InputFieldType.ANSWER
            relation.isBlank() -> InputFieldType.RELATIONSHIP
            signatureData.isNullOrBlank() -> InputFieldType.SIGNATURE
            else -> null
        }
        if (invalidField != null) {
            mutableSubmitStatus.value = OpenPassState.Invalid(invalidField)
            return
        }
        // Loading is published before sending and is replaced by Success or Error when the use
        // case calls back.
        mutableSubmitStatus.value = OpenPassState.Loading
        // relatedId is sent as mobile and customerBid as customerId; the signature cannot be null
        // here because the check above rejects null. The created value is the device's current
        // local time to the second, with no zone offset in the text.
        val request = OpenPassConsentRequest(
            userUuid = getUserUuidUseCase.justValue(),
            authentication = getCredentialsUseCase.justValue(),
            username = usernameUseCase.justValue(),
            officeId = "",
            customerId = customerBid,
            firstname = name,
            surname = surname,
            email = email,
            question = question,
            answer = answer,
            signature = signatureData.orEmpty(),
            created = DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss"),
            mobile = relatedId,
            relationship = relation,
        )
        // Success maps to OpenPassState.Success with no data; a failure publishes the exception's
        // toString as the Error message.
        sendOpenPassConsentInviteUseCase(viewModelScope, request) { result ->
            when (result) {
                is Result.Success -> onOpenPassSuccess(this, Unit)
                is Result.Failure -> microWithTime(this, result.exception)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onOpenPassToggled(viewModel: CustomerCardOpenPassViewModel, enabled: Boolean) {
            viewModel.mutableOpenPassState.value = enabled
        }

        @JvmStatic
        fun onOpenPassSuccess(viewModel: CustomerCardOpenPassViewModel, unit: Unit) {
            viewModel.mutableSubmitStatus.value = OpenPassState.Success
        }

        @JvmStatic
        fun microWithTime(viewModel: CustomerCardOpenPassViewModel, exception: Exception) {
            // toString includes the exception's class name as well as its message.
            viewModel.mutableSubmitStatus.value = OpenPassState.Error(exception.toString())
        }
    }
}
