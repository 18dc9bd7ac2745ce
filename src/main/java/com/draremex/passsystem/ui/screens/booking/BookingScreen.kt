/*
 * Draws one booking card for a list, together with the date-header pieces used above such a list.
 * Booking lays out the time row, customer header, other careworkers, profile picture and condition
 * list inside a tinted card, and can overlay a status icon on the card's left edge. Both the
 * booking's Status and whether customerInfo is present decide the card, border and text colours,
 * through statusColor and toBorderColor. Clicks go out through the callbacks it is given, and
 * condition and key taps go to the BottomSheetController read from LocalBottomSheetController.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.screens.booking.BookingUiModel.BookingCustomerInfo
import com.draremex.passsystem.ui.screens.booking.BookingUiModel.Status
import com.draremex.passsystem.ui.screens.customer.Condition.ConditionType
import com.draremex.passsystem.ui.screens.customer.compose.LocalBottomSheetController
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureListeners
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.customer.compose.ConcernList
import com.draremex.passsystem.ui.screens.customer.compose.CustomerAccessKey
import com.draremex.passsystem.ui.screens.visit.list.compose.badgeShape
import com.draremex.passsystem.ui.screens.visit.list.compose.VisitInProgressWithCareWorker

@Suppress("unused")
@Composable
fun Booking(
    booking: BookingUiModel,
    pending: Boolean,
    onOtherCareworkerClick: (otherCareworker: EntityOtherCareworker, bookingKey: BookingCompositeKey2) -> Unit,
    onClick: () -> Unit
) {
    // The controller is read once here and passed down, so the profile picture and the concern
    // list open sheets on the same controller.
    val bottomSheetController = LocalBottomSheetController.current
    val status = booking.status
    val customerInfo = booking.customerInfo
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // A booking without customerInfo gets one fixed tint whatever its status, and Ready and
        // Started share the accent colour.
        val backgroundColor = if (customerInfo != null) {
            when (status) {
                Status.Ready -> DateHeaderStyles.colorAccent
                Status.Started -> DateHeaderStyles.colorAccent
                Status.Finished -> Color(0xB3E8F1E8)
            }
        } else {
            Color(0xB3EBF3F8)
        }

        // Only Started gets a visible border; for the other statuses toBorderColor is still
        // applied but drawn at 0dp.
        val borderSize = when {
            status == Status.Started -> 1.dp
            else -> 0.dp
        }

        // The order of modifiers matters: the 12dp outer start padding leaves a strip outside the
        // tinted background for the status icon, and the 24dp inner padding moves the content
        // clear of that icon.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
                .background(
                    backgroundColor,
                    RoundedCornerShape(5.dp)
                )
                .border(borderSize, color = status.toBorderColor(), shape = badgeShape)
                .padding(start = 24.dp)
                .clickable { onClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            BookingTime(booking)
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    booking.customerInfo?.let { CustomerBookingHeader(it, booking.visitName) }
                    // The callback adds this booking's bookingKey, so the caller knows which
                    // booking the tapped careworker belongs to.
                    OtherCareworkers(booking.otherCareworkers) { onOtherCareworkerClick(it, booking.bookingKey) }
                }
                Spacer(modifier = Modifier.width(4.dp))
                // The picture sits after a weighted column, so long names and addresses wrap
                // instead of pushing the picture off the card.
                customerInfo?.let { CustomerProfilePicture(it, bottomSheetController) }
            }
            customerInfo?.apply {
                if (conditions.isNotEmpty()) {
                    // Make sure we don't show an empty divider if there is nothing but high risk
                    val viewConditions = conditions.filter { it.type != ConditionType.HighRisk }
                    if (viewConditions.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        HorizontalDivider(thickness = 1.dp, color = DateHeaderStyles.colorBackground)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // HighRisk is filtered out here because CustomerProfilePicture already shows
                    // it as the picture border.
                    ConcernList(condition = viewConditions, label = "Booking list item", onConcernClick = bottomSheetController::displayCondition)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (booking.showStatusIcon) {
            // The outer Box scope is passed so the icon aligns to the card's start. A 32dp box at
            // the start straddles the card's left edge at 12dp, running from 0dp to 32dp.
            UploadQueueWrapped(this@Box, pending) { status.toBookingStatusIcon() }
        }
    }
}

@Composable
fun BookingTime(model: BookingUiModel) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_calendar),
            contentDescription = null,
            tint = statusColor(model)
        )
        Spacer(modifier = Modifier.width(3.dp))
        val start = model.startTime
        // A started visit has no end yet, so the end time and duration are replaced by the
        // in-progress marker.
        if (model.status == Status.Started) {
            Text(text = "$start - ", color = statusColor(model), style = DateHeaderStyles.bodyStyle)
            VisitInProgressWithCareWorker("me", true)
        } else {
            // Other statuses show start, end and duration on one line, all tinted by statusColor.
            Text(
                text = "$start - ${model.endTime} (${model.duration})",
                color = statusColor(model),
                style = DateHeaderStyles.bodyStyle
            )
        }
    }
}

@Composable
fun CustomerBookingHeader(customer: BookingCustomerInfo, visitName: String?) {
    CustomerDisplay(customerName = customer.name, visitName = visitName)
    Spacer(modifier = Modifier.height(8.dp))
    Text(text = customer.address, style = DateHeaderStyles.bodyLightStyle)
}

@Composable
fun CustomerDisplay(customerName: String, visitName: String?) {
    // When a visit name is present it takes over the header and the plain customer name is not
    // drawn.
    if (visitName != null) {
        VisitNameWithCustomer(visitName = visitName, customerName = customerName, style = DateHeaderStyles.headingStyle)
        return
    }
    // The Text's own semantics are replaced by this description, so accessibility services read
    // only the spaced name.
    Text(text = customerName, style = DateHeaderStyles.headingStyle, modifier = Modifier.clearAndSetSemantics {
        // Replacing the empty string inserts a space at every position, so a name such as "Ann"
        // becomes " A n n ".
        contentDescription = "Customer " + customerName.replace("", " ")
    })
}

@Composable
fun CustomerProfilePicture(customer: BookingCustomerInfo, bottomSheetController: BottomSheetController?) {
    Column(
        modifier = Modifier.padding(end = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Only the first HighRisk condition is kept; it drives both the border and what the
        // high-risk tap opens.
        val highRisk = customer.conditions.firstOrNull { it.type == ConditionType.HighRisk }
        // The image arrives as a flow, so EntityProfileImage.None is shown until the flow emits
        // its first value.
        val pictureState = customer.profileImage.collectAsState(initial = EntityProfileImage.None)
        ProfilePicture(
            ProfilePictureMeasurements(size = 44.dp),
            ProfilePictureUser(pictureState.value, customer.initials, customer.name, highRisk != null),
            contentDescription = "Booking list item",
            border = ProfilePictureBorder(R.color.high_risk_border, show = highRisk != null),
            listeners = ProfilePictureListeners(onHighRiskClick = { highRisk?.let(bottomSheetController::displayCondition) })
        )
        // The key button appears only when accessKey is non-null and not blank.
        customer.accessKey?.let { if (it.isNotBlank()) CustomerAccessKey(color = Color(0xFF726694), onClick = { bottomSheetController.displayKey(it) }) }
    }
}

@Suppress("SameParameterValue")
@Composable
fun DateBackgroundCircle(isSelected: Boolean, enabled: Boolean, size: Dp) {
    @Composable
    fun PrivateDateBackgroundCircle(size: Dp, isSelected: Boolean, color: Color) {
        val modifier = Modifier.size(size)
        Box(
            modifier =
            if (isSelected) modifier.background(color, CircleShape)
            else modifier.border(1.dp, color, CircleShape)
        )
    }

    if (enabled) {
        PrivateDateBackgroundCircle(size, isSelected, DateHeaderStyles.colorHighlight)
    } else if (isSelected) {
        PrivateDateBackgroundCircle(size, true, DateHeaderStyles.colorMuted)
    }
}

@Composable
fun DateHeader(items: ArrayList<DateHeaderUiModel>, selectedIndex: Int, onClick: (DateHeaderUiModel) -> Unit) {
    // DateHeaderRow builds the item content for the LazyRow from the items, the selected index and
    // the click callback.
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround,
        content = DateHeaderRow(items, selectedIndex, onClick))
}

@Composable
fun OtherCareworkerItem(otherCareworker: EntityOtherCareworker, onClick: (otherCareworker: EntityOtherCareworker) -> Unit) {
    Surface(shape = DateHeaderStyles.pillShape, shadowElevation = 2.dp) {
        Row(
            modifier = Modifier
                .background(Color.White, DateHeaderStyles.pillShape)
                .padding(2.dp)
                .clickable { onClick(otherCareworker) }
                .semantics { contentDescription = otherCareworker.name.orEmpty() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(painter = painterResource(R.drawable.ic_location_phone_user_24dp), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = otherCareworker.name.orEmpty(), style = DateHeaderStyles.labelStyle,
                modifier = Modifier.padding(end = 5.dp)
            )
        }
    }
}

@Suppress("unused")
@Composable
fun OtherCareworkers(otherCareworkers: List<EntityOtherCareworker>?, onClick: (otherCareworker: EntityOtherCareworker) -> Unit) {
    // A null list draws nothing, and every item after that gets an 8dp gap above it.
    if (otherCareworkers != null) {
        for (it in otherCareworkers) {
            Spacer(modifier = Modifier.height(8.dp))
            OtherCareworkerItem(otherCareworker = it, onClick)
        }
    }
}

@Composable
fun UploadQueueWrapped(scope: BoxScope, pending: Boolean, content: @Composable () -> Unit) {
    val localDensity = LocalDensity.current
    // The measured height is stored here each time the box is laid out; this function itself draws
    // nothing from it.
    val size = remember { mutableStateOf(24.dp) }
    Box(
            modifier =
            with(scope) {
                Modifier
                        .size(32.dp)
                        .align(Alignment.CenterStart)
            }
                    .onSizeChanged { size.value = with(localDensity) { it.height.toDp() } },
            contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier.align(Alignment.CenterStart), contentAlignment = Alignment.TopStart) {
            content()
        }
        // When an upload is pending, a 16dp upload image sits in the bottom-end corner of the 32dp
        // box, on top of the status icon.
        if (pending) {
            Box(modifier = Modifier
                   .height(16.dp)
                   .width(16.dp)
                   .align(Alignment.BottomEnd), contentAlignment = Alignment.TopStart) {
                Image(painter = painterResource(R.drawable.ic_upload_24dp), contentDescription = "Pending upload")
            }
        }
    }
}

@Composable
fun Status.toBorderColor() =
    when (this) {
        Status.Started -> colorResource(R.color.teal_3)
        else -> colorResource(R.color.grey_1)
    }

/**
 * Gives the tint for the calendar icon and the time text. With a customer, Started and Finished
 * share one colour and Ready has its own; without a customer, one colour is used for every status.
 */
fun statusColor(model: BookingUiModel) =
    when {
        model.customerInfo != null -> when (model.status) {
            Status.Started -> Color(0xFF1F991F)
            Status.Finished -> Color(0xFF1F991F)
            Status.Ready -> Color(0xFF9A26D6)
        }
        else -> Color(0xFF3677A0)
    }
