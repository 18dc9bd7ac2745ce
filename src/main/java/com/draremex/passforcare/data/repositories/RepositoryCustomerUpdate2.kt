/*
 * Runs the four parts of update step two concurrently in the caller's scope and returns their
 * results together.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun RepositoryCustomer.updateStep2(
    scope: CoroutineScope,
    officeBid: String,
    finishedCommonCustomerBids: List<String>
): List<Any?> {
    // Results follow the order in which the parts are listed, not the order they finish, so each
    // index maps to one part; awaitAll rethrows the first failure.
    return listOf(
        scope.async { updateStep2Part1(finishedCommonCustomerBids) },
        scope.async { updateStep2Part2(finishedCommonCustomerBids) },
        scope.async { updateStep2Part3(finishedCommonCustomerBids) },
        scope.async { updateStep2Part4(officeBid) },
    ).awaitAll()
}
