/*
 * Builds the black, flat top app bars for the task screens with Compose. Toolbar lays out a back
 * button at the start, and, only when no subtitle is given, a centred title with an optional
 * elapsed-time row and a collapse chevron at the end, all inside one full-width Box.
 * FriendlyToolbar hands its bar content to FriendlyToolbarContent instead. The chevron and the
 * time row read composition locals (the media player's expanded flag and change callback, and the
 * customised terms), so what they show depends on values provided above these composables.
 * Accessibility is set with clearAndSetSemantics, which replaces each element's inner semantics
 * with a single description or with none.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpanded
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import formatting.TaskFormatter
import java.util.concurrent.TimeUnit
import app.theme.AppTypographyDefaults

/**
 * Shared by the centred title: 20sp medium weight on a 24sp line height.
 */
val titleStyle =
    TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontSize = 20.sp,
        lineHeight = 24.sp,
    )

/**
 * The time row reads state.value during composition, so it recomposes whenever the State changes;
 * a null state or a null value hides the row. A non-null subtitle hides the title, the time row
 * and the chevron.
 */
@Composable
fun Toolbar(
    title: String? = null,
    state: State<TimeSpan?>? = null,
    subtitle: String? = null,
    onBackClick: () -> Unit,
    onCollapse: (() -> Unit)? = null,
) {
    TopAppBar(
        backgroundColor = colorResource(id = R.color.primaryBlack),
        elevation = 0.dp,
    ) {
        // Children place themselves with BoxScope.align: back button at CenterStart, text at
        // Center, chevron at CenterEnd.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            BuildBackButton(subtitle, onBackClick)
            // The centred title and the collapse icon are shown only without a subtitle
            if (subtitle == null) {
                BuildCentralText(title, state)
                BuildCollapseIcon(onCollapse)
            }
        }
    }
}

@Composable
fun FriendlyToolbar(
    title: String?,
    onBackPressed: () -> Unit,
) {
    TopAppBar(
        backgroundColor = colorResource(id = R.color.primaryBlack),
        elevation = 0.dp,
    ) {
        // FriendlyToolbarContent returns a function that is called here with the TopAppBar
        // content's receiver as its argument.
        FriendlyToolbarContent(onBackClick = onBackPressed, title = title)(this)
    }
}

/**
 * The button exists only while the media player is marked expanded. A click first reports false
 * through the local callback, then runs onCollapse if one was given. The empty
 * clearAndSetSemantics removes the button and its "Collapse" label from the accessibility tree.
 */
@Composable
fun BoxScope.BuildCollapseIcon(onCollapse: (() -> Unit)?) {
    val onExpandedChanged = LocalOnExpandedChanged.current
    if (LocalMediaPlayerExpanded.current) {
        IconButton(
            onClick = {
                onExpandedChanged(false)
                onCollapse?.invoke()
            },
            modifier = Modifier.align(Alignment.CenterEnd).clearAndSetSemantics { },
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_chevron_down),
                contentDescription = "Collapse",
                tint = Color.White,
            )
        }
    }
}

@Composable
fun BoxScope.BuildCentralText(title: String?, state: State<TimeSpan?>?) {
    // Its visit term fills both the spoken and the visible duration strings.
    val customisedTerms = LocalCustomisedTerms.current
    Column(
        modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = title
                },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = titleStyle,
            )
        }
        // Worked example: elapsedMillis 5,400,000 gives toHours 1 and toMinutes 90, and 90 % 60 =
        // 30, so the spoken part is "1 hours 30 minutes". The modulo is needed because toMinutes
        // counts all minutes, not the remainder after whole hours.
        state?.value?.let {
            // This phrase becomes the row's single spoken description in place of the visible
            // text: the elapsed time in whole hours and minutes.
            val description =
                stringResource(
                    id = R.string.durationExpanded,
                    customisedTerms.visit,
                    "${TimeUnit.MILLISECONDS.toHours(it.elapsedMillis)} hours ${TimeUnit.MILLISECONDS.toMinutes(it.elapsedMillis) % 60} minutes",
                )
            Row(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = description
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The description is null because the row's cleared semantics already speak the
                // whole duration.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_clock),
                    tint = Color.White,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(2.dp))
                // Only this visible text uses TaskFormatter; the spoken form is built separately
                // above.
                Text(
                    text =
                        stringResource(
                            id = R.string.overall_duration,
                            customisedTerms.visit,
                            TaskFormatter.formatDuration(it, false),
                        ),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style =
                        TextStyle(
                            fontFamily = AppTypographyDefaults.fontFamily,
                            fontWeight = FontWeight.W300,
                            fontStyle = FontStyle.Normal,
                            fontSize = 13.sp,
                            lineHeight = 16.sp,
                        ),
                )
            }
        }
    }
}

@Composable
fun BoxScope.BuildBackButton(subtitle: String?, onBackClick: () -> Unit) {
    val activity = LocalContext.current as? FragmentActivity
    val _onBackClick: () -> Unit =
        {
            onBackClick()
            activity?.let {
            }
        }
    // The button receives a wrapper lambda, and a click runs the caller's onBackClick through it.
    FriendlyBackButton(onBackClick = _onBackClick)
}

@Composable
fun BoxScope.FriendlyBackButton(onBackClick: () -> Unit) {
    // Pinned to CenterStart, with its semantics cleared so it adds no accessibility node.
    IconButton(
        onClick = { onBackClick() },
        modifier = Modifier.align(Alignment.CenterStart).clearAndSetSemantics { },
    ) {
        // BackButtonContent(null) returns a composable function, which is invoked at once to draw
        // the icon.
        BackButtonContent(null)()
    }
}
