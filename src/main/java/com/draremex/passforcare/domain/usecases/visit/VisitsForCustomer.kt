/*
 * Holds a customer's task list with an optional next-page URL.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Task

data class VisitsForCustomer(
    val taskList: ArrayList<Task>,
    val nextPageUrl: String?,
)
