/*
 * Defines the rounded call-to-action button used on the MFA screens and a fixed green Next variant
 * built on it. RoundedCta takes its colors from the caller, plus an optional leading icon and the
 * label. RoundedCtaNext only fills in the color, the label and a wider padding.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.R

@Composable
fun RoundedCta(
    colors: ButtonColors,
    @DrawableRes icon: Int? = null,
    text: String,
    enabled: Boolean = true,
    horizontalPadding: Dp = 10.dp,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)
    // The label doubles as the button's content description, and mergeDescendants is false, so
    // child semantics are not merged into this node.
    val modifierWithSemantics = Modifier.semantics(mergeDescendants = false) { contentDescription = text }
    TextButton(
        onClick = onClick,
        colors = colors,
        shape = shape,
        enabled = enabled,
        modifier = modifierWithSemantics
    ) {
        // The icon has a null description, so it is treated as decorative, and an 8 dp spacer
        // comes before it. Without an icon, the text starts at the button's edge.
        if (icon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(id = icon), contentDescription = null
            )
        }

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 4.dp)
        )
    }
}

@Composable
fun RoundedCtaNext(onClick: () -> Unit) {
    // Uses 24 dp of horizontal padding instead of the default 10 dp, so this button is wider than
    // a plain RoundedCta.
    RoundedCta(
        colors = MfaStyles.buttonColors(Color(0xFF21A621), Color.White),
        text = stringResource(R.string.button_next),
        horizontalPadding = 24.dp,
        onClick = onClick
    )
}
