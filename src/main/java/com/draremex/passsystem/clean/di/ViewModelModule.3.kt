package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.tag.TaginViewModel
import com.draremex.passsystem.clean.presentation.ui.tagOutReminder.TagOutReminderViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.SessionTimeoutViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.TimeoutDialogViewModel
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passsystem.shared.login.CleanLoginViewModel
import com.draremex.passsystem.shared.login.CleanSyncViewModel
import com.draremex.passsystem.shared.login.GetVisitInProgressTaskAndCustomerUseCase
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import com.path.android.jobqueue.JobManager

import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin definitions for the view models and the dependencies they share.
 */
val viewModelModule = module {
    // Declared as single, so CleanSyncViewModel and every other consumer share one instance rather
    // than getting a new one per view model.
    single {
        GetVisitInProgressTaskAndCustomerUseCase(
            accountStore = get(),
            taskRepository = get(),
            customerRepository = get(),
            logger = get()
        )
    }

    // A viewModel definition is kept by the requesting ViewModelStoreOwner, so it survives
    // configuration changes and each owner gets its own instance.
    viewModel {
        CleanSyncViewModel(
            syncService = get(),
            getVisitInProgressTaskAndCustomerUseCase = get(),
            getStartedBookingUseCaseWithCustomer = get(),
            sessionStateManager = get(),
            getOfficeUseCase = get(),
            localUserRepository = get()
        )
    }

    viewModel {
        // The explicit type arguments fix which bound type each lookup resolves against.
        CleanLoginViewModel(
            authenticationService = get<AuthenticationServiceInterface>(),
            getSettingsUseCase = get<GetSettingsUseCase>(),
            saveAccount = get<UseCaseSetUpAccount>(),
            getAccount = get<UseCaseGetAccount>(),
            setBiometricsPreference = get<SetBiometricsPreferenceUseCase>(),
            networkCacheEncryptionManager = get<INetworkCacheEncryptionManager>(),
            logger = get<LoggerRepository>()
        )
    }

    // viewModelOf builds the instance from its constructor, so every constructor parameter needs a
    // definition here. No value can be passed at the call site.
    viewModelOf(::PinConfirmViewModel)

    viewModel {
        TimeoutDialogViewModel(
            hashInputAndCompareWithPasswordHashUseCase = get(),
            pinAuthenticationIsEnabledUseCase = get(),
            localUserRepository = get(),
            useCasePinAuthenticationVerifyPin = get(),
            getBiometricsState = get(),
            sessionStateManager = get()
        )
    }
    viewModel {
        GPConnectDialogViewModel(
            hashInputAndCompareWithPasswordHashUseCase = get(),
            getUserFullDisplayNameUseCase = get(),
            getBiometricsState = get(),
            pinAuthenticationIsEnabledUseCase = get(),
            useCasePinAuthenticationVerifyPin = get(),
            localUserRepository = get()
        )
    }

    viewModelOf(::SessionTimeoutViewModel)
    viewModelOf(::TagOutReminderViewModel)

    // The code is read from the first injection parameter by position, so callers must pass it
    // with parametersOf. Resolving without it fails when the view model is created, not when the
    // module loads.
    viewModel { (qrStaticCode: String) ->
        BarcodeViewModel(
            qrStaticCode = qrStaticCode,
            verifyBarcodeMatchUseCase = get()
        )
    }

    // nfcUid is supplied by the caller at injection time. TagViewModelV2 below takes the same
    // value through its own parameter list.
    viewModel { (nfcUid: String) ->
        TaginViewModel(
            nfcUid = nfcUid,
            buildCustomerDisplayNameUseCase = get()
        )
    }

    viewModel { (nfcStaticCode: String) ->
        ReadNFCTagFragmentViewModel(
            nfcStaticCode = nfcStaticCode,
            verifyNFCMatchUseCase = get(),
            nfcReader = get(),
            buildCustomerDisplayNameUseCase = get(),
            localUserRepository = get()
        )
    }

    viewModel { (nfcUid: String) ->
        TagViewModelV2(
            nfcUid = nfcUid,
            buildCustomerDisplayNameUseCase = get(),
            getCustomerUseCase = get(),
            getSettingsUseCase = get(),
            getIsManagerUseCase = get(),
            needMedicationTaskWarningUseCase = get(),
            loadWeltaLiaInfoUseCase = get(),
            logger = get()
        )
    }

    viewModelOf(::SharedCompletionViewModel)

    viewModelOf(::TaskDetailViewModel)

    viewModelOf(::ThreeLittlePhotosSharedViewModel)

    // Initialize the job manager.
    single { JobManager(androidContext()) }

    viewModelOf(::TasksViewModel)
}
