/*
 * Builds the action buttons shown at the bottom of a visit screen and picks which ones to show
 * from the visit's ProgressState. VisitButtons is the entry point: a Loaded state gets one centred
 * green button whose label depends on the media player state and on tag-in, while Complete,
 * Partial and Empty states get a two-slot row from visitButtonsRow, with a notes button on the
 * left and a finish or cancel button on the right. The RowScope button composables exist to fill
 * those slots. StartVisitButton and TagInAndStartVisitButton are separate floating buttons that
 * report their rendered height back to the caller in dp. The previews run every listed state
 * through VisitButtons under a fixed single-visit media player state.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.MediaPlayerCustomer
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.PairedIconButton
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.task.compose.FloatingButton
import com.draremex.passsystem.ui.screens.task.compose.GreenButton
import com.draremex.passsystem.ui.screens.task.compose.SuccessGreenColor
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.ProgressState
import com.draremex.passsystem.ui.ui.theme.Disabled

/**
 * Used only by AddNotesButton as its icon and text colour.
 */
private val accentColor = Color(0xFF6D1B98)

@Composable
internal fun RowScope.CancelVisitButton(onClick: () -> Unit) {
    // The customised visit term is lowercased before it goes into the cancel_visit string, so the
    // inserted word is always lower case, whatever case the term is configured in.
    val entity = LocalCustomisedTerms.current
    PairedIconButton(
        icon = Icons.Default.Close,
        text = stringResource(R.string.cancel_visit, entity.visit.lowercase()),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFE31C4A), contentColor = Color.White),
        contentDescriptionString = "Cancel visit, button",
        onClick = onClick,
    )
}

/**
 * VisitButtons passes enabled = true for the Complete state and false for the Partial state, so
 * finishing is blocked until progress is complete.
 */
@Composable
fun RowScope.FinishVisitButton(enabled: Boolean, onClick: () -> Unit) {
    val entity = LocalCustomisedTerms.current
    PairedIconButton(
        icon = ImageVector.vectorResource(id = R.drawable.dispatch_check_mtm),
        text = stringResource(R.string.finish_visit, entity.visit.lowercase()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SuccessGreenColor,
            contentColor = Color.White
        ),
        enabled = enabled,
        contentDescriptionString = "Finish visit, button",
        onClick = onClick,
    )
}

@Composable
fun SaveAndContinueButton(
    onClick: () -> Unit
) {
    val text = stringResource(R.string.save_continue)
    // The enabled state is remembered once and never changed here, so this button is always
    // enabled.
    GreenButton(
        text = text,
        icon = Icons.Default.Check,
        contentDescription = "$text, button",
        isEnabled = remember { mutableStateOf(true) },
        onClick = onClick
    )
}

@Composable
@Preview
private fun SaveAndContinueButtonPreview() {
    SaveAndContinueButton(
        onClick = {}
    )
}

@Composable
fun SaveAndTagOutButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    val text = stringResource(R.string.save_tag_out)
    // Keying remember on enabled creates a new state whenever the argument changes. Without the
    // key, the button would keep the enabled value from its first composition.
    GreenButton(
        text = text,
        icon = ImageVector.vectorResource(id = R.drawable.dispatch_check_mtm),
        contentDescription = "$text, button",
        onClick = onClick,
        isEnabled = remember(enabled) { mutableStateOf(enabled) }
    )
}

@Composable
@Preview
private fun SaveAndTagOutVisitButtonPreview() {
    SaveAndTagOutButton(
        enabled = true,
        onClick = {}
    )
}

/**
 * The button's measured height is written into the caller's buttonHeight state.
 */
@Composable
fun BoxScope.StartVisitButton(buttonHeight: MutableState<Dp>, onClick: () -> Unit) {
    val entity = LocalCustomisedTerms.current
    val text = stringResource(R.string.add_visits, entity.visit.lowercase())
    // FloatingButton reports its height in pixels; the caller's state holds it in dp.
    val density = LocalDensity.current
    val heightPx = remember { mutableStateOf(0) }
    // The effect restarts whenever the pixel height or the density changes, and writes the
    // converted value into the caller's state. For example, 168 px at density 2.0 becomes 84 dp.
    // On the first run heightPx is still 0, so the caller first sees 0.dp until FloatingButton
    // writes a measured height.
    LaunchedEffect(heightPx.value, density) { buttonHeight.value = with(density) { heightPx.value.toDp() } }
    FloatingButton(
        text = text,
        buttonHeight = heightPx,
        icon = Icons.Default.PlayArrow,
        enabled = remember { mutableStateOf(true) },
        onClick = { onClick() }
    )
}

