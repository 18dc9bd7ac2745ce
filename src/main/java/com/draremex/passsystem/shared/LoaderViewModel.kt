/*
 * Runs the preference migrations in viewModelScope and turns their outcome into a single
 * AppInitState, which is published through LiveData. The activity observes
 * initializationStatusLiveData and calls start. The use case reports completion through a
 * callback, passing a null exception on success.
 */
package com.draremex.passsystem.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.usecase.preferences.PerformMigrationsUseCase
import com.draremex.passsystem.shared.application.Logger

class LoaderViewModel(
    private val performMigrationsUseCase: PerformMigrationsUseCase,
    private val logger: Logger,
) : ViewModel() {

    sealed class AppInitState {
        object Success : AppInitState()
        object Failure : AppInitState()
    }

    companion object {
        const val TAG = "LoaderViewModel"
    }

    /**
     * Kept private so only this class can emit states; observers see the read-only view below.
     */
    private val initializationStatusLiveDataMutable = MutableLiveData<AppInitState>()
    val initializationStatusLiveData: LiveData<AppInitState> = initializationStatusLiveDataMutable

    fun start() {
        performMigrationsUseCase(viewModelScope) { exception ->
            if (exception != null) {
                logger.e(TAG, exception, "Migration error")
                // postValue accepts calls from any thread, so the callback does not need to run on
                // the main thread.
                initializationStatusLiveDataMutable.postValue(AppInitState.Failure)
            } else {
                initializationStatusLiveDataMutable.postValue(AppInitState.Success)
            }
        }
    }
}
