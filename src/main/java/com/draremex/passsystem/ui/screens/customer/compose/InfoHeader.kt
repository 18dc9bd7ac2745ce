/*
 * Draws the customer header card: the name, date of birth, collapsible details, condition pills, a
 * profile picture and an optional access-key button. CustomerInfoHeader fills the two slots of
 * CustomerInfoHeaderView; the left slot is for the customer's details and the right slot is for
 * the picture and key. HeaderState decides collapse, conditions and key visibility, and
 * HeaderListeners gets every click. isVisitView switches between two layouts: the visit layout
 * shows titled fields, while the other layout shows time windows and tag-in/out times. A saveable
 * flag, set by the profile picture, keeps the photo dialog open until the dialog's dismiss
 * callback clears it.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.TaskTimeWindow
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.ui.theme.Passandroid1Theme
import com.draremex.passsystem.ui.widgets.TextCardTitle
import com.draremex.passsystem.ui.widgets.TextConcernList
import com.draremex.passsystem.ui.widgets.TextRegular

@Composable
fun ConcernList(
    concerns: List<Condition> = emptyList(),
    onConcernClick: (Condition) -> Unit = {},
) {
    LazyRow(
        modifier = Modifier
            .wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each pill's click lambda captures its own condition, so onConcernClick gets the tapped
        // item and not a position.
        items(concerns) { concern ->
            ConcernPill(concern = concern, onClick = { onConcernClick(concern) })
        }
    }
}

@Composable
fun ConcernPill(concern: Condition, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val context = LocalContext.current
    // The same colour is used for the border, the icon tint and the text, so the active and
    // inactive states differ in all three at once.
    val activeColor =
        Color(context.getColor(if (concern.type.isActive()) R.color.text_code_s4 else R.color.text_code_s2))
    val labelText = stringResource(id = concern.type.labelRes)

    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(28.dp)
            .wrapContentSize()
            .semantics {
                // This replaces the button's merged semantics, so a screen reader hears the label
                // followed by ", button".
                contentDescription =
                    "$labelText, button"
            },
        border = BorderStroke(2.dp, activeColor),
        shape = RoundedCornerShape(22.dp),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(0.dp)) {
            Icon(
                painter = painterResource(id = concern.type.iconRes),
                contentDescription = context.getString(concern.type.labelRes),
                tint = activeColor
            )
            TextConcernList(modifier = Modifier.padding(vertical = 0.dp), text = context.getString(concern.type.labelRes), color = activeColor)
        }
    }
}

@Preview(group = "Customer Header", name = "Concern Pill")
@Composable
fun ConcernPill_Preview(
    @PreviewParameter(ConditionTypeProvider::class) concernType: Condition.Type
) {
    Passandroid1Theme {
        ConcernPill(concern = Condition(concernType, "bid"))
    }
}

@Composable
fun CustomerAccessKey(tint: Color = Color.Unspecified, onAccessKeyClicked: () -> Unit = {}) {
    IconButton(
        modifier = Modifier
            .size(24.dp)
            .semantics { },
        onClick = onAccessKeyClicked,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_access_key),
            contentDescription = "",
            tint = tint
        )
    }
}

@Composable
fun CustomerAddress(
    isVisitView: Boolean,
    address: String?,
    addressUri: Uri?,
    onAddressClick: () -> Unit
) {
    // A null or empty address draws nothing, not even the visit-view "Address" title.
    if (!address.isNullOrEmpty()) {
        if (isVisitView) {
            TextRegular(text = stringResource(R.string.address))
        }
        // The row only takes clicks when there is a map uri, so onAddressClick never fires for an
        // address without one.
        Row(
            modifier = Modifier.clickable(enabled = addressUri != null, onClick = onAddressClick),
            horizontalArrangement = Arrangement.Start
        ) {
            // weight with fill = false lets a long address wrap inside the remaining width instead
            // of pushing the map icon out of the row. A short address keeps its own width, so the
            // icon sits right after the text.
            TextRegular(
                text = address,
                modifier = Modifier.weight(1f, fill = false)
            )
            if (addressUri != null) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_map),
                    contentDescription = stringResource(R.string.open_maps),
                    tint = AppTheme.colors.iconTint,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 2.dp, bottom = 1.dp)
                )
            }
        }
    }
}

@Composable
fun CustomerInfoHeader(
    customerInfo: CustomerInfo,
    profilePictureState: EntityProfileImage,
    modifier: Modifier = Modifier,
    headerState: HeaderState = HeaderState(),
    headerListeners: HeaderListeners = HeaderListeners(),
    isVisitView: Boolean = false,
    onAddressClick: () -> Unit = {}
) {
    // rememberSaveable keeps the dialog open across configuration changes. The flag is set only by
    // the profile picture's onClick and is cleared only by the dialog's dismiss callback.
    var showUpdatePhoto by rememberSaveable { mutableStateOf(false) }

    CustomerInfoHeaderView(
        modifier = modifier,
        headerState = headerState,
        customerDetails = {
            Column {
                TextCardTitle(
                    text = customerInfo.name
                )
                if (!isVisitView) {
                    // The date of birth appears here only outside visit view. In visit view it is
                    // shown with a title by DobAndStartDate inside the collapsible details, so it
                    // never appears twice.
                    customerInfo.dateOfBirth?.let { dobPrefix ->
                        val dobValue = stringResource(
                            R.string.visit_item_date_of_birth,
                            dobPrefix
                        )
                        TextRegular(text = dobValue)
                    }
                }
                AnimatedVisibility(visible = !headerState.isCollapsed) {
                    // The customer's map uri is passed on, so an address with one gets the map
                    // icon and its row reacts to clicks.
                    CustomerInfoHeaderDetails(
                        customerInfo,
                        isVisitView,
                        addressUri = customerInfo.addressUri,
                        onAddressClick = onAddressClick
                    )
                }
                // The conditions sit outside AnimatedVisibility, so they stay visible when the
                // header is collapsed.
                if (headerState.showConditions) {
                    Spacer(Modifier.height(8.dp))
                    ConcernList(concerns = customerInfo.concerns, onConcernClick = headerListeners.onConcernClick)
                }
            }
        },
        customerProfileAndAccess = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // isClickable is false in visit view. onClick opens the photo dialog below,
                    // and onImageClick is a separate listener from HeaderListeners.
                    ProfilePicture(
                        profileImage = profilePictureState,
                        onClick = { showUpdatePhoto = true },
                        size = 64.dp,
                        initials = customerInfo.initials,
                        name = customerInfo.name,
                        isClickable = !isVisitView,
                        onImageClick = headerListeners.onImageClick
                    )
                }
                Spacer(Modifier.height(8.dp))
                AnimatedVisibility(visible = !headerState.isCollapsed) {
                    // The key is wrapped by the collapse animation, so it hides on collapse even
                    // when showAccessKey is true. When showAccessKey is false, the animated block
                    // has nothing to show.
                    if (headerState.showAccessKey) {
                        CustomerAccessKey(onAccessKeyClicked = headerListeners.onAccessKeyClicked)
                    }
                }
            }
        }
    )

    if (showUpdatePhoto) {
        // The dialog shows the loaded image, or a plain white placeholder otherwise
        val profileImageModel: Any =
            if (profilePictureState is EntityProfileImage.Loaded) profilePictureState.uri else Color.White
        // The dialog gets the customer id with the image model, and the selection callback
        // forwards the same id and the chosen uri to onPhotoSelected.
        customerImageDialog(
            customerInfo.id,
            profileImageModel,
            { id: String, uri: Uri ->
                headerListeners.onPhotoSelected(
                    id,
                    uri
                )
            },
            { showUpdatePhoto = false }
        )
    }
}

@Composable
fun CustomerInfoHeaderDefaultView() {
    // Shows the empty card shell with default state and blank slots, which the preview below uses.
    CustomerInfoHeaderView(
        headerState = HeaderState(),
        customerDetails = {},
        customerProfileAndAccess = {}
    )
}

@Preview(group = "Customer Header", name = "Customer Info Header Default")
@Composable
fun CustomerInfoHeaderDefault_Preview() {
    Passandroid1Theme {
        CustomerInfoHeaderDefaultView()
    }
}

@Composable
fun CustomerInfoHeaderDetails(
    customerInfo: CustomerInfo,
    isVisitView: Boolean,
    addressUri: Uri? = null,
    onAddressClick: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(8.dp))
        // visitTimings is read into a local so the null check smart-casts it for both uses below.
        val visitTimings = customerInfo.visitTimings
        // The order is: time window (outside visit view only), address, spacer, date of birth and
        // start date (visit view only), then tag-in/out times (outside visit view only).
        if (!isVisitView && visitTimings != null) {
            visitTimings.timeWindowText?.let { TextRegular(text = it) }
        }

        CustomerAddress(isVisitView, customerInfo.address, addressUri, onAddressClick)
        Spacer(Modifier.height(8.dp))
        DobAndStartDate(isVisitView, customerInfo)
        if (!isVisitView && visitTimings != null) {
            TagInInfo(visitTimings = visitTimings)
        }
    }
}

@Composable
fun TagInInfo(visitTimings: TaskTimeWindow) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val tagInTimeParts = visitTimings.tagInDate
        // The tag-in text needs both a date and a time. For example, a date "D" with an empty time
        // gives null, so neither the icon nor the text is drawn, while "D" with "T" gives "D T".
        val tagInTimeText =
            if (tagInTimeParts.isNotEmpty() && visitTimings.tagInTime.isNotEmpty()) "$tagInTimeParts ${visitTimings.tagInTime}" else null
        if (tagInTimeText != null) {
            TagInInfoImage()
            Spacer(modifier = Modifier.width(width = 3.dp))
            TextRegular(text = tagInTimeText)
        }
        val tagOutTimeParts = visitTimings.tagOutDate
        // The tag-out part depends only on tagOutDate. Its text is the date, a space and
        // tagOutTime, even when that time is empty.
        if (tagOutTimeParts.isNotEmpty()) {
            TextRegular(text = " - ")
            TagInInfoImage()
            Spacer(modifier = Modifier.width(width = 3.dp))
            TextRegular(text = tagOutTimeParts + " " + visitTimings.tagOutTime)
        }
    }
}

@Composable
fun TagInInfoImage() {
    // The visit term comes from LocalCustomisedTerms and is formatted into the calendar image's
    // content description.
    val customisedTerms = LocalCustomisedTerms.current
    val visit = customisedTerms.getVisit()
    Image(
        painter = painterResource(id = R.drawable.calendar),
        contentDescription = stringResource(R.string.calendar_UC, visit),
        modifier = Modifier.size(12.dp, 13.dp)
    )
}

@Composable
fun DobAndStartDate(
    isVisitView: Boolean,
    customerInfo: CustomerInfo
) {
    // Outside visit view this composable draws nothing, because the header already shows the date
    // of birth under the name there.
    if (isVisitView) {
        Row(horizontalArrangement = Arrangement.Start) {
            Column(verticalArrangement = Arrangement.Top) {
                DateOfBirth(customerInfo.dateOfBirth, isVisitView)
            }

            // The 12 dp gap and the start-date column are added together, so a missing start date
            // leaves the date of birth alone on the row.
            if (!customerInfo.startDate.isNullOrEmpty()) {
                Spacer(modifier = Modifier.width(width = 12.dp))
                Column(verticalArrangement = Arrangement.Top) {
                    TextRegular(text = stringResource(R.string.start_date))
                    Row(horizontalArrangement = Arrangement.Start) {
                        TextRegular(text = customerInfo.startDate)
                    }
                }
            }
        }
    }
}

@Composable
fun DateOfBirth(dateOfBirth: String?, withTitles: Boolean) {
    // When withTitles is true, the title is drawn even if dateOfBirth is null. In that case the
    // value line below is empty.
    if (withTitles) {
        TextRegular(
            text = stringResource(R.string.date_of_birth),
        )
    }
    Row(horizontalArrangement = Arrangement.Start) {
        TextRegular(
            text = dateOfBirth ?: ""
        )
    }
}

@Composable
fun CustomerInfoHeaderView(
    modifier: Modifier = Modifier,
    headerState: HeaderState = HeaderState(),
    customerDetails: @Composable () -> Unit = {},
    customerProfileAndAccess: @Composable () -> Unit = {}
) {
    val color = AppTheme.colors.cardBackground
    Card(
        modifier = modifier,
        shape = RectangleShape,
        backgroundColor = color
    ) {
        // A collapsed header centres its two slots vertically, while an expanded one aligns them
        // to the top because the details column is taller.
        Row(
            verticalAlignment = if (headerState.isCollapsed) Alignment.CenterVertically else Alignment.Top,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
        ) {
            // The weights of 1 and 0.25 split the width left after padding in the ratio 4:1. For
            // example, 360 dp minus 32 dp of padding gives 262.4 dp for the details and 65.6 dp
            // for the picture column, enough for the 64 dp picture.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
            ) {
                customerDetails()
            }
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f)
            ) {
                customerProfileAndAccess()
            }
        }
    }
}

/**
 * This preview uses the default isVisitView of false, so it shows the task-list layout with the
 * time window and tag-in/out rows.
 */
@Preview(group = "Customer Header", name = "Customer Info Task List")
@Composable
fun CustomerInfoHeaderTaskList_Preview(@PreviewParameter(TaskListHeaderProvider::class) headerProvider: CustomerInfoPreviewParam) {
    Passandroid1Theme {
        CustomerInfoHeader(
            customerInfo = headerProvider.customerInfo,
            profilePictureState = headerProvider.profileImage,
            headerState = headerProvider.headerState
        )
    }
}

/**
 * With isVisitView set to true, this preview shows the titled address, date of birth and start
 * date. The profile picture is not clickable here.
 */
@Preview(group = "Customer Header", name = "Customer Info Visit List")
@Composable
fun CustomerInfoHeaderVisitList_Preview(@PreviewParameter(VisitListHeaderProvider::class) headerProvider: CustomerInfoPreviewParam) {
    Passandroid1Theme {
        CustomerInfoHeader(
            customerInfo = headerProvider.customerInfo,
            profilePictureState = headerProvider.profileImage,
            headerState = headerProvider.headerState,
            isVisitView = true
        )
    }
}
