/*
 * Draws one customer row in a list with Jetpack Compose: a clickable column whose top row holds a
 * profile picture with an unread-count badge, the name and optional address, and a status icon,
 * followed by an access-key icon and the customer's concerns. CustomerListItem collects the
 * profile-image flow, starting from Loading, and passes the current value down. Each user action
 * goes out through a callback that carries the customer's bid, and for item and badge taps the
 * name too. Status picks an icon and tint from the customer status and hands them to
 * StateIconAndUploadIndicator, which overlays a clock image while an upload is pending.
 * ListSectionHeader is a separate full-width title row for grouping items.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityCustomerStatus
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.booking.DateHeaderStyles
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerListItem.CustomerListItemDetails
import com.draremex.passsystem.ui.widgets.BadgeStyle
import com.draremex.passsystem.ui.widgets.ItemWithBadge
import org.joda.time.DateTime

@Composable
fun CustomerListItem(
    details: CustomerListItemDetails,
    onConcernClick: (Condition) -> Unit,
    onAccessDetailsClick: (String, String) -> Unit,
    onItemClick: (String, String) -> Unit,
    onBadgeClick: (String, String) -> Unit,
) {

    Column(
        modifier =
        Modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clickable {
                // The click handler comes after padding in the modifier chain, so only the area
                // inside the 16dp/10dp padding responds. The callback receives bid first, then
                // name.
                onItemClick.invoke(details.bid, details.name)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Until the flow emits, the picture is rendered from EntityProfileImage.Loading. Each
            // later emission recomposes only with the newest image.
            val profileImage by details.entityProfileImage.collectAsState(initial = EntityProfileImage.Loading)
            // CustomerProfileNameAndAddress is declared on ColumnScope, so the outer Column's
            // scope must be named explicitly from inside the Row.
            this@Column.CustomerProfileNameAndAddress(details, profileImage, onBadgeClick)
            // Status is a RowScope extension, so it runs with the Row's own receiver and sits
            // after the name block.
            Status(details.status, details.dob, details.isUploadPending)
        }
        Spacer(Modifier.height(5.dp))
        // The trailing lambda pairs the access string with the customer's bid, so
        // onAccessDetailsClick receives (accessDetails, bid).
        AccessAndConcerns(details.concerns, details.accessDetails, onConcernClick) {
            onAccessDetailsClick.invoke(it, details.bid)
        }
    }
}

@Composable
fun ColumnScope.CustomerProfileNameAndAddress(
    item: CustomerListItemDetails,
    profileImage: EntityProfileImage,
    onBadgeClick: (String, String) -> Unit,
) {
    // One shared handler, so tapping the badge or the picture reports the same (bid, name) pair.
    val onBadgeClickEvent = {
        onBadgeClick.invoke(item.bid, item.name)
    }

    Box(
        modifier = Modifier.weight(1f, fill = true),
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The fixed 50dp slot keeps the name column starting at the same position in every
            // row, whatever the badge draws.
            Box(modifier = Modifier.width(50.dp)) {
                ItemWithBadge(
                    badgeStyle =
                    BadgeStyle.Number(
                        itemCount = item.unreadCommunicationCount,
                    ),
                    onClick = onBadgeClickEvent,
                ) {
                    ProfilePictureContent(
                        profileImage,
                        item,
                        onBadgeClickEvent,
                    )
                }
            }
            Spacer(Modifier.width(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.name,
                    style =
                    DateHeaderStyles.headingStyle.copy(
                        color = colorResource(id = R.color.dark_blue),
                    ),
                    modifier =
                    Modifier.semantics {
                        contentDescription = item.name
                    },
                )
                // A null address leaves out the second line. An empty string still adds an empty
                // Text.
                item.address?.let { address ->
                    Text(
                        text = address,
                        style = DateHeaderStyles.bodyLightStyle.copy(fontSize = 12.sp),
                        modifier =
                        Modifier.semantics {
                            contentDescription = address
                        },
                    )
                }
            }
        }
    }
}

@Composable
fun AccessAndConcerns(
    concerns: List<Condition>,
    accessDetails: String?,
    onConcernClick: (Condition) -> Unit,
    onAccessClick: (String) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 40dp box is reserved even when no key is shown, so concern lists line up across
        // rows.
        Box(
            modifier = Modifier.width(40.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Null and blank values both show nothing. For example, "  " fails isNotBlank and no
            // key is drawn.
            accessDetails?.let {
                if (it.isNotBlank()) {
                    CustomerAccessKey(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(R.color.label_text_gray_dark),
                        onClick = {
                            onAccessClick.invoke(it)
                        },
                    )
                }
            }
        }
        Spacer(Modifier.width(16.dp))
        // The label passed to ConcernList is the same fixed string for every row.
        ConcernList(
            condition = concerns,
            label = "Customer list item",
            onConcernClick = onConcernClick,
        )
    }
}

/**
 * The colour parameters are resource ids, not Color values. They are resolved with colorResource
 * at draw time.
 */
