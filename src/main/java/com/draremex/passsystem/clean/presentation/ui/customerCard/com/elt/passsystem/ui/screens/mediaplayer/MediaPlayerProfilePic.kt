/*
 * Bundles an optional customer with a profile image and works out the initials and display name to
 * show with it, recomputing both on every read.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.customer.getDisplayName
import util.ProfileInitialsHelper

data class MediaPlayerProfilePic(
  val customer: EntityCustomer?,
  val image: EntityProfileImage,
) {
  /**
   * Missing name parts become empty text, so a null customer hands the helper a single space.
   */
  val initials: String
    get() = ProfileInitialsHelper.initialsOf("${customer?.firstName.orEmpty()} ${customer?.surname.orEmpty()}")
  /**
   * A null customer gives an empty name.
   */
  val name: String
    get() = customer?.getDisplayName().orEmpty()
}
