/*
 * Asks to assign an NFC tag to a customer within an office, carrying timestamp and app-version
 * data.
 */
package com.draremex.passsystem.clean.data.entity.request

data class AssignNfcTagRequest(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,

    val officeId: String,
    val customerId: String,
    val assignNfcTagRequestData: AssignNfcTagRequestData

): BasePostRequest()
