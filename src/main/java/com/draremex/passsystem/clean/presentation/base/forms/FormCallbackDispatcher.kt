/*
 * Holds several different one-argument callbacks in one class and picks which one runs by the
 * integer branch fixed at construction. On each call it casts self and capture1 to the types that
 * branch expects and passes them, with the incoming argument p1, to that branch's handler. Most
 * branches forward to a function on a view model, adapter or utility. Branches 4 and 5 do their
 * work inline: one fills a lazy list and the other updates and validates an identity field.
 * Callers must pair each branch number with values of the matching types, or the casts throw when
 * the callback runs.
 */
package com.draremex.passsystem.clean.presentation.base.forms

import android.content.DialogInterface
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter.TagFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.utils.onPhoneWarningDismissed
import com.draremex.passsystem.ui.screens.customer.TagType
import com.draremex.passsystem.ui.screens.mediaplayer.SwitchVisitContentType
import com.draremex.passsystem.ui.screens.mediaplayer.SwitchVisitItemContent
import com.draremex.passsystem.ui.screens.mediaplayer.SwitchVisitNoKey
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.q_2

/**
 * One-argument callback that runs the lambda body selected by [branch],
 * using [self] and [capture1] as its captured values.
 */
class FormCallbackDispatcher(
    val branch: Int,
    val self: Any?,
    val capture1: Any?,
) : (Any?) -> Any? {
    /**
     * Any branch number outside 0–5, including negative values, goes to the else branch and the
     * TagFilterAdapter handler.
     */
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                BaseFormViewModel.onCustomerLoaded(
                    self as BaseFormViewModel,
                    capture1 as q_2,
                    p1 as CustomerEntity?,
                )
            }
            1 -> {
                ObservationV2ViewModel.onTemplateLoadError(
                    self as ObservationV2ViewModel,
                    capture1 as String,
                    p1 as Exception?,
                )
            }
            2 -> {
                UploadStatusViewModel.setupSettingsCallback(
                    self as UploadStatusViewModel,
                    capture1 as List<*>,
                    p1 as EntitySettings?,
                )
            }
            3 -> {
                onPhoneWarningDismissed(
                    self as BooleanRef,
                    capture1 as () -> Unit,
                    p1 as DialogInterface?,
                )
            }
            4 -> {
                // Here p1 is the list scope, self holds the visits and capture1 is the
                // two-argument content lambda that SwitchVisitItemContent uses for each item.
                val scope = p1 as LazyListScope
                val visits = self as ArrayList<*>
                val noContentType = SwitchVisitNoKey
                // One list item per visit, no keys
                scope.items(
                    visits.size,
                    null,
                    SwitchVisitContentType(noContentType, visits),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        SwitchVisitItemContent(visits, capture1 as Function2<Any?, Any?, Any?>),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The items call builds the list as a side effect, so this branch returns Unit.
                Unit
            }
            5 -> {
                // The state gets the typed text before validation, so the field shows invalid
                // input too.
                val value = p1 as String
                (self as MutableState<String>).value = value
                val model = capture1 as MfaUpdateIdentityViewModel
                // Validity is computed again from the new text on every change and written to
                // isIdentityValid.
                val isValid = model.validateIdentity(value)
                model.isIdentityValid.value = isValid
                Unit
            }
            else -> {
                // This branch needs p1 to be a non-null Int, and a null argument makes the cast
                // throw.
                TagFilterAdapter.onTagSelected(
                    self as TagFilterAdapter,
                    capture1 as TagType,
                    p1 as Int,
                )
            }
        }
    }
}
