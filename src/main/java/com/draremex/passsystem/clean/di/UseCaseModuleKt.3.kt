package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryHolder
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryPair
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetUserInfoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerDetailsUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.customer.LocalUserRepositoryUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passforcare.domain.usecases.task.TaskRetrievalUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.TempObservationTaskSourceUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import com.draremex.passforcare.domain.usecases.GetInitialScreenInfoUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCareWorkerLastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.ForceCustomerDetailsSyncAfterModsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetSyncCustomersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.MigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.DetailsListItemsToCustomerEditModelMapper

/**
 * Each get() resolves one constructor argument by its parameter type, so argument order carries no
 * meaning. A type with no definition in any loaded module fails only when its first dependant is
 * built, not at startup. Being private, this module can only be referenced from this file.
 */
private val useCaseModule = org.koin.dsl.module {

    // single definitions are built lazily on first request and then shared by every caller for the
    // lifetime of the Koin container, so any state they hold is shared too.
    single {
        GetCustomerUseCase(get(), get())
    }
    single {
        GetSyncCustomersUseCaseThrottled(get(), get(), get())
    }
    single {
        DetailsListItemsToCustomerEditModelMapper(get())
    }

    single {
        GetVisitResultUseCase(get(), get())
    }
    single {
        CareworkerRepositoryHolder(get())
    }
    single {
        CareworkerRepositoryPair(get(), get())
    }
    single {
        GetCareworkerPhotoUseCase(get(), get(), get())
    }
    single { GetCareWorkerLastSyncTimeUseCase(get(), get()) }
    single {
        GetUserInfoUseCase(get())
    }
    single {
        GetVisitTasksForCustomerUseCase(get())
    }
    single {
        GetVisitsForCustomerUseCase(get(), get(), get())
    }
    single {
        LocalUserRepositoryUseCase(get())
    }
    single {
        GetInitialScreenInfoUseCase(get(), get(), get())
    }

    single {
        ClearTempObservationTasksUseCase(get(), get())
    }

    single {
        DeleteTempObservationTasksUseCase(get())
    }

    single {
        ClearTempObservationAdhocTasksUseCase(get())
    }

    single {
        TempObservationTaskSourceUseCase(get())
    }

    single {
        DeleteTempObservationAdhocTasksUseCase(get())
    }

    // factory gives a new instance on every request, so nothing held by this use case carries over
    // between runs.
    factory {
        MigratePreferencesDbUseCase(get(), get(), get())
    }

    single {
        MigrateDocumentV2ImageTrackerImagesUseCase(get(), get(),get(),get(),get())
    }

    single {
        ForceCustomerDetailsSyncAfterModsUseCase(
            get(),
            get(),
            get()
        )
    }
    single {
        TaskRetrievalUseCase(get())
    }
    // factory, unlike the singles around it, so each caller gets its own instance and no state is
    // shared between screens.
    factory {
        GetCustomerDetailsUseCase(get(), get(), get())
    }
    // factory for the same reason as the details use case above: one fresh instance per request.
    factory {
        GetCustomerAboutMeUseCase(get(), get(), get())
    }
    single {
        GetCareworkerDetailsUseCase(get(), get(), get(), get())
    }
    single {
        UpdateCareworkerPhotoUseCase(get(), get(), get(), get())
    }
    single {
        GetUnReadCommunicationsUseCase(get(), get(), get(), get())
    }
    single {
        PostSummaryUseCase(get(), get(), get())
    }
    single {
        RemoveLegacyNetworkCacheUseCase(get(), get())
    }
}
