/*
 * Draws one task row for the resident tab. The background turns a pale tint when the task is
 * overdue. The row is built from TaskItemLayout slots: a title, an optional subtitle with customer
 * and location, a left icon, and a right-hand status. The left icon is the task-type icon, and
 * when profile images are shown the customer's picture overlaps it, filled from a Flow that starts
 * in a loading state.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import app.theme.ColorPalette
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemLayout
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import kotlinx.coroutines.flow.Flow
import com.draremex.passsystem.ui.utils.toInitials

@Composable
fun ResiTabActionItem(
    taskTimeState: TaskTimeState,
    taskType: TaskType,
    displayName: String,
    customerName: String?,
    buildingName: String?,
    floorName: String?,
    roomName: String?,
    customerImageFlow: Flow<EntityProfileImage>,
    badgeCount: Int?,
    isHighlighted: Boolean,
    showLocation: Boolean,
    showProfileImage: Boolean,
    isCompact: Boolean,
    onClick: () -> Unit
) {
    // Only the OVERDUE due state gets the pale tint. Every other due state falls back to white.
    val statusBoxBackGroundColor =
        when (taskTimeState.taskDueState) {
            TaskTimeState.TaskDueState.OVERDUE -> Color(0xFFFBF5F5)
            else -> Color.White
        }
    Box(
        modifier =
            Modifier
                .background(color = statusBoxBackGroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The title may use two lines only when there is no profile image, because the image
        // brings in a subtitle that needs the space. With the image shown, the title is cut to one
        // line.
        TaskItemLayout(
            titleContent = {
                resiTaskTitle(
                    titleText = displayName,
                    isHighlighted = isHighlighted,
                    maxLines = if (showProfileImage) 1 else 2
                )
            },
            subtitle =
                if (showProfileImage) {
                    {
                        // Null customer, building, floor and room names become empty strings, so
                        // the content composable always gets non-null text. showLocation is passed
                        // through unchanged.
                        ResiTabActionItemContent(
                            customerName.orEmpty(),
                            buildingName.orEmpty(),
                            floorName.orEmpty(),
                            roomName.orEmpty(),
                            showLocation
                        )
                    }
                } else {
                    // Without a profile image there is no subtitle slot at all, not an empty one.
                    null
                },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            onTaskRecordClick = onClick,
            leftIcon = {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // The icon is drawn first, so the picture box that follows is stacked on top
                    // of it inside this Box.
                    TaskTypeIcon(taskType = taskType)
                    if (showProfileImage) {
                        // The 42dp box holds a 40dp picture, which leaves room for the 2dp white
                        // ring. translationY is in pixels and is applied after layout, so the
                        // picture shifts down over the icon without changing the measured size of
                        // the row.
                        Box(
                            modifier =
                                Modifier
                                    .size(42.dp)
                                    .graphicsLayer { translationY = 16f }
                                    .border(
                                        width = 2.dp,
                                        color = Color.White,
                                        shape = CircleShape
                                    ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Collection happens only while showProfileImage is true, because this
                            // call sits inside that branch. EntityProfileImage.Loading is shown
                            // until the flow emits its first value.
                            val state = customerImageFlow.collectAsState(EntityProfileImage.Loading).value

                            // highRisk is always false here. When customerName is null, both the
                            // initials and the name are built from an empty string.
                            ProfilePicture(
                                measurements =
                                    ProfilePictureMeasurements(
                                        size = 40.dp
                                    ),
                                user =
                                    ProfilePictureUser(
                                        pictureState = state,
                                        initials = customerName.orEmpty().toInitials(),
                                        name = customerName.orEmpty(),
                                        highRisk = false
                                    )
                            )
                        }
                    }
                }
            },
            rightIcon = {
                ResiStatus(
                    taskTimeState = taskTimeState,
                    isCompact = isCompact,
                    badgeCount = badgeCount
                )
            },
            weight = 0.25f
        )
    }
}

/**
 * This is a shared top-level label style: charcoal, 12sp text on a 16sp line height, in the app's
 * font family.
 */
val labelTextStyle =
    TextStyle(
        color = ColorPalette.charcoal,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 16.sp
    )
