/*
 * Shows a screen for choosing an office, driven by a view model's state and flows. The stateful
 * OfficeSelection gets the view model from Koin with fromAccount as a parameter and collects the
 * office list. It wraps the view model's handlers in an OfficeSelectionCallbacks object and hands
 * everything to the stateless overload. That overload switches on OfficeState: it shows the list,
 * error dialog, offline banner and bottom buttons, fires completion once, or shows a loading
 * screen. fromAccount chooses between two layouts: account mode, with current/default tags and a
 * set/remove-default button beside Continue, or first-time selection with a title, info text and a
 * floating Continue button.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.office.OfficeSelectionViewModel
import com.draremex.passsystem.ui.screens.office.OfficeState
import com.draremex.passsystem.ui.screens.office.SelectionError
import com.draremex.passsystem.ui.screens.task.compose.FloatingButton
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour
import com.draremex.passsystem.ui.widgets.PairedIconButton
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import com.draremex.passsystem.ui.widgets.OfficeBanner
import app.theme.AppTypographyDefaults
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for navigation; only onSelectionComplete leaves this screen, and every other user
 * action is forwarded to the view model.
 */
@Composable
fun OfficeSelection(
    fromAccount:Boolean,
    onSelectionComplete: () -> Unit
) {
    // fromAccount reaches the view model's Koin definition as a parameter, so the view model and
    // this UI run in the same mode.
    val vm = koinViewModel<OfficeSelectionViewModel>{
        parametersOf(fromAccount)
    }
    // Only the office list is collected here; the other flows go down unchanged and are collected
    // by the composables that read them.
    val offices = vm.availableOffices.collectAsState()

    // The object is built anew on every recomposition of this function. Five of its methods
    // delegate straight to the view model.
    var actions = object : OfficeSelectionCallbacks {
        override fun onContinue() {
              vm.onContinueClick()
        }

        override fun onNonV2ErrorAcknowledged() {
            vm.onNonV2ErrorAcknowledged()
        }

        override fun onRemoveOfficeAsDefault() {
            vm.onRemoveOfficeAsDefault()
        }

        override fun onSetOfficeAsDefault() {
            vm.onSetOfficeAsDefault()
        }

        override fun onOfficeSelected(office: Office) {
            vm.onOfficeSelected(office)
        }

        // Completion is not sent to the view model; it goes to the caller, which decides where to
        // navigate.
        override fun onSelectionCompleted() {
            onSelectionComplete()
        }
    }



    // Arguments are positional, so their order must match the stateless overload's parameter list
    // exactly.
    OfficeSelection(
        vm.selectionState,
        offices.value,
        fromAccount,
        vm.changeOfficeEnabled,
        vm.isOnline,
        vm.selectedOffice,
        vm.currentOfficeBid,
        vm.defaultOfficeBid,
        actions
    )
}

/**
 * Renders purely from the given flows and callbacks; it holds no state of its own beyond what it
 * collects.
 */
@Composable
fun OfficeSelection(
    state: StateFlow<OfficeState>,
    offices: List<Office>,
    fromAccount: Boolean,
    changeOfficeEnabled:StateFlow<Boolean>,
    isOnline:StateFlow<Boolean>,
    selectedOffice:StateFlow<Office>,
    currentOfficeBid:StateFlow<String>,
    defaultOfficeBid:StateFlow<String>,
    actions : OfficeSelectionCallbacks
){


    // s is smart-cast in each branch, which lets DisplayOffices read selectionError and
    // ChangingOffice read office.
    when (val s = state.collectAsState().value) {
        is OfficeState.DisplayOffices ->{
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.color_F5F5F5))
                    .padding(bottom = 20.dp),
            ) {
                val errorText = s.selectionError
                // The dialog stays up as long as the state carries an error other than NONE;
                // acknowledging it through the callbacks is the only way for the view model to
                // clear it.
                if(errorText != SelectionError.NONE) {
                    AlertDialog(
                        // the dialog is only closed through its confirm button
                        onDismissRequest = {},
                        confirmButton = { AcknowledgeButton(actions)},
                        title = { SelectionErrorTitle() },
                        text = { SelectionErrorText(s.selectionError, selectedOffice)},
                        modifier = Modifier
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The offline banner sits above the list and out of the LazyColumn, so it does
                    // not scroll away.
                    if(!isOnline.collectAsState().value){
                        OfficeBanner()
                    }
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 25.dp),
                    ) {
                        // The header, the whole office list and the info text are three lazy
                        // items, so the list is composed as a single block rather than one item
                        // per office.
                        item { Header(fromAccount) }
                        item {
                            OfficeList(
                                offices,
                                fromAccount,
                                selectedOffice,
                                currentOfficeBid,
                                defaultOfficeBid,
                                actions::onOfficeSelected)
                        }
                        item { SwitchFromAccountInfo(fromAccount) }
                    }

                }

                // Called after the Column so the buttons are drawn on top of the list. The Box's
                // scope is passed so the buttons can align to its bottom.
                ConfirmCta(
                    this,
                    fromAccount,
                    changeOfficeEnabled,
                    selectedOffice,
                    defaultOfficeBid,
                    actions::onContinue,
                    actions::onSetOfficeAsDefault,
                    actions::onRemoveOfficeAsDefault)
            }
        }
        // LaunchedEffect(Unit) runs the callback once while this branch stays in composition; if
        // the state leaves ChangeOffice and comes back, it runs again.
        OfficeState.ChangeOffice -> {
           LaunchedEffect(Unit) {
               actions.onSelectionCompleted()
           }
        }

        is OfficeState.ChangingOffice -> {
            // The loading text is formatted with the display name of the office being set.
            FullScreenLoading(
                text = stringResource(id = R.string.loading_set_office, s.office.display))
        }

        // Shown while the office list is loading.
        OfficeState.Loading -> {
            FullScreenLoading(
                text = stringResource(id = R.string.loading_offices))
        }
    }


}

