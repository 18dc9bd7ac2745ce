/*
 * Draws an office details panel with Jetpack Compose. Content shows a card of office details, or a
 * placeholder when the office is null, and then the change-office card. Each detail row goes from
 * Item to ItemDetail. Item drops null or empty values, adds an optional string resource on a new
 * line, and hands the row's text to the caller's callback on click. The change-office card shows
 * or hides as a StateFlow<Boolean> changes, and the text styles here come from
 * TextFieldTitleStyle.
 */
package com.draremex.passsystem.ui.screens.account.compose

import com.draremex.passsystem.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.EntityOffice

import app.theme.AppTypographyDefaults

import kotlinx.coroutines.flow.StateFlow

/**
 * The copy call replaces the 22sp W800 base, so the style ends up 16sp W400, with black colour,
 * normal style and a 20sp line height.
 */
internal val TextFieldTitleStyle =
    TextStyle(
        color = Color(0xFF000000),
        fontSize = 22.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    ).copy(fontSize = 16.sp, fontWeight = FontWeight.W400)

@Composable
internal fun Content(
    office: EntityOffice?,
    showOfficeChange: StateFlow<Boolean>,
    onAction: (String?) -> Unit,
    onClickAction: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            if (office == null) {
                // The weight gives the placeholder the height that ChangeOffice leaves unused, so
                // its centred message sits in that space.
                Box(Modifier.weight(1f)) { NoOfficeDetails() }
            } else {
                OfficeDetails(office, onAction)
            }

            ChangeOffice(showOfficeChange, onClickAction)
        }

    }
}

@Composable
internal fun OfficeDetails(office: EntityOffice, onAction: (String?) -> Unit) {
    // Item skips empty or null values, so this card can hold anywhere from zero to four rows.
    Card(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .wrapContentHeight(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The name row gets no action, so its click does nothing. The other rows pass their own
        // text to onAction, and onAction is not told which row was tapped.
        Item(office.displayName, R.drawable.ic_home_office)
        Item(
            office.buildAddress(),
            R.drawable.ic_location,
            action = onAction
        )
        // The phone row shows the call_only string on a second line under the number.
        Item(office.tel, R.drawable.ic_phone, R.string.call_only, onAction)
        Item(office.email, R.drawable.ic_email, action = onAction)

    }
}

private @Composable
fun ItemDetail(title: String, triggerAtEnd: @Composable () -> Unit, onClick: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(enabled = onClick !== null, onClick = { onClick?.invoke() })
            .padding(start = 24.dp, end = 16.dp)
            .padding(vertical = 10.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Leaves room for the icon drawn over the start of the row
                    Spacer(modifier = Modifier.width(48.dp))
                    Text(
                        text = title,
                        modifier = Modifier.semantics {
                            // The title is set as the content description, so screen readers read
                            // the same text that is shown.
                            contentDescription = title
                        },
                        style = TextFieldTitleStyle
                    )
                }
            }
        }
        // This box is placed after the Row and aligned to the top start, so the 24dp icon is drawn
        // over the space left by the 48dp spacer.
        Box(modifier = Modifier
            .align(Alignment.TopStart)
            .size(24.dp)) {
            triggerAtEnd()
        }
    }
}
@Composable
fun NoOfficeDetails() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The message is fixed English text rather than a string resource, and it is centred in
        // all the space the box gets.
        Text(
            text = "No office details found",
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = TextFieldTitleStyle
        )
    }
}

@Composable
internal fun ChangeOffice(showOfficeChange: StateFlow<Boolean>, onClick: () -> Unit) {
    // Collecting the flow as state recomposes this composable on each new value, so the card
    // appears or disappears as the flow changes.
    val showOfficeChangeOption by showOfficeChange.collectAsState()

    // When the flag is false, nothing is emitted, not even the spacer.
    if (showOfficeChangeOption) {
        Spacer(modifier = Modifier.height(16.dp))
        Card(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            changeOfficeContent(
                onClick = onClick
            )
        }
    }

}



@Composable
internal fun Item(detail: String?, @DrawableRes icon: Int, @StringRes suffixId: Int? = null, action: ((String?) -> Unit)? = null) {
    if (detail == null || detail.isEmpty()) return
    // The title is the detail text, followed by the suffix resource on a new line when one is
    // given. For example, detail "12" with a suffix gives "12", a newline, then the resolved
    // string. remember rebuilds the click lambda only when detail or action changes, and the
    // lambda passes the raw detail to action, never the suffixed title.
    ItemDetail(title = "$detail${suffixId?.let { "\n${stringResource(it)}" } ?: ""}", triggerAtEnd = { officeIcon(icon) },
        onClick = remember(detail, action) { { action?.invoke(detail) } }
    )
}
