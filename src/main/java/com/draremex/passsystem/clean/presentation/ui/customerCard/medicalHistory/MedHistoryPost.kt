/*
 * The text fields of an entry to post; none of them may be null.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

data class MedHistoryPost(val diagnosis: String,
                          val dateofdiagnosis: String,
                          val notes: String)
