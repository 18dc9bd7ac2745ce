/*
 * Acts as one reusable single-argument function object whose behaviour is fixed at construction by
 * a captured target and a case number. Each call casts the target and the incoming argument to the
 * types its case expects. It then either forwards both to a handler named on the target's class,
 * changes the target directly, or builds a value. Cases 0 through 22 are listed explicitly, and
 * every other index falls through to rendering a reflection type projection as text.
 */
package com.draremex.passforcare.data.repositories

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.information.TaskCompletionState
import app.information.TaskCompletionViewModel
import app.information.TaskStateModel
import com.draremex.passforcare.data.datasources.network.NetworkInfo
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.App
import com.draremex.passsystem.AppLambdaFunction
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOwnerTemplatesUseCase
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewObservationListViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.AddEditCommunicationActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.ui.screens.account.compose.AccountMenuActions
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.jvm.internal.TypeReference
import org.koin.core.module.Module

/**
 * Single-argument callback whose behaviour is selected by [caseIndex], applied to the captured [target].
 */
class LambdaDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * The branch is chosen by caseIndex alone and arg is never inspected, so a target/arg pair
     * that does not match the case's expected types fails with ClassCastException at the cast.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0 hands the network settings response to the repository's converter and
                // returns whatever it produces.
                val response = arg as com.draremex.passforcare.data.models.NetSettingsResponse
                (target as SettingsRepositoryImpl).toSettingsResponse(response)
            }

            1 -> {
                val it = arg as Module
                val app = target as App

                // Registers NetworkInfo as a single definition in the given module, so the module
                // hands out one shared instance built by AppLambdaFunction case 0.
                it.single<NetworkInfo>(definition = AppLambdaFunction(app, 0))
                // Unit is returned explicitly, so side-effect-only cases still yield a value for
                // the Any? result type.
                Unit
            }

            // Here target is itself the callback and arg must be Unit; the pair is forwarded
            // unchanged and the callee's return value becomes the result.
            2 -> SyncOwnerTemplatesUseCase.invokeOnSuccess(target as () -> Unit, arg as Unit)
            // Cases 3 through 17 share one shape: target is the receiver, arg is the payload (a
            // state, Result, Permission, String or Exception), and both go to a handler named on
            // the receiver's class.
            3 -> FallsScreeningFragment.onCustomerStateChanged(target as FallsScreeningFragment, arg as CustomerState)
            4 -> FluidChartFragment.onTaskStateChanged(target as FluidChartFragment, arg as TaskState)
            5 -> BaseFormViewModel.onBannerResult(target as BaseFormViewModel<*, *>, arg as Result<*>)
            6 -> MainViewModel.onCareWorkerPermissionResult(target as MainViewModel, arg as Permission)
            7 -> AdHocNewObservationListViewModel.handleAdHocTasksResult(target as AdHocNewObservationListViewModel, arg as Result<*>)
            8 -> OfflineCpmViewModel.saveCarePlanResult(target as OfflineCpmViewModel, arg as Result<*>)
            9 -> AddEditCommunicationActivity.handleStringResult(target as AddEditCommunicationActivity, arg as String)
            10 -> CustomerCardDetailsEditViewModel.onUpdateError(target as CustomerCardDetailsEditViewModel, arg as Exception)
            11 -> MedicalHistoryEditAndCreateViewModel.handlePostError(target as MedicalHistoryEditAndCreateViewModel, arg as Exception)
            12 -> CustomersFiltersViewModel.communicationsFilterFailed(target as CustomersFiltersViewModel, arg as Exception)
            13 -> DocumentsListViewModel.handleDocumentResult(target as DocumentsListViewModel, arg as Result<*>)
            14 -> DocumentV2ViewModel.onSaveImageError(target as DocumentV2ViewModel, arg as Exception)
            15 -> TagViewModelV2.onUserDisplayNameFailed(target as TagViewModelV2, arg as Exception)
            16 -> TaskDetailViewModel.onGetTaskResult(target as TaskDetailViewModel, arg as Result<*>)
            17 -> TasksViewModel.onRefreshError(target as TasksViewModel, arg as Exception)
            18 -> {
                val enabled = arg as Boolean
                val actions = target as AccountMenuActions
                val message = "Enable Biometrics ($enabled)"
                // Logging runs before the view model update, so the line, e.g. "Enable Biometrics
                // (true)", is written whatever the update then does.
                actions.logger.log(message)
                actions.viewModel.setBiometricsEnabled(enabled)
                Unit
            }

            19 -> {
                // Writing a Compose MutableState value notifies snapshot readers, so composables
                // reading this state recompose with the new Boolean.
                val value = arg as Boolean
                (target as MutableState<Boolean>).value = value
                Unit
            }

            // Cases 20 and 21 pass a task-state model to applyChange on the captured holder; a
            // nutrition state sent to case 21, or an outcome state to case 20, fails at the cast.
            20 -> {
                (target as TaskCompletionState).applyChange(arg as TaskStateModel.NutritionTaskState)
                Unit
            }

            21 -> {
                (target as TaskCompletionViewModel).applyChange(arg as TaskStateModel.OutcomeTaskState)
                Unit
            }

            // Case 22 reverses the usual roles: arg is the widget acted on and target is the
            // Bitmap to draw.
            22 -> {
                (arg as SignatureWidget).run {
                    // Clearing runs before the target cast below, so a wrong target type fails
                    // only after the widget has already been cleared.
                    clearBitmap()
                    drawDefaultSignatureBitmap(target as Bitmap)
                }
                Unit
            }

            else -> {
                // Renders a type projection as "*", "T", "in T" or "out T".
                val type = arg as KTypeProjection
                val variance = type.variance
                // A null variance marks the star projection, which has no type to print.
                if (variance == null) {
                    "*"
                } else {
                    // TypeReference's own rendering is used when available, with toString as the
                    // fallback for other KType implementations.
                    val projected = type.type
                    ((projected as? TypeReference)?.asString(true) ?: projected.toString()).let {
                        // The rendered type is prefixed by variance, e.g. IN with type text T
                        // gives "in T"; the when covers all three KVariance values, so it needs no
                        // else.
                        when (variance) {
                            KVariance.INVARIANT -> it
                            KVariance.IN -> "in $it"
                            KVariance.OUT -> "out $it"
                        }
                    }
                }
            }
        }
    }
}
