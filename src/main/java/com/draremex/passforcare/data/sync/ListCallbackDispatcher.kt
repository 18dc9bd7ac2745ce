/*
 * Adapts many unrelated handlers to one single-argument function type. A ListCallbackDispatcher
 * keeps an opaque target and an integer selector. Each call to invoke casts both the target and
 * the incoming value to the types the chosen branch needs, then delegates. The same class can
 * therefore serve as a callback for use-case results, fragment observers, view-model results,
 * permission results and Compose builders. The selector picks the branch on every call and cannot
 * change after construction.
 */
package com.draremex.passforcare.data.sync

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncDocumentsUseCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFragment
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.BaseCreateEditCustomerActivity
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsItemsContent
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsItemsKey
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsItemsProvider
import app.data.DbDocumentSyncInfoData
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.overlay.OverlayPresenter
import org.joda.time.DateTime

/**
 * Single-argument callback that forwards its value, together with [target],
 * to the handler chosen by [selector].
 */
class ListCallbackDispatcher(
    val target: Any,
    val selector: Int,
) : (Any) -> Any {

    /**
     * The suppression covers the generic casts, such as List<String>, ArrayList<*> and the
     * function type, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any {
        // A selector of 0 to 13 picks a named branch, and any other value falls through to the
        // final OverlayPresenter branch. If the target or the value does not match the types that
        // branch expects, the cast throws ClassCastException.
        return when (selector) {
            // This branch ignores target and describes the Task alone.
            0 -> TaskSync.describeTask(value as Task)
            // Each branch from here to 9 passes the cast target as the first argument to a handler
            // declared on that target's class.
            1 -> SyncDocumentsUseCase.summarizeRemovedDocument(target as SyncDocumentsUseCase, value as DbDocumentSyncInfoData)
            2 -> NutritionalScreeningFragment.observeCustomerState(target as NutritionalScreeningFragment, value as CustomerState)
            3 -> BaseFormViewModel.onTaskResult(target as BaseFormViewModel<*>, value as Result<*>)
            4 -> CareWorkersFragment.onFilterItemSelected(target as CareWorkersFragment, value as FilterItem)
            5 -> MedicalHistoryEditAndCreateActivity.onMedicalHistoryResult(target as MedicalHistoryEditAndCreateActivity, value as String)
            6 -> BaseCreateEditCustomerActivity.onSaveCancelled(target as BaseCreateEditCustomerActivity, value as String)
            7 -> TagActivityV2.onCameraPermissionsResult(target as TagActivityV2, value as List<String>)
            8 -> TagViewModelV2.onPermissionRationaleChanged(target as TagViewModelV2, value as Boolean)
            9 -> TaskDetailViewModel.onTaskLastSyncedTimeReceived(target as TaskDetailViewModel, value as DateTime)
            // Here target is a no-argument function, and the incoming value is ignored.
            10 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            // The value is ignored here; the call only starts fetching MFA details on the account
            // view model.
            11 -> {
                (target as AccountViewModel).fetchMfaDetails()
                Unit
            }
            12 -> {
                // Sets an accessibility label from the booking location, so a location of
                // "Kitchen" becomes "Kitchen, text".
                val s = value as SemanticsPropertyReceiver
                s.contentDescription = (target as BottomSheetState.NonContactBookingDetails).location + ", text"
                Unit
            }
            13 -> {
                // Adds one lazy item for each element of the target list, so a list of 3 produces
                // 3 items. The key is null, so Compose uses each item's position as its key.
                val scope = value as LazyListScope
                val list = target as ArrayList<*>
                // The content-type provider and the item content both receive the same list, so
                // each position reads from that list.
                scope.items(
                    count = list.size,
                    key = null,
                    contentType = CustomerDetailsItemsProvider(CustomerDetailsItemsKey.X, list),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        CustomerDetailsItemsContent(list),
                    ),
                )
                // The Compose branches return Unit because the builder changes the scope in place
                // and has no result.
                Unit
            }
            else -> OverlayPresenter.b(target as OverlayPresenter, value as AppConfig)
        }
    }
}
