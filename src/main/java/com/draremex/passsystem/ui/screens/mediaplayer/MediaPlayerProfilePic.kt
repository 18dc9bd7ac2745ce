/*
 * Pairs a profile image with the customer it belongs to, which may be absent.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage

data class MediaPlayerProfilePic(
    val customer: EntityCustomer?,
    val image: EntityProfileImage,
)
