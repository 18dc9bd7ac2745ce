/*
 * States of loading a task's customer data. Success bundles the task's required information with
 * the customer and supporting data, so a screen gets all three at once.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData

sealed class TaskCustomerSupportingDataState {
    /**
     * As a data class, two Success values with equal fields compare equal.
     */
    data class Success(
        val taskRequiredInformation: TaskRequiredInformation,
        val customer: CustomerEntity,
        val supportingData: SupportingData
    ) : TaskCustomerSupportingDataState()

    object Loading : TaskCustomerSupportingDataState()
    data class Error(val ex: Exception) : TaskCustomerSupportingDataState()
}
