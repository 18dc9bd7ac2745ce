/*
 * Holds one care worker row for the list, carrying display fields, image credentials and a mutable
 * flag for the row's bottom line.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class CareWorker(
    val bid: String,
    val firstName: String,
    val surname: String,
    val photoKey: String?,
    val role: String? = null,
    val hasDetails: Boolean,
    val credentials: String,
    var bottomLineVisible: Boolean = true
) : CareWorkerListItem {

    /**
     * This overload leaves bottomLineVisible out of the constructor call, so it always resets it
     * to true.
     */
    fun copy(): CareWorker {
        return CareWorker(
            bid = bid,
            firstName = firstName,
            surname = surname,
            photoKey = photoKey,
            role = role,
            hasDetails = hasDetails,
            credentials = credentials
        )
    }
}
