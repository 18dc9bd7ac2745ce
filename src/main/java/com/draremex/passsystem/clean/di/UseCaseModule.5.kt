package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerDetailsUseCase
import com.draremex.passforcare.domain.usecases.nfc.AssignNfcTagUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.GetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SendFirstAfterLoginAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.logEvent.SendEventAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.screenNav.SendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetLastBookingSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCwLimitUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.communications.GetCustomerCommunicationsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.summary.SummaryPostUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitTaskForBookingIdUseCase
import com.draremex.passsystem.shared.auth.login.InitV2SessionOnlineUseCase
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import org.koin.dsl.module

/**
 * Definitions here are resolved lazily, when first requested, so their order in this block does
 * not matter. A type that is requested but has no definition fails only at that moment, at
 * runtime.
 */
val useCaseModule = module {
    /** Booking Use Cases */

    single<GetCwLimitUseCase> {
        // Positional get() calls resolve by the type of each constructor parameter. Adding a
        // parameter needs one more get(), or the call no longer compiles.
        GetCwLimitUseCase(get(), get())
    }

    // Each create function receives the scope and the parameters of the first request. Because
    // this is a single, parameters passed on later get() calls are ignored once the instance
    // exists.
    single<GetBookingsForCurrentDayUseCase> {
        (createGetBookingsForCurrentDayUseCase(this, it))
    }

    single<GetBookingsForRangeUseCase> {
        (createGetBookingsForRangeUseCase(this, it))
    }

    single<GetDistinctBookingDatesUseCase> {
        (createGetDistinctBookingDatesUseCase(this, it))
    }

    single<GetMinBookingEditableDateUseCase> {
        (createGetMinBookingEditableDateUseCase(this, it))
    }

    single<GetNextBookingUseCase> {
        (createGetNextBookingUseCase(this, it))
    }

    single<GetTempBookedTasksUseCase> {
        (createGetTempBookedTasksUseCase(this, it))
    }

    single<SearchBookingsUseCase> {
        (createSearchBookingsUseCase(this, it))
    }

    single<PostBookingsUseCase> {
        // Named arguments let this list be reordered freely. Each argument is still resolved by
        // its declared type, so each of those types needs exactly one definition.
        PostBookingsUseCase(
            bookingRepository = this.get(),
            tempBookedTasksUseCase = this.get(),
            bookingIdUpdateUseCase = this.get(),
            networkDetector = this.get(),
            bookingsListUseCase = this.get(),
            eventRepository = this.get(),
            userRepository = this.get(),
            taskRepository = this.get(),
            getLastBookingSyncTimeUseCase = this.get(),
            recallBookingsUseCase = this.get(),
            minBookingEditableDateUseCase = this.get(),
            logger = this.get(),
        )
    }

    single<GetLastBookingSyncTimeUseCase> {
        GetLastBookingSyncTimeUseCase(get(), get())
    }

    // Like every single here, this instance and everything it was built with live as long as the
    // Koin context.
    single<SaveImageMapToLocalUseCase> {
        (createSaveImageMapToLocalUseCase(this, it))
    }
    /** Visit Use Cases */
    single<GetVisitTaskForBookingIdUseCase> {
        GetVisitTaskForBookingIdUseCase(get(), get())
    }

    /** Task Use Cases */
    single<GetAdHocTasksUseCase> {
        GetAdHocTasksUseCase(get(), get(), get())
    }
    single<GetTaskWeightIDCapUseCase> {
        (createGetTaskWeightIDCapUseCase(this, it))
    }

    /** Customer Use Cases */
    single<SummaryPostUseCase> {
        SummaryPostUseCase(get(), get())
    }

    single<AdHocPostUseCase> {
        AdHocPostUseCase(get(), get(), get(), get(), get())
    }

    single<UpdateAdHocTaskResultUseCase> {
        UpdateAdHocTaskResultUseCase(get(), get(), get(), get(), get())
    }

    single<PostMedicalHistoryUseCase> {
        PostMedicalHistoryUseCase(get(), get())
    }

    single<GetCustomerCommunicationsUseCase> {
        GetCustomerCommunicationsUseCase(get(), get())
    }

    /** App Use Cases **/
    factory<LoadCommunicationUseCase> {
        // Unlike the rest of this module, this is a factory, so every injection gets a new
        // instance. Any state it holds is therefore not shared between callers.
        LoadCommunicationUseCase(get(), get())
    }

    single<UpdateCustomersUseCase> {
        (createUpdateCustomersUseCase(this, it))
    }

    single<SendEventAnalyticsUseCase>{
        SendEventAnalyticsUseCase(get(), get())
    }

    single<PostCommunicationUseCase>{
        PostCommunicationUseCase(get(), get(), get(), get())
    }

    single<CheckIfPresignedUrlHasExpiredUseCase>{
        (createCheckIfPresignedUrlHasExpiredUseCase(this, it))
    }

    single<GetCurrentUserDisplayNameUseCase> {
        GetCurrentUserDisplayNameUseCase(get())
    }

    single<GetCurrentUserPhotoKeyUseCase> {
        GetCurrentUserPhotoKeyUseCase(get(), get())
    }

    single<GetCareWorkerPhotoKeyUseCase> {
        GetCareWorkerPhotoKeyUseCase(get(), get(), get())
    }

    single<GetMonthlyRostersAndUserTimesheetsForDateUseCase> {
        (createGetMonthlyRostersAndUserTimesheetsForDateUseCase(this, it))
    }

    single<LoadWarningEvaluatorUseCase> {
        (createLoadWarningEvaluatorUseCase(this, it))
    }
    single<BuildWarningsV2UseCase> {
        (createBuildWarningsV2UseCase(this, it))
    }

    single<GetLastCompletedTaskTimeUseCase> {
        GetLastCompletedTaskTimeUseCase(get())
    }

    single<UploadOwnerImageUseCase> {
        UploadOwnerImageUseCase(get(), get(), get(), get(), get(), get(), get())
    }

    single<InitV2SessionOnlineUseCase> {
        InitV2SessionOnlineUseCase(get(), get(), get())
    }

    single<SaveUserConfigUseCase> {
        SaveUserConfigUseCase(get())
    }

    single<AssignNfcTagUseCase> {
        AssignNfcTagUseCase(get(), get(), get(), get())
    }

    /** Customer Details **/
    single<GetCustomerDetailsUseCase>{
        (createGetCustomerDetailsUseCase(this, it))
    }

    single<GetVisitTasksForCustomerUseCase>{
        (createGetVisitTasksForCustomerUseCase(this, it))
    }

    single<LogRosterAndTasksUseCase>{
        (createLogRosterAndTasksUseCase(this, it))
    }

    single<GetDocumentImageUseCase>{
        // this.get() and get() are the same call on the definition's scope, so mixing them changes
        // nothing.
        GetDocumentImageUseCase(
            getImageUrlsUseCase = this.get(),
            documentV2ImageUploadTrackerUseCase = this.get(),
            logger = get(),
            tokenRepository = get(),
            saveRemoteDocumentImageUrlLocallyUseCase = get()
        )
    }

    single<SendFirstAfterLoginAnalyticsUseCase> {
        SendFirstAfterLoginAnalyticsUseCase(get(), get(), get(), get())
    }

    single<SetFirstActionAfterLoginFlagUseCase> {
        // The setter and the getter below both resolve sharedPreferences from the same binding, so
        // the getter reads what the setter wrote.
        SetFirstActionAfterLoginFlagUseCase(
            sharedPreferences = this.get()
        )
    }

    single<GetFirstActionAfterLoginFlagUseCase> {
        GetFirstActionAfterLoginFlagUseCase(
            sharedPreferences = this.get()
        )
    }

    single<SendScreenNavigationAnalyticsUseCase> {
        SendScreenNavigationAnalyticsUseCase(get(), get())
    }

 }
