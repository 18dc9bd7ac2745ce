/*
 * Navigation options callback that, while its fixed flag is set, pops the back stack up to and
 * including the service's current route before navigating.
 */
package com.draremex.passsystem.ui.services

import androidx.navigation.NavOptionsBuilder

internal class ServiceNavigationOpenLambda(private val service : ServiceNavigation) : (NavOptionsBuilder) -> Unit {
    private val removeCurrentFromStack  = true
    override fun invoke(now: NavOptionsBuilder) {
        if(removeCurrentFromStack){
            now.popUpTo(
                route = service.currentRoute.route,
                popUpToBuilder = { inclusive = true}
            )
        }
    }
}
