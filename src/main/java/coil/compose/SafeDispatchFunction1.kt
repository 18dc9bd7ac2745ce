/*
 * Works the same way as DispatchFunction1: a captured receiver plus an index selects one of
 * twenty-six branches in invoke, and each branch casts both values to the types it expects. Most
 * branches forward a result, error or UI event to a handler whose first parameter is the receiver.
 * Index 1 is the heavy path. It parses a task sync JSON string twice, once with org.json to keep
 * the raw "tasks" array and once with Moshi to build typed objects. It then maps the result to a
 * domain response, merges the tasks into the repository and returns the response. The else branch
 * changes the activity window's soft input mode and hands back a restorer object.
 */
package coil.compose

import android.app.Activity
import androidx.compose.ui.layout.Placeable
import mapping.DateTimeParser
import app.mapping.TaskMapper
import app.kinds.Tagged
import com.draremex.passforcare.data.models.NetTaskSyncResponse
import com.draremex.passforcare.data.models.NetTaskType
import com.draremex.passforcare.data.repositories.RepositoryTask
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.entities.TaskSyncResponse
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivity
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.ui.screens.booking.BookingsFragment
import com.draremex.passsystem.ui.screens.task.completion.compose.SoftInputRestorer
import com.draremex.passsystem.ui.screens.account.compose.SwitchItem
import com.draremex.passsystem.ui.screens.BottomSheetContent
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import org.json.JSONObject

/**
 * Every call reads the receiver and index; the index alone decides which cast is applied to both
 * the receiver and the argument.
 */
