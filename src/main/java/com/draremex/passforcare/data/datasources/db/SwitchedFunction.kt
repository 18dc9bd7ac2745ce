/*
 * Packs several one-argument callbacks into one function class: type picks the branch, and
 * receiver and arg2 hold the values that branch needs, each cast to the type it expects. invoke
 * forwards p1 to the chosen target, so type, receiver and arg2 must be built together, and a
 * mismatch throws ClassCastException only at call time. Any type outside 0 to 7 falls to the last
 * branch.
 */
package com.draremex.passforcare.data.datasources.db

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.syncv2.ChangePasswordResult
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.shared.login.CleanSyncViewModel
import com.draremex.passsystem.shared.permissionService.PermissionService
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerListItem
import com.draremex.passsystem.ui.screens.customer.compose.ConcernItemContent
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import kotlin.coroutines.Continuation

// One-argument function whose behaviour is chosen by `type`; `receiver` and `arg2` are the captured values.
class SwitchedFunction(
    val type: Int,
    val receiver: Any?,
    val arg2: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (type) {
        // p1 is taken as the coroutine continuation, so this branch calls a suspending function
        // from the plain invoke.
        0 -> TaskDao.cancelVisit(receiver as TaskDao_Impl, arg2 as String, p1 as Continuation<Unit?>)
        1 -> TemporallyPasswordViewModel.onPasswordUpdateResult(receiver as TemporallyPasswordViewModel, arg2 as String, p1 as ChangePasswordResult)
        2 -> ObservationV2ViewModel.onImageUrlResult(receiver as (Any?) -> Any?, arg2 as ObservationV2ViewModel, p1 as Result)
        3 -> TagViewModelV2.onCustomerPhotoLoaded(receiver as TagViewModelV2, arg2 as Context, p1 as CustomerEntity)
        4 -> CleanSyncViewModel.onBookingCheckResult(receiver as () -> Any?, arg2 as CleanSyncViewModel, p1 as Result)
        5 -> PermissionService.openSettingsForCamera(receiver as PermissionService, arg2 as FragmentActivity, p1 as String)
        // Calls the two-argument receiver with the item's bid and the string p1, then returns Unit
        // whatever that call returned.
        6 -> { val li = arg2 as CustomerListItem.CustomerListItemDetails; (receiver as (Any?, Any?) -> Any?)(li.bid, p1 as String); Unit }
        // Adds one lazy list item to the p1 scope for each condition, each rendering
        // ConcernItemContent with the arg2 callback.
        7 -> { val scope = p1 as LazyListScope; (receiver as List<Condition>).forEach { c -> val onSelect = arg2 as (Any?) -> Any?; scope.item { ConcernItemContent(c, onSelect) } } }
        else -> { (receiver as MutableState<String>).value = p1 as String; val vm=(arg2 as MfaUpdateIdentityViewModel);val valid=vm.isValid(p1);vm.valid.value = valid; Unit }
    }
}
