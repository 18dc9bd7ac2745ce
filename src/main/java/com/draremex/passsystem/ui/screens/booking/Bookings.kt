/*
 * Shows bookings grouped by day: a row of date circles at the top and, under it, a scrolling list
 * of booking cards. The first BookingsRoot collects state from BookingsViewModel and shows a
 * spinner until both the UI state and the selected day exist. It then provides a BottomSheetHost
 * through LocalBottomSheetHost and wraps the second, stateless BookingsRoot in a modal sheet
 * scaffold. Cards, contact chips and call buttons open sheets only by writing a BottomSheetContent
 * into that host's content. Scroll position and date taps flow back to the view model, and a
 * change of selected day scrolls the list.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer

import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.BookingRecord
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetBody
import com.draremex.passsystem.ui.screens.customer.compose.BottomSheetContent
import com.draremex.passsystem.ui.screens.BottomSheetHost
import com.draremex.passsystem.ui.screens.LabeledText
import com.draremex.passsystem.ui.screens.ModalSheetScaffold
import com.draremex.passsystem.ui.screens.emptySheetStateOf
import com.draremex.passsystem.ui.screens.sheetStateOf
import com.draremex.passsystem.ui.screens.customer.CustomerContact
import com.draremex.passsystem.ui.screens.customer.compose.CallButton
import com.draremex.passsystem.ui.screens.customer.compose.ContactChips
import com.draremex.passsystem.ui.screens.customer.compose.LocalBottomSheetHost
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureActions
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBadge
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureModel
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureSize
import com.draremex.passsystem.ui.screens.task.TaskHeaderState
import com.draremex.passsystem.ui.screens.visit.list.compose.CardBorderShape
import com.draremex.passsystem.ui.screens.visit.list.compose.OngoingLabel
import com.draremex.passsystem.ui.widgets.ProgressBanner
import com.draremex.passsystem.clean.presentation.widget.StatusBanner

import kotlinx.coroutines.flow.g0

/**
 * Draws one booking as a fixed 50dp date column beside a card. The card's layout depends on
 * whether the booking has a customer: customer bookings show the customer header, other
 * careworkers and contact chips, while the others show the title and description from info. The
 * bottom sheet host is read from LocalBottomSheetHost, which BookingsRoot provides, so contact
 * taps can open a sheet without a callback.
 */
