/*
 * Each row of an account list is one variant of this sealed type, so a renderer can use an
 * exhaustive when over row kinds. Most rows carry an icon id, a string resource id and a click
 * callback. The careworker card instead observes two StateFlows whose values stay null until photo
 * and details are loaded, and the switch row holds a MutableState so Compose recomposes when its
 * checked value changes.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails
import kotlinx.coroutines.flow.StateFlow

sealed class AccountListItem {
    data class StatusItem (
        val iconId: Int,
        @StringRes val textId: Int,
        @DrawableRes val statusIconId: Int,
        val onClick: () -> Unit
    ): AccountListItem()

    data class CareworkerCardItem(
        val careworkerPhoto: StateFlow<EntityProfileImage?>,
        val careworkerDetails: StateFlow<CareworkerAccountDetails?>,
        val onProfilePicUpdate: (String, String) -> Unit,
        val onLogoutClick: () -> Unit
    ): AccountListItem()
    /**
     * The label can come from textId or text; both default to null, so a NavItem can be built with
     * neither set.
     */
    data class NavItem(val iconId: Int, @StringRes val textId: Int?=null, val text: String?=null, val onClick: () -> Unit): AccountListItem()
    data class IconItem(val iconId: Int, @StringRes val textId: Int, val onClick: () -> Unit): AccountListItem()
    data class ActionItem(val iconId: Int, @StringRes val textId: Int, val text: String? = null, val onClick: () -> Unit): AccountListItem()
    data class SwitchItem(val iconId: Int, @StringRes val textId: Int, val enabled: MutableState<Boolean>, val onCheckChanged: (Boolean) -> Unit): AccountListItem()
    data class SectionHeaderItem(@StringRes val textId: Int): AccountListItem()
    /**
     * The default is a fixed string, not read from build configuration.
     */
    data class AppVersionItem(val version: String ="2.37.2.10733"): AccountListItem()

}
