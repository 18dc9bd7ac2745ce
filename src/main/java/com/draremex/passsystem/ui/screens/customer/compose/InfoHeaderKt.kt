/*
 * Draws the customer header card: the name, an optional access-key button, visit times, address,
 * date of birth, start date, a list of concern pills, and a profile picture below them.
 * CustomerInfoHeader fills the shared card shell (CustomerInfoHeaderView) with its text column and
 * picture row, and sends clicks back through CustomerHeaderListeners and its callbacks. The
 * showLabel flag switches between two layouts. When it is true, labelled date of birth and start
 * date appear and concerns sit in one scrolling row. When it is false, the visit time range and
 * tag-in details appear instead and concerns wrap over several lines. A flag that survives
 * configuration changes controls the image dialog, which loads the picture bytes each time the
 * screen resumes.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.Condition.ConditionType
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.VisitTimings
import com.draremex.passsystem.ui.widgets.TextCardRegular
import com.draremex.passsystem.ui.widgets.TextConcernList
import com.draremex.passsystem.ui.widgets.TextLargeRegular
import kotlinx.coroutines.launch
import app.theme.ThemeAccessor

@Composable
fun CustomerInfoHeader(
    customerInfo: CustomerInfo,
    profilePictureState: EntityProfileImage,
    modifier: Modifier = Modifier,
    customerHeaderState: CustomerInfoHeaderState,
    listeners: CustomerHeaderListeners,
    showLabel: Boolean,
    onConcernsClick: () -> Unit,
    onAddressClick: () -> Unit = {}
) {
    // Held with rememberSaveable so an open image dialog stays open across configuration changes;
    // it is only used when the caller gives no onProfilePicClicked.
    val showProfileImageDialog = rememberSaveable { mutableStateOf(value = false) }

    CustomerInfoHeaderView(
        modifier = modifier,
        customerHeaderState = customerHeaderState,
        columnContent = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 12.dp,
                        vertical = 16.dp
                    ),
            ) {
                Row {
                    TextLargeRegular(
                        customerInfo.name,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = ThemeAccessor.colors.baseWhite()
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The access-key button appears only when the header state asks for it; the
                    // spacer before it is drawn either way.
                    if (customerHeaderState.isAccessKeyVisible) {
                        CustomerAccessKey(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            color = ThemeAccessor.colors.baseWhite(),
                            onClick = {
                                listeners.onAccessKeyClicked()
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The address URI is passed on separately so the address row can tell whether a
                // map target exists and make itself clickable.
                CustomerInfoHeaderDetails(
                    customerInfo,
                    showLabel,
                    customerInfo.addressUri,
                    onAddressClick = {
                        onAddressClick()
                    }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // takeIf returns null when showWarnings is false, so no concern list is composed
                // at all, not even an empty one.
                customerInfo.concerns.takeIf { customerHeaderState.showWarnings }?.let {
                    // The customer id is used as the label for click logging. A click first runs
                    // the screen's onConcernsClick and then informs the listener of the chosen
                    // condition.
                    ConcernList(
                        condition = it,
                        isCollapsed = showLabel,
                        label = customerInfo.id,
                        onConcernClick = { condition ->
                            onConcernsClick()
                            listeners.onConditionClicked(condition)
                        }
                    )
                }
            }
        },
        customerImageView = {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp,
                        vertical = 8.dp
                    )
            ) {
                // When the caller supplies onProfilePicClicked, tapping the photo goes there;
                // otherwise the tap sets the dialog flag and opens the built-in image dialog.
                ProfilePicture(
                    measurements = ProfilePictureMeasurements(size = 64.dp),
                    user = ProfilePictureUser(profilePictureState, customerInfo.initials, customerInfo.name, false),
                    listeners = ProfilePictureListeners(
                        onActionClick = listeners.onProfilePicActionClicked,
                        onPhotoClick = listeners.onProfilePicClicked ?: { showProfileImageDialog.value = true }
                    )
                )
            }
        }
    )
    // The dialog state below exists only while the flag is set, so the remembered image bytes are
    // dropped each time the dialog closes.
    if (showProfileImageDialog.value) {
        val imageFile = remember {
            mutableStateOf<ByteArray?>(null)
        }
        val coroutineScope = rememberCoroutineScope()
        // With a constant key the effect is not restarted on recomposition, only on each resume,
        // so the image is fetched again after the app comes back. If the picture state is not
        // Loaded, the bytes stay null.
        LifecycleResumeEffect(key1 = null) {
            coroutineScope.launch {
                imageFile.value = (profilePictureState as? EntityProfileImage.Loaded)?.getImage()
            }
            onPauseOrDispose { }
        }
        // Until the bytes arrive, Color.White is passed as the image. The last lambda clears the
        // flag, which removes this whole branch from composition.
        CustomerImageDialog(
            bid = customerInfo.id,
            image = imageFile.value ?: Color.White,
            onImageChanged = { id, uri ->
                listeners.onImageChanged(id, uri)
            },
            { showProfileImageDialog.value = false }
        )
    }
}

/**
 * Shared card shell: a square-cornered Card in the theme's card colour that stacks the text column
 * above the picture row. The header state parameter is not read here.
 */