/**
 * Lays out the bottom action area. In account mode it is a row of two buttons; otherwise it is a
 * single floating Continue button.
 */
@Composable
fun ConfirmCta(
    boxScope: BoxScope,
    fromAccount: Boolean,
    changeOfficeEnabled: StateFlow<Boolean>,
    selectedOffice: StateFlow<Office>,
    defaultOfficeBid: StateFlow<String>,
    onContinue: () -> Unit,
    onSetOfficeAsDefault: () -> Unit,
    onRemoveOfficeAsDefault: () -> Unit
) {
    if (fromAccount) {

        val next = stringResource(id = R.string.office_selection_cta_confirm)
        // The action starts as remove and is switched to set in the else branch, so the label and
        // the action always change together.
        var action = onRemoveOfficeAsDefault
        var buttonTxt: String
        // Example: if the selected bid is "A" and the default bid is "A", the button reads "remove
        // my default"; if the default is "B", it reads "set my default" and calls
        // onSetOfficeAsDefault.
        if(selectedOffice.collectAsState().value.bid == defaultOfficeBid.collectAsState().value){
            buttonTxt = stringResource(id = R.string.remove_my_default)
        } else {
            buttonTxt = stringResource(id = R.string.set_my_default)
            action = onSetOfficeAsDefault
        }


        // Row is not lexically inside the Box, so with(boxScope) is needed to use align and pin
        // the row to the bottom centre.
        Row(
            modifier = with(boxScope) {
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            }
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // The default button has no enabled state passed, unlike the Continue button next to
            // it.
            PairedIconButton(
                text = buttonTxt,
                onClick = action,
                contentDescriptionString = "$buttonTxt, button",
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.colorDarkGreyWhite),
                    contentColor = colorResource(id = R.color.black_333333),
                ),
                onPressBehaviour = OnPressBehaviour.DEFAULT,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Continue is enabled or disabled by changeOfficeEnabled and uses the disabled
            // container colour while off.
            PairedIconButton(
                text = next,
                vector = ImageVector.vectorResource(id = R.drawable.arrowright),
                onClick = onContinue,
                contentDescriptionString = "$next, button",
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.colorPrimaryVariant),
                    contentColor = Color.White,
                    disabledContainerColor = colorResource(id = R.color.color_CED6DE),
                ),
                enabledState = changeOfficeEnabled.collectAsState() as MutableState<Boolean>,
                onPressBehaviour = OnPressBehaviour.DEFAULT,
            )

        }
        Spacer(modifier = Modifier.height(10.dp + 13.dp))
    } else {
        // The floating button spans the full width minus 20dp on each side.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)

        // FloatingButton is a BoxScope extension, so it needs the caller's Box scope.
        // buttonHeight is remembered, so its 0 start value survives recomposition.
        boxScope.FloatingButton(

            modifier,
            text = stringResource(id = R.string.btn_continue),
            buttonHeight = remember { mutableStateOf(0) },
            enabled = changeOfficeEnabled.collectAsState() as MutableState<Boolean>,
            pressBehaviour = OnPressBehaviour.DEFAULT,
            onClick = onContinue

        )

    }
}

