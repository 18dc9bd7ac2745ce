package com.draremex.passsystem.shared.login

import android.app.Activity
import android.content.Intent
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams

/**
 * Leaves the log-in screen for the main screen once log-in (and, online, the first sync) is done.
 * The log-in activity is finished, so Back from the main screen does not return to it.
 */
class CleanLoginRouter(private val activity: Activity) {

    // Offline log-in skips the sync, so there is no visit information: plain main screen.
    fun routeToMain() = routeToMain(CleanSyncFragment.PostSyncRoute.MainActivity)

    fun routeToMain(route: CleanSyncFragment.PostSyncRoute) {
        val main = Intent(activity, MainActivity::class.java)
        when (route) {
            CleanSyncFragment.PostSyncRoute.MainActivity -> activity.startActivity(main)
            // Several visits or bookings in progress: the main screen opens with the visits panel
            // (media player) expanded, where the user picks one.
            CleanSyncFragment.PostSyncRoute.MultipleVisit -> activity.startActivity(
                main.putExtra(MainActivity.ARG_EXPAND_MEDIA_PLAYER_ON_LAUNCH, true)
            )
            is CleanSyncFragment.PostSyncRoute.SingleVisit -> {
                val customerBid = route.customerBid
                val visitId = route.visitId
                if (visitId != null && customerBid != null) {
                    // The visit in progress opens above the main screen, so Back leads to main.
                    val visit = VisitTaskJourneyActivityParams.Visit(
                        visitId,
                        customerBid,
                        route.bookingSource,
                        route.bookingSourceId
                    ).createIntent(activity)
                    activity.startActivities(arrayOf(main, visit))
                } else {
                    // Only a booking in progress: MainActivity opens that customer's booking
                    // (or the customer) from these extras.
                    main.putExtra("mainActivityCustomerBidIntentKey", customerBid)
                    route.bookingSource?.let { main.putExtra("mainActivityBookingSourceIntentKey", it) }
                    route.bookingSourceId?.let { main.putExtra("mainActivityBookingSourceIdIntentKey", it) }
                    activity.startActivity(main)
                }
            }
        }
        activity.finish()
    }
}
