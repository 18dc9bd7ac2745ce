/*
 * Renders the account screen as a scrolling list of rows and shows a biometric dialog over it.
 * AccountList hands each AccountListItem to getView, which picks a composable by the item's type.
 * Most row types go through AccountItem, which gives them the same layout: a leading icon, a text
 * label, an optional trailing control and a divider. Section headers, the careworker card and the
 * version line have their own layouts. Which dialog appears is read from a StateFlow, and every
 * dialog reports its dismissal through the one callback passed in.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypographyDefaults

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.account.BiometricDialogState
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.ActionItem
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.AppVersionItem
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.IconItem
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.NavItem
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.SectionHeaderItem
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.StatusItem as StatusItemData
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.SwitchItem as SwitchItemData

import kotlinx.coroutines.flow.StateFlow

// Shared text styles for all account items
private val itemTextStyle =
    TextStyle(
        color = Color(0xFF333333),
        fontSize = 18.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 18.sp,
    )

/**
 * Derived with copy, so it keeps the shared font family and the 18sp line height, and only changes
 * the colour, a 16sp size and a bold weight.
 */
private val sectionTitleStyle =
    itemTextStyle.copy(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
    )

/**
 * Builds one white row. A 48dp spacer comes before the text and a fixed 24dp trailing slot sits at
 * the end. The leading icon is drawn in the outer Box, on top of that spacer, rather than inside
 * the Row. The row can only be tapped when onClick is non-null.
 */
@Composable
private fun AccountItem(
    text: String,
    icon: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // An empty label drops the whole row, divider included. For example, a NavItem whose text and
    // textId are both null resolves to "", so nothing is drawn for it.
    if (text.isEmpty()) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clickable comes before both padding calls, so the touch area and the white background
        // also cover the padded edges of the row.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickable(enabled = onClick != null) { onClick?.invoke() }
                    .padding(start = 24.dp, end = 16.dp)
                    .padding(vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label all the width that is left after the trailing box.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Leaves room for the leading icon drawn over the row
                        Spacer(modifier = Modifier.width(48.dp))
                        Text(
                            modifier =
                                Modifier.semantics {
                                    // Screen readers announce the label itself as this node's
                                    // description.
                                    contentDescription = text
                                },
                            text = text,
                            style = itemTextStyle,
                        )
                    }
                }
                // This slot keeps its 24dp size even when trailing is null. That way the label
                // gets the same width on rows with and without a trailing control.
                Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.TopStart) {
                    trailing?.invoke()
                }
            }
            // This box is aligned CenterStart inside the outer padded Box. With the 24dp start
            // padding, the icon lands in the space the 48dp spacer keeps free, centred on the
            // row's height.
            Box(
                modifier = Modifier.align(Alignment.CenterStart).size(24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                icon?.invoke()
            }
        }
        // A divider is drawn under every row that passes the empty-text check.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(id = R.color.sf_gray40),
        )
    }
}

/**
 * Lays the list out under any biometric dialog chosen by the flow's current value. The list and
 * the dialog share one Box.
 */
@Composable
fun AccountList(
    list: List<AccountListItem>,
    biometricDialogState: StateFlow<BiometricDialogState>,
    onBiometricDialogDismiss: () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(modifier = Modifier.background(colorResource(id = R.color.bg_gray_color))) {
            // Items are placed by position without keys. getView then turns each item into its
            // composable.
            items(list) { item ->
                getView(item)
            }
        }

        // collectAsState recomposes this block on each new emission, so a dialog stays shown for
        // as long as the flow holds its state.
        when (biometricDialogState.collectAsState().value) {
            // Both dialogs get the same dismiss callback. Whatever that callback does is what
            // clears the state.
            BiometricDialogState.NotEnrolled -> {
                NotEnrolledDialog(
                    onDismiss = onBiometricDialogDismiss,
                )
            }
            BiometricDialogState.Enabled -> {
                BiometricsEnabledDialog(
                    onDismiss = onBiometricDialogDismiss,
                )
            }
            BiometricDialogState.None -> {
                // No dialog to show
            }
        }
    }
}