/**
 * Explains where the office can be changed later; shown only during first-time selection, not in
 * account mode.
 */
@Composable
fun SwitchFromAccountInfo(
    fromAccount:Boolean,
){
    if (!fromAccount) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.change_office_account),
            fontWeight = FontWeight.W300,
            fontFamily = AppTypographyDefaults.fontFamily,
            color = Color.Black,
            fontSize = 16.sp,
        )
    }
}
/**
 * Draws every office inside one white rounded card with a border. An empty list gives an empty
 * card with just its vertical padding.
 */
@Composable
fun OfficeList(
    offices:List<Office>,
    fromAccount: Boolean,
    selectedOffice: StateFlow<Office>,
    currentOfficeBid: StateFlow<String>,
    defaultOfficeBid: StateFlow<String>,
    onOfficeSelected: (Office) -> Unit,
){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(10.dp))
            .border(1.dp, colorResource(id = R.color.color_CED6DE), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth().padding(vertical = 10.dp)) {
            offices.forEachIndexed { index, office ->
                OfficeItem(
                    office = office,
                    fromAccount,
                    selectedOffice,
                    currentOfficeBid,
                    defaultOfficeBid,
                    onOfficeSelected
                )

                // Adds a divider only between items. Example: with 3 offices, dividers follow
                // index 0 and 1 but not index 2.
                if ((index + 1) < offices.size) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        color = colorResource(id = R.color.color_CED6DE)
                    )
                }
            }

        }
    }


}

/**
 * One row per office: the name, optional tags in account mode, and a radio icon that shows the
 * selection.
 */
@Composable
fun OfficeItem(
    office:Office,
    fromAccount: Boolean,
    selectedOffice: StateFlow<Office>,
    currentOfficeBid: StateFlow<String>,
    defaultOfficeBid: StateFlow<String>,
    onOfficeSelected: (Office) -> Unit,
){

    // The whole row is the tap target, and it reports this row's office.
    val onClick = {onOfficeSelected(office)}
    // Screen readers announce the office name for the row as a whole.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .semantics { contentDescription = office.display }
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,

            ) {

            val officeDisplay = office.display
            Text(
                text = officeDisplay,
                color = colorResource(id = R.color.color_4D4D4D),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                fontFamily = AppTypographyDefaults.fontFamily,
            )


            // The tags appear only in account mode, and one office can show both the current and
            // the default tag side by side.
            if(fromAccount) {
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    if (office.bid == currentOfficeBid.collectAsState().value) {
                        val currentOffice = stringResource(id = R.string.current_office)
                        Text(
                            text = currentOffice,
                            color = colorResource(id = R.color.color_13D897),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W300,
                            fontFamily = AppTypographyDefaults.fontFamily,
                            modifier = Modifier.semantics { contentDescription = currentOffice }
                        )
                        // The gap is added only after the current tag, so a default tag on its own
                        // starts flush left.
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                    if (office.bid == defaultOfficeBid.collectAsState().value) {
                        val myOffice = stringResource(id = R.string.my_office)
                        Text(
                            text = myOffice,
                            color = colorResource(id = R.color.color_434344),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W300,
                            fontFamily = AppTypographyDefaults.fontFamily,
                            modifier = Modifier.semantics { contentDescription = myOffice }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Selection is matched by bid, not by comparing Office objects. Example: the selected bid
        // "A" marks only the row whose bid is "A" as selected.
        val imgRes = if(office.bid == selectedOffice.collectAsState().value.bid){
            R.drawable.radio_selected}else{R.drawable.radio_not_selected
        }
        // The radio icon has no content description; the row's semantics already carry the office
        // name.
        Image(
            imageVector = ImageVector.vectorResource(id = imgRes),
            contentDescription = null)
    }
}

/**
 * Heading above the list: a single line in account mode, and a large title with a subtitle for
 * first-time selection.
 */
@Composable
fun Header(fromAccount: Boolean){

    if (fromAccount) {
        Text(
            text = stringResource(id = R.string.current_office_account),
            fontFamily = AppTypographyDefaults.fontFamily,
            fontWeight = FontWeight.W300,
            color = Color.Black,
            fontSize = 16.sp
        )

    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.select_your_office),
                color = Color.Black,
                fontSize = 27.sp,
                fontWeight = FontWeight.W800,
                fontFamily = AppTypographyDefaults.fontFamily
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.select_office_as_title),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = AppTypographyDefaults.fontFamily,
                fontWeight = FontWeight.W300,
            )
        }
    }

}
