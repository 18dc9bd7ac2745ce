/*
 * Renders the pager title for one supply type. It uses the selected color while that page is the
 * pager's current page and the palette's ice color otherwise.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.theme.ColorPalette

import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passsystem.R

@Composable
internal fun PpeSupplyPagerTitle(
    supplyType: PpeSupplyType,
    pagerState: PagerState,
    pageIndex: Int,
    selectedColor: Color
) {
    // The when has no else branch, so adding a supply type forces a new title string here.
    val title = when (supplyType) {
        PpeSupplyType.USER -> stringResource(R.string.personalSupplies)
        PpeSupplyType.OFFICE -> stringResource(R.string.officeSupplies)
    }
    // Reading currentPage during composition makes the title recompose when the pager settles on
    // another page.
    Text(
        text = title,
        style = TextStyle(
            color = if (pagerState.currentPage == pageIndex) selectedColor else ColorPalette.ice,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.quicksand_bold))
        )
    )
}
