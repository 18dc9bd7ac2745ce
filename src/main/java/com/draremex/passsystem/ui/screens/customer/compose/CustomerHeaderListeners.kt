/*
 * Bundles the callbacks for the customer header into one value. Callbacks left out default to
 * no-ops, except for the two profile-picture callbacks, which default to null.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import com.draremex.passsystem.ui.screens.customer.Condition

data class CustomerHeaderListeners(
    val onAccessKeyClicked: () -> Unit = {},
    val onConditionClicked: (Condition) -> Unit = {},
    val onImageChanged: (String, Uri) -> Unit = { _, _ -> },
    val onProfilePicClicked: (() -> Unit)? = null,
    val onProfilePicActionClicked: (() -> Unit)? = null,
)
