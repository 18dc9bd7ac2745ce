/*
 * Turns one object into a family of one-argument functions. The integer fixed at construction
 * picks a branch, and each call casts the captured target and the incoming argument to that
 * branch's types before running it. Most branches hand both values to a helper on the target's
 * class, passing the target first. The rest build a value directly, such as a JSON key/value pair,
 * an accessibility description or a hydration task result. Because caseId never changes after
 * construction, one instance always runs the same branch, and a target or argument of the wrong
 * runtime type fails with ClassCastException at the cast.
 */
package app.mapping

import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.work.impl.model.RawWorkInfoDao_Impl
import com.draremex.passforcare.data.sync.TaskSync
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncDocumentsUseCase
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmFragment
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.model.OfflineCpmState
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerCardActionsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.BaseCreateEditCustomerActivity
import com.draremex.passsystem.clean.presentation.ui.newDocuments.BaseDocumentV2Fragment
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import hydration.HydrationChange.HydrationTaskState
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Shared one-argument lambda: [caseId] selects which body runs against the captured [target].
 */
class ActionDispatchLambda(
    val target: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val id = caseId
        val targetRef = target
        val arg = p1
        // Only 0 to 14 have their own branch, so any other value, such as 15 or -1, runs the
        // hydration branch at the end.
        when (id) {
            0 -> {
                // The argument is the key, and the pair holds it with its string value, so key "a"
                // mapping to "b" gives Pair("a", "b"); org.json's getString throws JSONException
                // when the key is absent.
                val k = arg as String
                return Pair(k, (targetRef as JSONObject).getString(k))
            }
            1 -> return RawWorkInfoDao_Impl.a(targetRef as RawWorkInfoDao_Impl, arg as HashMap<*, *>)
            // Unlike the neighbouring branches, this one calls render as a method on the target
            // itself.
            2 -> return (targetRef as TaskSync).render(arg as Task)
            3 -> return SyncDocumentsUseCase.handleDocumentResponse(
                targetRef as SyncDocumentsUseCase,
                arg as DocumentListResponse
            )
            4 -> return OfflineCpmFragment.ForecastContent(
                targetRef as OfflineCpmFragment,
                arg as OfflineCpmState
            )
            5 -> return CustomerCardActionsFragment.resumeWith(
                targetRef as CustomerCardActionsFragment,
                arg as DialogInterface
            )
            6 -> return CustomerCardOpenPassViewModel.microWithTime(
                targetRef as CustomerCardOpenPassViewModel,
                arg as Exception
            )
            7 -> return BaseCreateEditCustomerActivity.onFlowDone(
                targetRef as BaseCreateEditCustomerActivity,
                arg as String
            )
            8 -> return BaseDocumentV2Fragment.onDocumentAction(
                targetRef as BaseDocumentV2Fragment,
                arg as String
            )
            9 -> return DocumentV2ViewModel.toFormattedDateTimeString(
                targetRef as DocumentV2ViewModel,
                arg as Result<*>
            )
            10 -> return UploadStatusViewModel.updateSyncTime(targetRef as UploadStatusViewModel, arg as DateTime)
            11 -> return TagViewModelV2.onResult(targetRef as TagViewModelV2, arg as CustomerEntity)
            12 -> return TaskDetailViewModel.postAdHocTaskFailure(targetRef as TaskDetailViewModel, arg as Exception)
            13 -> {
                val item = arg as DocumentListItem
                // The target is cast to a nullable type, so a null target skips the call and the
                // branch still returns Unit.
                val callback = targetRef as coil.compose.h?
                if (callback != null) {
                    callback.invoke(item)
                }
                return Unit
            }
            14 -> {
                val sem = arg as SemanticsPropertyReceiver
                // The description is the role name plus ", text", so a roleName of "Nurse" yields
                // "Nurse, text".
                sem.contentDescription = (targetRef as CareWorkerListItem).roleName + ", text"
                return Unit
            }
            else -> {
                // The passed-in result is wrapped with three fluid figures read from the captured
                // state, passed positionally in the order the constructor takes them.
                val success = arg as TaskResult.GeneralTaskWithWitnessResult
                val model = targetRef as HydrationTaskState
                return TaskResult.HydrationTaskResult(
                    success,
                    model.fluidLeft,
                    model.fluidConsumedSinceLastVisit,
                    model.fluidConsumedDuringVisit
                )
            }
        }
    }
}
