package com.draremex.passsystem.ui.screens.task.compose

/**
 * What a button does to itself when pressed: nothing, disable itself, or disable itself and show
 * a loader until the action is done. The order is relied on by the ordinal checks in the lambdas.
 */
enum class OnPressBehaviour {
    DEFAULT,
    DISABLE_ON_PRESS,
    DISABLE_ON_PRESS_WITH_LOADER,
}
