package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

/**
 * A row of the customer edit form, as the create and edit screens call it.
 */
typealias CustomerFormItem = DetailEditListItem
