/*
 * Picks and draws the floating media player for the current visit or booking over a screen's
 * content, and shares its callbacks and state through composition locals. MediaPlayerWrapper reads
 * the player state from a Koin-provided view model. It provides callbacks that write the caller's
 * expanded and auto-navigation flows, pads the content by the player's reported height and lays
 * MediaPlayerRoot on top. MediaPlayerRoot dispatches on the state type: bookings get a bottom bar,
 * while single and multiple visits go through VisitMediaPlayer, which switches between a collapsed
 * view and a panel that slides in from below. The expanded flow is the shared state, written by
 * the back handler, the provided callback and the launch effect. VisitTaskJourneyRoot separately
 * turns pass records into visit details for the task journey screen.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.LaunchedEffectLog as LoggedLaunchedEffect
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.formatDisplayName
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.androidx.compose.koinViewModel
import com.draremex.passsystem.ui.utils.toInitials

/**
 * Defaults to a no-op, so a reader outside MediaPlayerWrapper can call it without effect.
 */
val LocalOnExpandedChanged = compositionLocalOf<(Boolean) -> Unit> { {} }

/**
 * Reading this with no provider throws, so any composable that uses it must sit inside
 * MediaPlayerWrapper; the nullable type still lets the wrapper provide null.
 */
val LocalMediaPlayerState = compositionLocalOf<MediaPlayerState?> {
    error("No MediaPlayerState provided")
}

val LocalMediaPlayerExpanded = compositionLocalOf<Boolean> { false }

val LocalOnStringChanged = compositionLocalOf<(String) -> Unit> { {} }

val LocalOnHeightChanged = compositionLocalOf<(Dp) -> Unit> { {} }

val LocalMediaPlayerTitle = compositionLocalOf<MutableState<String>> { mutableStateOf("") }

@Composable
fun BookingMediaPlayer(
    booking: MediaPlayerState.Booking,
    onBookingAction: ((String, String, String, String, String) -> Unit)?
) {
    // Collected with null as the start value, so until a customer arrives, or when there are no
    // flows at all, the title and initials fall back to empty strings.
    val customer = booking.customerDetailsFlows?.customerFlow?.collectAsState(null)?.value
    val bookingTitle = if(customer != null) formatDisplayName(customer) ?: "" else ""
    val profileImage = booking.customerDetailsFlows?.profileImageFlow?.collectAsState(
        EntityProfileImage.Loading,
    )?.value
    // The role is built by toInitials from first name and surname joined by a space, with missing
    // parts made empty. The click handler exists only when an action is supplied and the customer
    // has a bid. It is remembered per action, booking, customer and title, and it passes source,
    // source id, associated visit id (empty if missing), bid and title in that order.
    BookingMediaPlayer(
        name = bookingTitle,
        role = if (customer != null) "${customer.firstName.orEmpty()} ${customer.surname.orEmpty()}".toInitials() else "",
        image = profileImage ?: EntityProfileImage.None,
        duration = booking.timePassed ?: emptyFlow(),
        onClick = if (onBookingAction != null && customer?.bid != null) { remember(onBookingAction, booking, customer, bookingTitle) { { onBookingAction(booking.source, booking.sourceId, booking.associatedVisitId.orEmpty(), customer.bid, bookingTitle) } } } else { null },
    )
}

@Composable
fun MediaPlayerRoot(
    mediaPlayerState: MediaPlayerState,
    mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    mediaPlayerAutoNavVisitId: MutableStateFlow<String?>,
    onBookingAction: ((String, String, String, String, String) -> Unit)?,
    navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {

    // States other than the three handled ones fall to the empty branch and draw nothing.
    when(mediaPlayerState) {
        is MediaPlayerState.Booking -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted spacer takes all free height, so the booking bar sits at the bottom
                // of the full-size column.
                Spacer(modifier = Modifier.weight(1f))
                BookingMediaPlayer(mediaPlayerState, onBookingAction)
            }
        }
        is MediaPlayerState.Visit -> {
            SingleVisitMediaPlayer(mediaPlayerState, mediaPlayerIsExpanded, navigateToCustomer)
        }
        is MediaPlayerState.MultipleVisit -> {
            MultipleVisitMediaPlayer(mediaPlayerState, mediaPlayerIsExpanded, mediaPlayerAutoNavVisitId, navigateToCustomer)
        }
        else -> {}
    }
}

