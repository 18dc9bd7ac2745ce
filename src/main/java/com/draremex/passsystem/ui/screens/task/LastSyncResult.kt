/*
 * Groups three banner flags, time since task sync, optional time since bookings sync, and two
 * queue counts.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.domain.tasks.TimeSpan

data class LastSyncResult(
    val displayBlackBannerForTasks: Boolean,
    val displayRedBanner: Boolean,
    val displayBlackBannerForBookings: Boolean,
    val timePassedForTaskSync: TimeSpan,
    val timePassedForTaskBookings: TimeSpan?,
    val queueCount: Int,
    val medicationQueueCount: Int
)