@Composable
fun BookingItem(
    booking: BookingUiModel,
    selected: Boolean,
    onOtherCareworkerClick: (EntityOtherCareworker, BookingRecord) -> Unit,
    onClick: () -> Unit
) {
    val bottomSheetHost = LocalBottomSheetHost.current
    Row(verticalAlignment = Alignment.Top) {

        /* NOTE
         * Date column
         * **/
        val day = booking.day
        // With no day, a 50dp spacer takes the date column's place so this card lines up with
        // cards that do show a date.
        if (day != null) {
            Column(
                modifier = Modifier.width(50.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "${day.dayNumber}", style = BookingStyles.dayNumber)
                Text(text = day.dayName, style = BookingStyles.dayName)
            }
        } else {
            Spacer(modifier = Modifier.width(50.dp))
        }

        /* NOTE
         * Booking column
         * **/
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            val customer = booking.customer
            // Ready and Started share the active background, and Finished and bookings without a
            // customer each get their own fixed colour. The when is used as a value and has no
            // else, so adding a Status value will not compile until it gets a branch here.
            val background = if (customer != null) {
                when (booking.status) {
                    BookingUiModel.Status.Ready -> BookingStyles.activeBackground
                    BookingUiModel.Status.Started -> BookingStyles.activeBackground
                    BookingUiModel.Status.Finished -> Color(0xB3E8F1E8)
                }
            } else {
                Color(0xB3EBF3F8)
            }
            // Modifier order matters here. The 12dp start padding sits outside the background and
            // border, while the 24dp padding sits inside them, so content starts at 36dp and
            // clears the 32dp status icon box that the parent Box draws over the card's start.
            // Because clickable comes after that padding, tapping the card's first 24dp does not
            // call onClick.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp)
                    .background(background, RoundedCornerShape(5.dp))
                    .border(booking.status.toBorderWidth(), booking.status.toBorderColor(), CardBorderShape)
                    .padding(start = 24.dp)
                    .clickable { onClick() }
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                BookingTime(model = booking)
                Spacer(modifier = Modifier.height(8.dp))
                Row {
                    // weight(1f) gives the text column all the width left after the 4dp spacer and
                    // the picture column, so a long name cannot push the picture out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        if (customer != null) {
                            CustomerBookingHeader(customer, booking.customerLabel)
                            // The booking's record is attached here, so the callback receives both
                            // the careworker and the booking it was tapped in.
                            OtherCareworkers(booking.otherCareworkers) { carer ->
                                onOtherCareworkerClick(carer, booking.record)
                            }
                        } else {
                            NonContactBookingHeader(booking.info)
                        }
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    CustomerProfilePicture(booking, bottomSheetHost)
                }

                // Contacts other than the primary one
                val contacts = customer?.contacts
                // The divider appears only when at least one contact is not Primary, but
                // ContactChips is still called even when that filtered list is empty. A chip tap
                // replaces the host content with a Contact entry, and the scaffold in BookingsRoot
                // then shows it as a sheet.
                if (!contacts.isNullOrEmpty()) {
                    val otherContacts = contacts.filter { it.role != CustomerContact.Role.Primary }
                    if (otherContacts.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Divider(color = BookingStyles.divider, thickness = 1.dp)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    ContactChips(
                        otherContacts,
                        testTag = "Booking list item",
                        onClick = { contact ->
                            bottomSheetHost.content.value = BottomSheetContent.Contact(contact)
                        }
                    )
                }

                // Null, empty or whitespace-only notes skip the whole block, divider included.
                // Otherwise the notes are cut to one line with an ellipsis.
                val notes = booking.info.notes
                if (!notes.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Divider(color = BookingStyles.notesDivider, thickness = 1.dp)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = 2131231128),
                            contentDescription = "Notes, icon",
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(16.dp)
                        )
                        Text(
                            text = notes,
                            modifier = Modifier.padding(end = 8.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BookingStyles.notes
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The status icon is a sibling of the card Column inside the same Box, so it is drawn
            // over the card's start edge rather than inside its layout. The selected flag decides
            // whether the upload badge is laid over it.
            if (booking.showUploadQueue) {
                UploadQueueWrapped(selected) {
                    BookingStatusIcon(booking.status, 0f)
                }
            }
        }
    }
}

/**
 * Only Started gets a 1dp width here; every other status gets 0dp. This goes together with
 * toBorderColor.
 */
private fun BookingUiModel.Status.toBorderWidth(): Dp = when (this) {
    BookingUiModel.Status.Started -> 1.dp
    else -> 0.dp
}

@Composable
private fun BookingUiModel.Status.toBorderColor(): Color = when (this) {
    BookingUiModel.Status.Started -> colorResource(id = 2131099706)
    else -> colorResource(id = 2131100788)
}

/**
 * Started bookings show the start time followed by an OngoingLabel in place of the end time and
 * duration. Every other status concatenates the three values: with start "09:00", end "10:00" and
 * duration "1h", the text reads "09:00 - 10:00 (1h)". The icon and the text both take statusColor,
 * so they always match.
 */
@Composable
fun BookingTime(model: BookingUiModel) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_calendar_selected),
            contentDescription = null,
            tint = model.statusColor()
        )
        Spacer(modifier = Modifier.width(3.dp))
        if (BookingUiModel.Status.Started == model.status) {
            Text(
                text = model.startTime + " - ",
                style = BookingStyles.time,
                color = model.statusColor()
            )
            OngoingLabel("me", true)
        } else {
            Text(
                text = model.startTime + " - " + model.endTime + " (" + model.duration + ")",
                style = BookingStyles.time,
                color = model.statusColor(),
            )
        }
    }
}

/**
 * Bookings with a customer are coloured by status, with Started and Finished sharing one colour
 * and Ready using another. Bookings without a customer ignore status and always get the same
 * colour. Selection has no effect here.
 */
fun BookingUiModel.statusColor(): Color = if (customer != null) {
    when (status) {
        BookingUiModel.Status.Ready -> Color(0xFF9A26D6)
        BookingUiModel.Status.Started -> Color(0xFF1F991F)
        BookingUiModel.Status.Finished -> Color(0xFF1F991F)
    }
} else {
    Color(0xFF3677A0)
}

/**
 * Stateful entry point. It collects uiState, records and selectedDay as Compose state, so any new
 * emission from them recomposes the screen.
 */
