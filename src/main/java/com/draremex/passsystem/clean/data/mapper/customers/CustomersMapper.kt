/*
 * Joins address parts with the separator, skipping null and empty parts; "A", null, "", "B" gives
 * "A, B".
 */
package com.draremex.passsystem.clean.data.mapper.customers

object CustomersMapper {

    fun listOfAddressToString(separator: CharSequence = ", ", vararg args: String?): String {
        val nullIfAddressNullOrEmpty = args.mapNotNull {
            it?.let { safeAddress -> if (safeAddress.isNotEmpty()) safeAddress else null }
        }
        return nullIfAddressNullOrEmpty.joinToString(separator)
    }
}