@Composable
fun MediaPlayerWrapper(
    mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    mediaPlayerAutoNavVisitId: MutableStateFlow<String?>,
    onBookingAction: ((String, String, String, String, String) -> Unit)?,
    navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
    showExpanded: Boolean = false,
    onHeightChanged: (Dp) -> Unit = { },
    content: @Composable () -> Unit,
) {
    val viewModel = koinViewModel<MediaPlayerViewModel>()
    val mediaPlayerState = viewModel.mediaPlayerState.collectAsState().value

    // Keyed on Unit, this runs once when the wrapper enters composition, so only the state at that
    // moment counts; a Visit that arrives later is not expanded by this effect.
    LaunchedEffect(Unit) {
        if (showExpanded && mediaPlayerState is MediaPlayerState.Visit) {
            mediaPlayerIsExpanded.value = true
        }
    }

    // Starts at 0 dp, so the content gets no bottom padding until a height is reported through
    // LocalOnHeightChanged.
    val mediaPlayerHeight = remember { mutableStateOf(0.dp) }
    // Both setters are remembered per flow, so the locals keep the same lambda across
    // recompositions unless a different flow is passed in.
    val onExpandedChanged = remember(mediaPlayerIsExpanded) { { value: Boolean ->
        mediaPlayerIsExpanded.value = value
    } }
    val onStringChanged = remember(mediaPlayerAutoNavVisitId) { { value: String? ->
        mediaPlayerAutoNavVisitId.value = value
    } }
    // rememberSaveable lets this title state be restored after the wrapper is recreated, and the
    // same instance is provided as LocalMediaPlayerTitle.
    val title = rememberSaveable(init = ImageUuidState)

    CompositionLocalProvider(
        LocalOnExpandedChanged provides onExpandedChanged,
        LocalMediaPlayerState provides mediaPlayerState,
        LocalMediaPlayerTitle provides title,
        LocalOnStringChanged provides onStringChanged,
        LocalOnHeightChanged provides remember { MediaPlayerHeightUpdater(mediaPlayerHeight) },
    ) {
        // The outer Box stacks its children, so the player column is drawn above the padded
        // content.
        Box {
            // The content keeps clear of the collapsed player, whose bar reports its height.
            Box(Modifier.padding(bottom = if (mediaPlayerState is MediaPlayerState.None) 0.dp else mediaPlayerHeight.value)) { content() }
            // With no player state, only the caller's content is drawn. Otherwise the player is laid
            // over that content, at its full size.
            if(mediaPlayerState != null) {
                Column(modifier = Modifier.fillMaxSize()) {
                    MediaPlayerRoot(
                        onBookingAction = onBookingAction,
                        mediaPlayerState = mediaPlayerState,
                        mediaPlayerIsExpanded = mediaPlayerIsExpanded,
                        mediaPlayerAutoNavVisitId = mediaPlayerAutoNavVisitId,
                        navigateToCustomer = navigateToCustomer
                    )
                }
            }
        }
    }
}

@Composable
fun MultipleVisitMediaPlayer(
    visit: MediaPlayerState.MultipleVisit,
    mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    mediaPlayerAutoNavVisitId: MutableStateFlow<String?>,
    navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    // Each visit's flows are collected separately, with the same fallbacks as a single visit: a
    // null customer, and None when there is no image flow.
    val details = visit.details.map { visit ->
        MediaPlayerProfilePic(
            visit.customerDetailsFlows?.customerFlow?.collectAsState(null)?.value,
            visit.customerDetailsFlows?.profileImageFlow?.collectAsState(EntityProfileImage.Loading)?.value ?: EntityProfileImage.None
        )
    }
    // The details are copied into an ArrayList for the pager, and the auto-navigation id flow is
    // handed to the provider as its customer bid flow.
    VisitMediaPlayer(
        mediaPlayerIsExpanded = mediaPlayerIsExpanded,
        mediaPlayerView = {
            MultipleVisitPager(ArrayList(details), visit, mediaPlayerIsExpanded).invoke()
        },
        mediaPlayerContent = {
            MultipleVisitProvider(
                multipleVisit = visit,
                customerBidFlow = mediaPlayerAutoNavVisitId,
                menuOpenFlow = mediaPlayerIsExpanded,
                onItemClick = navigateToCustomer
            ).invoke()
        }
    )
}

