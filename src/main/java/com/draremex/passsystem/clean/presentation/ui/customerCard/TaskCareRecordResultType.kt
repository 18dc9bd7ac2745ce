/*
 * Gson type token that keeps TaskCareRecordResult's full Type available for fromJson.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import com.draremex.passsystem.clean.data.entity.response.TaskCareRecordResult
import com.google.gson.reflect.TypeToken

class TaskCareRecordResultType : TypeToken<TaskCareRecordResult>()