@Composable
private fun CustomerInfoHeaderView(
    modifier: Modifier = Modifier,
    customerHeaderState: CustomerInfoHeaderState,
    columnContent: @Composable () -> Unit,
    customerImageView: @Composable () -> Unit
) {
    // Transparent content colours mean children must set their own text and icon colours, as the
    // header text does with baseWhite.
    Card(
        modifier = modifier,
        shape = RectangleShape,
        colors = CardColors(
            containerColor = ThemeAccessor.colors.cardBackground(),
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        ),
    ) {
        Column {
            columnContent()
            customerImageView()
        }
    }
}

/**
 * Renders the empty card shell with a default header state and no content, for cases where only
 * the background is wanted.
 */
@Composable
internal fun CustomerInfoHeaderDefaultView() {
    CustomerInfoHeaderView(
        customerHeaderState = CustomerInfoHeaderState(),
        columnContent = {},
        customerImageView = {}
    )
}

@Composable
fun CustomerAccessKey(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    onClick: () -> Unit
) {
    // The fixed 24dp size and the button role come first; the caller's modifier is chained after
    // them, so it adds to them rather than replacing them.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(24.dp)
            .semantics { role = Role.Button }
            .then(modifier)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_info_header),
            contentDescription = "",
            tint = color
        )
    }
}

/**
 * Orders concerns so that high-risk ones come first and wires each pill's click through a logging
 * handler. The collapsed form is a single horizontally scrolling row; the expanded form wraps
 * pills over several lines.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ConcernList(
    condition: List<Condition>,
    isCollapsed: Boolean = true,
    label: String,
    onConcernClick: (condition: Condition) -> Unit
) {
    // High-risk concerns are listed first
    val sortedConcerns = condition.sortedWith(
        Comparator { listA, listB ->
            when {
                // sortedWith is stable and this comparator only splits HighRisk from the rest, so
                // each group keeps its input order. For example, [A, B(HighRisk), C, D(HighRisk)]
                // becomes [B, D, A, C].
                listA.type == ConditionType.HighRisk && listB.type != ConditionType.HighRisk -> -1
                listA.type != ConditionType.HighRisk && listB.type == ConditionType.HighRisk -> 1
                else -> 0
            }
        }
    )

    val onConcernsClickLog = UserJourneyLogger("CustomerConcern", rememberLogger())
    // Keyed on the logger, label and callback, so a new handler is built whenever any of them
    // changes instead of keeping a stale callback.
    val infoItemButtonClickLog = remember(onConcernsClickLog, label, onConcernClick) {
        ConditionLogHandler(onConcernsClickLog, label, onConcernClick)
    }

    if (isCollapsed) {
        // LazyRow takes one item per concern so the row can scroll sideways when the pills do not
        // fit.
        LazyRow(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            sortedConcerns.forEach {
                item {
                    ConcernPill(it, onClick = {
                        infoItemButtonClickLog.invoke(it)
                    })
                }
            }
        }
    } else {
        // FlowRow composes every pill at once and wraps onto new lines, with 4dp gaps both ways.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            sortedConcerns.forEach {
                ConcernPill(it, onClick = {
                    infoItemButtonClickLog.invoke(it)
                })
            }
        }
    }
}

/**
 * Shows the visit time range and tag-in row only when showLabel is false. The address is shown in
 * both modes, and DobAndStartDate draws only when showLabel is true.
 */
@Composable
fun CustomerInfoHeaderDetails(
    customerInfo: CustomerInfo,
    showLabel: Boolean,
    selectedAddressUri: Uri?,
    onAddressClick: () -> Unit
) {
    val visitTimings = customerInfo.visitTimings
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The range text appears only when both tag-in and tag-out times are non-empty; the same
        // pair is formatted again for display.
        if (!showLabel && visitTimings?.formatTimeRange() != null)
            TextCardRegular(visitTimings.formatTimeRange()!!)
        CustomerAddress(
            showLabel = showLabel,
            customerAddress = customerInfo.address,
            selectedAddressUri = selectedAddressUri,
            onAddressClick = onAddressClick
        )
        Spacer(modifier = Modifier.height(8.dp))
        DobAndStartDate(showLabel, customerInfo)
        if (!showLabel && visitTimings != null)
            TagInInfo(visitTimings = visitTimings)
    }
}

/**
 * Draws nothing when the address is null or empty. Otherwise it shows an optional heading, then
 * the address text, with a map pin only when a URI exists.
 */
