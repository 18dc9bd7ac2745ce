/*
 * Holds customer counts per filter; every count defaults to zero, so a no-argument instance
 * reports all zeros.
 */
package com.draremex.passsystem.clean.domain.model.customer

data class CustomerFilterCount(
    val total: Int = 0,
    val active: Int = 0,
    val inactive: Int = 0,
    val assessment: Int = 0,
    val finished: Int = 0,
    val dnr: Int = 0,
    val dols: Int = 0,
    val allergies: Int = 0,
    val birthday: Int = 0,
    val communications: Int = 0
)
