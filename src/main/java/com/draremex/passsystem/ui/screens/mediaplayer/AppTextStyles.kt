/*
 * Draws two kinds of media-player banner rows in Compose, one for a booking and one for a visit,
 * each with a small profile picture beside a title line and a duration line. Each banner has two
 * overloads. The first takes a Flow of TimeSpan, collects it, formats it with TaskFormatter and
 * passes the resulting string to the second, which builds the layout. Both layouts share private
 * body and small text styles and one text colour, which AppTextStyles exposes to other screens.
 * LocalCustomisedTerms supplies the word for visits that goes into the summary strings.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import formatting.TaskFormatter
import kotlinx.coroutines.flow.Flow
import app.theme.AppTypographyDefaults

/**
 * Used as the colour in bodyStyle and as the tint of every icon in both banners, so changing it
 * keeps text and icons matched.
 */
private val textColor = Color(0xFF333333)

private val bodyStyle = TextStyle(
    color = textColor,
    fontSize = 14.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp,
)

/**
 * Derived from bodyStyle with copy, so it keeps colour, weight, style and family and only reduces
 * the size from 14 to 13 sp and the line height from 20 to 16 sp.
 */
private val smallStyle = bodyStyle.copy(
    fontSize = 13.sp,
    lineHeight = 16.sp,
)

@Composable
fun BookingMediaPlayer(
    name: String,
    role: String,
    image: EntityProfileImage,
    duration: Flow<TimeSpan?>,
    onClick: (() -> Unit)?,
) {
    // collectAsState starts from null, so until the flow emits, the duration text is an empty
    // string. A later non-null TimeSpan recomposes the banner with the formatted value.
    BookingMediaPlayer(
        name = name,
        role = role,
        image = image,
        duration = duration.collectAsState(null).value?.let { TaskFormatter.formatDuration(it, false) } ?: "",
        onClick = onClick,
    )
}

@Composable
fun BookingMediaPlayer(
    name: String,
    role: String,
    image: EntityProfileImage,
    duration: String,
    onClick: (() -> Unit)?,
) {
    val terms = LocalCustomisedTerms.current
    // Declared as var because the click handler is optional. When onClick is null, the row gets no
    // clickable modifier and so no click handling. The composed modifier comes first, so it
    // applies to every banner whether or not it is clickable.
    var modifier = Modifier
        .composed { OnMediaPlayerHeightChangedModifier(this) }
    if (onClick != null)
        modifier = modifier.clickable(onClick = onClick)

    // Order matters here. Background is applied before padding, so the colour also fills the
    // padded area. The incoming clickable sits outside both, so the whole row is the touch target.
    // isTraversalGroup keeps the row's children together during accessibility traversal.
    Row(
        modifier
            .background(
                color = Color(0xFFE1CC84),
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .semantics { isTraversalGroup = true }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // role is passed as the initials, together with the image state and the name.
        ProfilePicture(
            measurements = ProfilePictureMeasurements(size = 29.dp),
            user = ProfilePictureUser(
                pictureState = image,
                initials = role,
                name = name,
                highRisk = false,
            ),
        )
        Spacer(Modifier.width(16.dp))
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val message = stringResource(R.string.audio_visit_message)
            // The name is appended after the message inside a bold span, with a leading space. The
            // contentDescription rebuilds the same words as a plain string, so screen readers get
            // the text without the span styling.
            Text(
                text = buildAnnotatedString {
                    append(message)
                    withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                        append(" $name")
                    }
                },
                Modifier
                    .semantics { contentDescription = "$message $name" },
                style = bodyStyle,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_task),
                    contentDescription = null,
                    tint = textColor,
                )
                Spacer(Modifier.width(2.dp))
                // The visit term is lowercased before it is formatted into the summary string; for
                // example, a term "Visit" becomes "visit".
                Text(
                    stringResource(R.string.audio_visit_summary, terms.visit.lowercase()),
                    style = smallStyle,
                )
                Spacer(Modifier.width(16.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_duration),
                    contentDescription = null,
                    tint = textColor,
                )
                Spacer(Modifier.width(2.dp))
                Text(
                    text = duration,
                    style = smallStyle,
                )
            }
        }
    }
}

@Composable
fun VisitMediaPlayer(
    customerName: String,
    visitName: String,
    role: String,
    image: EntityProfileImage,
    duration: Flow<TimeSpan?>,
    onClick: () -> Unit,
) {
    // Handles the duration the same way as the booking overload: an empty string until the flow
    // emits a non-null value.
    VisitMediaPlayer(
        customerName = customerName,
        visitName = visitName,
        role = role,
        image = image,
        duration = duration.collectAsState(null).value?.let { TaskFormatter.formatDuration(it, false) } ?: "",
        onClick = onClick,
    )
}

@Composable
fun VisitMediaPlayer(
    customerName: String,
    visitName: String,
    role: String,
    image: EntityProfileImage,
    duration: String,
    onClick: () -> Unit,
) {
    val terms = LocalCustomisedTerms.current
    // Unlike the booking banner, onClick is required here, so the row is always clickable. The
    // background comes from a colour resource instead of a literal.
    val modifier = Modifier
        .composed { OnMediaPlayerHeightChangedModifier(this) }
        .clickable(onClick = onClick)

    Row(
        modifier
            .background(
                color = colorResource(R.color.playing_audio_background)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth()
            .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The picture receives the visit name, not the customer name.
        ProfilePicture(
            measurements = ProfilePictureMeasurements(size = 29.dp),
            user = ProfilePictureUser(
                pictureState = image,
                initials = role,
                name = visitName,
                highRisk = false,
            ),
        )
        Spacer(Modifier.width(16.dp))
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VisitNameWithCustomer(
                customerName = customerName,
                visitName = visitName,
                style = bodyStyle,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_duration),
                    contentDescription = null,
                    tint = textColor,
                )
                // The leading space separates the text from the duration icon, because this row
                // has no spacer. Here terms.visit is used as given, without lowercasing.
                Text(
                    text = " ${stringResource(R.string.audio_visit_duration, terms.visit, duration)}",
                    style = smallStyle,
                )
            }
        }
    }
}

/**
 * The media player's shared text style and icon tint, for the switch-visit list and the
 * multiple-visit banner.
 */
object AppTextStyles {
    /**
     * body and textStyle both refer to the same bodyStyle instance, so either name gives identical
     * styling.
     */
    val body: TextStyle = bodyStyle
    val textStyle: TextStyle = bodyStyle
    val iconTint: Color = textColor
}
