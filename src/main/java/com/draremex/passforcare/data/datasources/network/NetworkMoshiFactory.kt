/*
 * Builds one Moshi instance for turning network models into JSON and back. Queued post requests
 * are read and written through a polymorphic adapter keyed on a "type" field. NetTaskType values
 * that the enum does not know are tolerated instead of rejected. java.util.Date values use RFC
 * 3339 text, and JSONObjectAdapter, UuidAdapter and DateTimeAdapter cover their own types. Moshi
 * consults registrations in the order they were added. So the polymorphic factory claims
 * NetQueueBasePostRequest before the reflective KotlinJsonAdapterFactory is asked.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.data.models.DateTimeAdapter
import com.draremex.passforcare.data.models.JSONObjectAdapter
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCarePlanUpdateRequest
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCompleteTaskRequest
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
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetTaskType
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.data.models.UuidAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.Date

/**
 * As a Kotlin object, its moshi property is built once, on first access to NetworkMoshiFactory,
 * and every caller shares that instance and the adapters Moshi caches per type. A new queued
 * request subclass or custom adapter must be added to this builder chain before those callers can
 * use it.
 */
object NetworkMoshiFactory {
    /**
     * The polymorphic factory applies only when the requested type is exactly
     * NetQueueBasePostRequest. Asking for a subclass directly falls through to
     * KotlinJsonAdapterFactory, which writes no "type" field. On decode, the label selects the
     * class, for example {"type":"CancelVisitRequest"} becomes NetCancelVisitRequest, and an
     * unregistered label throws because no default is set. Labels are wire strings, not class
     * names: NetOpenPassConsentInviteRequest uses "OpenPassRequest". Each label must stay unique,
     * or withSubtype rejects it. For NetTaskType, withUnknownFallback maps an unrecognised JSON
     * string to NetTaskType.UNKNOWN rather than failing the whole response.
     */
    val moshi: Moshi =
        Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(JSONObjectAdapter)
            .add(
                PolymorphicJsonAdapterFactory.of(NetQueueBasePostRequest::class.java, "type")
                    .withSubtype(NetFinishVisitRequest::class.java, "FinishVisitRequest")
                    .withSubtype(NetFinishNonLeadVisitRequest::class.java, "FinishNonLeadVisitRequest")
                    .withSubtype(NetCompleteTaskRequest::class.java, "CompleteTaskRequest")
                    .withSubtype(
                        NetCompleteAdHocTaskRequest::class.java,
                        "CompleteAdHocTaskRequest",
                    )
                    .withSubtype(NetCancelVisitRequest::class.java, "CancelVisitRequest")
                    .withSubtype(NetStartVisitRequest::class.java, "StartVisitRequest")
                    .withSubtype(
                        NetStartNonLeadVisitRequest::class.java,
                        "StartNonLeadVisitRequest",
                    )
                    .withSubtype(
                        NetCompleteResidentialTaskRequest::class.java,
                        "CompleteResidentialTaskRequest",
                    )
                    .withSubtype(
                        NetOwnerImageUploadRequest::class.java,
                        "OwnerImageUploadRequest",
                    )
                    .withSubtype(NetImageUploadRequest::class.java, "ImageUploadRequest")
                    .withSubtype(
                        NetPostCreateCommunicationRequest::class.java,
                        "CreateCommunicationRequest",
                    )
                    .withSubtype(NetDocumentUploadRequest::class.java, "DocumentUploadRequest")
                    .withSubtype(NetAssignNfcTagRequest::class.java, "AssignNfcTagRequest")
                    .withSubtype(NetCarePlanUpdateRequest::class.java, "CarePlanUpdateRequest")
                    .withSubtype(NetOpenPassConsentInviteRequest::class.java, "OpenPassRequest")
                    .withSubtype(NetCustomerUpdateRequest::class.java, "UpdateCustomerRequest")
                    .withSubtype(NetPostMedicalHistoryRequest::class.java, "PostMedHistoryRequest")
                    .withSubtype(NetUpdateMedicalHistoryRequest::class.java, "UpdateMedHistoryRequest")
                    .withSubtype(NetPostSummaryRequest::class.java, "PostSummaryRequest")
                    .withSubtype(NetPostUserPpeStockRequest::class.java, "PostUserPpeStockRequest")
                    .withSubtype(NetPostOfficePpeStockRequest::class.java, "PostOfficePpeStockRequest")
                    .withSubtype(NetUpdateTaskNotesRequest::class.java, "UpdateTaskNotesRequest")
                    .withSubtype(NetPostJournalEntryRequest::class.java, "PostJournalEntry"),
            )
            .add(KotlinJsonAdapterFactory())
            .add(UuidAdapter)
            .add(
                NetTaskType::class.java,
                EnumJsonAdapter.create(NetTaskType::class.java).withUnknownFallback(NetTaskType.UNKNOWN),
            )
            .add(DateTimeAdapter)
            .build()
}
