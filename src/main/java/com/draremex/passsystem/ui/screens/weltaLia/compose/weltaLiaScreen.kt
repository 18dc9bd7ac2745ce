/*
 * Builds the Compose pages for tagging a customer in or out of a visit, with or without an NFC
 * tag. WeltaLiaRoot owns one label string state and hands it to the Scaffold top bar and, as
 * reasonState, to WeltaLiaRootComposable, so any page given that state can set the title the bar
 * shows. OtherWeltaLiaMethods requires a reason from a dropdown before either action button is
 * enabled, and passes the dropdown state itself back through its callbacks. WeltaLiaNfc shows
 * whether a tag is assigned and gives managers an assign button. Both pages pick their texts from
 * the tag direction, IN or OUT, so both enum cases must stay covered in each when.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import app.weltaLia.compose.WeltaLiaTextStyles
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import app.theme.ThemeContent
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.visit.compose.ChooseLeadOrSupportDialog
import com.draremex.passsystem.ui.utils.ResultState
import com.draremex.passsystem.ui.widgets.EltButton
import com.draremex.passsystem.ui.widgets.DropDown
import com.draremex.passsystem.ui.widgets.DropdownModel
import sdk.pendo.io.Pendo
import app.weltaLia.compose.LeadSupportDialogInfo
import app.weltaLia.compose.TagSelectionState
import app.weltaLia.compose.WeltaLiaNfcLabel
import app.weltaLia.compose.WeltaLiaRootComposable

/**
 * Reason page: shows the customer, asks for a reason and offers two actions whose texts depend on
 * the tag direction. Each callback receives the MutableState of the dropdown, not the chosen
 * value, so the caller reads the selection from it and can also write it back. Both callbacks can
 * fire only once a reason is selected, because both buttons are disabled while selected is null.
 */
@Composable
fun OtherWeltaLiaMethods(
    weltaLiaLabelState: MutableState<String>,
    weltaLiaInfo: WeltaLiaInfo,
    modifier: Modifier,
    onAssignNfcTagClick: (MutableState<DropdownModel>) -> Unit,
    onWeltaLiaClick: (MutableState<DropdownModel>) -> Unit,
) {
    // The label lives in state owned by the caller, so writing it here updates the Scaffold top
    // bar in WeltaLiaRoot. It is reassigned on every recomposition, always to the same string
    // for a given direction.
    weltaLiaLabelState.value = when (weltaLiaInfo.tagDirection) {
        WeltaLiaInfo.TagDirection.IN -> stringResource(R.string.visit_in_no_nfc)
        WeltaLiaInfo.TagDirection.OUT -> stringResource(R.string.visit_out_no_nfc)
    }
    // Because fillMaxSize comes before verticalScroll, this Column is at least the screen height.
    // With SpaceBetween that keeps the header block at the top and the button block at the bottom
    // when content is short, while taller content scrolls instead of being clipped.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.background_modern)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is remembered without keys, so the reason list comes from the first weltaLiaInfo
        // composed. Later changes to nfcReasons do not reach the dropdown while this screen stays
        // in composition.
        val dropdownReasons = remember {
            // Only the reason text of each entry reaches the dropdown. An empty nfcReasons list
            // gives an empty dropdown, so nothing can be selected and both buttons stay disabled.
            val reasons =
                weltaLiaInfo.nfcReasons.map { it.reason }
            // The selection starts as null, which is what keeps both action buttons disabled when
            // the page first appears.
            mutableStateOf(DropdownModel(reasons, null))
        }




        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            // The trailing false is passed by position to ProfilePictureUser, so it binds to
            // whatever parameter follows name there.
            ProfilePicture(
                measurements = ProfilePictureMeasurements(
                    size = 120.dp,
                ),
                user = ProfilePictureUser(
                    pictureState = weltaLiaInfo.customerInfo.profileImage,
                    initials = weltaLiaInfo.customerInfo.initials,
                    name = weltaLiaInfo.customerInfo.name,
                    false,
                ),
                border = ProfilePictureBorder(
                    colorResId = R.color.accent_secondary,
                    width = 6.dp,
                    show = true
                )
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = weltaLiaInfo.customerInfo.name,
                style = WeltaLiaTextStyles.headlineStyle
            )
            // The date of birth string is passed unchanged as the format argument of text_dob_eg.
            Text(
                text = stringResource(
                    R.string.text_dob_eg,
                    weltaLiaInfo.customerInfo.dateOfBirth
                ),
                style = WeltaLiaTextStyles.bodyLightStyle
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The bold prefix and the direction text are one annotated string, separated by a
            // single space, so they wrap and centre as one paragraph on the white rounded box.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.W800,
                        )
                    ) {
                        append(stringResource(R.string.visit_action_required))
                    }
                    append(" ")
                    append(
                        stringResource(when (weltaLiaInfo.tagDirection) {
                            WeltaLiaInfo.TagDirection.IN -> R.string.visit_action_info_in
                            WeltaLiaInfo.TagDirection.OUT -> R.string.visit_action_info_out
                        })
                    )
                },
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(12.dp),
                textAlign = TextAlign.Center,
                style = WeltaLiaTextStyles.bodyBlackStyle
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(R.string.visit_reason),
                modifier = Modifier
                    .fillMaxWidth(),
                style = WeltaLiaTextStyles.captionStyle
            )
            Spacer(modifier = Modifier.size(8.dp))

            // onStateChange copies the model and swaps only selected, keeping the reason list.
            // Writing a new value to the state recomposes this page, which re-evaluates enabled on
            // both buttons below.
            DropDown(
                dropdownModel = dropdownReasons.value,
                modifier = Modifier
                    .background(color = Color.White),
                onStateChange = {
                    dropdownReasons.value = dropdownReasons.value.copy(selected = it)
                }
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            // IN shows the assign text and OUT shows the tag-out-later text, but both call
            // onAssignNfcTagClick. Example: with no reason picked, selected is null and enabled is
            // false; after picking "Reason 2" selected is non-null and the button turns on.
            EltButton(
                text = stringResource(
                    when (weltaLiaInfo.tagDirection) {
                        WeltaLiaInfo.TagDirection.IN -> R.string.visit_assign_nfc_tag
                        WeltaLiaInfo.TagDirection.OUT -> R.string.visit_tag_out_later
                    }
                ),
                enabled = dropdownReasons.value.selected != null,
                action = {
                    onAssignNfcTagClick(dropdownReasons)
                },
                iconId = R.drawable.ic_nfc,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Same enable rule as the button above. IN shows continue-without-NFC and OUT shows
            // tag-out, and both call onWeltaLiaClick.
            EltButton(
                text = stringResource(
                    when (weltaLiaInfo.tagDirection) {
                        WeltaLiaInfo.TagDirection.IN -> R.string.visit_continue_without_nfc
                        WeltaLiaInfo.TagDirection.OUT -> R.string.visit_tag_out
                    }
                ),
                enabled = dropdownReasons.value.selected != null,
                action = {
                    onWeltaLiaClick(dropdownReasons)
                },
                iconId = R.drawable.ic_tag,
            )
            // Fixed bottom gap below the last button. It is part of the bottom block, so it also
            // sits at the end of the scrolled content.
            Spacer(modifier = Modifier.size(34.dp))
        }
    }
}

