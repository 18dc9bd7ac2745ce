/*
 * Copies a domain consent-invite request into its network form field by field. It rebuilds the
 * nested request data from the same nine answer, contact, relationship and signature fields.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.domain.entities.OpenPassConsentInviteRequest

/**
 * No value is converted or defaulted, so whatever the domain request holds is sent as is. A field
 * added to either request data type must also be added here.
 */
fun OpenPassConsentInviteRequest.toNetOpenPassConsentInviteRequest(): NetOpenPassConsentInviteRequest {
    return NetOpenPassConsentInviteRequest(
        username = this.username,
        userUuid = this.userUuid,
        officeBid = this.officeBid,
        customerBid = this.customerBid,
        requestData = NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData(
            answer = this.requestData.answer,
            created = this.requestData.created,
            email = this.requestData.email,
            firstname = this.requestData.firstname,
            mobile = this.requestData.mobile,
            question = this.requestData.question,
            relationship = this.requestData.relationship,
            signature = this.requestData.signature,
            surname = this.requestData.surname
        ),
    )
}
