/*
 * Optional profile picture click handlers; each one defaults to null.
 */
package com.draremex.passsystem.ui.screens.customer.compose

data class ProfilePictureListeners(
    val onActionClick: (() -> Unit)? = null,
    val onPhotoClick: (() -> Unit)? = null,
    val onHighRiskClick: (() -> Unit)? = null,
)