@Composable
fun BoxScope.TagInAndStartVisitButton(buttonHeight: MutableState<Dp>, onClick: () -> Unit) {
    val entity = LocalCustomisedTerms.current
    val text = stringResource(R.string.tag_in_and_start_visit, entity.visit.lowercase())
    // FloatingButton reports its height in pixels; the caller's state holds it in dp.
    val density = LocalDensity.current
    val heightPx = remember { mutableStateOf(0) }
    // Works exactly like StartVisitButton; only the label string differs.
    LaunchedEffect(heightPx.value, density) { buttonHeight.value = with(density) { heightPx.value.toDp() } }
    FloatingButton(
        text = text,
        buttonHeight = heightPx,
        icon = Icons.Default.PlayArrow,
        enabled = remember { mutableStateOf(true) },
        onClick = { onClick() }
    )
}

@Composable
@Preview(group = "Start visit buttons", name = "VisitButtonPreview")
private fun VisitButtonPreview(
    @PreviewParameter(provider = VisitButtonStateProvider::class) visitButtonState: ProgressState
) {
    // Providing a single MediaPlayerState.Visit sends the Loaded preview states through the
    // hasTagIn branch of VisitButtons. In that branch the customerBid values are never compared.
    CompositionLocalProvider(
        LocalMediaPlayerState provides MediaPlayerState.Visit(
            MediaPlayerVisit(
                EntityMediaPlayerContent(customer = MediaPlayerCustomer(customerBid = "customerBid")),
                null,
                null
            ),
            null
        ),
    ) {
        Box(modifier = Modifier.padding(4.dp)) {
            VisitButtons(
                customerBid = "visitId",
                buttonState = visitButtonState,
                showNotesIndicator = true,
                onMainButtonClick = {},
                onNotesClicked = {}
            )
        }
    }
}

/** Every ProgressState that shows buttons, for the visit buttons preview. */
internal class VisitButtonStateProvider : PreviewParameterProvider<ProgressState> {
    /**
     * Loaded appears twice, with hasTagIn true and false, so both labels of the centred button are
     * previewed alongside the three row layouts.
     */
    override val values = sequenceOf(
        ProgressState.Loaded(ProgressState.LoadedData(hasTagIn = true)),
        ProgressState.Loaded(ProgressState.LoadedData(hasTagIn = false)),
        ProgressState.Empty,
        ProgressState.Partial,
        ProgressState.Complete,
    )
}

/** The main button's text and its accessibility description. */
private data class ButtonLabel(val text: String, val contentDescription: String)

