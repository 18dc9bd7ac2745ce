/*
 * Renders care-worker list rows and section headers with Compose. CareworkerListItem collects the
 * entry's profile image flow, wraps the row in a padded, clickable column that reports the entry's
 * bid, and passes the current image state to PicAndDetails. PicAndDetails lays out a 40dp
 * ProfilePicture beside the display name and an optional role line. Both text styles and their
 * colour depend on isCurrentUser, with the colour coming from getTextColor.
 * CareworkerSectionHeader sets explicit colours only for sticky headers.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.booking.DateHeaderStyles
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem.CareWorkerEntry
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem.SectionHeader
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.customer.compose.ListSectionHeader

@Composable
fun CareworkerListItem(
    details: CareWorkerEntry,
    onItemClick: (String) -> Unit,
) {

    // The state starts as Loading, so the picture has something to draw before the flow first
    // emits, and each later emission recomposes this row.
    val profileImage = details.profileImage.collectAsState(
        initial = EntityProfileImage.Loading
    )


    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clickable {
                // Only the bid string is handed back, so the caller must find the entry from that
                // id.
                onItemClick(details.bid)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // If the collected value is null, the picture is drawn in the Failed state rather than
        // staying on Loading.
        PicAndDetails(item = details, profileImage.value ?: EntityProfileImage.Failed)
        Spacer(modifier = Modifier.height(5.dp))
    }
}

@Composable
fun CareworkerSectionHeader(
    item: SectionHeader
) {
    // A null title is shown as empty text in both branches, and non-sticky headers keep
    // ListSectionHeader's default colours.
    if (item.isSticky) {
        ListSectionHeader(
            title = item.title ?: "",
            textColor = R.color.highlight_strip,
            backgroundColor = R.color.scaffold_background
        )
    } else {
        ListSectionHeader(
            title = item.title ?: ""
        )
    }
}

@Composable
fun PicAndDetails(
    item: CareWorkerEntry,
    imageData: EntityProfileImage
) {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // highRisk is always false for care-worker rows; the image state, initials and name
            // all come from the entry.
            ProfilePicture(
                measurements = ProfilePictureMeasurements(
                    size = 40.dp,
                ),
                user = ProfilePictureUser(
                    pictureState = imageData,
                    initials = item.initials,
                    name = item.displayName,
                    highRisk = false,
                )
            )

            Spacer(
                modifier = Modifier.width(16.dp)
            )


            // This size only reaches the non-current-user name style; the current user's name
            // keeps headingStyle's own size.
            val titleSize = 16
            // Computed once and reused, so the name and the current user's role share the same
            // colour.
            val contentColor = getTextColor(item.isCurrentUser)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Screen readers hear "User : " followed by the name. The current user gets
                // headingStyle, and anyone else gets bodyLight at 16sp with a 20sp line height and
                // W400 weight. In both cases the trailing copy overrides the colour with
                // contentColor.
                Text(
                    modifier = Modifier
                        .semantics {
                            if (item.isCurrentUser) {
                                contentDescription =
                                    "User : ${item.displayName}"
                            } else {
                                contentDescription = "User : ${item.displayName}"
                            }

                        },
                    text = item.displayName,
                    style = if (item.isCurrentUser) {
                        DateHeaderStyles.headingStyle
                    } else {
                        DateHeaderStyles.bodyLightStyle.copy(
                            fontSize = titleSize.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight.W400
                        )
                    }.copy(
                        color = contentColor,
                    )

                )
                // The role line appears only when roleName is non-null, and its content
                // description repeats the visible text.
                item.roleName?.let { facility_name ->
                    Text(
                        modifier = Modifier.semantics {
                            contentDescription = facility_name
                        },
                        text = facility_name,
                        // only the current user's role is tinted; others keep the plain body style
                        style = if (item.isCurrentUser) {
                            // Besides the tint, the current user's role is drawn at W800 weight.
                            DateHeaderStyles.bodyLightStyle.copy(
                                color = contentColor,
                                fontWeight = FontWeight.W800
                            )
                        } else {
                            // Here the style's own colour stays, so the secondaryTextColor from
                            // getTextColor never reaches a role line.
                            DateHeaderStyles.bodyLightStyle
                        }
                    )
                }

            }
        }
    }
}

/**
 * Marked Composable because colorResource reads the current composition's resources, so it can
 * only be called inside a composable; it returns BrandTextColor for the current user and
 * secondaryTextColor otherwise.
 */
@Composable
fun getTextColor(isCurrentUser: Boolean): Color =
    if (isCurrentUser) {
        colorResource(id = R.color.BrandTextColor)
    } else {
        colorResource(id = R.color.secondaryTextColor)
    }
