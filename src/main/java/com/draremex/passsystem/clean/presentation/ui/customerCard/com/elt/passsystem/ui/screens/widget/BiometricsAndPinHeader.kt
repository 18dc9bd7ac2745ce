/*
 * Draws a centered header column with an app image, a line naming the given user, and an
 * underlined text that calls onSwitchUser when tapped. The composable keeps no state of its own.
 * The caller supplies the user string and decides what switching does, and that tap is its only
 * way of reporting back.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.widgets.TextRegular
import com.draremex.passsystem.ui.widgets.TextRegularUnderline

/**
 * The caller's modifier is applied only to the outer Column; each child builds its own padding
 * from a fresh Modifier.
 */
@Composable
fun BiometricsAndPinHeader(modifier: Modifier = Modifier, user: String, onSwitchUser: () -> Unit) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.quintet),
            contentDescription = stringResource(id = R.string.app_name_with_elt),
            modifier = Modifier.padding(top = 44.dp),
        )
        TextRegular(
            text = stringResource(id = R.string.user_not_you, user),
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textColor(),
        )
        // Padding comes before clickable, so the 6 dp top gap lies outside the tap target.
        TextRegularUnderline(
            text = stringResource(id = R.string.switch_user),
            modifier = Modifier
                .padding(top = 6.dp)
                .clickable { onSwitchUser() },
            color = AppTheme.colors.textColor(),
        )
    }
}
