/*
 * Pins a button or other content to the bottom centre of a Box and reports the height of that
 * bottom area back to the caller. FloatingButton builds a GreenButton and hands it to
 * FloatingBottom. FloatingBottom lays the content out in a Column, optionally adds a 20dp gap
 * below it, and writes the Column's height in dp into the caller-owned MutableState after each
 * size change. Callers can read that state to keep their own content clear of the floating area.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get

/**
 * contentDescriptionString defaults to the label plus ", button", so the whole floating area is
 * normally exposed as one node, such as "Save, button". Passing null keeps the children's own
 * semantics instead.
 */
@Composable
fun BoxScope.FloatingButton(
    text: String,
    icon: ImageVector? = null,
    showBottomPadding: Boolean = true,
    buttonHeight: MutableState<Dp>,
    enabled: Boolean,
    contentDescriptionString: String? = text + ", button",
    onClick: () -> Unit
) = FloatingBottom(buttonHeight, showBottomPadding, contentDescriptionString = contentDescriptionString) {
    GreenButton(text, icon, enabled = enabled, onClick = onClick)
}

@Composable
fun BoxScope.FloatingBottom(
    bottomHeight: MutableState<Dp>,
    showBottomPadding: Boolean = true,
    contentDescriptionString: String? = null,
    widget: @Composable () -> Unit
) {
    val localDensity = LocalDensity.current
    Column(modifier = Modifier
        .align(Alignment.BottomCenter)
        .onSizeChanged {
            // The stored height includes the spacer. At density 2.0, a 112px button plus the 40px
            // spacer gives 152px, which is stored as 76dp.
            bottomHeight.value = with(localDensity) {
                it.height.toDp()
            }
        }
        .then(
            // If a content description was given then we want the underlying composables to not respect the semantics for clearing purposes
            if (contentDescriptionString != null) Modifier.clearAndSetSemantics {
                this.contentDescription = contentDescriptionString
            } else Modifier
        ),
        verticalArrangement = Arrangement.Top) {
        widget()
        if (showBottomPadding) {
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Preview
@Composable
fun FloatingButtonPreview()
 {
    Box(Modifier.padding( 4.dp)) {
        // The state starts at 0dp and holds the measured height only after FloatingBottom has been
        // laid out.
        val buttonHeight = remember {
            mutableStateOf(0.dp)
        }
        FloatingButton(
            text = "Test",
            icon = Icons.Default.Check,
            buttonHeight = buttonHeight,
            enabled = true,
        ) { }
    }
}

@Composable
fun GreenButton(text: String, icon: ImageVector? = null, contentDescriptionString: String? = null, enabled: Boolean, onClick: () -> Unit) {
    // Remembering the processor means recompositions reuse the same instance instead of calling
    // get() again.
    val singleEventsProcessor = remember {
        SingleEventsProcessor.get()
    }
    Button(
        onClick = { singleEventsProcessor.processEvent(onClick) },
        modifier = Modifier.semantics(mergeDescendants = false) {
            // When no description is given, the modifier leaves the button's semantics unchanged.
            // FloatingButton never passes a description here.
            if (contentDescriptionString != null) {
                contentDescription = contentDescriptionString
            }
        },
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = greenColor
        )
    ) {
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = "", tint = Color.White)
        }
        // The 2dp gap is added whether or not an icon is shown.
        Spacer(Modifier.width(2.dp))
        Text(text, color = Color.White)
    }
}
