/*
 * Draws two tappable banners, one for a running booking and one for a running visit, each with a
 * profile picture, a label line and a row of icons and texts ending in an elapsed duration. The
 * Flow variants collect a SyncTimeSinceRefresh flow into Compose state, format it, and pass the
 * resulting string to the plain banners. Both banners start their modifier chain with
 * onMediaPlayerHeightChanged, so their measured height goes to whatever callback
 * LocalMediaPlayerHeightChanged provides. The colour and text styles at the end are shared by both
 * banners.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.domain.tasks.SyncTimeSinceRefresh
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.ui.theme.AppFontFamily
import kotlinx.coroutines.flow.Flow
import com.draremex.passsystem.ui.utils.toInitials
import timeformat.formatted

/** Banner for a booking, showing the customer and the elapsed duration. **/
@Composable
internal fun BookingMediaPlayer(
    name: String,
    initials: String,
    image: EntityProfileImage,
    duration: String,
    onClick: (() -> Unit)?,
) {
    // Read once here so the customised word for a visit can be placed into the resource string
    // further down.
    val customisedTerms = LocalCustomisedTerms.current
    Row(
        modifier = Modifier
            .onMediaPlayerHeightChanged()
            .then(when { onClick == null -> Modifier
                else -> Modifier.clickable(onClick=onClick)
            })
            .background(Color(225, 204, 132))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .semantics(mergeDescendants=false) { contentDescription="Booking banner, button" }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfilePicture(
            size = 29.dp, initials = initials, image = image, profileName=name)
        Spacer(Modifier.width(16.dp))
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The resource text and the name are joined with a leading space, and only the name
            // span is drawn extra bold.
            val taggedInWith = stringResource(R.string.start_of_my_passs)
            val player = buildAnnotatedString {
                append(taggedInWith)
                withStyle(style = SpanStyle(fontWeight = FontWeight.ExtraBold)) {
                    append(" $name")
                }
            }
            // The annotated string's styling is not needed for speech, so the same words are given
            // as a plain content description.
            Text(
                modifier=Modifier.semantics { contentDescription = "$taggedInWith $name" },
                style=labelStyle,
                text=player,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null content description marks the icon as decorative, leaving the text
                // beside it to be read.
                Icon(ImageVector.vectorResource(R.drawable.clipboard), null, tint = accentColor)
                Spacer(Modifier.width(2.dp))
                // The customised visit term is lowercased before formatting, for example a term of
                // "Visit" is inserted as "visit".
                val visitsAfterwards = stringResource(R.string.visits_afterwards,
                    customisedTerms.visit.lowercase())
                Text(
                    text=visitsAfterwards,
                    style=smallLabelStyle,
                )
                Spacer(Modifier.width(16.dp))
                Icon(ImageVector.vectorResource(R.drawable.alarm), null, tint = accentColor)
                Spacer(Modifier.width(2.dp))
                Text(
                    text = duration,
                    style=smallLabelStyle,
                )
            }
        }
    }
}

/**
 * Turns a duration flow into the string BookingMediaPlayer expects, recomposing the banner on each
 * emission.
 */
@Composable
fun BookingMediaPlayerFlow(
    name: String,
    initials: String,
    image: EntityProfileImage,
    duration: Flow<SyncTimeSinceRefresh>,
    onClick: (() -> Unit)?,
) {
    // Starting from null means the duration text is empty until the flow first emits, rather than
    // showing a stale or made-up time.
    val value by duration.collectAsState(initial = null)
    BookingMediaPlayer(name, initials, image, value?.formatted(false) ?: "", onClick)
}

@Preview
@Composable
fun BookingMediaPlayerPreview() {
    // Sample data for the design preview only; the image is EntityProfileImage.Failed, not a
    // loaded picture.
    BookingMediaPlayer("Arthur Barrington (Arty)", "Arthur Barrington".toInitials(), EntityProfileImage.Failed, "00:12", onClick={})
}

/** Banner for a visit, showing the visit, the customer and the elapsed duration. **/
@Composable
fun VisitMediaPlayer(
    visitName: String,
    name: String,
    initials: String,
    image: EntityProfileImage,
    duration: String,
    onClick: () -> Unit,
) {
    val customisedTerms = LocalCustomisedTerms.current
    // Unlike the booking banner, onClick is not nullable here, so this banner is always clickable.
    Row(
        modifier = Modifier
            .onMediaPlayerHeightChanged()
            .clickable(onClick=onClick)
            .background(Color(0xffb7dda8))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants=false) { contentDescription="Visit banner, button" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfilePicture(size = 29.dp, initials = initials, image = image, profileName=name)
        Spacer(Modifier.width(16.dp))
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The visit name and the customer name are laid out by VisitNameWithCustomer using the
            // shared label style.
            VisitNameWithCustomer(
                visitName=visitName,
                customerName=name,
                style = labelStyle,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(ImageVector.vectorResource(R.drawable.alarm), null, tint = accentColor)
                // A leading space separates the text from the icon instead of a Spacer, and the
                // resource string receives both the visit term and the duration.
                Text(
                    (" "+stringResource(R.string.alarm_space_duration_full, customisedTerms.visit, duration)),
                    style=smallLabelStyle,
                )
            }
        }
    }
}

@Composable
fun VisitMediaPlayerFlow(
    visitName: String,
    name: String,
    initials: String,
    image: EntityProfileImage,
    duration: Flow<SyncTimeSinceRefresh>,
    onClick: () -> Unit,
) {
    // Same collection as the booking flow: the text stays empty until the first value arrives.
    val value by duration.collectAsState(initial = null)
    VisitMediaPlayer(visitName, name, initials, image, value?.formatted(false) ?: "", onClick)
}

@Preview
@Composable
fun VisitMediaPlayerPreview() {
    VisitMediaPlayer("Breakfast visit", "Arthur Barrington (Arty)", "Arthur Barrington".toInitials(), EntityProfileImage.Failed, "00:12", onClick={})
}

internal val accentColor=Color(0xff333333)
internal val labelStyle= TextStyle(color=accentColor, fontSize=14.sp, fontWeight=FontWeight.Light, fontStyle=FontStyle.Normal, fontFamily=AppFontFamily, lineHeight=20.sp)
/**
 * Copying labelStyle keeps the colour, weight and font family, changing only the size and line
 * height.
 */
internal val smallLabelStyle= labelStyle.copy(fontSize=13.sp, lineHeight=16.sp)

/** Reports the measured height of this media player to LocalMediaPlayerHeightChanged. **/
fun Modifier.onMediaPlayerHeightChanged(): Modifier=composed {
    // The provided callback is nullable; when none is set, the listener below runs but reports
    // nothing.
    val mediaPlayerHeight= LocalMediaPlayerHeightChanged.current
    val density=LocalDensity.current
    // Keyed on the callback and the density, so the same lambda is reused across recompositions
    // and a new one is created only when either of them changes.
    val sizeListener = remember(mediaPlayerHeight, density) { {size: IntSize ->
        mediaPlayerHeight?.invoke(with(density) { size.height.toDp() })
    } }
    // onSizeChanged calls the listener after layout, on the first measurement and whenever the
    // size changes.
    onSizeChanged(sizeListener)
}
