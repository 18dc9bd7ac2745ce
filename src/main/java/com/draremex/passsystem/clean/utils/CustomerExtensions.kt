package com.draremex.passsystem.clean.utils

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList

/**
 * A customer counts as pending while its bid still equals its uuid.
 */
fun CustomerEntity.isPending(): Boolean {
    return bid == uuid
}

/**
 * "First Surname (nickname)" as the customer list and details show it; a blank nickname is left out.
 */
fun getCustomerName(firstName: String?, surname: String?, nickname: String?): String = listOf(
    firstName,
    surname,
    if (nickname.isNullOrEmpty()) null else "($nickname)"
).joinToStringNotNull(" ")

fun getCustomerName(customer: CustomerForList): String =
    getCustomerName(customer.firstName, customer.surname, customer.nickname)
