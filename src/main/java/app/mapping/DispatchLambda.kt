/*
 * Packs many unrelated one-argument callbacks into a single class. caseId, fixed at construction,
 * selects the branch, and each call casts the captured target and the argument to that branch's
 * types. Several branches forward to helpers on a view model or use case, while others do the work
 * inline: parsing a done-task JSON payload and merging it into a repository, setting accessibility
 * descriptions, filling a PIN and starting its verification, writing Compose state, or
 * constructing a VisitViewModel from a Koin scope. The PIN branch passes a ResultDispatchLambda
 * with case 19 on the same view model as the verification callback, linking the two dispatchers.
 * Wrong runtime types fail with ClassCastException.
 */
package app.mapping

import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.RawWorkInfoDao_Impl
import com.draremex.passforcare.data.models.NetDoneTaskListResponse
import com.draremex.passforcare.data.repositories.RepositoryTask
import com.draremex.passforcare.data.sync.TaskSync
import com.draremex.passforcare.domain.entities.DoneTaskListResponse
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosWidget
import com.draremex.passsystem.clean.presentation.ui.timeout.TimeoutDialogViewModel
import com.draremex.passsystem.ui.extensions.appendToFour
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.pin.PinEnterViewModel
import com.draremex.passsystem.ui.screens.sheet.BookingItem
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.squareup.moshi.Moshi
import dispatch.ResultDispatchLambda
import hydration.HydrationChange.HydrationTaskState
import hydration.HydrationTaskEditor
import org.joda.time.DateTime
import org.json.JSONObject
import org.koin.core.scope.Scope

/**
 * Shared one-argument lambda: [caseId] selects which body runs against the captured [target].
 */
