package app.mapping

import app.data.DbDocument
import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.models.DocumentCompletionStatus
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentPermission
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passforcare.domain.entities.DocumentUploadRequest
import com.draremex.passforcare.domain.entities.OwnerType
import org.joda.time.DateTime

fun NetDocument.toDocumentRecord(ownerType: String, ownerBid: String): DbDocument {
    // This when covers all three network traffic-light values: RED maps to INCOMPLETE, AMBER to
    // PARTIALLY_COMPLETE and GREEN to COMPLETE. A new NetStatus constant stops compilation here
    // until it is mapped.
    val status = when (this.status) {
        NetDocument.NetStatus.RED -> DocumentCompletionStatus.INCOMPLETE
        NetDocument.NetStatus.AMBER -> DocumentCompletionStatus.PARTIALLY_COMPLETE
        NetDocument.NetStatus.GREEN -> DocumentCompletionStatus.COMPLETE
    }
    val data = this.data?.toString() ?: "{}"
    val documentOwnerType = ownerType.toDocumentOwnerType()

    // Only the exact lowercase strings r and w grant access. Null, uppercase or any other value
    // becomes NONE.
    val docPermission = when (this.permission) {
        "r" -> DocumentPermission.READ
        "w" -> DocumentPermission.WRITE
        else -> DocumentPermission.NONE
    }

    // The review text is read with a date-only year-month-day pattern, so no time-of-day part is
    // expected.
    val reviewDate = DateTimeUtils.parseNullableDateTime(this.review, "yyyy-MM-dd")

    // The network name field becomes the record's bid.
    return DbDocument(
        uuid = this.uuid,
        bid = this.name,
        completionStatus = status,
        data = data,
        displayName = this.displayName,
        isDownloaded = false,
        level = null,
        owner = documentOwnerType,
        ownerBid = ownerBid,
        permission = docPermission,
        prefetch = this.prefetch,
        reviewDate = reviewDate,
        templateType = null,
        templateVersionUuid = this.templateVersionUuid,
        version = this.version
    )
}

/**
 * The prefetch argument is stored as writable. lastSync is stamped with the current time at
 * mapping, so mapping the same response twice gives different lastSync values. etag starts empty
 * and position starts at 0.
 */
fun NetDocumentTemplateResponse.toDocumentTemplateRecord(prefetch: Boolean): DbDocumentTemplate {
    // Each enum is matched by exact, case-sensitive constant name, so a null name, or a lowercase
    // spelling of a known name, falls back to UNKNOWN.
    val type = DocumentTemplateType.values().firstOrNull { it.name == this.type } ?: DocumentTemplateType.UNKNOWN
    // A missing assessment flag is stored as false.
    val assessment = this.assessment ?: false
    val now = DateTime.now()

    val ownerType = DocumentOwnerType.values().firstOrNull { it.name == this.owner } ?: DocumentOwnerType.CUSTOMER
    val category = DocumentTemplateCategory.values().firstOrNull { it.name == this.category } ?: DocumentTemplateCategory.UNKNOWN
    val status = DocumentTypeStatus.values().firstOrNull { it.name == this.status } ?: DocumentTypeStatus.UNKNOWN

    // A null payload becomes "{}" and a null ordering becomes an empty list, so neither is stored
    // as null.
    val data = this._data?.toString() ?: "{}"
    val ordering = this._ordering ?: listOf()

    return DbDocumentTemplate(
        uuid = this.uuid,
        bid = this.name,
        displayName = this._displayName,
        documentTemplateType = type,
        version = this.version,
        reviewRequired = this.reviewRequired,
        assessment = assessment,
        writable = prefetch,
        lastSync = now,
        owner = ownerType,
        category = category,
        subcategory = this.subcategory,
        status = status,
        json = data,
        etag = "",
        ordering = ordering,
        position = 0
    )
}

fun DbDocument.toDocument(): Document {
    val status = when (this.completionStatus) {
        DocumentCompletionStatus.INCOMPLETE -> Document.Status.INCOMPLETE
        DocumentCompletionStatus.PARTIALLY_COMPLETE -> Document.Status.PARTIALLY_COMPLETE
        DocumentCompletionStatus.COMPLETE -> Document.Status.COMPLETE
    }
    // A null stored payload is read as "{}", the same default used when records are written.
    val data = this.data ?: "{}"

    val permission = when (this.permission) {
        DocumentPermission.READ -> com.draremex.passforcare.domain.entities.DocumentPermission.READ
        DocumentPermission.WRITE -> com.draremex.passforcare.domain.entities.DocumentPermission.WRITE
        DocumentPermission.NONE -> com.draremex.passforcare.domain.entities.DocumentPermission.NONE
    }

    return Document(
        uuid = this.uuid,
        bid = this.bid,
        status = status,
        displayName = this.displayName,
        json = data,
        review = this.reviewDate,
        version = this.version,
        templateVersionUuid = this.templateVersionUuid,
        prefetch = this.prefetch,
        permission = permission
    )
}

/**
 * Compares against the OwnerType serialized names, case-sensitively: the CUSTOMERS name gives
 * CUSTOMER and the CAREWORKERS name gives CAREWORKER. Any other string also falls back to
 * CUSTOMER.
 */
fun String.toDocumentOwnerType(): DocumentOwnerType {
    return if (this == OwnerType.CUSTOMERS.serializedName) {
        DocumentOwnerType.CUSTOMER
    } else if (this == OwnerType.CAREWORKERS.serializedName) {
        DocumentOwnerType.CAREWORKER
    } else {
        DocumentOwnerType.CUSTOMER
    }
}

fun NetDocumentTemplateResponse.toDocumentTemplateResponse(): DocumentTemplateResponse {
    val data = this._data?.toString() ?: "{}"
    val ordering = this._ordering ?: listOf()
    return DocumentTemplateResponse(
        uuid = this.uuid,
        bid = this.name,
        displayName = this._displayName,
        type = this.type,
        version = this.version,
        reviewRequired = this.reviewRequired,
        assessment = this.assessment,
        owner = this.owner,
        category = this.category,
        subcategory = this.subcategory,
        status = this.status,
        data = data,
        ordering = ordering
    )
}

/**
 * The request's own payload is replaced by a one-entry map under the key dataFilePath that holds
 * the given path. The network request therefore carries a file location instead of the document
 * content.
 */
fun DocumentUploadRequest.toNetDocumentUploadRequest(
    dataFilePath: String
): NetDocumentUploadRequest {
    return NetDocumentUploadRequest(
        username = this.username,
        userUuid = this.userUuid,
        officeBid = this.officeBid,
        customer = this.customer,
        customerBid = this.customerBid,
        documentType = this.documentType,
        itemUuid = this.itemUuid,
        requestData = NetDocumentUploadRequest.RequestData(
            docTypeUuid = this.requestData.docTypeUuid,
            version = this.requestData.version,
            _displayName = this.requestData.displayName,
            review = this.requestData.reviewDate,
            _data = mapOf(Pair("dataFilePath", dataFilePath))
        )
    )
}
