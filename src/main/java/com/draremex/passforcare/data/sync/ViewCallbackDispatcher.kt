/*
 * Routes one argument to one of several screen and view-model handlers through a single function
 * type. A ViewCallbackDispatcher keeps a target and a selector. invoke uses the selector to choose
 * a branch, casts the target and the value to that branch's types, and calls the handler. Branches
 * 0 to 14 are listed by number, and every other selector reaches the final branch, which calls the
 * target as a two-argument function.
 */
package com.draremex.passforcare.data.sync

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.documents.GetBaseDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivity
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import kotlin.Pair
import kotlinx.coroutines.q_2

/**
 * Single-argument callback that forwards its value, together with [target],
 * to the handler chosen by [selector].
 */
class ViewCallbackDispatcher(
    val target: Any,
    val selector: Int,
) : (Any) -> Any {

    /**
     * The suppression covers casts that cannot be checked at runtime, such as Result<*>, Pair<*,
     * *> and the function type in the final branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any {
        // The selector is read on every call. If the target or the value has the wrong type for
        // the chosen branch, the cast throws ClassCastException.
        return when (selector) {
            // Like the matching branch in ListCallbackDispatcher, this branch does not use target.
            0 -> TaskSync.describeTask(value as Task)
            1 -> BowelAssessmentFragment.onSupportingDataChanged(target as BowelAssessmentFragment, value as BowelAssessmentViewModel.SupportingData)
            2 -> MainViewModel.onTasksVisibilityChanged(target as MainViewModel, value as Boolean)
            3 -> CustomerCardViewModel.onCustomerCardResult(target as CustomerCardViewModel, value as Result<*>)
            4 -> CustomerCardDocumentsViewModel.onResumeResult(target as CustomerCardDocumentsViewModel, value as Result<*>)
            5 -> CustomerCardOpenPassViewModel.onOpenPassToggled(target as CustomerCardOpenPassViewModel, value as Boolean)
            6 -> CreateCustomerViewModel.onCreateCustomerResult(target as CreateCustomerViewModel, value as Result<*>)
            7 -> DocumentsListViewModel.handleResumeResult(target as DocumentsListViewModel, value as Result<*>)
            8 -> MarChartViewModel.handleStartData(target as MarChartViewModel, value as StartMarChartUseCase.Data)
            9 -> DocumentV2ViewModel.onTemplateLoaded(target as DocumentV2ViewModel, value as GetBaseDocumentV2ContentUseCase.Data)
            10 -> ReadNFCTagFragmentViewModel.postUserDisplayName(target as ReadNFCTagFragmentViewModel, value as String)
            // Unlike the other branches, here target is a Bundle and value is an Intent, so the
            // dispatcher wraps a call that copies extras rather than a callback on a screen.
            11 -> TagActivity.putBundleExtras(target as Bundle, value as Intent)
            12 -> TagActivityV2.onLocationPermissionRationaleChanged(target as TagActivityV2, value as Pair<*, *>)
            // The target is cast to q_2 and passed on unchanged, along with the exception.
            13 -> LoginViewModel.onSaveUserConfigException(target as q_2, value as Exception)
            14 -> {
                // Builds the accessibility label from the profile name followed by " photo,
                // button".
                val s = value as SemanticsPropertyReceiver
                s.contentDescription = (target as ProfilePictureUser).name + " photo, button"
                Unit
            }
            else -> {
                (target as (String, PpeSupplyType) -> Unit).invoke(value as String, PpeSupplyType.USER)
                // The final branch always passes PpeSupplyType.USER as the second argument,
                // together with the value cast to String.
                Unit
            }
        }
    }
}