@Composable
fun BookingsRoot(
    viewModel: BookingsViewModel,
    onHandleCallAction: (String) -> Unit,
    onBookingSelected: (Boolean, String) -> Unit
) {

    val context = LocalContext.current
    val state = viewModel.uiState.collectAsState().value
    val records = viewModel.records.collectAsState().value

    val listState = rememberLazyListState()
    val selectedDate = viewModel.selectedDay.collectAsState()
    val selected = selectedDate.value

    // Remembering the Observer per onHandleCallAction passes the same instance to observe on each
    // recomposition. Each phone value that callAction emits is handed to onHandleCallAction.
    viewModel.callAction.observe(LocalLifecycleOwner.current, remember(onHandleCallAction) {
        Observer { phone ->
            onHandleCallAction(phone)
        }
    })

    if (state != null && selected != null) {
        // The host and its content state are created once while this branch stays composed.
        // Reading bottomSheetContent.value below makes every write to the host content, such as a
        // chip or call-button tap, recompose this block.
        val bottomSheetHost = remember { BottomSheetHost(null) }
        val bottomSheetContent = remember { bottomSheetHost.content }
        CompositionLocalProvider(LocalBottomSheetHost provides bottomSheetHost) {
            // Empty content selects the empty sheet state; any other content builds a sheet state
            // from the host.
            val bottomSheetState = if (bottomSheetContent.value == BottomSheetContent.Empty) {
                emptySheetStateOf(LocalBottomSheetHost.current)
            } else {
                sheetStateOf(bottomSheetHost)
            }
            ModalSheetScaffold(
                bottomSheetState,
                { BottomSheetBody(bottomSheetContent.value, bottomSheetHost) },
                PaddingValues(0.dp)
            ) {
                // Passes the selected day's index, falling back to 0 if the day becomes null. The
                // lambdas forward list scrolls and date taps to the view model, and hand
                // careworker taps on together with the current Context.
                BookingsRoot(
                    state.dates,
                    state.bookings,
                    records,
                    selectedDate.value?.index ?: 0,
                    listState,
                    viewModel.taskHeader,
                    { index -> viewModel.onBookingsScrolled(index) },
                    { index -> viewModel.onDateSelected(index) },
                    onBookingSelected,
                    { carer -> viewModel.onOtherCareworkerClick(context, carer) }
                )
            }
        }

        // Keyed on the selected day's index, so it runs on first composition and again each time
        // that index changes. The day index is used directly as the booking list's item index, and
        // a negative index leaves the scroll position as it is.
        LaunchedEffect(key1 = selected.index) {
            if (selectedDate.value!!.index >= 0) {
                listState.scrollToItem(selectedDate.value!!.index)
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Places one clickable 50x70dp column per date, spaced with SpaceAround. A tap reports that date's
 * position in list. The selected date's number uses the notes style, and the circle behind each
 * number comes from DateBackgroundCircle.
 */
@Composable
fun DateHeader(list: ArrayList<BookingDateK>, selectedIndex: Int, onClick: (Int) -> Unit) {

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        items(list.size) { index ->
            val item = list[index]

            Column(
                modifier = Modifier
                    .height(70.dp)
                    .width(50.dp)
                    .clickable { onClick(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceEvenly
            ) {

                Text(text = item.dayName, style = BookingStyles.dateLabel)

                val isSelected = selectedIndex == index
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    DateBackgroundCircle(
                        isSelected,
                        item.isToday,
                        50.dp
                    )
                    Text(
                        text = "${item.dayNumber}",
                        style = if (isSelected) BookingStyles.notes else BookingStyles.dayNumber,
                    )
                }
            }
        }
    }
}

/**
 * With a label, it delegates to LabeledText. Without one, it replaces the text's semantics with
 * the bare name, so screen readers announce only the name.
 */
@Composable
fun CustomerDisplay(name: String, label: String?) {
    if (label != null) {
        LabeledText(Modifier, label, name, BookingStyles.customerName)
    } else {
        Text(
            text = name,
            modifier = Modifier.clearAndSetSemantics { contentDescription = name },
            style = BookingStyles.customerName
        )
    }
}

/**
 * Today takes priority over selection. Today's date always gets the today colour, filled when
 * selected and outlined when not, while any other date gets a filled selected-colour circle only
 * when selected and nothing at all otherwise. For example, today unselected gives an outlined
 * today ring, and another day selected gives a filled selected circle.
 */
@Composable
fun DateBackgroundCircle(
    isSelected: Boolean,
    todaysDate: Boolean,
    circleDimen: Dp
) {
    // Draws a circleDimen-sized circle, filled with color when isSelected and otherwise drawn as a
    // 1dp ring in that colour.
    @Composable
    fun PrivateDateBackgroundCircle(
        circleDimen: Dp,
        isSelected: Boolean,
        color: Color
    ) {
        val dimens = Modifier.size(circleDimen)
        Box(
            modifier = if (isSelected) {
                dimens.background(
                    color = color,
                    shape = CircleShape
                )
            } else {
                dimens.border(
                    width = 1.dp,
                    color = color,
                    shape = CircleShape
                )
            }
        )
    }

    when {
        todaysDate -> PrivateDateBackgroundCircle(
            circleDimen,
            isSelected,
            BookingStyles.todayCircle
        )
        isSelected -> PrivateDateBackgroundCircle(
            circleDimen,
            true,
            BookingStyles.selectedCircle
        )
        else -> {}
    }
}

/**
 * The BoxScope receiver lets this 32dp box align itself to the caller's CenterStart. The content
 * sits at the box's start, and when the flag is true a 16dp upload image is drawn at the bottom
 * end, over the content's corner. In BookingItem the flag is true when the booking's record is in
 * records.
 */
@Composable
fun BoxScope.UploadQueueWrapped(isNonContactBooking: Boolean, content: @Composable () -> Unit) {
    val localDensity = LocalDensity.current
    var imageSize by remember { mutableStateOf(24.dp) }
    Box(
        modifier = Modifier
            .size(32.dp)
            .align(Alignment.CenterStart)
            .onSizeChanged { imageSize = with(localDensity) { it.height.toDp() } }
    ) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            content()
        }
        if (isNonContactBooking) {
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(16.dp)
                    .align(Alignment.BottomEnd)
            ) {
                Image(
                    painterResource(id = R.drawable.upload_queue),
                    contentDescription = "Pending upload"
                )
            }
        }
    }
}

/**
 * Stateless screen body. From top to bottom it draws the optional status and progress banners, the
 * date header, a divider, then either the empty-state text or the booking list.
 */
@Composable
fun BookingsRoot(
    list: ArrayList<BookingDateK>,
    state: ArrayList<BookingUiModel>,
    records: List<BookingRecord>,
    selectedIndex: Int,
    listState: LazyListState,
    headerState: g0<TaskHeaderState>,
    onScroll: (Int) -> Unit,
    onDateHeaderClick: (Int) -> Unit,
    onBookingSelected: (Boolean, String) -> Unit,
    onOtherCareworkerClick: (EntityOtherCareworker) -> Unit
) {
    // header is null until its first value arrives, and until then both banners stay hidden.
    val header = headerState.collectAsState(initial = null).value
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {

        // The status banner needs both a non-null status and showStatus. The progress banner needs
        // only showProgress.
        header?.status?.let {
            if (header.showStatus)
                StatusBanner(
                    "Booking",
                    it,
                    null
                )
        }

        if (header != null && header.showProgress) {
            ProgressBanner(header.progress)
        }

        // -- Date Picker - Date header
        Spacer(modifier = Modifier.height(8.dp))
        DateHeader(list, selectedIndex) { onDateHeaderClick(it) }
        Spacer(modifier = Modifier.height(8.dp))
        Divider(color = BookingStyles.divider, thickness = 1.dp)

        // -- Date Picker - Bookings list
        Spacer(modifier = Modifier.height(8.dp))
        val bookingItems = state
        if (bookingItems.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.booking_empty_text),
                    style = BookingStyles.emptyText,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // derivedStateOf wraps firstVisibleItemIndex so this code recomposes only when the
            // first visible item changes, not on every scrolled pixel. The keyed LaunchedEffect
            // then reports each new index to onScroll once.
            val firstVisibleIndex = remember {
                derivedStateOf { listState.firstVisibleItemIndex }
            }.value
            LaunchedEffect(firstVisibleIndex) {
                onScroll(firstVisibleIndex)
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // An item counts as selected when its record equals some entry of records. A tap
                // reports whether the booking has a customer, together with its id.
                items(bookingItems.size, itemContent = { index ->
                    val item = bookingItems[index]
                    BookingItem(
                        item,
                        item.record in records,
                        onOtherCareworkerClick = { carer, _ -> onOtherCareworkerClick(carer) },
                        onClick = { onBookingSelected(item.customer != null, item.id) }
                    )
                })
            }
        }
    }
}

