/*
 * A singleton that exposes one compile-time string constant for shared use.
 */
package com.draremex.passsystem.clean.domain.model

object NotSyncedYet{
    const val value = "NotSyncedYet"
}
