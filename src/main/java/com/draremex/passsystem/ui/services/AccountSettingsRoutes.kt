package com.draremex.passsystem.ui.services

/**
 * The routes of the account and settings navigation host.
 */
object AccountSettingsRoutes {
    data class Destination(val route: String)

    val myAccountAndSettings = Destination("myAccountAndSettings")
    val pinCreate = Destination("pinCreate")
    val pinConfirm = Destination("pinConfirm")
}
