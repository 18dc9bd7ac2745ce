package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.LogEffect
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnStringChanged
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.visit.list.compose.ProfileAvatar
import util.CustomerInitials

/**
 * There is no default, so reading this without a provider throws.
 */
val LocalScreenState = compositionLocalOf<BottomSheetController> {
    return@compositionLocalOf error("No BottomSheetController found")
}

@Composable
fun Careworker(profileImage: EntityProfileImage?, userName: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val initials = CustomerInitials.getInitials(userName)
        ProfileAvatar(
            name = userName,
            initials = initials,
            profileImage = profileImage,
            size = 32.dp
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = userName, style = visitBodyStyle)
    }
}

@Composable
fun CompletedDate(date: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(3.dp))
        Image(
            painter = painterResource(id = R.drawable.outline_today_24),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = date, style = visitBodyStyle)
    }
}

@Composable
fun HandleExecuteStatus(
    navController: NavHostController,
    action: (VisitScreenExecuteStatus) -> Unit
) {
    val savedStateHandle = navController
        .currentBackStackEntry
        ?.savedStateHandle
    val state = savedStateHandle
        ?.getStateFlow("NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS", null)
        ?.collectAsState()
    // Null when there is no back stack entry or the key was never set.
    val result = state?.value as VisitScreenExecuteStatus?
    LaunchedEffect(key1 = result) {
        // Only TagInAndStartVisit is acted on; any other status stays stored under the key.
        if (result == VisitScreenExecuteStatus.TagInAndStartVisit) {
            // Clear the status so the action runs only once
            navController.currentBackStackEntry!!.savedStateHandle.set(
                "NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS",
                null
            )
            action(result)
        }
    }
}

@Composable
fun HandleVisitStart(autoNavigateToVisitId: String) {
    val state = LocalMediaPlayerState.current
    val actionStr = if (state == MediaPlayerState.None) {
        val expandedChanged = LocalOnExpandedChanged.current
        // With no media state the player is collapsed; the Visit and MultipleVisit branches expand
        // it.
        expandedChanged?.invoke(false)
        "State: NONE | Not expanding media player"
    } else if (state is MediaPlayerState.Visit) {
        val expandedChanged = LocalOnExpandedChanged.current
        expandedChanged?.invoke(true)
        "SINGLE VISIT | Expander is null: ${expandedChanged == null} | State: $state"
    } else if (state is MediaPlayerState.MultipleVisit) {
        // Throws unless the hosting context is a FragmentActivity.
        val activity = LocalContext.current as FragmentActivity
        // The back press is dispatched before the player is expanded and given the visit id.
        activity.onBackPressedDispatcher.onBackPressed()
        // Matches on visitTaskId but passes on that entry's visitId. If nothing matches, or
        // details is empty, autoNavigateToVisitId itself is passed.
        val firstVisit = state.details.firstOrNull {
            it.content.task.visitTaskId == autoNavigateToVisitId
        }?.content?.task?.visitId
        val visitId = firstVisit ?: autoNavigateToVisitId
        val expandedChanged = LocalOnExpandedChanged.current
        expandedChanged?.invoke(true)
        val stringChanged = LocalOnStringChanged.current
        stringChanged?.invoke(visitId)
        "MULTI VISIT | autoNavId: $visitId | Expander is null: ${expandedChanged == null} | State: $state"
    } else {
        "ERROR: --> didn't determine state or expanding decision"
    }
    // actionStr records which branch ran, for the log only.
    LogEffect {
        logWarning("VisitView", "HandleVisitStart | $actionStr")
    }
}
