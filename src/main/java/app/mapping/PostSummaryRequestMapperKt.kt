/*
 * Copies a domain post-summary request into the network request model. The user, office and
 * customer identifiers sit at the top level, and the summary sections go inside the nested request
 * data.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.domain.entities.PostSummaryRequest

/**
 * This is a straight field-for-field copy with no defaults or conversions. A new summary section
 * has to be added to both RequestData types and to this call.
 */
fun PostSummaryRequest.toNetPostSummaryRequest(): NetPostSummaryRequest {
    return NetPostSummaryRequest(
        username = this.username,
        userUuid = this.userUuid,
        officeBid = this.officeBid,
        customerBid = this.customerBid,
        requestData = NetPostSummaryRequest.RequestData(
            summary = this.requestData.summary,
            supportedBy = this.requestData.supportedBy,
            date = this.requestData.date,
            alsoWorthKnowing = this.requestData.alsoWorthKnowing,
            howToSupportMe = this.requestData.howToSupportMe,
            doAndDont = this.requestData.doAndDont,
            wellness = this.requestData.wellness,
            communication = this.requestData.communication,
            importantPeople = this.requestData.importantPeople,
            importantToMe = this.requestData.importantToMe
        )
    )
}
