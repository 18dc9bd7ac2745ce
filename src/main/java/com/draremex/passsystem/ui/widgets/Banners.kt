/*
 * Draws full-width coloured strips as a Row: an optional tinted left icon, centred text, an
 * optional down chevron and an optional numeric badge. Banner is the shared layout. The other
 * composables pick the icon, string resource, badge and background for one situation and pass them
 * to it. Banners collects a LastSyncResult flow and checks its two flags separately, so both
 * banners, one of them or neither can appear. TaskDueBanner turns a task's due state into an icon,
 * a tint and a background colour.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import formatting.TaskFormatter
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import kotlinx.coroutines.flow.Flow

/**
 * Base text style for Banner; its white colour is replaced per call through copy with the
 * BannerText colour.
 */
val bannerTextStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp,
)
/**
 * Matches bannerTextStyle except for the heavier W900 weight used for the badge count.
 */
val badgeTextStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.W900,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp,
)

/**
 * leftIconTint and text.color fall back to white when null, and a null badge draws nothing.
 */
@Composable
fun Banner(
    icons: BannerIcons,
    text: BannerText,
    badge: Int?,
    backgroundColor: Color,
    showChevron: Boolean = true,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 16.dp)
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (icons.leftIcon != null) {
            Icon(
                imageVector = icons.leftIcon,
                null,
                tint = icons.leftIconTint ?: Color.White
            )
        }
        // weight(1f) gives the text all width left after the icon, chevron, spacer and badge, so
        // it is centred in that space rather than across the whole row.
        Text(
            text = text.text,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .weight(1f),
            textAlign = TextAlign.Center,
            style = bannerTextStyle.copy(
                color = text.color ?: Color.White
            )
        )
        if (showChevron) {
            Icon(ImageVector.vectorResource(R.drawable.keyboard_arrow_down), null, tint = Color.White)
        }
        // Added in every case, even when neither chevron nor badge follows.
        Spacer(Modifier.width(4.dp))

        // Only null hides the badge; a count of 0 is still drawn as "0".
        badge?.let {
            Text(
                text = it.toString(),
                style = badgeTextStyle
            )
        }

    }
}

@Composable
fun Banners(lastSyncResultFlow: Flow<LastSyncResult>) {
    // collectAsState(null) yields null until the flow first emits, so no banner is drawn before
    // then.
    val s = lastSyncResultFlow.collectAsState(null).value
    s?.let {
        if (s.displayBlackBannerForTasks) {
            // "Task" and the TaskFormatter duration are the format arguments of banner1;
            // queueCount becomes the badge.
            LastRefreshBanner("Task", s.timePassedForTaskSync, s.queueCount)
        }
        if (s.displayRedBanner) {
            RedBanner(s.medicationQueueCount)
        }
    }
}

@Composable
fun BlackBanner() {
    Banner(
        BannerIcons(ImageVector.vectorResource(R.drawable.info), null),
        BannerText(stringResource(R.string.secondary_device_disconnect), null),
        null,
        Color.Black,
        showChevron = false
    )
}
/** Shown over the office list while the device is offline. */
@Composable
fun OfficeBanner() {
    Banner(
        BannerIcons(ImageVector.vectorResource(R.drawable.info), null),
        BannerText(stringResource(R.string.no_internet_connection), null),
        null,
        Color.Black,
        showChevron = false
    )
}
/**
 * Keeps the default chevron, unlike BlackBanner, OfficeBanner and TaskDueBanner.
 */
@Composable
fun LastRefreshBanner(s: String, timeSinceLastRefresh: TimeSpan, badge: Int?) {
    Banner(
        BannerIcons(ImageVector.vectorResource(R.drawable.info), null),
        BannerText(stringResource(R.string.banner1, s, TaskFormatter.formatDuration(timeSinceLastRefresh, true)), null),
        badge,
        Color.Black
    )
}
/**
 * count is the format argument of banner2 on the elt_red background, with no badge.
 */
@Composable
fun RedBanner(count: Int) {
    Banner(
        BannerIcons(ImageVector.vectorResource(R.drawable.old_6), null),
        BannerText(stringResource(R.string.banner2, count), null),
        null,
        colorResource(R.color.elt_red)
    )
}
@Composable
fun TaskDueBanner(taskTimeState: TaskTimeState) {
    // Declared without initialisers; every branch of the when below assigns all three, which the
    // compiler checks.
    val iconRes: Int?
    val tint: Color?
    val bgRes: Int

    when (taskTimeState.taskDueState) {
        TaskTimeState.TaskDueState.OVERDUE -> {
            iconRes = R.drawable.clock_exclamation
            tint = null
            bgRes = R.color.elt_red
        }
        TaskTimeState.TaskDueState.DUE -> {
            iconRes = R.drawable.localized_schedule
            tint = Color.Black
            bgRes = R.color.clock_gold_2
        }
        TaskTimeState.TaskDueState.LATER -> {
            iconRes = R.drawable.localized_schedule_24
            tint = colorResource(R.color.ic)
            bgRes = R.color.ig
        }
        else -> {
            iconRes = null
            tint = null
            bgRes = R.color.banner_default
        }
    }

    Banner(
        icons = BannerIcons(
            leftIcon = iconRes?.let { ImageVector.vectorResource(it) },
            leftIconTint = tint
        ),
        text = BannerText(taskTimeState.description, tint),
        badge = null,
        backgroundColor = colorResource(bgRes),
        showChevron = false
    )
}