class SafeDispatchFunction1(
    @JvmField val restartCallee: Any?,
    @JvmField val index: Int,
): (Any?) -> Any? {
  /**
   * Like its sibling, a receiver whose type does not match the index throws ClassCastException
   * when the branch casts it.
   */
  override fun invoke(p1: Any?): Any? {
    return when(index) {
      0 -> {
        val p1 = p1 as Placeable.PlacementScope
        // placeRelative mirrors the x offset in right-to-left layouts; at offset zero this puts
        // the child at the start edge, which is the right edge in RTL.
        with(p1) { (restartCallee as Placeable).placeRelative(0, 0) }
        Unit
      }
      1 -> {
        val p1 = p1 as String
        // JSONObject throws JSONException when the string is not a JSON object, so malformed input
        // fails here before Moshi runs.
        val jsonObject = JSONObject(p1)
        // optJSONArray returns null when "tasks" is absent or is not an array, and that null is
        // passed on unchanged to mergeTasks.
        val tasks = jsonObject.optJSONArray("tasks")
        // A new Moshi instance and adapter are built on every call, so nothing from the parse is
        // cached between invocations.
        val moshi = Moshi.Builder()
        // Unknown task types fall back to UNKNOWN instead of failing the parse
        moshi.add(NetTaskType::class.java, EnumJsonAdapter.create(NetTaskType::class.java).withUnknownFallback(NetTaskType.UNKNOWN))
        val adapter = moshi.build().adapter(NetTaskSyncResponse::class.java)
        // The non-null assertion throws when the body parses to JSON null, which cannot happen
        // here because JSONObject has already accepted the string as an object.
        val taskSyncResponse = adapter.fromJson(p1)!!
        // All three timestamps are read with the same pattern, which has no zone offset or
        // fractional seconds part.
        val startTime = DateTimeParser.parse(taskSyncResponse.startTime, "yyyy-MM-dd'T'HH:mm:ss")
        val endTime = DateTimeParser.parse(taskSyncResponse.endTime, "yyyy-MM-dd'T'HH:mm:ss")
        val syncTime = DateTimeParser.parse(taskSyncResponse.syncTime, "yyyy-MM-dd'T'HH:mm:ss")
        // Each wire mode maps to the domain mode of the same name.
        val mode: TaskSyncResponse.Mode = when (taskSyncResponse.mode) {
          NetTaskSyncResponse.NetMode.VIEW -> TaskSyncResponse.Mode.VIEW
          NetTaskSyncResponse.NetMode.SYNC -> TaskSyncResponse.Mode.SYNC
        }
        // TaskMapper converts the Moshi task list into domain tasks; the times and mode come from
        // the conversions above.
        val finalTaskSync = TaskSyncResponse(
            mode,
            startTime,
            endTime,
            syncTime,
            TaskMapper.toTasks(taskSyncResponse.tasks))
        (restartCallee as RepositoryTask).mergeTasks(finalTaskSync.tasks, tasks)
        // The merge runs before this return, so the repository already holds both the mapped tasks
        // and the raw JSON array when the caller receives the response.
        finalTaskSync
      }
      2 -> BowelAssessmentFragment.handleSupportingData(restartCallee as BowelAssessmentFragment, p1 as SupportingDataState)
      3 -> CustomizedTermsViewModel.handleTerms(restartCallee as CustomizedTermsViewModel, p1 as CustomisedTermsEntity)
      4 -> {
        val p1 = p1 as Boolean
        MainActivity.handleToggle(restartCallee as MainActivity, p1)
      }
      5 -> MainViewModel.processResult(restartCallee as MainViewModel, p1 as Result<*>)
      6 -> OfflineCpmViewModel.handleError(restartCallee as OfflineCpmViewModel, p1 as Exception)
      7 -> CustomerCardViewModel.handleError(restartCallee as CustomerCardViewModel, p1 as Exception)
      8 -> CustomerCardDocumentsFragment.onDocumentGroupClicked(
          restartCallee as CustomerCardDocumentsFragment, p1 as DocumentGroupItem)
      9 -> MedicalHistoryEditAndCreateActivity.onValueEntered(
          restartCallee as MedicalHistoryEditAndCreateActivity, p1 as String)
      10 -> CreateCustomerViewModel.handleError(restartCallee as CreateCustomerViewModel, p1 as Exception)
      11 -> AddDocumentViewModel.handleResult(restartCallee as AddDocumentViewModel, p1 as Result<*>)
      12 -> DocumentsListViewModel.handleError(restartCallee as DocumentsListViewModel, p1 as Exception)
      13 -> WaterlowPressureUlcerAssessmentViewModel.handleAdHocTaskResult(
          restartCallee as WaterlowPressureUlcerAssessmentViewModel,
          p1 as PostWaterlowFormAdHocUseCase.PostAdHocSmartFormTaskResult)
      14 -> DocumentV2ViewModel.handleResult(restartCallee as DocumentV2ViewModel, p1 as Result<*>)
      15 -> ReadNFCTagFragmentViewModel.handleResult(restartCallee as ReadNFCTagFragmentViewModel, p1 as Result<*>)
      16 -> TagActivity.handleList(restartCallee as TagActivity, p1 as List<*>)
      17 -> TagActivityV2.handleTagged(restartCallee as TagActivityV2, p1 as Tagged)
      18 -> TaskDetailCareRecordsBottomDialogViewModel.handleOutcome(
          restartCallee as TaskDetailCareRecordsBottomDialogViewModel, p1 as arrow.core.d_2)
      19 -> LoginViewModel.resumeWithError(restartCallee as kotlinx.coroutines.q_2<Unit>, p1 as ErrorResponse)
      20 -> {
        val p1 = p1 as Boolean
        val item = restartCallee as SwitchItem
        // Updates the switch's own state first, so the change callback sees the new checked value
        // if it reads the state.
        item.checked.value = p1
        item.onCheckedChange(p1)
        Unit
      }
      // The safe call skips the click silently when the fragment has no phone-number handler set.
      21 -> {
        val p1 = p1 as String
        (restartCallee as BookingsFragment).onPhoneNumberClick?.invoke(p1)
        Unit
      }
      22 -> {
        val p1 = p1 as Condition
        // Only conditions with non-empty HTML open the sheet; a condition whose html is "" leaves
        // the controller untouched.
        if (p1.html.length > 0) {
          val details = BottomSheetContent.ConcernDetails(p1)
          (restartCallee as BottomSheetController).show(details)
        }
        Unit
      }
      // The same callback shape as DispatchFunction1's else branch, but the string is tagged with
      // the USER supply type.
      23 -> {
        val p1 = p1 as String
        (restartCallee as Function2<String, PpeSupplyType, Unit>).invoke(p1, PpeSupplyType.USER)
        Unit
      }
      // The argument is ignored; the branch only runs the captured no-argument callback.
      24 -> {
        (restartCallee as Function0<Unit>).invoke()
        Unit
      }
      else -> {
        val activity = restartCallee as Activity
        activity.window.setSoftInputMode(32)
        SoftInputRestorer(activity, 0)
      }
    }
  }
}
