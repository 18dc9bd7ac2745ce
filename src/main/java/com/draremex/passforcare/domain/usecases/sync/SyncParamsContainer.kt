/*
 * Bundles optional id lists, an office bid, an owner and a token as sync parameters; every field
 * defaults to null.
 */
package com.draremex.passforcare.domain.usecases.sync

interface SyncParamsContainer {
    data class Params(
        val uuids: List<String?>? = null,
        val bids: List<Int?>? = null,
        val officeBid: Int? = null,
        val owner: Int? = null,
        val token:String? = null
    )
}