@Composable
fun AppVersion(item: AppVersionItem) {
    // In preview/inspection mode a fixed sample string replaces item.version, so previews do not
    // depend on the real value.
    val version = if (LocalInspectionMode.current) "9.99.9_VERSION" else item.version
    Text(
        text = version,
        style =
            TextStyle(
                fontSize = 18.sp,
                fontFamily = AppTypographyDefaults.fontFamily,
            ),
        color = Color.Black,
        textAlign = TextAlign.Center,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
    )
}

@Composable
fun NavigationItem(item: NavItem) {
    // Label precedence runs as follows: item.text if it is non-null, otherwise the textId string,
    // otherwise "". An empty result makes AccountItem skip the row.
    val resourceText = item.textId?.let { stringResource(it) } ?: ""
    val text = item.text ?: resourceText
    AccountItem(
        text = text,
        icon = {
            Icon(
                painter = painterResource(id = item.iconId),
                contentDescription = "",
                tint = colorResource(id = R.color.sf_dark_theme_blue),
            )
        },
        trailing = {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = "",
            )
        },
        onClick = item.onClick,
    )
}

/**
 * Does not use AccountItem, so a header has no icon, no divider, no click handling and no
 * empty-text check.
 */
@Composable
private fun SectionHeader(item: SectionHeaderItem) {
    Text(
        text = stringResource(item.textId),
        style = sectionTitleStyle,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
    )
}

/**
 * The status image goes in the 24dp trailing slot, and the leading icon gets the same blue tint as
 * the other rows.
 */
@Composable
private fun StatusItem(item: StatusItemData) {
    AccountItem(
        text = stringResource(item.textId),
        trailing = {
            Image(
                painter = painterResource(id = item.statusIconId),
                contentDescription = "",
            )
        },
        icon = {
            Icon(
                painter = painterResource(id = item.iconId),
                contentDescription = "",
                tint = colorResource(id = R.color.sf_dark_theme_blue),
            )
        },
        onClick = item.onClick,
    )
}

/**
 * The switch shows item.enabled.value and passes every toggle to onCheckChanged. It only moves
 * once enabled itself changes. No onClick is passed, so tapping the row does nothing; only the
 * switch responds.
 */
@Composable
private fun SwitchItem(item: SwitchItemData) {
    AccountItem(
        text = stringResource(item.textId),
        trailing = {
            Switch(
                checked = item.enabled.value,
                onCheckedChange = { checked ->
                    item.onCheckChanged(checked)
                },
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = colorResource(id = R.color.dotted_line),
                        uncheckedTrackColor = Color.Transparent,
                    ),
                modifier = Modifier.padding(end = 16.dp),
            )
        },
        icon = {
            Icon(
                painter = painterResource(id = item.iconId),
                contentDescription = "",
                tint = colorResource(id = R.color.sf_dark_theme_blue),
            )
        },
    )
}

/**
 * Chooses a composable from the item's runtime type. The careworker card goes straight to
 * CareworkerCard with its photo, details and two callbacks, so it gets none of AccountItem's row
 * layout or divider.
 */
@Composable
private fun getView(item: AccountListItem) {
    when (item) {
        is ActionItem -> {
            // Uses item.text when it is present and falls back to the textId string. There is no
            // trailing slot content.
            AccountItem(
                text = item.text ?: stringResource(item.textId),
                icon = {
                    Icon(
                        painter = painterResource(id = item.iconId),
                        contentDescription = "",
                        tint = colorResource(id = R.color.sf_dark_theme_blue),
                    )
                },
                onClick = item.onClick,
            )
        }
        is AccountListItem.CareworkerCardItem -> CareworkerCard(
            item.careworkerPhoto,
            item.careworkerDetails,
            item.onProfilePicUpdate,
            item.onLogoutClick,
        )
        is IconItem -> {
            // Always takes its label from textId. Otherwise it matches ActionItem: a tinted
            // leading icon, no trailing content, and item.onClick as the tap action.
            AccountItem(
                text = stringResource(item.textId),
                icon = {
                    Icon(
                        painter = painterResource(id = item.iconId),
                        contentDescription = "",
                        tint = colorResource(id = R.color.sf_dark_theme_blue),
                    )
                },
                onClick = item.onClick,
            )
        }

        is SectionHeaderItem -> SectionHeader(item)
        is NavItem -> NavigationItem(item)
        is StatusItemData -> StatusItem(item)
        is SwitchItemData -> SwitchItem(item)
        is AppVersionItem -> AppVersion(item)
    }
}
