/*
 * Turns the ad hoc tasks and incidents loaded for a customer into an AdHocTasksState of yes/no
 * flags that the UI observes through state. getAdHocTasks starts the use case in viewModelScope,
 * and its result callback forwards the loaded data to getAdHocState, which derives the flags and
 * posts them to the shared _state LiveData. Because postValue is used, observers get the value on
 * the main thread, and if several values are posted quickly only the latest is delivered.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
import com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
import com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import kotlinx.coroutines.launch

class AdHocNewTaskOptionsViewModel(
    private val getAdHocTasksUseCase: GetAdHocTasksUseCase
) : ViewModel() {

    internal val _state = MutableLiveData<AdHocTasksState>()
    val state: LiveData<AdHocTasksState>
        get() = _state

    fun getAdHocState(adHocData: GetAdHocTasksUseCase.AdHocData) {

        val tasks = adHocData.tasks
        val incidents = adHocData.incidents
        // Each flag turns true as soon as one task of that type exists; for example, tasks typed
        // MEDICATION and FLUID give hasMedication true and hasGeneral false.
        val hasMedication = tasks.any { it.type == MEDICATION }
        val hasGeneral = tasks.any { it.type == GENERAL }
        val hasOutcomes = tasks.any { it.type == OUTCOMES_V2 }

        val observations = TaskType.allObservations()

        val hasObservations = tasks.any {
            it.type in observations
        }

        // An empty incidents list is the only case that makes this false.
        val hasIncidents = incidents.isNotEmpty()

        // The arguments are positional, so their order must match the AdHocTasksState constructor.
        val state = AdHocTasksState(hasMedication, hasGeneral, hasOutcomes, hasObservations, hasIncidents)
        _state.postValue(state)
    }

    fun getAdHocTasks(customerBid: String) {
        viewModelScope.launch {
            getAdHocTasksUseCase(
                scope = this,
                customerBid
            ) {
                // Only the success branch is handled here.
                it.result({ adHocTasks ->
                    getAdHocState(adHocTasks)
                })
            }
        }
    }
}
