/*
 * Turns a care worker entity into one list row, passing the image flow and current-user flag
 * through unchanged.
 */
package com.draremex.passsystem.ui.screens.careworker

import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.Flow
import com.draremex.passsystem.ui.utils.toInitials

/**
 * Null name parts become empty strings, so a missing first name leaves a leading space in
 * displayName; initials come from the same joined text and are then trimmed.
 */
fun toCareWorkerItem(
    careworker: EntityCareworker,
    profileImage: Flow<EntityProfileImage?>,
    isCurrentUser: Boolean
): CareWorkerListItem.CareWorkerEntry = CareWorkerListItem.CareWorkerEntry(
    bid = careworker.bid,
    displayName = "${careworker.firstName ?: ""} ${careworker.surname ?: ""}",
    initials = "${careworker.firstName ?: ""} ${careworker.surname ?: ""}".toInitials().trim(),
    roleName = careworker.role,
    profileImage = profileImage,
    isCurrentUser = isCurrentUser
)
