/*
 * Draws a full-width, pill-shaped Material 3 button with centered text and an optional white
 * leading icon. Clicks go through a remembered throttler's run call instead of straight to
 * onClick. The enabled container color always comes from a fixed color resource. The
 * containerColor parameter only feeds the disabled container color.
 */
package com.draremex.passsystem.ui.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.horizontalSpacer
import com.draremex.passsystem.R

@Composable
fun PurpleRoundedButton(modifier: Modifier = Modifier,
                        buttonText: String,
                        enabled: Boolean = true,
                        @DrawableRes icon: Int? = null,
                        textStyle: TextStyle = headerTextStyle.copy(color = Color.White, fontSize = 14.sp),
                        containerColor: Color = Color.Unspecified,
                        onClick: () -> Unit,
) {
    // With no keys, remember keeps one throttler for as long as this call stays in composition.
    // This lets its state carry over between clicks instead of resetting on each recomposition.
    val throttler = remember { EventThrottler.throttler() }
    // Keyed on onClick, so a new caller lambda rebuilds the wrapper. Without the key, the wrapper
    // would keep calling the first callback it captured.
    val onClickWrapper = remember(throttler, onClick) { { throttler.run(onClick) } }

    // The 15dp padding on each side plus the 15dp spacer puts the button 30dp from the start edge
    // and 15dp from the end. The button then fills the remaining width.
    Row(Modifier
        .fillMaxWidth()
        .padding(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top) {
        Spacer(Modifier.width(15.dp))
        Button(
            onClick = onClickWrapper,
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .semantics {
                        // For buttonText "Save", screen readers get "Save, button".
                        contentDescription = "$buttonText, button"
                    }
            ),
            enabled = enabled,
            shape = RoundedCornerShape(50.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.color_purple_rounded_button_container_color),
                disabledContainerColor = containerColor, // visible when disabled
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp)
        ) {
            // Optional icon before the text
            icon?.let {
                // The icon is tinted white whatever the drawable's own colors are. Its description
                // stays the same for every icon.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "Purple Button Icon",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // The 8dp gap is added only when an icon is present, so text-only buttons stay
                // centered.
                horizontalSpacer(8.dp)
            }

            // A caller's textStyle replaces the white 14sp header default entirely rather than
            // merging with it.
            Text(
                text = buttonText,
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    }

}
