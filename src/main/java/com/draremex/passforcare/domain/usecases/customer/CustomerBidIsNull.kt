/*
 * Singleton bid state signalling that no customer bid value is present.
 */
package com.draremex.passforcare.domain.usecases.customer

data object CustomerBidIsNull : CustomerBidState
