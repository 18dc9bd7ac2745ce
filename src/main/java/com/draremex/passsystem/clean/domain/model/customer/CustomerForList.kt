/*
 * Holds one customer's details as a single value that implements CustomerListItem, so it can sit
 * among the items of a customer list.
 */
package com.draremex.passsystem.clean.domain.model.customer

import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerListItem
import org.joda.time.DateTime

/**
 * As a data class, equals and hashCode cover every constructor field, so reassigning location or
 * lastOneInGroup changes equality. Only bid, uuid, firstName, surname, sex, title, status and the
 * Boolean flags are non-null. The last two flags default to false.
 */
data class CustomerForList(
    val accessKey: String?,
    val flatNumHouseName: String?,
    val address1: String?,
    val address2: String?,
    val allergies: String?,
    val bid: String,
    val uuid: String,
    val building: String?,
    val city: String?,
    val dnr: Boolean,
    val dnrDetails: String?,
    val dob: DateTime?,
    val dols: Boolean,
    val dolsDetails: String?,
    val firstName: String,
    val floor: String?,
    val hasAllergies: Boolean,
    var location: String?,
    val nickname: String?,
    val photoKey: String?,
    val tmpPhoto: String?,
    val postcode: String?,
    val room: String?,
    val sex: String,
    val status: CustomerStatus,
    val surname: String,
    val title: String,
    var lastOneInGroup: Boolean = false,
    val isJustCreated: Boolean = false
): CustomerListItem