val nonNfcTagReasons =
    listOf(
        SettingsResponse.Settings.NonNfcTagReason(1, "Reason 1"),
        SettingsResponse.Settings.NonNfcTagReason(2, "Reason 2"),
        SettingsResponse.Settings.NonNfcTagReason(3, "Reason 3")
    )

/**
 * NFC page: shows the customer, whether an NFC tag is assigned and a confirm action at the bottom.
 * Unlike the reason page, its callbacks take no arguments and it holds no state of its own;
 * everything it shows comes from isNfcScreen and weltaLiaInfo.
 */
@Composable
fun WeltaLiaNfc(
    weltaLiaLabelState: MutableState<String>,
    isNfcScreen: Boolean,
    weltaLiaInfo: WeltaLiaInfo,
    modifier: Modifier,
    onAssignNfcTagClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {

    // Same pattern as the reason page: the caller-owned label is written on every recomposition,
    // here with the continue text for IN and the confirm text for OUT.
    weltaLiaLabelState.value = when (weltaLiaInfo.tagDirection) {
        WeltaLiaInfo.TagDirection.IN -> stringResource(R.string.visit_continue)
        WeltaLiaInfo.TagDirection.OUT -> stringResource(R.string.visit_confirm)
    }

    // The layout trick of the reason page applies here too: fillMaxSize before verticalScroll plus
    // SpaceBetween keeps the confirm button at the bottom of short content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.background_modern)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            ProfilePicture(
                ProfilePictureMeasurements(size = 120.dp),
                user = ProfilePictureUser(
                    pictureState = weltaLiaInfo.customerInfo.profileImage,
                    initials = weltaLiaInfo.customerInfo.initials,
                    name = weltaLiaInfo.customerInfo.name,
                    false,
                ),
                border = ProfilePictureBorder(
                    colorResId = R.color.accent_secondary,
                    width = 6.dp,
                    show = true
                )
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = weltaLiaInfo.customerInfo.name,
                style = WeltaLiaTextStyles.headlineStyle
            )
            Text(
                text = stringResource(
                    R.string.text_dob_eg,
                    weltaLiaInfo.customerInfo.dateOfBirth
                ),
                style = WeltaLiaTextStyles.bodyLightStyle
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The instruction is shown only when isNfcScreen is true. The customer name is the
            // format argument of visit_action_info_in_nfc, so that string must keep one
            // placeholder.
            if (isNfcScreen) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.W800,

                                )
                        ) {
                            append(stringResource(R.string.visit_action_required))
                        }
                        append(" ")
                        append(stringResource(R.string.visit_action_info_in_nfc,
                            weltaLiaInfo.customerInfo.name))
                    },
                    modifier = Modifier
                        .background(
                            color = Color.White,
                        ),
                    textAlign = TextAlign.Center,
                    style = WeltaLiaTextStyles.bodyBlackStyle
                )
                Spacer(modifier = Modifier.size(32.dp))
            }
            // nfcAssigned picks between two states: a large check image with assigned and selected
            // texts, or the no-tag texts below. No button of this page changes the flag, so the
            // branch changes only when a new weltaLiaInfo arrives.
            if (weltaLiaInfo.customerInfo.nfcAssigned)
            {


                    // contentDescription is null, so accessibility services skip the image; the
                    // assigned text below carries the meaning.
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = null,

                        modifier = Modifier.size(200.dp),
                    )



                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = stringResource(R.string.visit_assigned),
                    style = WeltaLiaTextStyles.titleBoldStyle
                )
                Text(
                    text = stringResource(R.string.visit_selected),
                    style = WeltaLiaTextStyles.subtitleStyle
                )
            } else {
                Spacer(modifier = Modifier.size(32.dp))
                Text(
                    text = stringResource(R.string.visit_no_tag_assigned),
                    style = WeltaLiaTextStyles.titleBoldStyle
                )
                // The instruction text differs by role: managers get the manager text and everyone
                // else the support worker text, matching the button shown only to managers below.
                Text(
                    text = stringResource(if (weltaLiaInfo.isManager) R.string.visit_no_tag_action_manager else R.string.visit_no_tag_action_support_worker),
                    style = WeltaLiaTextStyles.subtitleStyle,
                    textAlign = TextAlign.Center
                )
                // Only managers get the assign button, so for a support worker this branch offers
                // no way to assign a tag from this page.
                if (weltaLiaInfo.isManager) {
                    Spacer(modifier = Modifier.size(16.dp))
                    EltButton(
                        text = stringResource(R.string.assign_nfc_tag),
                        action = { onAssignNfcTagClick() },
                        iconId = R.drawable.ic_add,
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            // onConfirmClick is passed as is, so a tap calls it with no arguments. The content
            // lambda of TextButton runs in RowScope, and this passes that scope to the composable
            // that WeltaLiaNfcLabel builds from weltaLiaInfo.
            TextButton(
                onClick = onConfirmClick,
        ) {
                WeltaLiaNfcLabel(
                    weltaLiaInfo
                ).invoke(this)
            }
            // Same fixed bottom gap as on the reason page, keeping the two pages aligned.
            Spacer(modifier = Modifier.size(34.dp))
        }
    }
}

