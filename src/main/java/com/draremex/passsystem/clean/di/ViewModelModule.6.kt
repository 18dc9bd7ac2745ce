package com.draremex.passsystem.clean.di

import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.utils.Base64FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passforcare.domain.usecases.nfc.AssignNfcTagUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUpdateUseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapConverter
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewObservationListViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListViewModel
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.CarePackageViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.marChart.CardMarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerMedicalHistoryViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagViewModel
import com.draremex.passsystem.clean.presentation.ui.webview.AuthWebViewViewModel
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.shared.modules.permissions.PermissionViewModel
import com.draremex.passsystem.ui.screens.communication.AddEditCommunicationViewModel
import com.draremex.passsystem.ui.screens.communication.CommunicationsListViewModel
import com.draremex.passsystem.ui.screens.task.GeneralTaskStateMapper
import com.draremex.passsystem.ui.screens.task.TaskImageMapper
import com.draremex.passsystem.ui.screens.task.TaskCompletionChecks
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import com.draremex.passsystem.ui.screens.task.TaskUpdater
import com.draremex.passsystem.ui.screens.task.TaskFilterStore
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModelParameters
import app.domain.mfa.SessionRunner

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions for the view models of the medical history, communications,
// task, login and related screens, and the helpers they depend on.
val viewModelModule = module {

    viewModel {
        CustomerMedicalHistoryViewModel(
            get<GetMedicalHistoryUseCase>()
        )
    }

    // The explicit type arguments pin which definition each position receives. A wrong type only
    // compiles if it is a subtype of the parameter.
    viewModel {
        MedicalHistoryEditAndCreateViewModel(
            get<PostMedicalHistoryUseCase>(),
            get<GetUserNameUseCase>(),
            get<GetUserUuidUseCase>(),
            get<GetCredentialsUseCase>(),
            get<GetOfficeBidUseCase>()
        )
    }

    // AdHocNewObservationListViewModel takes the same user-photo, user-bid and Logger dependencies
    // but uses AdHocTasksUseCase instead of AdHocCustomerTasks.
    viewModel {
        AdHocTaskListViewModel(
            get<AdHocCustomerTasks>(),
            get<GetCurrentUserPhotoKeyUseCase>(),
            get<GetCurrentUserBid>(),
            get<Logger>()
        )
    }

    // The caller must pass the key with parametersOf when requesting this view model, or creation
    // fails at runtime. Koin hands the view model to the screen's ViewModelStoreOwner, so a later
    // request from the same owner returns the existing instance and its original key.
    viewModel { (lastUpdateKey: String) ->
        CommunicationsListViewModel(
            get<LoadCommunicationUseCase>(),
            get<MarkCommunicationsAsReadUseCase>(),
            lastUpdateKey,
            get<LoggerRepository>()
        )
    }

    viewModel {
        AddEditCommunicationViewModel(
            get<PostCommunicationUseCase>(),
            get<GetCareworkerPhotoUseCase>(),
            get<GetCareworkerDetailsUseCase>(),
        )
    }

    // The NetworkEnvironment comes from the container, so this view model sees whatever
    // environment that definition currently provides.
    viewModel {
        OfflineCpmViewModel(
            get<NetworkEnvironment>(),
            get<GetOfflineCpmDataUseCase>(),
            get<GetCredentialsUseCase>(),
            get<StoreCarePlanAndPostToWorkManagerUseCase>(),
            get<RequestDmdDataUseCase>(),
            get<GetCareplanPermissionUseCase>(),
            get<Logger>(),
        )
    }

    // No dependencies, but registering it lets screens obtain it through Koin's viewModel
    // delegate, so it survives configuration changes.
    viewModel {
        CardMarChartViewModel()
    }

    viewModel {
        AdHocNewObservationListViewModel(
            get<AdHocTasksUseCase>(),
            get<GetCurrentUserPhotoKeyUseCase>(),
            get<GetCurrentUserBid>(),
            get<Logger>()
        )
    }

    viewModel {
        CarePackageViewModel(
            get<GetOfficeBidUseCase>(),
            get<GetCustomer>(),
        )
    }

    // LoginViewModel shares the LocalUserRepositoryInterface definition with this view model, so
    // both see the same stored user if that definition is a single.
    viewModel {
        AuthWebViewViewModel(
            get<LocalUserRepositoryInterface>()
        )
    }

    viewModel {
        AssignNfcTagViewModel(
            get<AssignNfcTagUseCase>(),
        )
    }

    // Registered for the same reason as CardMarChartViewModel, despite having no dependencies.
    viewModel {
        PermissionViewModel()
    }

    // All twenty dependencies are resolved when the login screen first asks for this view model,
    // not when the module loads. If any one of them is undefined, that request fails. Arguments
    // are positional, so their order must match the constructor.
    viewModel {
        LoginViewModel(
            get<CheckAndroidPermissionRequestUseCase>(),
            get<SetAndroidPermissionRequestUseCase>(),
            get<AuthenticationServiceInterface>(),
            get<LocalUserRepositoryInterface>(),
            get<PinAuthenticationIsEnabledUseCase>(),
            get<GetBiometricsState>(),
            get<BiometricsPreferenceRepositoryHolder>(),
            get<MigratePreferencesDbUseCase>(),
            get<SyncSettingsUseCase>(),
            get<SessionRunner>(),
            get<TaskFilterStore>(),
            get<CustomerFilterRepositoryInterface>(),
            get<SaveUserConfigUseCase>(),
            get<UseCaseIntercomLogin>(),
            get<LoggerRepository>(),
            get<GetUserSettingsUseCase>(),
            get<SetUserSettingsUseCase>(),
            get<DeviceLoggingUseCase>(),
            get<LocalOfficeRepositoryInterface>(),
            get<NetworkApiService>(),
        )
    }

    // This is a factory, so every injection gets a new TaskUpdater and no state is shared between
    // consumers. A TaskImageMapper definition must exist for this to resolve.
    factory {
        TaskUpdater(
            get<TaskImageMapper>(),
            get<SubmitTaskUseCase>(),
            get<TaskQueryUseCase>(),
            get<TaskUpdateUseCase>(),
            get<LoggerRepository>()
        )
    }

    // androidContext() only works if the Koin start-up registered a Context, and it fails on the
    // first resolution otherwise. Being a factory, each consumer gets a fresh Base64FileUtils.
    factory {
        Base64FileUtils(
            androidContext(),
            get<IBase64Converter>()
        )
    }

    // This is a single, so one BitmapConverter is shared by every consumer for the life of the
    // Koin application. Any state it keeps is shared too.
    single {
        BitmapConverter()
    }

    viewModel {
        BodyMapsViewModel(
            get<GetTask>(),
            get<GetAdHocTaskDetail>(),
            get<Logger>()
        )
    }

    // The caller must pass a RecordTaskListViewModelParameters with parametersOf. Only its task is
    // read. TaskStateMapper, GeneralTaskStateMapper and TaskCompletionChecks are built here rather
    // than resolved, so each view model gets its own copies. The bare get() calls take their types
    // from the constructor parameters, so each of those types needs its own definition.
    viewModel { (parameters: RecordTaskListViewModelParameters) ->
        RecordTaskListViewModel(
            tempTasksRepositoryInterface = get<TempTasksRepositoryInterface>(),
            stateMapper = TaskStateMapper(
                generalTaskStateMapper = GeneralTaskStateMapper(
                    context = androidContext(),
                    getIsTaskEditableUseCase = get(),
                    bitmapConverter = get(),
                    dateFormatter = get(),
                    getCareworkerPhotoUseCase = get(),
                    getAttemptsForTaskUseCase = get(),
                    taskCompletionChecks = TaskCompletionChecks(),
                    isTaskAttemptsEnabledUseCase = get(),
                    loggerRepository = get()
                ),
                getCurrentUserUseCase = get(),
                carePlanRepository = get(),
                gson = get(),
            ),
            getCareworkerPhotoUseCase = get(),
            getTaskRecordsUseCase = get(),
            getAttemptsForTaskUseCase = get(),
            task = parameters.task,
        )
    }
}
