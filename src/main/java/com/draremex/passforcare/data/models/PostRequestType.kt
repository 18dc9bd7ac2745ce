/*
 * Names each kind of queued POST request; NetFinishVisitRequest, for one, reports
 * FinishVisitRequest as its postRequestType.
 */
package com.draremex.passforcare.data.models

enum class PostRequestType {
    OwnerImageUploadRequest,
    ImageUploadRequest,
    FinishVisitRequest,
    FinishNonLeadVisitRequest,
    CancelVisitRequest,
    StartVisitRequest,
    StartNonLeadVisitRequest,
    CreateCommunicationRequest,
    DocumentUploadRequest,
    AssignNfcTagRequest,
    CarePlanUpdateRequest,
    OpenPassRequest,
    UpdateCustomerRequest,
    CompleteAdHocTaskRequest,
    CompleteResidentialTaskRequest,
    CompleteTaskRequest,
    UpdateMedHistoryRequest,
    PostMedHistoryRequest,
    PostSummaryRequest,
    PostUserPpeStockRequest,
    PostOfficePpeStockRequest,
    UpdateTaskNotesRequest,
    PostJournalEntry
}
