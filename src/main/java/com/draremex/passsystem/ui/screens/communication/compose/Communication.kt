/*
 * Renders the customer communications screen from a StateFlow of CommunicationListState. The state
 * is collected with lifecycle awareness, and each emission picks one view: a full-screen loader,
 * an error message, a centred empty message, or a scrolling list of message bubbles. The list
 * always has an add button over it, which passes clicks back through onButtonClick. Each bubble
 * takes its colour from who sent it and its timestamp text from formatMessageTime, whose output
 * depends on whether the message was sent this year.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.theme.AppTypographyDefaults
import app.theme.ColorPalette

import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import com.draremex.passforcare.domain.usecases.communication.Sender
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.communication.CommunicationListState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.toInitials
import com.draremex.passsystem.ui.widgets.FullScreenLoading

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow

import org.joda.time.DateTime

@Composable
fun Communication(
    communicationStateFlow: StateFlow<CommunicationListState>,
    onButtonClick: () -> Unit
) {
    // The customised terms supply the word used for "customer" in the pending-customer message
    // below.
    val terms = LocalCustomisedTerms.current
    val logger = UserJourneyLogger(
        "Communication",
        rememberLogger(),
    )
    val communicationListState = communicationStateFlow.collectAsStateWithLifecycle()

    // This runs every time this function composes or recomposes, for example once per new state
    // value, not only when the screen first appears.
    logger.logShown("View customer communications.")
    when (val data = communicationListState.value) {
        is CommunicationListState.Loading -> Loading()
        is CommunicationListState.Success -> {
            // A pending customer gets the hub message in place of the list, even if the
            // communications list has entries.
            if (data.data.customerInfo.isPending) {
                NoCommunications(
                    stringResource(
                        id = R.string.hub_no_communication_message,
                        terms.customer,
                        stringResource(R.string.hub)
                    )
                )
            } else {
                // Only the Success branch shows the add button, because CommunicationList draws it
                // and the empty, error and loading views do not.
                CommunicationList(
                    communicationsList = data.data.communications,
                    onButtonClick = onButtonClick,
                )
            }
        }

        is CommunicationListState.Error -> ErrorView()
    }
}

@Composable
fun CommunicationItem(
    communication: CommunicationItem,
    modifier: Modifier = Modifier
) {
    val backgroundColour: Color
    val shapeRes: Int
    // Both vals must be definitely assigned, so this when has to cover every Sender value; a new
    // sender type will not compile until it gets a branch here.
    when (communication.sender) {
        Sender.CURRENT_USER -> {
            // The same colour fills the avatar circle and the message bubble, so one user's avatar
            // and bubbles always match.
            backgroundColour = ColorPalette.paleBlue
            shapeRes = R.drawable.communication_current_user_shape
        }

        Sender.OTHER_USER -> {
            backgroundColour = ColorPalette.ivory
            shapeRes = R.drawable.communication_other_user_shape
        }
    }
    val topBottomPadding: Dp = dimensionResource(R.dimen.padding_normal_small)
    val avatarSize: Dp = dimensionResource(R.dimen.avatar_size_normal)
    val startPadding: Dp = dimensionResource(R.dimen.padding_normal_large)
    val endPadding: Dp = dimensionResource(R.dimen.padding_normal)
    ConstraintLayout(
        modifier = modifier
            .padding(top = topBottomPadding, bottom = topBottomPadding)
            .fillMaxWidth(),
    ) {
        val (
            userInitialBox,
            userInitialText,
            userName,
            userMessageTime,
            userMessage
        ) = createRefs()

        // Linking both start and end to the parent centres the avatar horizontally at the top of
        // the row.
        Box(
            modifier = Modifier
                .size(avatarSize)
                .clip(CircleShape)
                .background(backgroundColour)
                .constrainAs(userInitialBox) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .semantics {
                    contentDescription = communication.sender.name
                }
        ) {
            // A null sender name becomes an empty string before toInitials, so the avatar shows no
            // letters instead of failing.
            val userInitial = (communication.senderName ?: "").toInitials()
            // The dimension is read as Dp and its number reused as sp, so a 12dp resource gives
            // 12.sp text that follows the user's font scale.
            val fontSize = dimensionResource(id = R.dimen.size_12)
            Text(
                userInitial,
                modifier = Modifier
                    .align(Alignment.Center),
                color = ColorPalette.white,
                style = TextStyle(
                    fontSize = fontSize.value.sp,
                    fontFamily = AppTypographyDefaults.fontFamily,
                    fontWeight = FontWeight.W400
                ),
            )
        }

        // A null sent time formats to an empty string, which leaves the time slot blank.
        val messageTime = communication.sentTime.formatMessageTime()
        Text(
            messageTime,
            modifier = Modifier
                .constrainAs(userMessageTime) {
                    // The time sits in the top-end corner and acts as the anchor for the name and
                    // message below it.
                    end.linkTo(parent.end, endPadding)
                    top.linkTo(
                        parent.top,
                    )
                }
                .semantics {
                    contentDescription = messageTime
                },
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = ColorPalette.crimson,
                fontWeight = FontWeight.W400,
                letterSpacing = 0.4.sp,
            ),
        )

        Text(
            communication.senderName ?: "",
            modifier = Modifier
                .constrainAs(userName) {
                    start.linkTo(
                        parent.start,
                        startPadding,
                    )
                    // The name sits under the time and must end before the time starts;
                    // preferredWrapContent lets it wrap to its text but shrink inside those links.
                    top.linkTo(userMessageTime.bottom, endPadding)
                    end.linkTo(userMessageTime.start, endPadding)
                    width = Dimension.preferredWrapContent
                }
                .semantics {
                    contentDescription = communication.senderName ?: ""
                },
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = ColorPalette.crimson,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.4.sp,
            ),
        )

        // The bubble's background and padding come after clip, so the colour fills the rounded
        // shape and the text is inset inside it.
        Text(
            communication.content ?: "",
            modifier = Modifier
                .constrainAs(userMessage) {
                    start.linkTo(
                        parent.start,
                        startPadding,
                    )
                    top.linkTo(userName.bottom, (endPadding))
                    bottom.linkTo(parent.bottom)
                    // The message ends at the time's end rather than the parent's, so its right
                    // edge lines up with the time above.
                    end.linkTo(userMessageTime.end, endPadding)
                    width = Dimension.preferredWrapContent
                }
                .clip(
                    RoundedCornerShape(dimensionResource(id = R.dimen.padding_normal))
                )
                .background(backgroundColour)
                .padding(
                    top = dimensionResource(R.dimen.padding_small),
                    bottom = dimensionResource(R.dimen.padding_small),
                    start = dimensionResource(R.dimen.padding_normal_small),
                    end = dimensionResource(R.dimen.padding_normal_small)
                )
                .semantics {
                    contentDescription = communication.content ?: ""
                },
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = ColorPalette.crimson,
                fontWeight = FontWeight.W400,
                letterSpacing = 0.4.sp,
            ),
        )
    }
}

@Composable
fun CommunicationList(
    communicationsList: List<CommunicationItem>,
    onButtonClick: () -> Unit
) {
    val listState = rememberLazyListState()
    // The effect below is keyed on the message count, so it reruns when messages are added or
    // removed, but not when an item changes while the count stays the same.
    val lastCommunicationDate = communicationsList.size

    // Scroll to the newest message whenever the number of messages changes
    LaunchedEffect(lastCommunicationDate) {
        listState.scrollToItem(communicationsList.size)
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        if (communicationsList.isNotEmpty()) {
            // The bottom content padding of 72dp equals the button's 64dp height plus its 8dp
            // bottom padding, so the last message can scroll clear of the button.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 72.dp)
            ) {
                // Each row uses the item's hashCode as its key, which ties a row's state to the
                // item's content as hashCode defines it.
                items(
                    items = communicationsList,
                    key = { item ->
                        item.hashCode()
                    }
                ) { item ->
                    CommunicationItem(item)
                }
            }
        } else {
            NoCommunications(stringResource(id = R.string.communication_hub_no_content))
        }
        // Because the Box aligns to BottomCenter, the button is drawn over the bottom of either
        // the list or the empty message.
        PurpleRoundedButton(
            modifier = Modifier
                .wrapContentWidth()
                .padding(
                    bottom = 8.dp
                )
                .height(64.dp),
            icon = R.drawable.ic_communication_icon_resource,
            onClick = onButtonClick,
            buttonText = stringResource(
                id = R.string.communication_hub_add_button_label
            ).uppercase(Locale.ROOT)
        )
    }
}

@Composable
fun ErrorView() {
    // Errors reuse the empty-state layout, so they look the same as the empty list but show the
    // general error text.
    NoCommunications(stringResource(id = R.string.general_error_message))
}

@Composable
fun Loading() {
    FullScreenLoading()
}

@Composable
fun NoCommunications(emptyContentText: String) {
    // fillMaxSize centres the message in all the space it is given, and the horizontal padding
    // keeps long text off the screen edges.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxSize(1f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = emptyContentText,
            style = TextStyle(
                color = ColorPalette.crimson,
                fontFamily = AppTypographyDefaults.fontFamily,
                fontWeight = FontWeight.W300,
                fontSize = 16.sp
            ),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The now parameter defaults to the current time, and callers can pass a fixed instant to get
 * predictable output.
 */
fun DateTime?.formatMessageTime(
    now: DateTime = DateTime()
): String {
    // A null receiver returns an empty string at once, so callers never need to check for null
    // first.
    val messageTime = this ?: return ""
    // The years are compared as each DateTime reports them, in its own time zone, so a message
    // from earlier this year drops the year.
    return if (messageTime.year == now.year) {
        // The same-year pattern gives a two-digit day, a short month name, a comma and 24-hour
        // time; other years use a numeric day/month/four-digit year with 24-hour time.
        messageTime.toString("dd MMM, HH:mm")
    } else {
        messageTime.toString("dd/MM/yyyy HH:mm")
    }
}
