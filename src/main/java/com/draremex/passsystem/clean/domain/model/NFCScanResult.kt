/*
 * Two singleton states, Invalid and Valid, describe the outcome of an NFC scan.
 */
package com.draremex.passsystem.clean.domain.model

sealed class NFCScanResult() {

    object Invalid : NFCScanResult()

    object Valid : NFCScanResult()

}
