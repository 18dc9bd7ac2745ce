/*
 * Converts the domain filter set into the database filter set one field at a time, and each filter
 * keeps its variant: NotSelected stays NotSelected, Selected stays Selected and Inverse stays
 * Inverse. Task type and status values go through the mapping functions into data-layer enums. The
 * six String filters copy their values unchanged.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import app.mapping.domainToDataStatus
import app.mapping.domainToDataTaskType

/**
 * NotSelected carries no value, so each branch rebuilds it with the class of the data-layer type.
 * For example, taskType uses TaskType::class.java from the data models rather than the domain
 * enum.
 */
fun EntityTaskFilters.toDbTaskFilters() = DbTaskFilters(
    taskType = when (val t1 = taskType) {
        is Filter.NotSelected -> Filter.NotSelected(TaskType::class.java)
        is Filter.Selected -> Filter.Selected(t1.value?.let {
            // A null value inside Selected or Inverse stays null through the safe call, so
            // Selected(null) maps to Selected(null) and the mapping function is never invoked.
            domainToDataTaskType(it)
        })

        is Filter.Inverse -> Filter.Inverse(t1.value?.let { domainToDataTaskType(it) })
    },
    status = when (val t1 = status) {
        is Filter.NotSelected -> Filter.NotSelected(TaskStatus::class.java)
        is Filter.Selected -> Filter.Selected(t1.value?.let { domainToDataStatus(it) })
        is Filter.Inverse -> Filter.Inverse(t1.value?.let { domainToDataStatus(it) })
    },
    customerBid = when (val t1 = customerBid) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    },
    taskBid = when (val t1 = taskBid) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    },
    taskVisitId = when (val t1 = taskVisitId) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    },
    taskId = when (val t1 = taskId) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    },
    bookingSource = when (val t1 = bookingSource) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    },
    bookingSourceId = when (val t1 = bookingSourceId) {
        is Filter.NotSelected -> Filter.NotSelected(String::class.java)
        is Filter.Selected -> Filter.Selected(t1.value)
        is Filter.Inverse -> Filter.Inverse(t1.value)
    }
)
