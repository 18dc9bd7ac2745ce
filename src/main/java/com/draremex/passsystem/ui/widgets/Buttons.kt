/*
 * Compose buttons: a fixed-size EltButton with a throttled click, and PairedIconButton, which
 * builds its content from ButtonIcon, ButtonText, ButtonIndicator and CtaLoadingSpinner. In
 * PairedIconButton one MutableState<Boolean> is shared by the Button's enabled flag and the icon,
 * text and dot colours, so disabling it greys all of them at once. A second state, loading, shows
 * the spinner next to the text, but only while the button is disabled. On press, the chosen
 * OnPressBehaviour updates these states first, and only then is the click passed through a
 * remembered throttler.
 */
package com.draremex.passsystem.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.draremex.passsystem.ui.screens.customer.summary.SummaryClickAction
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour
import com.draremex.passsystem.ui.screens.task.completion.compose.WidgetCallback
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler

/**
 * Tints the icon with the content colour while the shared state is true and the disabled colour
 * otherwise, then adds a 2dp gap before the text; the icon has no description because
 * PairedIconButton sets one on the whole button.
 */
@Composable
fun ButtonIcon(vector: ImageVector, colors: ButtonColors, state: MutableState<Boolean>) {
    Icon(
        imageVector = vector,
        contentDescription = null,
        tint = if (state.value) colors.contentColor else colors.disabledContentColor
    )
    Spacer(Modifier.width(2.dp))
}

@Composable
fun ButtonIndicator(
    enabled: Boolean,
    indicatorSize: MutableState<DpSize>,
    colors: ButtonColors,
    state: MutableState<Boolean>
) {
    // Gated by the plain enabled flag, not by the shared state, which only picks the dot colour.
    // The outer box takes the measured button width and a fixed 48dp height, and the 10dp dot sits
    // in its top-end corner, 5dp in from the edge. Until the button has been measured, the width
    // is zero.
    if (enabled) {
        // Small dot drawn in the top end corner over the measured button area
        Box(
            Modifier
                .size(width = indicatorSize.value.width, height = 48.dp)
                .padding(end = 5.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(10.dp)
                    .background(
                        if (state.value) colors.contentColor else colors.disabledContentColor,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.TopStart
            ) {}
        }
    }
}

@Composable
fun ButtonText(
    text: String,
    colors: ButtonColors,
    state: MutableState<Boolean>,
    textAction: (() -> Unit)?,
    align: TextAlign?,
    showLoadingSpinner: MutableState<Boolean>
) {
    Text(
        text = text,
        color = if (state.value) colors.contentColor else colors.disabledContentColor,
        textAlign = align,
        onTextLayout = remember(textAction) { WidgetCallback(textAction, 2) }
    )
    // The spinner needs both a disabled button and loading set; since state.value is false here,
    // the spinner always gets the disabled content colour.
    if (!state.value && showLoadingSpinner.value) {
        Spacer(Modifier.width(10.dp))
        CtaLoadingSpinner(colors, state.value)
    }
}

@Composable
fun CtaLoadingSpinner(colors: ButtonColors, enabled: Boolean) {
    val size = Modifier.size(20.dp)
    val color = if (enabled) colors.contentColor else colors.disabledContentColor
    val width = 2.dp
    // Previews cannot animate, so a fixed progress is shown there
    return if (LocalInspectionMode.current) {
        CircularProgressIndicator(
            progress = { 0.75f },
            modifier = size,
            color = color,
            strokeWidth = width,
        )
    } else {
        CircularProgressIndicator(
            modifier = size,
            color = color,
            strokeWidth = width,
        )
    }

}


@Composable
fun EltButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    action: () -> Unit,
    @DrawableRes iconId: Int?
) {
    // Remembered without keys, so one throttler lives for as long as this button stays in
    // composition.
    val throttler = remember { EventThrottler.throttler() }

    // Rebuilt only when action changes; the throttler itself never changes.
    val onClick = remember(action, throttler) { SummaryClickAction(4, throttler, action) }

    val shape = RoundedCornerShape(10.dp)

    // The fixed 216x44dp size is added after the caller's modifier; the colours switch between
    // steel/white when enabled and ivory/ocean when disabled.
    Button(
        onClick = onClick,
        modifier = modifier.size(width = 216.dp, height = 44.dp),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorPalette.steel,
            contentColor = Color.White,
            disabledContainerColor = ColorPalette.ivory,
            disabledContentColor = ColorPalette.ocean
        ),
        content = {
            EltButtonContent(iconId, enabled, text)(this)
        }
    )
}

