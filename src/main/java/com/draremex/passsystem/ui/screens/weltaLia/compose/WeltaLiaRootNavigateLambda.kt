package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.navigation.NavHostController

internal class WeltaLiaRootNavigateLambda(val navigationController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // This route must match the chooseReason route registered in WeltaLiaRootNavGraph.
        navigationController.navigate("weltaLia/requireNonNfcTagReason/chooseReason")
    }
}