/**
 * Shows the customer's name, with the label when one is given, and the address 8dp below it.
 */
@Composable
fun CustomerBookingHeader(model: BookingUiModel.Customer, customerLabel: String?) {
    CustomerDisplay(name = model.name, label = customerLabel)
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = model.address,
        style = BookingStyles.details
    )
}

/**
 * For customer bookings, the profile image is collected starting from EntityProfileImage.None.
 * Whether a primary contact exists is passed to both the model and the badge, and a picture tap
 * opens the Contact sheet only when there is one. The call button appears only for a non-blank
 * phone and opens a Call sheet rather than dialling. Bookings without a customer show a fixed 44dp
 * icon, whose Unspecified tint keeps the vector's own colours.
 */
@Composable
fun CustomerProfilePicture(model: BookingUiModel, bottomSheetHost: BottomSheetHost) {
    Column(
        modifier = Modifier.padding(end = 8.dp),
        horizontalAlignment = Alignment.End
    ) {
        val customer = model.customer
        if (customer != null) {
            val primaryContact = customer.contacts.firstOrNull { it.role == CustomerContact.Role.Primary }
            val profileImage = customer.profileImage.collectAsState(initial = EntityProfileImage.None).value
            ProfilePicture(
                ProfilePictureSize(null, 44.dp, 13),
                ProfilePictureModel(profileImage, customer.pictureId, customer.name, primaryContact != null),
                "Booking list item",
                Modifier,
                ProfilePictureBadge(2131100716, primaryContact != null, 2),
                ProfilePictureActions(null, null, {
                    primaryContact?.let { bottomSheetHost.content.value = BottomSheetContent.Contact(it) }
                }, 3)
            )
            val phone = customer.phone
            if (!phone.isNullOrBlank()) {
                CallButton(Modifier, Color(0xFF726694), {
                    bottomSheetHost.content.value = BottomSheetContent.Call(phone)
                })
            }
        } else {
            Icon(
                imageVector = ImageVector.vectorResource(id = 2131231418),
                contentDescription = "Non contact booking, icon",
                modifier = Modifier.size(44.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Title and description are each optional, and each replaces its text's semantics with the same
 * string. The 8dp spacer between them is drawn even when both are null.
 */
@Composable
fun NonContactBookingHeader(info: BookingUiModel.Info) {
    info.title?.let { reference ->
        Text(
            text = reference,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = info.title.orEmpty()
            },
            style = BookingStyles.title
        )
    }

    Spacer(modifier = Modifier.height(8.dp))
    info.description?.let {
        Text(
            text = it,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = info.description.orEmpty()
            },
            style = BookingStyles.details
        )
    }
}

/**
 * A null list draws nothing. Each careworker is preceded by an 8dp spacer, including the first,
 * which separates it from the address above.
 */
@Composable
fun OtherCareworkers(
    otherCareworkers: List<EntityOtherCareworker>?,
    onOtherCareworkerClick: (EntityOtherCareworker) -> Unit
) {
    otherCareworkers?.forEach { otherCareworker ->
        Spacer(modifier = Modifier.height(8.dp))
        OtherCareworkerItem(
            otherCareworker,
            onOtherCareworkerClick
        )
    }
}

/**
 * Draws a rounded chip with a 2dp shadow. Because clickable comes after the 2dp padding, the
 * outermost 2dp of the chip does not respond to taps. The row's semantics use the name as the
 * description, and the person icon has none of its own.
 */
@Composable
fun OtherCareworkerItem(
    carer: EntityOtherCareworker,
    onOtherCareworkerClick: (EntityOtherCareworker) -> Unit
) {
    Surface(
        shape = BookingStyles.carerShape,
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .background(Color.White, BookingStyles.carerShape)
                .padding(2.dp)
                .clickable { onOtherCareworkerClick(carer) }
                .semantics { contentDescription = carer.name.orEmpty() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_global_person),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // A null carer.name shows as an empty string, as the semantics above fall back to an
            // empty string.
            Text(
                text = carer.name.orEmpty(),
                modifier = Modifier.padding(end = 5.dp),
                style = BookingStyles.carerName
            )
        }
    }
}
