/*
 * Renders an editable PPE stock list where each supply row has a numeric field and decrement and
 * increment buttons, with a confirm button floating at the bottom. PpeSupplyStockList walks the
 * supplies, pairs each one with the initial supply at the same index, and passes both to
 * SupplyStockItem. SupplyStockItem works out from the two counts whether the row changed and which
 * buttons are enabled. The composables keep no count state of their own: every edit goes up
 * through callbacks keyed by the supply's display name, and the caller must pass updated lists
 * back in before a change appears.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypography
import app.theme.ColorPalette

import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.widgets.horizontalSpacer
import com.draremex.passsystem.ui.widgets.verticalSpacer

import org.joda.time.DateTime

@Composable
fun CounterButton(enabled: Boolean, action: () -> Unit, @DrawableRes icon: Int) {
    // The click handler checks enabled itself, so a disabled button still takes taps but never
    // runs action.
    Box(
        modifier = Modifier
            .size(32.dp)
            .background((if (enabled) ColorPalette.ivory else ColorPalette.snow), CircleShape)
            .clickable { if (enabled) action() },
        contentAlignment = Alignment.Center,
    ) {
        // A null filter keeps the drawable's own colours when enabled; when disabled the icon is
        // tinted smoke.
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = icon),
            contentDescription = null,
            colorFilter = if (enabled) null else ColorFilter.tint(ColorPalette.smoke)
        )
    }
}

@Composable
fun PpePostSuccessBanner(modifier: Modifier) {
    Row(
        modifier = modifier
            .background(ColorPalette.ink)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = R.drawable.checkbox_marked_circle),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.update_stock_alert),
            style = TextStyle(fontFamily = FontFamily(Font(R.font.mulish_regular)))
        )
        // This spacer is a third child, so SpaceBetween places the text between the icon and the
        // spacer instead of against the right edge.
        24.dp.horizontalSpacer()
    }
}

@Composable
fun PpeSupplyStockList(
    modifier: Modifier = Modifier,
    supplyType: PpeSupplyType,
    time: DateTime?,
    supplies: List<PpeSupply>?,
    initialSupplies: List<PpeSupply>?,
    showBanner: Boolean,
    enabled: Boolean,
    onItemDecrementClicked: (String) -> Unit,
    onItemIncrementClicked: (String) -> Unit,
    onAmountManuallyTyped: (String, PpeSupplyType, String) -> Unit,
    onUpdateClicked: (PpeSupplyType) -> Unit
) {
    // The outer Box lets the confirm button sit on top of the scrolling column rather than scroll
    // with it.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            if (showBanner) {
                PpePostSuccessBanner(modifier = Modifier.fillMaxWidth())
            }
            PpeTextSection(supplyType = supplyType, requestTime = time)
            16.dp.verticalSpacer()
            // A null supplies list renders no rows, leaving only the banner, the text section and
            // the button.
            supplies?.forEachIndexed { index, supply ->
                val initialSupply = initialSupplies?.getOrNull(index) ?: supply
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SupplyStockItem(
                        supply = supply,
                        initialSupply = initialSupply,
                        onDecrementClicked = onItemDecrementClicked,
                        onIncrementClicked = onItemIncrementClicked,
                        onAmountTyped = { amountTypedText, supplyName ->
                            onAmountManuallyTyped(supplyName, supplyType, amountTypedText)
                        }
                    )
                    // Spacing goes only between rows, so the last row has none beneath it.
                    if (index != supplies.lastIndex) 8.dp.verticalSpacer()
                }
            }
            // The button takes 48dp plus 24dp of bottom padding, and this trailing space lets the
            // last row scroll clear of it.
            108.dp.verticalSpacer()
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // USER gets the updated-supplies label and every other type gets the new-supplies
            // label.
            val buttonText = if (supplyType == PpeSupplyType.USER) {
                stringResource(id = R.string.confirm_updated_ppe_supplies_text)
            } else {
                stringResource(id = R.string.confirm_new_ppe_supplies)
            }
            // enabled drives both the button state and the text colour, which turns silver when
            // disabled.
            PurpleRoundedButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(48.dp),
                buttonText = buttonText.uppercase(),
                enabled = enabled,
                textStyle = TextStyle(
                    color = if (enabled) Color.White else ColorPalette.silver,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.mulish_bold)),
                    letterSpacing = 1.sp
                ),
                containerColor = ColorPalette.ivory,
                onClick = { onUpdateClicked(supplyType) }
            )
        }
    }
}

@Composable
fun PpeTextField(
    modifier: Modifier,
    value: String,
    changed: Boolean,
    onValueChange: (String) -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // remember keeps the same FocusRequester across recompositions, so a tap anywhere on the
    // decorated area focuses this field.
    val focusRequester = remember { FocusRequester() }
    val myModifier = modifier
        .background(
            if (changed) ColorPalette.cream else Color.Transparent,
            shape
        )
        .border(
            width = 2.dp,
            color = if (changed) ColorPalette.sage else ColorPalette.mist,
            shape = shape
        )
        .clickable { focusRequester.requestFocus() }
        .focusRequester(focusRequester)
    // The raw text is passed up unparsed; KeyboardType.Number is only a hint, so the caller must
    // handle non-numeric or empty input.
    OutlinedTextField(
        // A zero amount is shown as an empty field so the placeholder appears
        value = if (value == "0") "" else value,
        onValueChange = { onValueChange(it) },
        modifier = myModifier,
        singleLine = true,
        shape = shape,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        placeholder = { Text(text = "0") },
        textStyle = centeredTextStyle
    )
}

@Composable
fun SupplyStockItem(
    modifier: Modifier = Modifier,
    supply: PpeSupply,
    initialSupply: PpeSupply,
    onDecrementClicked: (String) -> Unit,
    onIncrementClicked: (String) -> Unit,
    onAmountTyped: (String, String) -> Unit
) {
    // A null count against a 0 count counts as changed, because the comparison is on the nullable
    // values.
    val changed = supply.count != initialSupply.count
    // A null count is treated as 0 here, so decrement is disabled both at zero and when there is
    // no count.
    val decrementEnabled = (supply.count ?: 0) > 0
    // Increment is disabled for a null count and at Int.MAX_VALUE, so a press never asks for a
    // count past the Int range.
    val incrementEnabled = supply.count != null && supply.count!! < Int.MAX_VALUE
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = supply.displayName,
            style = AppTypography().labelVersion.copy(
                color = if (changed) ColorPalette.teal else Color.Black
            )
        )
        12.dp.verticalSpacer()
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the field take all the width left after the two 32dp buttons and
            // their spacers. A null count shows as an empty field.
            PpeTextField(
                modifier.weight(1f),
                value = supply.count?.toString() ?: "",
                changed = changed,
                onValueChange = {
                    onAmountTyped(it, supply.displayName)
                }
            )
            12.dp.horizontalSpacer()
            // Both buttons identify the supply only by displayName, so the caller cannot tell
            // apart two supplies that share a name.
            CounterButton(decrementEnabled, { onDecrementClicked(supply.displayName) }, R.drawable.decrement)
            8.dp.horizontalSpacer()
            CounterButton(incrementEnabled, { onIncrementClicked(supply.displayName) }, R.drawable.increment)
        }
    }
}

/**
 * Shared by every PpeTextField so typed amounts are centred. It is built once when the file's
 * top-level values are initialised, not on each recomposition.
 */
internal val centeredTextStyle = AppTypography().regular.copy(
    color = Color.Black,
    textAlign = TextAlign.Center
)