class DispatchLambda(
    val target: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * Needed because the casts to a function type and to MutableState<String> can only check the
     * erased class at runtime, so a wrongly typed target fails later, at use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val id = caseId
        val targetRef = target
        val arg = p1
        // Cases 0 to 25 are explicit, so any other value, including negatives, builds a
        // VisitViewModel.
        when (id) {
            0 -> {
                val k = arg as String
                return Pair(k, (targetRef as JSONObject).getString(k))
            }
            1 -> return RawWorkInfoDao_Impl.b(targetRef as RawWorkInfoDao_Impl, arg as HashMap<*, *>)
            2 -> {
                val payload = arg as String
                // optJSONArray yields null when "tasks" is missing or not an array, so the
                // repository may receive a null raw array next to the parsed tasks.
                val tasksJson = JSONObject(payload).optJSONArray("tasks")
                // The same payload is decoded a second time with a new Moshi instance; fromJson
                // returns null for a JSON null payload, which the !! turns into
                // NullPointerException.
                val netResponse = Moshi.Builder().build()
                    .adapter(NetDoneTaskListResponse::class.java)
                    .fromJson(payload)!!
                val response = DoneTaskListResponse(toDomainTasks(netResponse.tasks), netResponse.lastSyncDate)
                val tasks = response.tasks
                // Pass the raw task JSON along with the parsed tasks
                (targetRef as RepositoryTask).mergeRawTasks(tasks, tasksJson)
                // The built response is returned after the merge, carrying the server's last sync
                // date unchanged.
                return response
            }
            3 -> {
                val update = arg as TaskSync.ScheduleInfoUpdate
                // Only the task inside the update is rendered, and its other fields are not read
                // here.
                return (targetRef as TaskSync).render(update.task)
            }
            4 -> return SyncDocumentsUseCase.processDocumentResponse(
                targetRef as SyncDocumentsUseCase,
                arg as DocumentListResponse
            )
            5 -> return BaseFormViewModel.handleFormResult(targetRef as BaseFormViewModel, arg as Result<*>)
            6 -> return CustomerCardOpenPassViewModel.onOpenPassSuccess(
                targetRef as CustomerCardOpenPassViewModel,
                arg as Unit
            )
            7 -> return MarChartViewModel.handleMarChartResult(targetRef as MarChartViewModel, arg as Result<*>)
            8 -> return DocumentV2ViewModel.onDocumentsSuccess(targetRef as DocumentV2ViewModel, arg as Unit)
            9 -> return UploadStatusViewModel.registerResultCallback(
                targetRef as UploadStatusViewModel,
                arg as DateTime
            )
            10 -> return TagViewModelV2.handleTagResult(targetRef as TagViewModelV2, arg as Result<*>)
            11 -> return SharedCompletionViewModel.drawerItemClicked(
                targetRef as SharedCompletionViewModel,
                arg as TaskRequiredInformation
            )
            12 -> return TaskDetailViewModel.onTaskDetailSuccess(targetRef as TaskDetailViewModel, arg as Unit)
            13 -> return TaskDetailCareRecordsViewModel.onCareRecordsError(
                targetRef as TaskDetailCareRecordsViewModel,
                arg as Exception
            )
            14 -> return ThreeLittlePhotosWidget.appendDineInTables(
                targetRef as ThreeLittlePhotosWidget,
                arg as List<*>
            )
            15 -> return TimeoutDialogViewModel.onTimeoutResult(
                targetRef as TimeoutDialogViewModel,
                arg as Boolean
            )
            // The argument is ignored, and the branch just hands back the captured preview view.
            16 -> return targetRef as PreviewView
            17 -> {
                val sem = arg as SemanticsPropertyReceiver
                // The description is the booking time followed by ", text", so "10:30" becomes
                // "10:30, text".
                sem.contentDescription = (targetRef as BookingItem).bookingTime + ", text"
                return Unit
            }
            18 -> {
                val sem = arg as SemanticsPropertyReceiver
                sem.contentDescription = (targetRef as CareWorkerListItem).displayName + ", text"
                return Unit
            }
            19 -> {
                val condition = arg as Condition
                // A condition with an empty name opens no sheet, but the branch still returns
                // Unit.
                if (condition.name.length > 0) {
                    (targetRef as BottomSheetController).show(BottomSheetState(condition))
                }
                return Unit
            }
            20 -> {
                val digit = arg as String
                val model = targetRef as PinEnterViewModel
                // The digit is appended through appendToFour, and the state copy below also clears
                // any shown error on every key press.
                val pin = model.state.pin.appendToFour(digit)
                model.state = model.state.copy(pin = pin, showError = false)
                // The view model's state is updated first and then published to uiState, so
                // observers see the copy containing the new PIN.
                model.uiState.value = model.state
                // A complete PIN is verified straight away
                if (pin.length == 4) {
                    val current = model.state
                    val params = UseCasePinAuthenticationVerifyPin.Params(
                        current.userId,
                        current.userName,
                        pin,
                        true
                    )
                    model.verifyPinUseCase.invoke(params, model.viewModelScope, ResultDispatchLambda(model, 19))
                }
                return Unit
            }
            21 -> {
                val value = arg as String
                (targetRef as (String, PpeSupplyType) -> Any?).invoke(value, PpeSupplyType.USER)
                return Unit
            }
            22 -> {
                val value = arg as String
                (targetRef as MutableState<String>).value = value
                return Unit
            }
            23 -> {
                val state = arg as HydrationTaskState
                (targetRef as HydrationTaskEditor).onChange(state)
                return Unit
            }
            24 -> return kotlin.collections.d_2.a(
                targetRef as kotlin.collections.d_2,
                arg as MutableMap.MutableEntry<*, *>
            )
            25 -> return (targetRef as kotlin.text.`i_2$b`).b(arg as Int)
            else -> {
                // Each scope.get() infers its type from the VisitViewModel constructor parameter
                // it fills, so every parameter type needs a Koin definition in this scope, and a
                // missing one throws when this branch runs.
                val scope = targetRef as Scope
                return VisitViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
        }
    }
}
