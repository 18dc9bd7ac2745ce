/*
 * Compose button widgets for the app's screens. All three button composables pass clicks to a
 * remembered EventThrottler.throttler() processor rather than calling onClick directly.
 * EltBarButton is a full-width 60dp bar with an optional leading icon and a trailing arrow.
 * EltButton is a fixed-size rounded button. PairedIconButton takes an equal share of its parent
 * Row, caps its width, records its own measured size so an indicator dot can be overlaid on its
 * top-end corner, and reports wrapped labels through a callback. The previews render each of the
 * first two buttons enabled and disabled.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import app.weltaLia.compose.WeltaLiaTextStyles
import com.draremex.passsystem.ui.ui.theme.Accent
import com.draremex.passsystem.ui.ui.theme.Divider
import com.draremex.passsystem.ui.ui.theme.OnPrimary
import com.draremex.passsystem.ui.ui.theme.OnSecondary
import com.draremex.passsystem.ui.ui.theme.Secondary
import com.draremex.passsystem.ui.ui.theme.TextPrimary
import com.draremex.passsystem.ui.ui.theme.TextSecondary
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler

@Composable
fun EltBarButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    @DrawableRes icon: Int? = null,
) {

    // remember keeps one processor for this call site across recompositions; without it a fresh
    // processor would be created on every recomposition and could not carry anything from one
    // click to the next.
    val processor = remember { EventThrottler.throttler() }
    Button(
        onClick = { processor.run(onClick) },
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp),
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = OnPrimary,
            disabledContainerColor = Color.White,
            disabledContentColor = TextSecondary,
        )
    ) {
        // The leading icon is drawn only when a drawable id is given, and its 32dp end padding
        // separates it from the label.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 32.dp)
                    .size(24.dp),
                tint = if (enabled) Accent else TextSecondary,
            )
        }
        // weight(1f) lets the label take all width left in the button's row, which pushes the
        // arrow to the end edge. When disabled, this explicit TextPrimary colour is used instead
        // of the disabledContentColor set above.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = if (enabled) OnPrimary else TextPrimary,
            textAlign = TextAlign.Start,
            style = WeltaLiaTextStyles.buttonStyle,
        )
        // The trailing arrow is left out entirely when disabled, so the label keeps its weighted
        // width either way.
        if (enabled) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = Divider,
            )
        }
    }
}

@Preview
@Composable
fun EltBarButtonPreview() {
    EltBarButton(
        text = "Tag in manually",
        enabled = true,
        icon = R.drawable.ic_card
    )
}

@Preview
@Composable
fun EltBarButtonPreviewDisabled() {
    EltBarButton(
        text = "Tag in manually",
        enabled = false,
        icon = R.drawable.ic_card
    )
}

@Composable
fun EltButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    @DrawableRes icon: Int? = null,
) {

    val processor = remember { EventThrottler.throttler() }
    Button(
        onClick = { processor.run(onClick) },
        modifier = modifier
            .size(width = 216.dp, height = 44.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Secondary,
            contentColor = Color.White,
            disabledContainerColor = OnSecondary,
            disabledContentColor = TextPrimary,
        )
    ) {
        // Unlike the bar button, the icon sits directly against the label with no padding, and the
        // label is centred in the remaining width.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = if (enabled) Color.White else TextPrimary,
            textAlign = TextAlign.Center,
            style = WeltaLiaTextStyles.buttonStyle,
        )
    }
}

@Preview
@Composable
fun EltButtonPreview() {
    EltButton(
        text = "Tag in manually",
        enabled = true,
        icon = R.drawable.ic_card
    )
}

@Preview
@Composable
fun EltButtonPreviewDisabled() {
    EltButton(
        text = "Tag in manually",
        enabled = false,
        icon = R.drawable.ic_card
    )
}

@Composable
fun RowScope.PairedIconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    text: String,
    colors: ButtonColors,
    contentDescriptionString: String,
    indicator: Boolean = false,
    enabled: Boolean = true,
    hasMultiLineText: (() -> Unit)? = null,
    textAlign: TextAlign? = null,
    onClick: () -> Unit,
) {
    // Upper bound for the button width. A 300dp cell gives a 200dp button, while a 150dp cell
    // keeps 150dp.
    val maxButtonWidth = 200.dp
    // The weight comes from the RowScope receiver and the caller's modifier goes to the inner
    // Button, so paired buttons in one Row split the width equally.
    BoxWithConstraints(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center
    ) {

        val density = LocalDensity.current
        val processor = remember { EventThrottler.throttler() }
        // Measured size of the button, used to size the indicator overlay
        val state = remember { mutableStateOf(DpSize.Zero) }

        // maxWidth is the width constraint that BoxWithConstraints supplies for this weighted
        // cell.
        val buttonWidth = if (maxWidth > maxButtonWidth) maxButtonWidth else maxWidth

        // The Material 2 Button is used because colors is a Material 2 ButtonColors. Its
        // contentColor(enabled) is read below as a State value.
        androidx.compose.material.Button(
            onClick = { processor.run(onClick) },
            modifier = modifier
                .width(buttonWidth)
                .onSizeChanged {
                    // Pixels are converted with the current density. For example, 420px at density
                    // 2.0 is stored as 210dp. Writing the state recomposes the indicator box with
                    // the new width.
                    state.value = DpSize(
                        with(density) { it.width.toDp() },
                        with(density) { it.height.toDp() }
                    )
                }
                .semantics {
                    // The whole button carries the description, and the icon's own description is
                    // null so it is not announced twice.
                    contentDescription = contentDescriptionString
                },
            enabled = enabled,
            colors = colors
        ) {
            androidx.compose.material.Icon(
                imageVector = icon,
                contentDescription = null,
                tint = colors.contentColor(enabled).value
            )
            Spacer(Modifier.width(2.dp))
            androidx.compose.material.Text(
                text = text,
                color = colors.contentColor(enabled).value,
                textAlign = textAlign,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.lineCount > 1)
                        hasMultiLineText?.invoke()
                }
            )
        }
        // Dot in the top-end corner of the measured button area
        if (indicator)
            // The overlay's width is the button's measured width, which is zero until the first
            // onSizeChanged, and its height is a fixed 48dp rather than the measured height. It is
            // centred by the same contentAlignment as the button, so it lines up over it.
            Box(
                modifier = Modifier
                    .size(
                        width = state.value.width,
                        height = 48.dp
                    )
                    .padding(end = 5.dp)
            ) {
                // A 10dp circle in the same enabled or disabled content colour as the icon and
                // label, inset 5dp from the end by the padding above.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(10.dp)
                        .background(colors.contentColor(enabled).value, CircleShape)
                )
            }

    }
}
