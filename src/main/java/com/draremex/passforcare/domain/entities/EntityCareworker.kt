/*
 * Careworker profile record with contact details, access flag and the time of its last sync.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class EntityCareworker(
    val bid: String,
    val title: String?,
    val firstName: String?,
    val surname: String?,
    val status: String?,
    val tel: String?,
    val email: String?,
    val mobile: String?,
    val role: String?,
    val access: Boolean,
    val photoKey: String?,
    val modified: String?,
    val lastSync: DateTime,
    val uuid: String? = null,
) {
    /**
     * Computed once per instance from the template, so a null part shows as the text null, e.g.
     * "null Smith".
     */
    val displayName: String = "$firstName $surname"
}
