/*
 * Lists the two outcomes of posting a summary: success or failure.
 */
package com.draremex.passsystem.ui.screens.customer.summary

enum class PostSummaryResult {
    SUCCESS,
    FAILURE
}
