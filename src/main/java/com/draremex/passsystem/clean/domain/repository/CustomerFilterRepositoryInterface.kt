/*
 * Holds the customer-list filter state. The status and tag positions are read-only properties,
 * changed only through their setter and reset methods, while the three boolean filters are plain
 * mutable properties.
 */
package com.draremex.passsystem.clean.domain.repository

interface CustomerFilterRepositoryInterface {
    val statusFilterPosition: Int
    fun setStatusFilterPosition(position: Int = 0)
    fun resetStatusFilterPosition()
    var birthdayFilter: Boolean
    var communicationsFilter: Boolean
    var locationFilter: Boolean
    val tagFilterPosition: Int
    fun setTagFilterPosition(position: Int = 0)
    fun resetTagFilterPosition()
}
