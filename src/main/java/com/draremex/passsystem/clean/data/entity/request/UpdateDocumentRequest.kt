/*
 * Carries what updating one document needs: its office, owner, type and identifiers, the body to
 * send, and the caller credentials BasePostRequest declares.
 */
package com.draremex.passsystem.clean.data.entity.request

class UpdateDocumentRequest(
    val officeId: String,
    val owner: String,
    val ownerId: String,
    val documentType: String,
    val documentUniqueId: String,
    val displayName: String,
    val requestBody: UpdateDocumentRequestBody,
    val groupId: String,
    override val username: String,
    override val authentication: String,
    override val userUuid: String
) : BasePostRequest()
