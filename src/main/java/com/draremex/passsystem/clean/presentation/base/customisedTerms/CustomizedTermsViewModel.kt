/*
 * Loads customised terms through the GetCustomisedTerms use case in two ways. start and
 * getCustomisedTerms run it in viewModelScope and publish each success as an Update on a lazily
 * created LiveData. getCustomisedTermsBlocking instead waits on the calling thread for one result,
 * then returns it or rethrows its error.
 */
package com.draremex.passsystem.clean.presentation.base.customisedTerms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

class CustomizedTermsViewModel(
    private val getCustomisedTerms: GetCustomisedTerms,
): ViewModel() {

    private fun onCustomisedTermsResult(
        result: Result<CustomisedTermsEntity, Exception>
    ) {
        // Only a success handler is passed here, so this method sets no state for a failed result.
        result.result(
            { entity -> mutableState.value = CustomisedTermsState.Update(entity) }
        )
    }

    /**
     * Created on first access, from either getState or a result, so getState may be called before
     * or after start.
     */
    private val mutableState: MutableLiveData<CustomisedTermsState> by lazy { createStateLiveData() }

    /**
     * runBlocking holds the calling thread until the deferred completes, and its own scope is the
     * one handed to the use case.
     */
    fun getCustomisedTermsBlocking(): CustomisedTermsEntity = runBlocking {
        val deferred = CompletableDeferred<CustomisedTermsEntity>()
        getCustomisedTerms.invoke(this) { result ->
            result.result(
                { entity -> deferred.complete(entity) },
                { error -> deferred.completeExceptionally(error) }
            )
        }
        // The deferred is completed from the success or failure lambda, so await returns or throws
        // only after one of them runs.
        deferred.await()
    }

    fun getState(): LiveData<CustomisedTermsState> {
        return mutableState
    }

    fun start() {
        getCustomisedTerms()
    }

    fun getCustomisedTerms() {
        getCustomisedTerms.invoke(viewModelScope, ::onCustomisedTermsResult)
    }

    companion object {
        @JvmStatic
        fun createStateLiveData(): MutableLiveData<CustomisedTermsState> = MutableLiveData()
    }
}
