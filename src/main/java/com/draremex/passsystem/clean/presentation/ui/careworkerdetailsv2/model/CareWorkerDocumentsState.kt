/*
 * Result of loading a care worker's documents: either the list of items, possibly empty, or the
 * exception that stopped the load.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

sealed class CareWorkerDocumentsState {

    data class Success(val items: List<DocumentListItem>): CareWorkerDocumentsState()

    data class Error(val exception: Exception): CareWorkerDocumentsState()
}
