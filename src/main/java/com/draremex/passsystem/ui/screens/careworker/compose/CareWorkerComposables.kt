/*
 * Renders the care worker list screen with Jetpack Compose. CareworkersRoot collects the view
 * model's list state and current filter as Compose state. From these it shows a full-screen
 * loading indicator, a centred no-results message or the list. The list stacks an optional role
 * header above a lazy column of rows and hands the String click callback down unchanged.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.booking.DateHeaderStyles
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListState
import com.draremex.passsystem.ui.screens.careworker.CareworkerListViewModel
import com.draremex.passsystem.ui.widgets.FullScreenLoading

@Composable
fun CareworkersRoot(viewModel: CareworkerListViewModel, onItemClick: (String) -> Unit) {
    // collectAsState subscribes to the view model's flow, so every new state value recomposes this
    // function and re-runs the branch below.
    val careworkers = viewModel.uiState.collectAsState()
    val filterSetup = viewModel.currentFilter.collectAsState()

    // A Loaded state whose items are null or empty gives the same NoResults view as Empty, so an
    // empty result never reaches CareworkerList.
    when (val state = careworkers.value) {
        is CareWorkerListState.Loading -> FullScreenLoading()
        is CareWorkerListState.Loaded ->
            if (state.items.isNullOrEmpty()) {
                NoResults()
            } else {
                // The filter's current value is read here at composition time, so a filter change
                // recomposes the header with the new role.
                CareworkerList(state.items, filterSetup.value, onItemClick = onItemClick)
            }
        is CareWorkerListState.Empty -> NoResults()
    }
}

@Composable
fun CareworkerList(list: ArrayList<CareWorkerListItem>, filterSetup: CareWorkersFilterSetup, onItemClick: (String)-> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header sits outside the LazyColumn, so it stays fixed at the top while the rows
        // scroll beneath it.
        FilteredByRoleHeader(filterSetup)
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            CareworkerListItems(list, onItemClick)
        }
    }
}

@Composable
fun NoResults() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(id = R.string.no_search_results))
    }
}

@Composable
fun FilteredByRoleHeader(filterSetup: CareWorkersFilterSetup) {
    // The banner appears only for a flat list narrowed to one role. With groupByRole false and a
    // role set it shows; with groupByRole true, or with role null, nothing is drawn.
    if (!filterSetup.groupByRole && filterSetup.role != null) {
        Box(
            modifier = Modifier
                .background(colorResource(R.color.dateHeading))
                .fillMaxWidth()
                .height(32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is tinted with the text colour, and its content description is built from
            // the role name.
            Image(
                painter = painterResource(id = R.drawable.ic_rnd),
                contentDescription = "${filterSetup.role}, image",
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp)
                    .align(Alignment.CenterStart),
                colorFilter = ColorFilter.tint(colorResource(
                    R.color.dateHeadingText))
            )
            // Because role was checked as non-null above, toString here yields the role's own text
            // rather than "null".
            Text(
                text = filterSetup.role.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.dateHeadingText),
                style = DateHeaderStyles.headingStyle
            )
        }
    }
}
