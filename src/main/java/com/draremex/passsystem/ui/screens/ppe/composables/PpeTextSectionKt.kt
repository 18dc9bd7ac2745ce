/*
 * Renders the confirmation text shown after a PPE supply request. PpeTextSection picks the title
 * argument and footer resources for the USER or OFFICE supply type, draws a padded, full-width
 * background, and passes these texts with the request time to PpeSuppliesTextColumn. That column
 * stacks the title, an optional italic line saying when the request was sent, a fixed italic
 * detail line and the bold footer, with 16 dp spacers between them. The timing line is worked out
 * from the current clock each time the column composes.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.theme.AppTypography

import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.verticalSpacer

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

/**
 * Shows the title text, the timing of the request (if known) and a footer message.
 *
 * @param text dynamic text based on User/Office
 * @param footerMsg footer text based on User/Office
 * @param requestTime time of the request, or null if unknown
 */

@Composable
private fun PpeSuppliesTextColumn(
    text: String, footerMsg: String, requestTime: DateTime?
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            style = AppTypography().regular
        )

        // Inside a preview the message is a fixed literal, so neither the clock nor the request
        // time is read; otherwise a null requestTime leaves timingMsg null.
        val timingMsg = if (LocalInspectionMode.current) {
            "10 days ago"
        } else {
            requestTime?.let {
                val now = DateTime.now()
                val today = now.toLocalDate()
                // Day boundaries are midnights in the current zone, and the comparisons below are
                // between instants, so a request at 23:30 yesterday falls in the yesterday range.
                val yesterdayStart = today.minusDays(1).toDateTimeAtStartOfDay(now.zone)
                val todayStart = today.toDateTimeAtStartOfDay(now.zone)
                val tomorrowStart = today.plusDays(1).toDateTimeAtStartOfDay(now.zone)

                // Requests in the future produce no timing message
                if (tomorrowStart > requestTime) {
                    // Requests from midnight today up to, but not including, midnight tomorrow
                    // show the clock time formatted as "HH:mm" in requestTime's own zone, for
                    // example 09:05.
                    if (todayStart <= requestTime && requestTime < tomorrowStart) {
                        context.getString(
                            R.string.today_request_msg,
                            requestTime.toString(DateTimeFormat.forPattern("HH:mm"))
                        )
                    } else if (yesterdayStart <= requestTime && requestTime < todayStart) {
                        context.getString(
                            R.string.yesterday_request_msg,
                            requestTime.toString(DateTimeFormat.forPattern("HH:mm"))
                        )
                    } else {
                        // Anything before the start of yesterday reports whole calendar days. Both
                        // ends are cut to midnight first, so a request made on the 7th at 23:59
                        // and read on the 10th at 00:01 counts as 3 days, not 2.
                        context.getString(
                            R.string.days_request_msg,
                            Days.daysBetween(
                                requestTime.withTimeAtStartOfDay(),
                                now.withTimeAtStartOfDay()
                            ).days
                        )
                    }
                } else {
                    null
                }
            }
        }

        // The spacer sits inside the check, so a missing timing message leaves no extra gap above
        // the detail line.
        if (timingMsg != null) {
            verticalSpacer(16.dp)
            Text(
                text = stringResource(id = R.string.request_sent_message, timingMsg),
                style = AppTypography().regular.copy(fontStyle = FontStyle.Italic)
            )
        }

        verticalSpacer(16.dp)
        // The detail line is shown whether or not a timing message exists.
        Text(
            text = stringResource(id = R.string.request_sent_detail),
            style = AppTypography().regular.copy(fontStyle = FontStyle.Italic)
        )

        verticalSpacer(16.dp)
        Text(
            text = footerMsg,
            style = AppTypography().semiBold
        )
    }
}

/**
 * Shows the request texts for the given PPE supply type.
 *
 * @param supplyType PpeType User or Office
 * @param requestTime time of the request, or null if unknown
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun PpeTextSection(
    supplyType: PpeSupplyType, requestTime: DateTime?
) {
    val context = LocalContext.current
    // The background colour is read from resources through the context, which is why the context
    // is fetched above.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color(ContextCompat.getColor(context, R.color.ppe_text_background)))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Both branches use the same title resource and differ only in the string placed into it
        // and in the footer resource.
        when (supplyType) {
            PpeSupplyType.USER -> PpeSuppliesTextColumn(
                text = stringResource(
                    id = R.string.request_sent_title,
                    stringResource(R.string.ppe_title_user)
                ),
                footerMsg = stringResource(R.string.request_sent_footer_user),
                requestTime = requestTime
            )
            PpeSupplyType.OFFICE -> PpeSuppliesTextColumn(
                text = stringResource(
                    id = R.string.request_sent_title,
                    stringResource(R.string.ppe_title_office)
                ),
                footerMsg = stringResource(R.string.request_sent_footer_office),
                requestTime = requestTime
            )
        }
    }
}
