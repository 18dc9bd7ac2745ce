/*
 * Packs twenty-one one-argument callbacks into a single function class. Each instance holds a
 * captured receiver and an index, and invoke uses the index to pick a branch, casts the receiver
 * and the argument to the types that branch expects, and forwards them. Most branches call a
 * handler on a screen, fragment or view model class, with the receiver passed as the first
 * argument. The remaining branches place a layout child, fill a lazy list, set accessibility text
 * or store a value. The creator must pair each index with a receiver of the matching type, because
 * a mismatch fails with a ClassCastException at the cast and not at construction.
 */
package coil.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.ui.screens.account.compose.AccountListItemsDefault1
import com.draremex.passsystem.ui.screens.account.compose.AccountListItemsDefault3
import com.draremex.passsystem.ui.screens.account.compose.AccountListItemsDefault4
import com.draremex.passsystem.ui.screens.booking.NonContactBookingUiModel
import kotlinx.coroutines.flow.d0

/**
 * The receiver and index are fixed at construction and read on every call, so one instance always
 * runs the same branch; the index alone decides which cast is applied to both the receiver and the
 * argument.
 */
class DispatchFunction1(
    @JvmField val restartCallee: Any?,
    @JvmField val index: Int,
): (Any?) -> Any? {
  /**
   * Returns the handler's result for the forwarding branches; the inline branches end with an
   * explicit Unit so every path yields an Any? value.
   */
  override fun invoke(p1: Any?): Any? {
    return when(index) {
      0 -> {
        // Uses place rather than placeRelative, so the child sits at the parent's left edge even
        // in right-to-left layouts, unlike index 0 of SafeDispatchFunction1, which mirrors it.
        val p1 = p1 as Placeable.PlacementScope
        with(p1) { (restartCallee as Placeable).place(0, 0) }
        Unit
      }
      1 -> BowelAssessmentFragment.handleCustomerState(restartCallee as BowelAssessmentFragment, p1 as CustomerState)
      2 -> MUSTFragment.handleSupportingData(restartCallee as MUSTFragment, p1 as SupportingDataState)
      3 -> CustomizedTermsViewModel.handleTermsResult(restartCallee as CustomizedTermsViewModel, p1 as Result<*>)
      4 -> MainActivity.onDocumentItemSelected(restartCallee as CareWorkerDocumentsViewModel, p1 as DocumentListItem)
      5 -> MainViewModel.handleResult(restartCallee as MainViewModel, p1 as Result<*>)
      6 -> CustomerCardActivity.handleList(restartCallee as CustomerCardActivity, p1 as List<*>)
      7 -> CustomerCardViewModel.handlePhotoUploaded(
          restartCallee as CustomerCardViewModel, p1 as UploadOwnerImageUseCase.SuccessPhotoData)
      8 -> CustomerCardDocumentsFragment.onDocumentClicked(restartCallee as CustomerCardDocumentsFragment, p1 as DocumentItem)
      9 -> MedicalHistoryEditAndCreateActivity.onValueSelected(restartCallee as MedicalHistoryEditAndCreateActivity, p1 as String)
      // The argument carries no data; the cast only checks that the caller passed Unit.
      10 -> CustomersFiltersViewModel.onFiltersUpdated(restartCallee as CustomersFiltersViewModel, p1 as Unit)
      11 -> CreateCustomerViewModel.handleCustomerCreated(restartCallee as CreateCustomerViewModel, p1 as CustomerEntity)
      12 -> AddDocumentViewModel.handleAddResult(restartCallee as AddDocumentViewModel, p1 as Result<*>)
      13 -> DocumentsListViewModel.handleDocumentWithTemplate(
          restartCallee as DocumentsListViewModel, p1 as GetCurrentDocumentOrCreateNew.DocumentWithTemplate)
      14 -> WaterlowPressureUlcerAssessmentViewModel.handleSubmitResult(
          restartCallee as WaterlowPressureUlcerAssessmentViewModel, p1 as Result<*>)
      15 -> LoginViewModel.resumeWithResult(restartCallee as kotlinx.coroutines.r_2<Unit>, p1 as Result<*>)
      16 -> {
        val p1 = p1 as LazyListScope
        val items = restartCallee as List<*>
        // Emits one lazy row per element of the captured list, so an empty list emits no rows. A
        // null key makes the rows keyed by position, and the third and fourth arguments both get
        // the same list to derive each row's content type and body from its index.
        p1.items(
            items.size,
            null,
            AccountListItemsDefault3(AccountListItemsDefault1, items),
            composableLambdaInstance(-632812321, true, AccountListItemsDefault4(items))
                as @Composable LazyItemScope.(Int) -> Unit)
        Unit
      }
      17 -> {
        val p1 = p1 as SemanticsPropertyReceiver
        // Copies the model's own accessibility text into the node, so screen readers announce
        // whatever the model holds, including an empty string.
        p1.contentDescription = (restartCallee as NonContactBookingUiModel).contentDescription
        Unit
      }
      // Overwrites the captured holder's value with the incoming string, so later readers of that
      // holder see the latest text.
      18 -> {
        val p1 = p1 as String
        (restartCallee as d0<String>).value = p1
        Unit
      }
      19 -> {
        val p1 = p1 as SemanticsPropertyReceiver
        // Builds the spoken label from the office's display text, so an office whose display is
        // North is announced as "Office North, button".
        p1.contentDescription = "Office ${(restartCallee as Office).display}, button"
        Unit
      }
      else -> {
        val p1 = p1 as String
        (restartCallee as Function2<String, PpeSupplyType, Unit>).invoke(p1, PpeSupplyType.OFFICE)
        Unit
      }
    }
  }
}