@Composable
fun ListSectionHeader(
    title: String,
    backgroundColor: Int = R.color.grey_4,
    textColor: Int = R.color.label_text_gray_dark,
) {
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = backgroundColor))
            .padding(horizontal = 16.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            modifier =
            Modifier.semantics {
                contentDescription = title
            },
            color = colorResource(id = textColor),
            style =
            DateHeaderStyles.headingStyle.copy(
                fontSize = 14.sp,
            ),
        )
    }
}

@Composable
fun RowScope.Status(
    status: EntityCustomerStatus,
    dob: DateTime?,
    isUploadPending: Boolean,
) {
    when (status) {
        // An ACTIVE customer shows the green filled circle only when the birthday falls today.
        // When dob is null or the dates differ, nothing is drawn, not even the pending-upload
        // clock. For example, a dob of 3 March 1950 formats as "3 March" and matches on any 3
        // March. Both sides are formatted with the same default locale, so the month names agree.
        // A 29 February dob matches only in leap years.
        EntityCustomerStatus.ACTIVE -> {
            // Only day and month are compared, so the year is ignored
            if (dob?.toString("d MMMM")
                == DateTime().toString("d MMMM")
            ) {
                StateIconAndUploadIndicator(
                    isUploadPending,
                    R.drawable.background_circle_filled,
                    R.color.pass_green_color,
                )
            }
        }
        // Both assessment states share the outlined circle tinted with colorPrimaryDark.
        EntityCustomerStatus.ASSESSMENT_COMPLETED, EntityCustomerStatus.ASSESSMENT_BOOKED -> {
            StateIconAndUploadIndicator(
                isUploadPending,
                R.drawable.background_circle_outlined,
                R.color.colorPrimaryDark,
            )
        }
        // No tint is passed, so the drawable keeps its own colours through Color.Unspecified.
        EntityCustomerStatus.INACTIVE -> {
            StateIconAndUploadIndicator(
                isUploadPending,
                R.drawable.circle_filled_grey,
            )
        }
        // No tint is passed here either, so the tick drawable keeps its own colours.
        EntityCustomerStatus.FINISHED -> {
            StateIconAndUploadIndicator(
                isUploadPending,
                R.drawable.tick_circled_light_blue,
            )
        }
    }
}

@Composable
fun RowScope.StateIconAndUploadIndicator(
    isUploadPending: Boolean,
    iconResId: Int?,
    tintResId: Int? = null,
) {
    // The 32dp box is pinned to the top of the row. It holds a 24dp icon at the start, which
    // leaves room for the 16dp clock to overlap the top-end corner.
    Box(modifier = Modifier.size(32.dp).align(Alignment.Top)) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            // A null iconResId draws no icon. The clock can still appear if an upload is pending.
            iconResId?.let { iconId ->
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = tintResId?.let { colorResource(it) } ?: Color.Unspecified,
                )
            }
        }

        // The clock is declared after the icon, so it is drawn on top of it.
        if (isUploadPending) {
            Box(
                modifier = Modifier.height(16.dp).width(16.dp).align(Alignment.TopEnd),
            ) {
                Image(
                    painter = painterResource(R.drawable.time_icon),
                    contentDescription = "Pending upload",
                )
            }
        }
    }
}
