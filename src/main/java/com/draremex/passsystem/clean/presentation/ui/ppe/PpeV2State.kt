/*
 * Defines the screen states; GetSupplies carries the loaded Params.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

sealed class PpeV2State {
    class GetSupplies(
        val params: Params
    ) : PpeV2State()
}
