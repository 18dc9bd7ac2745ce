/*
 * Presentation row for one medical history entry; only expanded can change after it is created.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

data class MedHistory(val id: String,
                      val diagnosis: String? = null,
                      val dateofdiagnosis: String? = null,
                      val notes: String? = null,
                      var expanded: Boolean = false)