@Composable
fun RowScope.PairedIconButton(
    modifier: Modifier = Modifier,
    vector: ImageVector? = null,
    text: String,
    colors: ButtonColors,
    contentDescriptionString: String,
    enabled: Boolean = false,
    enabledState: MutableState<Boolean> = remember { mutableStateOf(true) },
    onPressBehaviour: OnPressBehaviour = OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER,
    action: (() -> Unit)? = null,
    align: TextAlign? = null,
    corner: Dp = 5.dp,
    extraPadding: Dp? = null,
    onClick: () -> Unit
) {
    // In previews the loader is shown from the start
    val isPreviewWithLoader =
        LocalInspectionMode.current && onPressBehaviour == OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER

    // Remembered without keys, so the preview check decides the starting value only on first
    // composition.
    val loading = remember {
        mutableStateOf(isPreviewWithLoader)
    }

    // weight(1f) gives this button an equal share of the row with the other weighted children, and
    // BoxWithConstraints exposes that share as maxWidth.
    BoxWithConstraints(
        Modifier.weight(1f),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        val density = LocalDensity.current
        val throttler = remember { EventThrottler.throttler() }
        val buttonSize = remember {
            mutableStateOf(DpSize.Zero)
        }

        val maxWidth = 200.dp

        // Caps the width at 200dp: a 320dp share gives 200dp, while a 150dp share keeps 150dp.
        val width =
            if (this.maxWidth <= maxWidth) {
                this.maxWidth
            } else {
                maxWidth
            }

        // The capped width comes before the caller's modifier. onSizeChanged turns pixels into dp
        // for the indicator, so 600px at density 3 is stored as 200dp.
        val buttonModifier = Modifier
            .width(width)
            .then(modifier)
            .onSizeChanged { size ->
                buttonSize.value = with(density) { DpSize(size.width.toDp(), size.height.toDp()) }
            }
            .semantics { contentDescription = contentDescriptionString }

        val shape = RoundedCornerShape(corner)

        // loading is not a key because its state object stays the same for the life of this
        // composable. Changing onClick or the behaviour builds a new callback.
        val onClickCallback = remember(
            onPressBehaviour,
            enabledState,
            throttler,
            onClick
        ) {
            {
                // DISABLE_ON_PRESS disables the button first; the loader variant also shows the
                // spinner. The click itself always goes through the throttler.
                when (onPressBehaviour) {
                    OnPressBehaviour.DEFAULT -> Unit
                    OnPressBehaviour.DISABLE_ON_PRESS -> enabledState.value = false
                    // Loading is set before the button is disabled, so the first recomposition
                    // that greys the button also shows the spinner.
                    OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER -> {
                        loading.value = true
                        enabledState.value = false
                    }
                }
                // Runs after the state changes, so the button is already disabled when onClick is
                // handed to the throttler.
                throttler.run(onClick)
            }
        }

        // Enabled follows enabledState, so after a DISABLE_ON_PRESS press the button stays
        // disabled until the caller sets the shared state back to true.
        Button(
            onClick = onClickCallback,
            modifier = buttonModifier,
            enabled = enabledState.value,
            shape = shape,
            colors = colors,
            content = {
                if (vector != null) {
                    ButtonIcon(vector, colors, enabledState)
                    // The extra spacer is added only when there is an icon, between it and the
                    // text.
                    extraPadding?.let { horizontalSpacer(it) }
                }
                ButtonText(text, colors, enabledState, action, align, loading)
            }
        )

        // Placed after the Button in the same box, so the dot is drawn on top of it, sized from
        // buttonSize measured above.
        ButtonIndicator(enabled, buttonSize, colors, enabledState)
    }
}
