package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/** Resolves [CustomerDetailsFlows] from Koin with the given customer bid as parameter. */
object CustomerDetailsFlowsFactory : KoinComponent {
    /**
     * customerBid is the only Koin parameter; whether each call yields a fresh instance depends on
     * its definition.
     */
    fun create(customerBid: String): CustomerDetailsFlows = get(parameters = { parametersOf(customerBid) })
}