@Composable
fun VisitButtons(
    customerBid: String,
    buttonState: ProgressState,
    showNotesIndicator: Boolean,
    onMainButtonClick: () -> Unit,
    onNotesClicked: () -> Unit,
) {
    when (buttonState) {
        is ProgressState.Loaded -> {
            // hasTagIn is only consulted when the media player state is None, Visit or Booking.
            // With multiple visits the label comes from that visit's own tag-in flag instead.
            val hasTagIn = buttonState.data.hasTagIn
            val mediaPlayerState = LocalMediaPlayerState.current
            val entity = LocalCustomisedTerms.current
            val tagInAndStartVisitText = stringResource(
                R.string.tag_in_and_start_visit, entity.visit.lowercase()
            )
            val tagInAndStartVisitTextDescription = "$tagInAndStartVisitText, button"
            val addVisitText =
                stringResource(R.string.add_visits, entity.visit.lowercase())
            val addVisitDescription = "$addVisitText, button"
            // Any media player state not matched below yields a null label, and then no button is
            // drawn.
            val buttonLabel = when (mediaPlayerState) {
                is MediaPlayerState.MultipleVisit -> {
                    // The first visit whose customer customerBid equals this composable's
                    // customerBid argument is the one used. If none matches, visit is null.
                    val visit =
                        mediaPlayerState.visits.firstOrNull { customerBid == it.content.customer.customerBid }
                    // The comparison with true treats a missing visit, a missing switchVisitItem
                    // and a false flag alike. All three show the tag-in-and-start label, and only
                    // a confirmed tag-in switches the label to add visit.
                    if (visit?.switchVisitItem?.isTagInDone == true) {
                        ButtonLabel(addVisitText, addVisitDescription)
                    } else {
                        ButtonLabel(tagInAndStartVisitText, tagInAndStartVisitTextDescription)
                    }
                }
                is MediaPlayerState.None, is MediaPlayerState.Visit, is MediaPlayerState.Booking -> {
                    // Same behaviour as for one visit
                    if (hasTagIn) {
                        // In this branch the mapping is the reverse of the multiple-visit one.
                        // hasTagIn = true shows "tag in and start", and false shows "add visit".
                        ButtonLabel(tagInAndStartVisitText, tagInAndStartVisitTextDescription)
                    } else {
                        ButtonLabel(addVisitText, addVisitDescription)
                    }
                }
                else -> null
            }
            // Covers both the null label from an unmatched media player state and an empty string
            // resource. In either case the Loaded state renders nothing at all, not even the
            // divider.
            if (buttonLabel?.text?.isNotEmpty() == true) {
                Column {
                    // The divider and the 16 dp and 23 dp spacers match visitButtonsRow, so the
                    // button area keeps the same framing when the state changes between Loaded and
                    // the row layouts.
                    Divider(color = Color(0xFFEAE9EF), thickness = 1.dp)
                    Spacer(modifier = Modifier.height(16.dp))
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        // Whichever label is shown, the click goes to the same onMainButtonClick.
                        // Telling tag-in apart from add-visit is left to the caller.
                        GreenButton(
                            text = buttonLabel.text,
                            icon = Icons.Default.PlayArrow,
                            contentDescription = buttonLabel.contentDescription,
                            isEnabled = remember { mutableStateOf(true) },
                            onClick = { onMainButtonClick.invoke() }
                        )
                    }
                    Spacer(modifier = Modifier.height(23.dp))
                }
            }
        }
        is ProgressState.Complete -> {
            // Complete, Partial and Empty share the notes button on the left. Only the right
            // button changes: finish enabled, finish disabled, or cancel.
            visitButtonsRow(
                leftButton = { AddNotesButton(showNotesIndicator, onNotesClicked) },
                rightButton = { FinishVisitButton(true, onMainButtonClick) })
        }
        is ProgressState.Partial -> {
            visitButtonsRow(
                leftButton = { AddNotesButton(showNotesIndicator, onNotesClicked) },
                rightButton = { FinishVisitButton(false, onMainButtonClick) })
        }
        // Empty is matched by equality rather than by an is check, and any ProgressState not
        // listed falls through to the else branch and draws nothing.
        ProgressState.Empty -> {
            visitButtonsRow(
                leftButton = { AddNotesButton(showNotesIndicator, onNotesClicked) },
                rightButton = { CancelVisitButton(onMainButtonClick) })
        }
        else -> {
            // Other states show no buttons.
        }
    }
}

@Composable
fun visitButtonsRow(
    leftButton: @Composable RowScope.() -> Unit,
    rightButton: @Composable RowScope.() -> Unit
) {
    // The layout is a 1 dp divider, 16 dp of space, then a full-width row padded 16 dp on each
    // side with an 8 dp gap between the slots, and 23 dp of space below.
    Column {
        Divider(color = Color(0xFFEAE9EF), thickness = 1.dp)
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The slots are RowScope lambdas, so the left and right button composables can only be
            // called inside this Row.
            leftButton()
            Spacer(modifier = Modifier.width(8.dp))
            rightButton()
        }
        Spacer(modifier = Modifier.height(23.dp))
    }
}

@Composable
internal fun RowScope.AddNotesButton(indicator: Boolean, onClick: () -> Unit) {
    // The indicator flag passes straight through to PairedIconButton; VisitButtons supplies it
    // from showNotesIndicator.
    PairedIconButton(
        icon = ImageVector.vectorResource(id = R.drawable.dispatch_customer_notes_mtm),
        text = stringResource(R.string.notes),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Disabled,
            contentColor = accentColor,
        ),
        indicator = indicator,
        contentDescriptionString = "Add notes, button",
        onClick = onClick
    )
}
