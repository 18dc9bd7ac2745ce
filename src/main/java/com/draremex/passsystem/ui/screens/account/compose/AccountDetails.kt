/*
 * Builds the account screen's menu as an ordered list of AccountListItem entries and passes it to
 * AccountList together with the view model's biometric dialog state. The view model's flows are
 * collected with collectAsState, so any new value recomposes this function and the whole list is
 * built again from scratch. Documents, biometrics, PPE and MFA rows are added only when their
 * conditions hold. All other rows are always present. Clicks go either to AccountMenuActions or
 * straight to view model callbacks.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.account.AccountState
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.utils.ComposeLifecycleObserver

@Composable
fun AccountDetails(actions: AccountMenuActions, accountViewModel: AccountViewModel) {
    // The lambda forwards the observer's onResume callback to the view model, so resume handling
    // stays outside the list-building code.
    ComposeLifecycleObserver(onResume = { accountViewModel.onResume() })

    // collectAsState() with no initial value works on a StateFlow. Reading .value here gives the
    // current state, and a new emission causes recomposition.
    val biometricState = accountViewModel.biometricsState.collectAsState().value
    val pinAuthState = accountViewModel.pinAuthState.collectAsState().value

    // Only these four states show the biometrics switch. Any other BiometricsState hides that row
    // completely.
    val showBiometrics = biometricState == BiometricsState.Enrolled ||
        biometricState == BiometricsState.NotEnrolled ||
        biometricState == BiometricsState.Enabled ||
        biometricState == BiometricsState.Disabled
    // Only Enabled turns the switch on. For example, Enrolled shows the switch but leaves it off.
    val biometricsChecked = biometricState == BiometricsState.Enabled

    val accountChecked = pinAuthState == AccountState.Enabled

    val ppeState = accountViewModel.ppeState.collectAsState().value
    // This flow is collected with initial = null, so until its first emission mfaDetails is null
    // and the MFA section is left out.
    val mfaDetails = accountViewModel.mfaDetails.collectAsState(initial = null).value

    // The photo and careworker details are passed whole to the card item. The office and the
    // documents flag are read through .value while the list is built.
    val avatarViewModel = accountViewModel.profilePhoto
    val userDetails = accountViewModel.careworkerDetails
    val activeOffice = accountViewModel.officeDetails

    // The order of the add calls here is the order in which the rows appear on screen.
    val accountMenu =
        buildList {
            add(
                AccountListItem.CareworkerCardItem(
                    careworkerPhoto = avatarViewModel,
                    careworkerDetails = userDetails,
                    onProfilePicUpdate = accountViewModel::onProfilePicUpdated,
                    onLogoutClick = actions::onLogout
                )
            )

            // The comparison with true skips the documents section when the details are null, when
            // the flag is null and when the flag is false.
            if (userDetails.value?.areDocumentsAvailable == true) {
                add(AccountListItem.SectionHeaderItem(R.string.section_careworker_documents))
                add(
                    AccountListItem.NavItem(
                        textId = R.string.menu_careworker_documents,
                        iconId = R.drawable.ic_folder_open,
                        onClick = actions::showDocuments
                    )
                )
            }

            // The office row is always added. When there is no office or no displayName, its text
            // falls back to an empty string.
            add(AccountListItem.SectionHeaderItem(R.string.section_local_office))
            add(
                AccountListItem.NavItem(
                    iconId = R.drawable.ic_home_office,
                    text = activeOffice.value?.displayName.orEmpty(),
                    onClick = actions::onSwitchAccounts
                )
            )

            if (showBiometrics) {
                add(
                    AccountListItem.SwitchItem(
                        iconId = R.drawable.ic_use_biometrics,
                        textId = R.string.use_biometrics,
                        enabled = mutableStateOf(biometricsChecked),
                        onCheckChanged = actions::biometricsToggled
                    )
                )
            }

            add(
                AccountListItem.SwitchItem(
                    iconId = R.drawable.ic_login,
                    textId = R.string.use_your_account_on_this_device,
                    enabled = mutableStateOf(accountChecked),
                    onCheckChanged = actions::accountToggled
                )
            )

            // The PPE row needs only one of the two permissions. For example, canViewUser = false
            // with canViewOffice = true still shows it.
            if (ppeState.canViewUser || ppeState.canViewOffice) {
                add(
                    AccountListItem.NavItem(
                        iconId = R.drawable.ic_person_shield,
                        textId = R.string.ppe_supplies,
                        onClick = actions::onPpe
                    )
                )
            }

            add(
                AccountListItem.ActionItem(
                    iconId = R.drawable.ic_menu_card_file_upload,
                    textId = R.string.submit_card_supply_requests,
                    onClick = actions::submitSupplyRequests
                )
            )

            // For example, one Email identity with mfaEnabled = false and configureMfa = true
            // shows the section. An empty identities list hides it whatever the flags are.
            if (mfaDetails != null && mfaDetails.identities.isNotEmpty() && (mfaDetails.mfaEnabled || mfaDetails.configureMfa)) {
                // Rows are gathered in a separate list and appended as a block. The header is
                // added even when every identity is skipped below.
                val items = arrayListOf<AccountListItem>()
                items.add(AccountListItem.SectionHeaderItem(R.string.mfa_section_header))
                mfaDetails.identities.forEach {
                    // The pair -1 to -1 marks a method that has no icon or text.
                    val (iconId, textId) = when (it.identityMethod) {
                        IdentityMethod.Email -> R.drawable.ic_mfa_email to R.string.mfa_menu_item_email
                        IdentityMethod.Authenticator -> R.drawable.ic_mfa_authenticator to R.string.mfa_menu_item_authenticator
                        else -> -1 to -1
                    }
                    if (textId == -1 || iconId == -1) {
                        // Identity methods without a menu entry are skipped
                        return@forEach
                    }
                    // Verified identities get the checked status icon and all others get the
                    // unchecked one.
                    val statusIcon =
                        if (it.isVerified) R.drawable.ic_status_checked else R.drawable.ic_status_unchecked
                    items.add(
                        AccountListItem.StatusItem(
                            iconId = iconId,
                            textId = textId,
                            statusIconId = statusIcon,
                            onClick = {
                                actions.showMfaCodeEntry(userDetails.value, it)
                            }
                        )
                    )
                }
                addAll(items)
            }

            // The support section always holds these four actions, in this order.
            add(AccountListItem.SectionHeaderItem(R.string.menu_support_section))
            addAll(
                listOf(
                    AccountListItem.ActionItem(
                        iconId = R.drawable.ic_loading,
                        textId = R.string.menu_sync,
                        onClick = actions::onSync
                    ),
                    AccountListItem.ActionItem(
                        iconId = R.drawable.ic_send,
                        textId = R.string.menu_send_report,
                        onClick = actions::onSendReport
                    ),
                    AccountListItem.ActionItem(
                        iconId = R.drawable.ic_workflow_question,
                        textId = R.string.menu_help_centre,
                        onClick = actions::onHelpCenter
                    ),
                    AccountListItem.ActionItem(
                        iconId = R.drawable.ic_info,
                        textId = R.string.privacy_policy,
                        onClick = actions::onPrivacyPolicy
                    )
                )
            )

            add(AccountListItem.SectionHeaderItem(R.string.menu_bottom_section))
            // This row repeats the logout action that the careworker card also reaches through
            // onLogoutClick.
            add(
                AccountListItem.ActionItem(
                    iconId = R.drawable.ic_logout,
                    textId = R.string.menu_logout,
                    onClick = actions::onLogout
                )
            )
            add(
                AccountListItem.ActionItem(
                    iconId = R.drawable.ic_delete,
                    textId = R.string.menu_remove_all_data,
                    onClick = actions::onRemoveAllData
                )
            )

            // The version row always comes last, after logout and data removal.
            add(AccountListItem.AppVersionItem())
        }

    // The dialog state and its dismissal callback are passed next to the list, so AccountList can
    // show the biometric dialog over the menu.
    AccountList(
        list = accountMenu,
        biometricDialogState = accountViewModel.biometricDialogState,
        onBiometricDialogDismiss = accountViewModel::onBiometricDialogDismissed
    )
}
