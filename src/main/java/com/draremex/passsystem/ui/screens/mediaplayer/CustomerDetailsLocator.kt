/*
 * Resolves a CustomerDetailsFlows instance from Koin, passing the given customer card UUID as the
 * definition's parameter.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Koin DI helper.
 */

object CustomerDetailsLocator : KoinComponent {
    fun getCustomerDetailsFlows(customerCardUuid: String): CustomerDetailsFlows {
        return get { parametersOf(customerCardUuid) }
    }
}
