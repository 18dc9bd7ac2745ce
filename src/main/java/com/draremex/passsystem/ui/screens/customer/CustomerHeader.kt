/*
 * Builds the customer header shown on customer screens. The composable collects the customer and
 * profile image flows from the view model and turns the customer into a CustomerInfo through
 * buildHeaderState. It wires taps to the caller's callbacks, to the view model or to a map intent.
 * The helper functions below shape the address, name, date and alert text that go into that
 * CustomerInfo. A failed map launch flips remembered state, so the next recomposition shows a
 * no-apps dialog.
 */
package com.draremex.passsystem.ui.screens.customer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.customer.compose.NoAvailableAppsDialog
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeader
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeaderDefaultView
import com.draremex.passsystem.ui.screens.customer.compose.CustomerHeaderListeners
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeaderState
import com.draremex.passsystem.ui.screens.visit.VisitTimings
import com.draremex.passsystem.ui.utils.toInitials

@Composable
fun CustomerScreenCustomerInfoHeader(
    onConcernClick: (Condition) -> Unit,
    onAccessDetailsClickListener: (accessDetails: String, customerID: String) -> Unit,
    onProfilePicActionClicked: (() -> Unit)? = null,
    onProfilePicClicked: (() -> Unit)? = null,
    vm: CustomerVisitsViewModel,
    isCollapsed: Boolean = false,
    isVisitView: Boolean = false,
    visitTimings: VisitTimings? = null
) {
    val customerDetailsFlows = vm.customerDetailsFlows
    // This is null until the flow first emits, so the default placeholder header shows first and
    // the full header replaces it once a customer arrives.
    val uiState = customerDetailsFlows.customerFlow.collectAsState(null).value
    val profileImageFlow = customerDetailsFlows.profileImageFlow
    // Starts as EntityProfileImage.Loading so the picture area has a state before the first image
    // arrives.
    val profileImage by profileImageFlow.collectAsState(EntityProfileImage.Loading)

    val context = LocalContext.current
    // Remembered across recompositions. It is set true only when launching the map fails, and the
    // dialog's callback writes back whatever value it passes.
    var showNoAvailableAppsDialog by remember { mutableStateOf(false) }

    if (showNoAvailableAppsDialog) {
        NoAvailableAppsDialog { showNoAvailableAppsDialog = it }
    }

    if (uiState != null) {
        // Rebuilt on every recomposition from the current customer, so the header follows each new
        // emission of customerFlow.
        val state = buildHeaderState(uiState, visitTimings)

        CustomerInfoHeader(
            customerInfo = state,
            profilePictureState = profileImage,
            customerHeaderState = CustomerInfoHeaderState(isCollapsed = isCollapsed, isAccessKeyVisible = !uiState.accessDetails.isNullOrBlank()),
            listeners = CustomerHeaderListeners(
                onAccessKeyClicked = {
                    val accessDetails = uiState.accessDetails
                    if (!accessDetails.isNullOrBlank()) {
                        // The key is shown only for non-blank access details, and the check above
                        // repeats that test so the callback never receives a blank string.
                        onAccessDetailsClickListener(accessDetails, uiState.bid)
                    }
                },
                onConditionClicked = onConcernClick,
                onImageChanged = { id, uri ->
                    vm.onImageChanged(id, uri)
                },
                onProfilePicClicked = onProfilePicClicked,
                onProfilePicActionClicked = onProfilePicActionClicked
            ),
            showLabel = !isVisitView,
            onConcernsClick = {},
            onAddressClick = {
                state.addressUri?.let { uri ->
                    try {
                        // Reported before the launch, so the directions event is recorded even
                        // when no app can open the location.
                        vm.reportAnalyticsCustomerDirections()
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (exception: ActivityNotFoundException) {
                        // startActivity throws when no installed app handles the geo URI. The
                        // error is logged and the flag is set, so the dialog appears on the next
                        // recomposition.
                        vm.logError("Failed to launch address intent: ${exception.message}")
                        showNoAvailableAppsDialog = true
                    }
                }
            }
        )
    } else {
        CustomerInfoHeaderDefaultView()
    }
}

/**
 * A null customer yields an empty id, name, initials and alert list, and null address, map URI,
 * birth date and start date. The unread count is always 0 here.
 */
private fun buildHeaderState(uiState: EntityCustomer?, visitTimings: VisitTimings?): CustomerInfo {
    val address = uiState?.let { formatAddress(it) }
    val customerId = uiState?.bid ?: ""
    val displayName = uiState?.getDisplayName() ?: ""
    val initials = uiState?.let {
        "${it.firstName.orEmpty()} ${it.surname.orEmpty()}".toInitials()
    } ?: ""

    // A map link is made only when no building, floor or room is set, using the comma-joined
    // postal address. For example, "12 High St, Leeds" gives geo:0,0?q=12%20High%20St%2C%20Leeds.
    // Customers with building details, or with a blank postal address, get null, and tapping the
    // address then does nothing.
    val mapUri = uiState?.let { customer ->
        if (customer.isAddressEmpty()) {
            val addr = formatAddress(customer)
            if (addr.isNotBlank()) {
                Uri.parse("geo:0,0" + "?q=${Uri.encode(addr)}")
            } else {
                null
            }
        } else {
            null
        }
    }

    // The day is not zero-padded but the month is, so 5 March 1950 becomes 5/03/1950. A missing
    // date gives an empty string.
    val dob = uiState?.let { it.dob?.toString("d/MM/yyyy") ?: "" }
    val concerns = uiState?.let {
        CustomerAlerts.buildAlerts(
            it.dols,
            it.dolsDetails,
            it.dnr,
            it.dnrDetails,
            it.allergies,
            it.bid,
            it.hasAllergies
        )
    } ?: listOf<Condition>()


    return CustomerInfo(
        id = customerId,
        name = displayName,
        initials = initials,
        address = address,
        addressUri = mapUri,
        dateOfBirth = dob,
        concerns = concerns,
        customerStartDate = uiState?.let { it.startDate?.toString("d/MM/yyyy") ?: "" },
        visitTimings = visitTimings,
        unReadCommunicationsCount = 0
    )
}


// True when no building, floor or room is set, so the postal address applies.
fun EntityCustomer.isAddressEmpty(): Boolean =
    building.isNullOrEmpty() &&
            floor.isNullOrEmpty() &&
            room.isNullOrEmpty()


/**
 * With no building, floor or room, the postal parts are comma-joined. Otherwise only building,
 * floor and room are used, and the postal fields are ignored.
 */
fun formatAddress(customer: EntityCustomer): String {
    if (customer.isAddressEmpty()) {
        return joinNonEmpty(
            customer.flatNumHouseName,
            customer.address1,
            customer.address2,
            customer.city,
            customer.postcode
        )
    }

    return with(customer) {
        buildString {
            // The building is followed by a newline even when floor and room are empty, which
            // leaves a trailing line break.
            appendIfPresent(this, building, building + "\n")
            appendIfPresent(this, floor, "Floor $floor")
            // The separator is added only when both are present. Floor 2 and room 14 give "Floor 2
            // - Room 14", while a room alone gives "Room 14".
            if (!floor.isNullOrEmpty() && !room.isNullOrEmpty()) {
                append(" - ")
            }
            appendIfPresent(this, room, "Room $room")
        }
    }
}

fun EntityCustomer.getDisplayName() = formatNameParts(firstName, surname, nickname)

fun formatDisplayName(customer: EntityCustomer) = customer.getDisplayName()

/**
 * The space between the two names is always added, so two null names give a single space. A
 * non-empty nickname is appended in brackets, as in "First Last (Nick)".
 */
fun formatNameParts(firstName: String?, surname: String?, nickname: String?) =
    "${firstName ?: ""} ${surname ?: ""}" + if (!nickname.isNullOrEmpty()) {
        " ($nickname)"
    } else {
        ""
    }


fun joinNonEmpty(
    flatNumHouseName: String?,
    address1: String?,
    address2: String?,
    city: String?,
    postcode: String?
): String {
    // Null and empty parts are dropped so no doubled commas appear, but parts made only of
    // whitespace are kept.
    return listOf(flatNumHouseName, address1, address2, city, postcode)
        .filterNot { it.isNullOrEmpty() }
        .joinToString(", ")
}

/**
 * value only decides whether anything is written. The prefix text is what gets appended, and value
 * itself is appended only when prefix is null.
 */
private fun appendIfPresent(builder: StringBuilder, value: String?, prefix: String?) {
    value?.takeIf { it.isNotEmpty() }?.let {
        builder.append(prefix ?: it)
    }
}
