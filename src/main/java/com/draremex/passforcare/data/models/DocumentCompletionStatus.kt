/*
 * Three completion levels for a document: incomplete, partially complete or complete.
 */
package com.draremex.passforcare.data.models

enum class DocumentCompletionStatus
{
    INCOMPLETE,
    PARTIALLY_COMPLETE,
    COMPLETE
}
