/*
 * Holds the drawable id, label, value text and verified flag for one MFA row preview.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings

data class MfaRowPreviewData(val imageId: Int, val mfaType: String, val value: String, val verified: Boolean)