@Composable
fun SingleVisitMediaPlayer(
    visit: MediaPlayerState.Visit,
    mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    val details = visit.details.content
    val customerDetailsFlows = visit.details.customerDetailsFlows
    LoggedLaunchedEffect {
    }
    // The same collection pattern as the booking bar: the title stays empty until the customer is
    // known, and the image starts as Loading.
    val customer = customerDetailsFlows?.customerFlow?.collectAsState(null)?.value
    val visitTitle = if (customer != null) formatDisplayName(customer) ?: "" else ""
    val profileImage = customerDetailsFlows?.profileImageFlow?.collectAsState(
        EntityProfileImage.Loading
    )?.value

    VisitMediaPlayer(
        mediaPlayerIsExpanded = mediaPlayerIsExpanded,
        mediaPlayerView = {
            SingleVisitMediaPlayerContent(
                details,
                visitTitle,
                customer,
                profileImage,
                visit,
                mediaPlayerIsExpanded,
            )()
        },
        mediaPlayerContent = {
            SingleVisitProvider(
                content = details,
                menuOpenFlow = mediaPlayerIsExpanded,
                onItemClick = navigateToCustomer
            ).invoke()
        }
    )
}

@Composable
fun StoreNavigationState(navController: NavHostController) {
    // Reading the back stack entry as state makes this composable recompose on each destination
    // change, so the navigation state is saved again after every navigation.
    val backStackEntry2 = navController.currentBackStackEntryAsState().value
    println("JD ${backStackEntry2?.destination}")
    // When saveState returns null, the state stored earlier in NavigationState is left as it is.
    val state = navController.saveState()
    if (state != null) {
        NavigationState.savedState = state
        NavigationState.log("Stored mediaPlayer navState")
        NavigationState.logNav()
    }
}

@Composable
fun VisitMediaPlayer(
    mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    mediaPlayerView: @Composable () -> Unit,
    mediaPlayerContent: @Composable () -> Unit
) {
    val isExpanded = mediaPlayerIsExpanded.collectAsState().value
    // Starting the transition at the current expanded value means the panel shows without
    // animating on first composition; the targetState of true set in apply is overwritten right
    // below, in the same composition.
    val visibleState = remember { MutableTransitionState(isExpanded).apply { targetState = true }
    }
    // Each recomposition copies the flow value into the target, which starts the slide whenever
    // the value changed.
    visibleState.targetState = isExpanded

    if(isExpanded) {
        // Registered only while expanded, so Back first collapses the panel rather than leaving
        // the screen.
        BackHandler {
            mediaPlayerIsExpanded.value = false
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // The collapsed view shows only when collapsed and the transition has settled. When
        // collapsing, currentState stays true until the slide-out ends, so the bar appears
        // afterwards; when expanding, it disappears at once.
        if (!isExpanded && visibleState.targetState == visibleState.currentState) {
            mediaPlayerView()
        }
        // An offset equal to the full height (it) makes the panel enter from below and leave
        // downwards, and the weight gives it all the column height left over.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            mediaPlayerContent()
        }
    }
}

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun VisitTaskJourneyRoot(
    lst_passes: List<EntityMediaPlayerContent>,
    lst_bookings: List<MediaPlayerVisit> = listOf(),
    bookingBidFlow: MutableStateFlow<String?> = MutableStateFlow(null),
    onNameTagged: (String, String, String) -> Unit,
    onBookingTagged: (String, String, String) -> Unit
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // Each pass record becomes a VisitDetails built from its customer bid, task visit id, booking
    // source and booking source id.
    val lst_passes_ids = lst_passes.map { VisitDetails(
        customerBid = it.customer.customerBid,
        visitId = it.task.visitId,
        bookingSource = it.booking.source,
        bookingSourceId = it.booking.sourceId
    ) }
    // Fully qualified because it shares this function's name. The journey gets no task identifier
    // and cannot start visits; onNameTagged handles both actions, and onBookingTagged receives
    // cancellations.
    com.draremex.passsystem.ui.screens.task.compose.VisitTaskJourneyRoot(
        taskIdentifier = null,
        navigator = bottomSheetNavigator,
        visitDetailsList = lst_passes_ids,
        canStartVisit = false,
        autoNavVisitIdFlow = bookingBidFlow,
        mediaPlayerVisits = lst_bookings,
        onAction1 = onNameTagged,
        onAction2 = onNameTagged,
        onVisitCancelled = onBookingTagged
    )
}
