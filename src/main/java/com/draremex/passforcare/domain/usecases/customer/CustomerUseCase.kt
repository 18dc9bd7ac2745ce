package com.draremex.passforcare.domain.usecases.customer

import com.draremex.passforcare.domain.repositories.CustomerRepository

/**
 * Gives the screens the customer repository (CustomerDetailsFlows reads the customer flow through it).
 */
class CustomerUseCase(val customerRepository: CustomerRepository)
