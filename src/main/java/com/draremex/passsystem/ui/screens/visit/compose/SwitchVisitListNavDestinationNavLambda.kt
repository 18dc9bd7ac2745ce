package com.draremex.passsystem.ui.screens.visit.compose

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class SwitchVisitListNavDestinationNavLambda(
	private val navController: NavHostController,
	private val id: String,
	private val autoNavVisitId: MutableStateFlow<String?>
) {
	operator suspend fun invoke(scope: CoroutineScope) {
		// The route is built by putting id in place of the {visitId} placeholder.
		navController.navigate(route = "visit/visitView?visitId={visitId}".replace("{visitId}", id))
		// The pending auto-navigation id is cleared only after navigate has been called.
		autoNavVisitId.value = null
	}
}
