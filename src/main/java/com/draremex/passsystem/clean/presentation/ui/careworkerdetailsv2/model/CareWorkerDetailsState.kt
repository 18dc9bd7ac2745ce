/*
 * The care-worker details screen is in exactly one of these states: two loading variants, worker
 * removed, loaded data, or a failure with its exception.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model

sealed class CareWorkerDetailsState {
	object LoadingEnabled : CareWorkerDetailsState()

	object LoadingDisabled : CareWorkerDetailsState()

	object CareWorkerRemovedError : CareWorkerDetailsState()

	data class Success(
		val data: CareWorker,
	) : CareWorkerDetailsState()

	data class Error(
		val exception: Exception,
	) : CareWorkerDetailsState()
}
