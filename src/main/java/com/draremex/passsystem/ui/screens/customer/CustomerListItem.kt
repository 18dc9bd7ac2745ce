/*
 * Holds the row types the customers list is built from. A customer's row carries the data its row
 * shows: name, initials, address, date of birth, concerns, profile image flow, access details and
 * status.
 */
package com.draremex.passsystem.ui.screens.customer

import com.draremex.passforcare.domain.entities.EntityCustomerStatus
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * A row of the customers list: a section header, a customer or the divider between two customers.
 */
sealed class CustomerListItem {
    data class CustomerSectionHeader(val title: String) : CustomerListItem()

    /**
     * The date of birth may be null. isUploadPending and unreadCommunicationCount default to false
     * and 0 when not given.
     */
    data class CustomerListItemDetails(
        val uuid: String,
        val bid: String,
        val name: String,
        val initials: String,
        val address: String,
        val dob: DateTime?,
        val concerns: List<Condition>,
        val entityProfileImage: Flow<EntityProfileImage>,
        val accessDetails: String?,
        val status: EntityCustomerStatus,
        val isUploadPending: Boolean = false,
        val unreadCommunicationCount: Int = 0,
    ) : CustomerListItem()

    /**
     * As a data object, the divider is one shared instance, so all divider rows compare equal.
     */
    data object CustomerItemDivider : CustomerListItem()
}
