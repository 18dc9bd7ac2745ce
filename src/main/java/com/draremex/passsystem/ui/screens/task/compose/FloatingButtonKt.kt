/*
 * Builds a button bar pinned to the bottom of a Box. FloatingButton puts GreenButton inside
 * FloatingBottom, which aligns its content to the bottom center, writes its measured height into
 * the shared buttonHeight state and can add a spacer below. GreenButton reads and writes the
 * caller's enabled state, so a press can disable it and, depending on OnPressBehaviour, show a
 * spinner. Nothing here sets that state back to true; whoever owns it must do so. Clicks pass
 * through a remembered EventThrottler before reaching onClick.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.CtaLoadingSpinner
import com.draremex.passsystem.ui.widgets.addSpacer as SpacerComposable

@Composable
fun BoxScope.FloatingButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector? = null,
    showSpacer: Boolean = true,
    buttonHeight: MutableState<Int>,
    enabled: MutableState<Boolean>,
    pressBehaviour: OnPressBehaviour = OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER,
    contentDescription: String? = "$text, button",
    onClick: () -> Unit,
) {
    FloatingBottom(
        bottomHeight = buttonHeight,
        showSpacer = showSpacer,
        contentDescription = contentDescription
    ) {
        GreenButton(
            modifier = modifier,
            text = text,
            icon = icon,
            isEnabled = enabled,
            pressBehaviour = pressBehaviour,
            onClick = onClick
        )
    }
}

@Composable
fun BoxScope.FloatingBottom(
    bottomHeight: MutableState<Int>,
    showSpacer: Boolean,
    contentDescription: String?,
    widget: @Composable () -> Unit,
) {
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .onSizeChanged {
                // bottomHeight receives IntSize.height in pixels, not Dp, so callers that use it
                // for padding must convert it with the density themselves.
                with(density) {
                    // Raw height in pixels
                    bottomHeight.value = it.height
                }
            }
            .then(
                if (contentDescription != null) Modifier.clearAndSetSemantics {
                    this.contentDescription = contentDescription
                } else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        widget()
        if (showSpacer) {
            SpacerComposable(20, Modifier)
        }
    }
}

@Composable
fun GreenButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector? = null,
    contentDescription: String? = null,
    isEnabled: MutableState<Boolean>,
    pressBehaviour: OnPressBehaviour = OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER,
    cornerRadius: Dp = 5.dp,
    // Not used; the spacer width is fixed below
    spacerWidth: Dp = 2.dp,
    onClick: () -> Unit,
) {
    val buttonSpacerWidth = 2.dp

    // remember keeps one EventThrottler instance across recompositions of this button.
    val throttler: EventThrottler = remember { EventThrottler.throttler() }

    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = SuccessGreenColor,
        contentColor = Color.White,
        disabledContainerColor = colorResource(com.draremex.passsystem.R.color.ALSBlue_60)
    )

    // In a preview with the loader behaviour, isLoading starts true, so the spinner is visible in
    // the preview whenever the enabled state is false. Outside previews it starts false.
    val isInPreview = LocalInspectionMode.current
            && pressBehaviour == OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER

    // remember uses the initial value only once, so later changes to pressBehaviour or the
    // inspection mode do not reset isLoading.
    val isLoading = remember { mutableStateOf(isInPreview) }

    val enabled = isEnabled.value
    val shape = RoundedCornerShape(cornerRadius)

    val projectedModifier = Modifier.semantics {
        if (contentDescription != null) {
            this.contentDescription = contentDescription
        }
    }.then(modifier)

    Button(
        onClick = {
            when (pressBehaviour) {
                // With DEFAULT the button stays enabled, so repeated presses are limited only by
                // the throttler.
                OnPressBehaviour.DEFAULT -> Unit
                OnPressBehaviour.DISABLE_ON_PRESS -> isEnabled.value = false
                OnPressBehaviour.DISABLE_ON_PRESS_WITH_LOADER -> {
                    isEnabled.value = false
                    isLoading.value = true
                }
            }
            throttler.run { onClick() }
        },
        modifier = projectedModifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors
    ) {
        // 이미지가 있는 경우 이미지를 추가
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = "",
                tint = if (isEnabled.value) {
                    buttonColors.contentColor
                } else {
                    buttonColors.disabledContentColor
                }
            )
        }
        // This 2.dp gap is drawn even when there is no icon.
        Spacer(modifier = Modifier.width(buttonSpacerWidth))

        // 텍스트를 추가
        Text(
            text = text,
            color = if (isEnabled.value) {
                buttonColors.contentColor
            } else {
                buttonColors.disabledContentColor
            }
        )
        // The spinner needs both conditions. DISABLE_ON_PRESS never sets isLoading, so only the
        // loader behaviour or the preview start value shows it. Because isLoading is never cleared
        // here, once a loader press has happened, any later disabling by the caller shows the
        // spinner too.
        if (isEnabled.value.not() && isLoading.value) {
            Spacer(modifier = Modifier.width(10.dp))
            // If the button is disabled, show a loader
            CtaLoadingSpinner(colors = buttonColors, enabled = isEnabled.value)
        }
    }
}