@Composable
fun CustomerAddress(
    showLabel: Boolean,
    customerAddress: String?,
    selectedAddressUri: Uri?,
    onAddressClick: () -> Unit
) {
    if (customerAddress.isNullOrEmpty())
        return

    if (showLabel)
        TextCardRegular(text = stringResource(id = R.string.address))
    // Clicking is disabled when there is no URI, so onAddressClick can only fire when a map target
    // is present.
    Row(
        modifier = Modifier
            .clickable(
                enabled = selectedAddressUri != null,
                onClick = onAddressClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight with fill = false lets long addresses wrap while leaving room for the pin, and
        // short ones keep their natural width.
        TextCardRegular(
            text = customerAddress,
            modifier = Modifier
                .weight(1f, fill = false)
        )
        if (selectedAddressUri != null) {
            Icon(
                painter = painterResource(id = R.drawable.pinmaplocation),
                contentDescription = stringResource(id = R.string.map),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 2.dp, bottom = 1.dp),
                tint = ThemeAccessor.colors.iconTint()
            )
        }
    }
}

/**
 * Renders nothing unless showLabel is true. The start-date column, with its 12dp gap, is added
 * only for a non-empty start date.
 */
@Composable
private fun DobAndStartDate(
    showLabel: Boolean,
    customerInfo: CustomerInfo
) {
    if (showLabel) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DateOfBirth(
                    dob = customerInfo.dateOfBirth,
                    showLabel = showLabel
                )
            }
            if (!customerInfo.customerStartDate.isNullOrEmpty()) {
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    TextCardRegular(text = stringResource(id = R.string.start_date))
                    Row {
                        TextCardRegular(
                            text = customerInfo.customerStartDate,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun DateOfBirth(dob: String?, showLabel: Boolean) {
    if (showLabel)
        TextCardRegular(text = stringResource(id = R.string.date_of_birth))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TextCardRegular(
            text = dob ?: "",
        )
    }
}

/**
 * The first part appears only when both the tag-in date and time are non-empty. The tag-out part
 * depends only on tagOutTime, so it can appear on its own, starting with " - ".
 */
@Composable
fun TagInInfo(visitTimings: VisitTimings) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        with(visitTimings) {
            if (tagInDate.isNotEmpty() && tagInTime.isNotEmpty()) {
                TagInInfoImage()
                Spacer(modifier = Modifier.width(3.dp))
                TextCardRegular(text = "$tagInDate $tagInTime")
            }

            if (tagOutTime.isNotEmpty()) {
                TextCardRegular(text = " - ")
                TagInInfoImage()
                Spacer(modifier = Modifier.width(3.dp))
                // The tag-out time and the duration are joined with one space, so an empty
                // duration leaves a trailing space.
                TextCardRegular(text = "${tagOutTime} ${tagInDuration}")
            }
        }
    }
}

/**
 * The accessibility text is built from the tagged_in_x_times string with the customised word for a
 * visit.
 */
@Composable
private fun TagInInfoImage() {
    val terms = LocalCustomisedTerms.current
    Image(
        painter = painterResource(id = R.drawable.tagin),
        contentDescription = stringResource(id = R.string.tagged_in_x_times, terms.visit),
        modifier = Modifier
            .size(
                width = 12.dp,
                height = 13.dp
            )
    )
}

/**
 * Draws one concern as an outlined rounded button, coloured by the condition type's border,
 * background and text colour resources.
 */
@Composable
fun ConcernPill(
    concern: Condition,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val type = concern.type
    val description = stringResource(type.labelRes)
    // The 2dp border uses the type's border colour; the 10dp corners and 8dp padding are the same
    // for every type.
    val border = BorderStroke(2.dp, colorResource(type.borderColorRes))
    val shape = RoundedCornerShape(CornerSize(10.dp))
    val contentPadding = PaddingValues(8.dp)
    // Content colours are transparent, so the icon and the text set their own tint from
    // textColorRes.
    val colors = ButtonColors(
        containerColor = colorResource(type.backgroundColorRes),
        contentColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = Color.Transparent
    )
    // defaultMinSize(1dp, 1dp) replaces the button's usual minimum size, so the pill shrinks to
    // fit its label. The type label becomes the button's spoken description.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentSize()
            .defaultMinSize(1.dp, 1.dp)
            .semantics { contentDescription = description },
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding
    ) {
        Row(
            modifier = Modifier.padding(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val iconRes = concern.type.iconRes
            val concernType = concern.type
            // Types with no iconRes show text only; the icon, when present, takes the same tint as
            // the text.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = context.getString(concernType.labelRes),
                    tint = colorResource(concernType.textColorRes)
                )
            }
            val text = context.getString(concernType.labelRes)
            TextConcernList(
                text = text,
                color = colorResource(concernType.textColorRes),
                textAlign = TextAlign.Center
            )
        }
    }
}

/** Tag-in to tag-out time, or null until both are known. */
private fun VisitTimings.formatTimeRange(): String? =
    if (tagInTime.isNotEmpty() && tagOutTime.isNotEmpty()) "$tagInTime - $tagOutTime" else null
