/*
 * Wraps any single value as body in a Serializable holder, with T covariant.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.retrofit.passsystem

import java.io.Serializable

class GenericResidentialTaskBody<out T>(
    val body: T) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1941228357613400001
    }

}
