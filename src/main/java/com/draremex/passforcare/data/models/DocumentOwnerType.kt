/*
 * Tells whether a document belongs to a customer or to a care worker.
 */
package com.draremex.passforcare.data.models

enum class DocumentOwnerType {
    CUSTOMER,
    CAREWORKER
}
