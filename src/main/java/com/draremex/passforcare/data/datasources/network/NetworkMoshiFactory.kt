package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.data.models.DateTimeAdapter
import com.draremex.passforcare.data.models.JSONObjectAdapter
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCarePlanUpdateRequest
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.data.models.NetOwnerImageUploadRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.data.models.NetPostMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetPostOfficePpeStockRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPostUserPpeStockRequest
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetTaskType
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.data.models.UuidAdapter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.Date

/**
 * Adapters are consulted in the order added, so an earlier registration for a type wins over later
 * ones.
 */
object NetworkMoshiFactory {
    /**
     * Date and NetTaskType are registered for their exact types only; NetTaskType's adapter is
     * built with NetTaskType.UNKNOWN and true.
     */
    val moshi: Moshi =
        Moshi.Builder()
            .add(Date::class.java, d4.d_2())
            .add(JSONObjectAdapter)
            .add(
                run {
                    // Labels and subtypes of the first two requests, each label checked for uniqueness
                    val noLabels: List<String> = Collections.emptyList()
                    // Both lists start empty, so neither uniqueness check below can throw; they
                    // only matter if labels are listed before them.
                    val noSubtypes: List<Type> = Collections.emptyList()
                    if (noLabels.contains("FinishVisitRequest")) {
                        throw IllegalArgumentException("Labels must be unique.")
                    }
                    // Each step copies into a new list and leaves the earlier one unchanged.
                    val visitLabels = ArrayList(noLabels)
                    visitLabels.add("FinishVisitRequest")
                    val visitSubtypes = ArrayList(noSubtypes)
                    visitSubtypes.add(NetFinishVisitRequest::class.java)
                    if (visitLabels.contains("FinishNonLeadVisitRequest")) {
                        throw IllegalArgumentException("Labels must be unique.")
                    }
                    // Labels and subtypes stay index-aligned: index 0 pairs "FinishVisitRequest"
                    // with NetFinishVisitRequest, index 1 pairs "FinishNonLeadVisitRequest" with
                    // NetFinishNonLeadVisitRequest, so add to both lists together.
                    val labels = ArrayList(visitLabels)
                    labels.add("FinishNonLeadVisitRequest")
                    val subtypes = ArrayList(visitSubtypes)
                    subtypes.add(NetFinishNonLeadVisitRequest::class.java)
                    // The strings paired with classes below are literal labels, not derived from
                    // class names: "OpenPassRequest" goes with NetOpenPassConsentInviteRequest and
                    // "PostJournalEntry" has no Request suffix, so renaming a class leaves its
                    // label unchanged.
                    d4.c<Any>(labels, subtypes)
                }
                    .b(
                        NetCompleteAdHocTaskRequest::class.java,
                        "CompleteAdHocTaskRequest",
                    )
                    .b(NetCancelVisitRequest::class.java, "CancelVisitRequest")
                    .b(NetStartVisitRequest::class.java, "StartVisitRequest")
                    .b(
                        NetStartNonLeadVisitRequest::class.java,
                        "StartNonLeadVisitRequest",
                    )
                    .b(
                        NetCompleteResidentialTaskRequest::class.java,
                        "CompleteResidentialTaskRequest",
                    )
                    .b(
                        NetOwnerImageUploadRequest::class.java,
                        "OwnerImageUploadRequest",
                    )
                    .b(NetImageUploadRequest::class.java, "ImageUploadRequest")
                    .b(
                        NetPostCreateCommunicationRequest::class.java,
                        "CreateCommunicationRequest",
                    )
                    .b(NetDocumentUploadRequest::class.java, "DocumentUploadRequest")
                    .b(NetAssignNfcTagRequest::class.java, "AssignNfcTagRequest")
                    .b(NetCarePlanUpdateRequest::class.java, "CarePlanUpdateRequest")
                    .b(NetOpenPassConsentInviteRequest::class.java, "OpenPassRequest")
                    .b(NetCustomerUpdateRequest::class.java, "UpdateCustomerRequest")
                    .b(NetPostMedicalHistoryRequest::class.java, "PostMedHistoryRequest")
                    .b(NetUpdateMedicalHistoryRequest::class.java, "UpdateMedHistoryRequest")
                    .b(NetPostSummaryRequest::class.java, "PostSummaryRequest")
                    .b(NetPostUserPpeStockRequest::class.java, "PostUserPpeStockRequest")
                    .b(NetPostOfficePpeStockRequest::class.java, "PostOfficePpeStockRequest")
                    .b(NetUpdateTaskNotesRequest::class.java, "UpdateTaskNotesRequest")
                    .b(NetPostJournalEntryRequest::class.java, "PostJournalEntry"),
            )
            .add(f4.b_2())
            .add(UuidAdapter)
            .add(
                NetTaskType::class.java,
                d4.a_2(d4.a_2(NetTaskType::class.java, null, false).a, NetTaskType.UNKNOWN, true),
            )
            .add(DateTimeAdapter)
            .build()
}
