/*
 * Address header entry for the customer list, whose title may be null.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CustomerListLocationHeaderModel(val title: String?) : CustomerListItem
