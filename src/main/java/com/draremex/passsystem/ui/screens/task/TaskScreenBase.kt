/*
 * Shared contract for task screens, generic over task details and state model. Screen state
 * arrives as a StateFlow whose value may be null, alongside loading and refresh flags, and
 * setScope supplies the coroutine scope. Medication interval warnings are observed relative to a
 * given DateTime and may emit null.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.repositories.ExtractedTask
import app.information.InformationState
import app.information.SelectedItem
import app.information.TaskDetails
import app.information.TaskStateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime

interface TaskScreenBase<V : TaskDetails, T : TaskStateModel> {
    val uiState: StateFlow<InformationState<V, T>?>
    val isLoading: Boolean

    val isRefreshing: Boolean

    val onRefresh: () -> Unit
    fun refresh()
    fun setScope(scope: CoroutineScope)
    val repositoryTagHolder: ExtractedTask

    fun observeLastCompletedInformation(): Flow<SelectedItem>
    fun observeMedicationIntervalWarning(dateTime: DateTime): Flow<MedicationIntervalWarning?>
    fun setRefreshCallback(callback: () -> Unit)
}
