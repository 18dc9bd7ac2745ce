/*
 * Holds the body-map screen's data and drives its screen state through LiveData. resume stores
 * normalised original data and flags, then emits Load; after the web view reports it has loaded,
 * onWebViewLoaded sends that data back as Loaded, and saveChanges emits Saved with what the page
 * extracted. Task lookups through GetTask or GetAdHocTaskDetail end in setTaskData, which may log
 * a viewing event using whatever originalData holds at that moment.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.mapper.getTaskSummaryForLogger
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.presentation.ui.bodymaps.model.BodyMapsState
import com.draremex.passsystem.shared.application.Logger

import org.json.JSONException
import org.json.JSONObject

class BodyMapsViewModel(
    private val getTask: GetTask,
    private val getAdHocTaskDetail: GetAdHocTaskDetail,
    private val logger: Logger
) : ViewModel() {

    /**
     * Keeps BodyMapsMapper.empty() until resume stores parsed data.
     */
    internal var originalData: String = BodyMapsMapper.empty()
    internal var isEditable: Boolean = true
    var taskModel: TaskModel? = null
    internal var isLegacy: Boolean = false

    private val stateMutable = MutableLiveData<BodyMapsState>()
    val state: LiveData<BodyMapsState>
        get() = stateMutable

    /**
     * Stays empty unless resume receives legacy data whose "bodymaps" array has a string first
     * entry.
     */
    var legacyBodyMap: String = ""

    fun resume(data: String?, isEditable: Boolean, isLegacy: Boolean) {
        // An empty parse result is replaced by BodyMapsMapper.empty(), so originalData never holds
        // an empty string after resume.
        BodyMapsMapper.parseBodyMapsJsonDataToString(data).let {
            this.originalData = if (it.isEmpty()) {
                BodyMapsMapper.empty()
            } else {
                it
            }
            this.isEditable = isEditable
            this.isLegacy = isLegacy

            // Legacy data keeps the body map as the first entry of the "bodymaps" array
            if (data != null && isLegacy) {
                // Malformed JSON, a missing "bodymaps" key or an empty array raises JSONException,
                // which is swallowed and leaves legacyBodyMap unchanged.
                try {
                    val jsonObject = JSONObject(data)
                    legacyBodyMap = jsonObject.getJSONArray("bodymaps").get(0) as String
                } catch (_: JSONException) {
                }
            }

            // Each transition sets Loading first and then the target state; setValue delivers both
            // to active observers in that order.
            stateMutable.value = BodyMapsState.Loading
            stateMutable.value = BodyMapsState.Load
        }
    }

    fun onWebViewLoaded() {
        stateMutable.value = BodyMapsState.Loading
        stateMutable.value = BodyMapsState.Loaded(originalData)
    }

    fun loadTaskDetails(taskId: String?, shouldLog: Boolean) {
        // A null id returns without touching state or taskModel.
        if (taskId == null) return
        getTask(viewModelScope, taskId) {
            it.result({
                setTaskData(it.task, shouldLog)
            })
        }
    }

    fun loadAdHocTaskDetails(adHocTask: AdHocTaskItem?, shouldLog: Boolean) {
        if (adHocTask == null) return
        getAdHocTaskDetail(viewModelScope, adHocTask) {
            it.result({
                setTaskData(it.task, shouldLog)
            })
        }
    }

    fun saveChanges(extractedData: String?) {
        stateMutable.value = BodyMapsState.Loading
        stateMutable.value = BodyMapsState.Saved(extractedData)
    }

    /**
     * The taskModel property already generates a JVM getTaskModel(), so this function is renamed
     * to readTaskModel to avoid a signature clash.
     */
    @JvmName("readTaskModel")
    fun getTaskModel(): TaskModel? {
       return taskModel
    }

    /**
     * Both sides pass through the same mapper, so only differences that survive parsing count;
     * when isEditable is false the result is always false.
     */
    fun hasDataChanged(newData: String?): Boolean {
        val oldDataString = BodyMapsMapper.parseBodyMapsJsonDataToString(originalData)
        val newDataString = BodyMapsMapper.parseBodyMapsJsonDataToString(newData)
        return isEditable && oldDataString != newDataString
    }

    internal fun setTaskData(task: TaskModel, shouldLog: Boolean) {
        taskModel = task
        if (shouldLog) {
            needToLogViewing(task, originalData)
        }
    }

    /**
     * A null data value is logged as "-".
     */
    internal fun needToLogViewing(task: TaskModel, data: String?) {
        logger.i(
            BodyMapsFragment::class.java,
            "EVENT: User is on action info screen and is viewing a bodymap. " +
                    task.getTaskSummaryForLogger(
                    ) + ". Bodymap: " +
                    (data ?: "-")
        )
    }
}
