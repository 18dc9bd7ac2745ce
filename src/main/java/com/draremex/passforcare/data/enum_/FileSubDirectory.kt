/*
 * Names the subfolder within a storage area that FileStorageDataSource resolves for a file.
 */
package com.draremex.passforcare.data.enum_

enum class FileSubDirectory {
    CUSTOMER_IMAGES,
    CAREWORKER_IMAGES,
    DOCUMENT_IMAGES,
    DOCUMENTS,
    DOCUMENT_TEMPLATES,
    DIAGNOSTICS,
    QUEUE_IMAGES,
    QUEUE_DOCUMENTS
}
