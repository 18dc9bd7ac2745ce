/*
 * A single Function1 that runs one of sixteen bodies, chosen by arity. The receiver and argument
 * fields hold context fixed at construction, and the invoked value is the input for each call.
 * Each body casts these untyped values to the types it needs, so a caller must pair arity with
 * matching receiver and argument types or the cast throws ClassCastException on invocation.
 * Arities 0 to 5 forward to helper functions on DAO, view model and fragment classes and return
 * their result. The other explicit arities update state, navigate, or register list items and
 * listeners, then return Unit. The fallback returns an ObserverDisposable.
 */
package com.draremex.passforcare.data.datasources.db

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import callbacks.DelegatingListener
import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.booking.BookingUiModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.task.completion.compose.GalleryImagesContentType
import com.draremex.passsystem.ui.screens.task.completion.compose.GalleryImagesItemContent
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.utils.LifecycleResumeObserver
import com.draremex.passsystem.ui.utils.ObserverDisposable
import kotlin.coroutines.Continuation
import navigation.LoginNavigator
import navigation.Routes
import photo.PhotoContract

/**
 * One-argument callback shared by several call sites; [arity] selects which body runs.
 */
class DelegatingCallback(
    val arity: Int,
    val receiver: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // arity is fixed when the instance is built, so every call on one instance runs the same
        // branch.
        when (arity) {
            0 -> {
                // Here the invoked value must be the coroutine Continuation, while the DAO and the
                // string argument stay fixed.
                return TaskDao.getLastCompletedDateTimeBlock(
                    receiver as TaskDao_Impl,
                    argument as String,
                    value as Continuation<Any?>
                )
            }

            1 -> {
                return AdHocTaskListViewModel.onTaskListResult(
                    receiver as AdHocTaskListViewModel,
                    argument as String,
                    value as Result<*>
                )
            }

            2 -> {
                return OfflineCpmViewModel.onDmdQueryResult(
                    receiver as OfflineCpmViewModel,
                    argument as OfflineCpmViewModel.DMDRequestType,
                    value as DmdRepositoryInterface.QueryResult
                )
            }

            3 -> {
                return CustomerCardDetailsEditViewModel.onUpdateResult(
                    receiver as CustomerCardDetailsEditViewModel,
                    argument as List<*>,
                    value as Result<*>
                )
            }

            4 -> {
                return CustomersListFragment.onMainSearchState(
                    receiver as MainActivity,
                    argument as CustomersListFragment,
                    value as ToolbarViewModel.SearchState
                )
            }

            5 -> {
                return DocumentV2ViewModel.onDocumentError(
                    receiver as (Any?) -> Unit,
                    argument as DocumentV2ViewModel,
                    value as Exception
                )
            }

            6 -> {
                val reason = value as String
                (receiver as LoginNavigator).navigateToLoginActivity(argument as Activity, reason)
                return Unit
            }

            7 -> {
                val careworker = value as EntityOtherCareworker
                // The booking key is read from the captured model at call time and paired with the
                // careworker passed in.
                val bookingKey = (argument as BookingUiModel).bookingKey
                (receiver as (EntityOtherCareworker, BookingCompositeKey2) -> Unit).invoke(careworker, bookingKey)
                return Unit
            }

            8 -> {
                val code = value as String
                (receiver as MfaVerifyCodeViewModel).onCodeChanged(code)
                (argument as MutableState<String>).value = code
                return Unit
            }

            9 -> {
                val scope = value as LazyListScope
                val images = receiver as ArrayList<*>
                // One lazy item is added per image. The key is null, so items are identified by
                // position. Both the content type and the item content read the same images list.
                scope.items(
                    images.size,
                    null,
                    GalleryImagesContentType(images),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        GalleryImagesItemContent(images, argument as (Any?) -> Unit)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }

            // Only the bitmap slot of copyWith receives a value; the null slots and the trailing
            // number are passed unchanged.
            10 -> {
                // Copies the state with the new bitmap and hands it to the callback.
                val bitmap = value as Bitmap?
                val updated = PhotoContract.State.copyWith(
                    argument as PhotoContract.State,
                    null, null, null, null, null, null, null,
                    bitmap,
                    1048063
                )
                (receiver as (PhotoContract.State) -> Unit).invoke(updated)
                return Unit
            }

            11 -> {
                val widget = value as SignatureWidget
                // The controller is set before the listener. The listener wraps the argument
                // callback together with this same widget.
                widget.setWidgetController(receiver as SignatureWidget.WidgetController)
                widget.setOnSignatureListener(DelegatingListener(7, argument as (Any?) -> Unit, widget))
                return Unit
            }

            12 -> {
                val state = value as TaskSubmissionState
                (receiver as UserJourneyLogger).log("YesNoButton " + state.name)
                val route = Routes.TaskSubmission(state, -1).toRoute()
                (argument as NavHostController).navigate(route)
                return Unit
            }

            13 -> {
                val selected = value as Int
                (receiver as MutableState<Int>).value = selected
                (argument as () -> Unit).invoke()
                return Unit
            }

            14 -> {
                val text = value as String
                (receiver as MutableState<Boolean>).value = text.length > 0
                (argument as (String) -> Unit).invoke(text)
                return Unit
            }

            else -> {
                // Any arity outside 0 to 14, negative values included, lands here. The observer is
                // added to the owner's lifecycle, and the returned disposable holds both the owner
                // and the observer.
                val observer = LifecycleResumeObserver(argument as () -> Unit)
                val owner = receiver as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposable(owner, observer)
            }
        }
    }
}
