/*
 * Wraps a CareWorker as a list item of its own type.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class CareWorkerUser(val careWorker: CareWorker) : CareWorkerListItem
