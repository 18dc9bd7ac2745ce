/*
 * Holds what a profile picture shows: the image state, initials, name and a high-risk flag.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passforcare.domain.entities.EntityProfileImage

data class ProfilePictureUser(
    val pictureState: EntityProfileImage,
    val initials: String,
    val name: String,
    val highRisk: Boolean,
)