/**
 * Entry composable: joins the top bar, the page content, back handling and an optional lead or
 * support dialog. The label state and the dialog state are remembered here, so they outlive
 * recompositions of the Scaffold slots and are shared between them.
 */
@Composable
internal fun WeltaLiaRoot(
    weltaLiaInfo: ResultState<WeltaLiaInfo>,
    isLoading: Boolean,
    viewModel: TagSelectionState,
    navController: NavHostController,
    showNfcTag: Boolean
) {
    // Registers navController with Pendo on every composition and again on every resume below.
    // Passing null as key1 means the effect is never restarted by a key change, only by lifecycle
    // events; onPauseOrDispose is empty, so nothing is undone on pause or dispose.
    Pendo.setComposeNavigationController(navController)
    LifecycleResumeEffect(key1 = null) {
        Pendo.setComposeNavigationController(navController)
        onPauseOrDispose { }
    }
    // The title is empty until a page writes it, so the top bar first shows an empty label.
    val weltaLiaLabelState = remember { mutableStateOf("") }
    // While this holds null no dialog is shown. A non-null value carries the customer name and the
    // method used when the selection is forwarded.
    val dialog = remember { mutableStateOf<LeadSupportDialogInfo?>(null) }
    Scaffold(
        topBar = {
            // Kind 2 draws the toolbar with this title and the back action of viewModel.
            ThemeContent(
                2,
                weltaLiaLabelState,
                viewModel
            )()
        },
        content = { paddingValues ->
            // showNfcTag starts on the reason page; the NFC page shows its instruction when it is
            // the first page.
            WeltaLiaRootComposable(
                resultState = weltaLiaInfo,
                navController = navController,
                nfcRequired = showNfcTag,
                callbacks = viewModel,
                reasonRequired = !showNfcTag,
                reasonState = weltaLiaLabelState,
            ).invoke(paddingValues)
        }
    )
    // System back pops navController's back stack, so it goes to the previous destination of that
    // graph.
    BackHandler {
        navController.popBackStack()
    }

    // The dialog is composed only while dialog.value is non-null. isDialogOpen is remembered
    // inside let, so it starts as true again each time the value turns from null to non-null.
    dialog.value?.let { item ->
        val isDialogOpen = remember { mutableStateOf(true) }
        val currentLogger = UserJourneyLogger("TagActivityV2", rememberLogger())
        // The logger is built on each recomposition with the fixed screen name TagActivityV2. A
        // selection reaches tagSelectionHandler only when weltaLiaMethod is non-null; otherwise it
        // is ignored.
        ChooseLeadOrSupportDialog(
            showDialog = isDialogOpen,
            nameOfLeadUser = item.customerName,
            journeyLogger = currentLogger,
            onSelection = { selection -> item.weltaLiaMethod?.let { viewModel.tagSelectionHandler(it, selection) } },
        )
    }
}
