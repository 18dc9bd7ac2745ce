/*
 * Draws a rounded text button with an optional leading icon, and a preset "next" variant built on
 * it. RoundedCta wraps a Material TextButton with 10dp corners and caller-supplied colors, and
 * sets its semantics label from the button text through SemanticsLabels. RoundedCtaNext passes
 * green-on-white colors, a localized label and 24dp horizontal padding.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles
import unnamed.SemanticsLabels

/**
 * @param enabled Whether this button is enabled
 **/
@Composable
fun RoundedCta(
    buttonColors: ButtonColors,
    @DrawableRes iconId: Int? = null,
    text: String,
    enabled: Boolean = true,
    horizontalPadding: Dp = 10.dp,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(10.dp)

    // The semantics block hands the visible text plus ", button" to SemanticsLabels.label, so that
    // label is built from the same string the button shows.
    TextButton(
        onClick = { onClick() },
        modifier = Modifier.semantics { SemanticsLabels.label(text, ", button", this) }, enabled = enabled,
        shape = shape,
        colors = buttonColors
    ) {
        // With a null iconId, neither the spacer nor the icon is added, so the button holds only
        // the text.
        if (iconId != null) {
            Spacer(Modifier.width(8.dp))
            // The icon has a null contentDescription, leaving its description to the button's
            // semantics label.
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = horizontalPadding, vertical = 4.dp,
            )
        )
    }
}

@Composable
fun RoundedCtaNext(onClick: () -> Unit) {
    // MfaStyles.buttonColors receives two colors, the green first and white second.
    RoundedCta(buttonColors = MfaStyles.buttonColors(
        Color(0xFF21A621), Color.White),
        text = stringResource(id = com.draremex.passsystem.shared.moduls.mfa.R.string.button_next),
        horizontalPadding = 24.dp, onClick = { onClick() })
}
