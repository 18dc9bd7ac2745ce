/*
 * Describes an office as a data record of mostly optional text fields, with helpers that format
 * its postal address and test its office type.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passsystem.clean.domain.model.enums.OfficeType

data class EntityOffice(
    val address1: String? = null,
    val address2: String? = null,
    val bid: String,
    val city: String? = null,
    val contact: String? = null,
    val country: String? = null,
    val county: String? = null,
    val created: String? = null,
    val displayName: String,
    val email: String? = null,
    val fax: String? = null,
    val mobile: String? = null,
    val modified: String? = null,
    val oncall: String? = null,
    val onCallHours: String? = null,
    val openingHours: String? = null,
    val outOfHoursTel: String? = null,
    val postcode: String? = null,
    val published: Boolean? = null,
    val roles: List<String>?,
    val tel: String? = null,
    val type: OfficeType,
    val visitTaskTimeOut: Int? = null,
    val website: String? = null
) {
    /**
     * Keeps address1, address2, city, country and postcode in that order, drops null or empty
     * parts and joins the rest with newlines. For example, address1 "A" and city "B" with the
     * others null gives "A\nB", and with every part missing the result is an empty string.
     */
    fun buildAddress() = listOf(address1, address2, city, country, postcode)
        .filter { !it.isNullOrEmpty() }
        .joinToString("\n")

    fun isResidential() = type == OfficeType.RESIDENTIAL
}
